package adapters

import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import com.norravo.bottompagelib.model.HomeItem

/** The most played games, and the newest (NewGamesAdapter), in the portal's header row. */
class GamesAdapter(private val onClick: (HomeItem.Game) -> Unit) :
    PagingDataAdapter<HomeItem, GameItemHolder>(HomeItemDiff) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = GameItemHolder.create(parent)

    override fun onBindViewHolder(holder: GameItemHolder, position: Int) {
        holder.bind(getItem(position) as? HomeItem.Game, onClick)
    }
}
