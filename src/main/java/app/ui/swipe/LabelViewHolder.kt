/*
 * Inflates a label row, shows the given string resource as its title, and shows or removes the
 * extra view according to showExtra, which defaults to shown.
 */
package app.ui.swipe

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elsanor.clockios.lib.R

class LabelViewHolder(
    parent: ViewGroup,
    titleResId: Int,
    private val showExtra: Boolean = true
) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.item_label, parent, false)
) {
    private val titleView: TextView = itemView.findViewById(R.id.title_text)
    private val extraView: View = itemView.findViewById(R.id.extra_view)

    init {
        titleView.setText(titleResId)
        // GONE rather than INVISIBLE, so the hidden view takes no layout space.
        extraView.visibility = if (showExtra) View.VISIBLE else View.GONE
    }
}
