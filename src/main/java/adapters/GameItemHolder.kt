package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.norravo.bottompagelib.R
import com.norravo.bottompagelib.model.HomeItem

/** One game cell of the portal's lists: thumbnail and name; a tap hands the game to onClick. */
class GameItemHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val thumbnail: ImageView = view.findViewById(R.id.game_thumbnail)
    private val name: TextView = view.findViewById(R.id.game_name)

    fun bind(game: HomeItem.Game?, onClick: (HomeItem.Game) -> Unit) {
        name.text = game?.name
        Glide.with(thumbnail).load(game?.thumbnailUrl).placeholder(R.drawable.bg_game_thumbnail).into(thumbnail)
        itemView.setOnClickListener { game?.let(onClick) }
    }

    companion object {
        fun create(parent: ViewGroup) = GameItemHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_bottom_page_game, parent, false)
        )
    }
}

/** Games are the same item when their ids match; the content check is Game.equals. */
object HomeItemDiff : DiffUtil.ItemCallback<HomeItem>() {
    override fun areItemsTheSame(oldItem: HomeItem, newItem: HomeItem) =
        oldItem.javaClass == newItem.javaClass && oldItem.itemId == newItem.itemId

    override fun areContentsTheSame(oldItem: HomeItem, newItem: HomeItem) =
        oldItem is HomeItem.Heading || oldItem == newItem
}
