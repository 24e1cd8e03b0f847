/*
 * Shows a list of languages as RecyclerView rows with a single-selection check mark.
 * updateLanguages replaces the rows and picks the selected entry from the given default language.
 * Each row's click listener moves the selection, re-binds the old and new rows, and passes the
 * tapped entry to the optional callback. Selection is held as a row index in selectedPosition,
 * where -1 means no row is checked.
 */
package app.language

import app.language.binding.ItemLanguageBinding
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.util.Locale

class LanguageAdapter(val onItemClick: ((LanguageData) -> Unit)?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = ArrayList<LanguageData>()
    /**
     * Index into items of the checked row, or -1 when no row is checked.
     */
    private var selectedPosition = -1

    fun updateLanguages(list: List<LanguageData>, defaultLanguage: LanguageData) {
        items.clear()
        items.addAll(list)
        // The last entry matching both code and country becomes the selection
        val it = items.lastOrNull {
            it.code == defaultLanguage.code && it.country == defaultLanguage.country
        }
        // No match between list and default language leaves every row unchecked.
        selectedPosition = it?.let { items.indexOf(it) } ?: -1
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ItemViewHolder) {
            items.getOrNull(position)?.let { holder.bind(it, position) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ItemViewHolder(
        ItemLanguageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    inner class ItemViewHolder(private val binding: ItemLanguageBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: LanguageData, position: Int) = with(binding){
            // Only the row whose index equals selectedPosition shows the check icon, so rebinding
            // a row is enough to refresh its mark.
            checkIcon.visibility = if (position == selectedPosition) View.VISIBLE else View.GONE

            root.setOnClickListener { handleItemClick(position, item, it) }

            background.setBackgroundResource(item.iconRes)
            // The label comes from the Locale built from code and country, rendered in the
            // device's default locale, not from the name field.
            nameText.text = Locale(item.code, item.country).displayLanguage

            // The last row hides its divider but keeps its space, since INVISIBLE still takes up
            // layout.
            divider.visibility = if (position == items.size-1) View.INVISIBLE else View.VISIBLE
        }

       private fun handleItemClick(position: Int, item: LanguageData, view: View) {
            // Both the old and the new row are notified so the check icon leaves one row and
            // appears on the other.
            notifyItemChanged(selectedPosition)
            selectedPosition = position
            notifyItemChanged(position)
            // The callback runs after the selection has moved; a null callback only updates the
            // check mark.
            onItemClick?.invoke(item)
        }
    }
}
