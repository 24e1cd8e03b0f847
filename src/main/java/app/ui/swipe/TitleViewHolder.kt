/*
 * Inflates a title row and shows the given string resource in titleView, which stays public so
 * other code can change it.
 */
package app.ui.swipe

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elsanor.clockios.lib.R

class TitleViewHolder(
    parent: ViewGroup,
    titleResId: Int
) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.item_title, parent, false)
) {
    val titleView: TextView = itemView.findViewById(R.id.title_text)

    init {
        titleView.setText(titleResId)
    }
}
