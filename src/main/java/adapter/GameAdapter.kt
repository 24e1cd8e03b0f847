/*
 * Pages games into GameItemHolder rows that pass a tapped game to onClick; rows are matched by id
 * and rebound when the Games are unequal.
 */
package adapter

import adapters.GameItemHolder
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import com.norravo.bottompagelib.model.HomeItem

/** Games found by the portal's search, or the games of its search history. */
class GameAdapter(private val onClick: (HomeItem.Game) -> Unit) :
    PagingDataAdapter<HomeItem.Game, GameItemHolder>(Diff) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = GameItemHolder.create(parent)

    override fun onBindViewHolder(holder: GameItemHolder, position: Int) {
        // getItem is null for a not-yet-loaded placeholder, which bind accepts, and it also tells
        // the pager this position is being shown.
        holder.bind(getItem(position), onClick)
    }

    private object Diff : DiffUtil.ItemCallback<HomeItem.Game>() {
        override fun areItemsTheSame(oldItem: HomeItem.Game, newItem: HomeItem.Game) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: HomeItem.Game, newItem: HomeItem.Game) = oldItem == newItem
    }
}
