/*
 * Pages HomeItems into one list with two view types. Every Heading becomes a header row whose
 * views onBindHeader fills on each bind, and all other items become GameItemHolder rows that
 * report taps to onItemClick.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import com.norravo.bottompagelib.model.HomeItem
import databinding.ContentBottomPageBinding

/**
 * The games of the selected category, under one header row (a HomeItem.Heading at position 0)
 * that holds the other lists; onBindHeader hands that row's views to the screen.
 */
class FeaturedAdapter(
    private val onItemClick: (HomeItem.Game) -> Unit,
    private val onBindHeader: (ContentBottomPageBinding) -> Unit
) : PagingDataAdapter<HomeItem, RecyclerView.ViewHolder>(HomeItemDiff) {

    private class HeaderHolder(val binding: ContentBottomPageBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Unlike getItem, peek reads without triggering a page load; a null placeholder is not a
     * Heading and gets the game type.
     */
    override fun getItemViewType(position: Int): Int =
        if (peek(position) is HomeItem.Heading) TYPE_HEADER else TYPE_GAME

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == TYPE_HEADER) {
            HeaderHolder(ContentBottomPageBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        } else {
            GameItemHolder.create(parent)
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A non-Game item in a game row binds as null; the header ignores its item, since its
        // content comes wholly from onBindHeader.
        val item = getItem(position)
        when (holder) {
            is HeaderHolder -> onBindHeader(holder.binding)
            is GameItemHolder -> holder.bind(item as? HomeItem.Game, onItemClick)
        }
    }

    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_GAME = 1
    }
}
