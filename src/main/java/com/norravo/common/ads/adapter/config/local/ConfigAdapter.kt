/*
 * Shows local configuration entries in a RecyclerView, one row per entry, and lets the user edit
 * or delete each entry by writing straight to the preferences from getLocalConfigPrefs.
 * getItemViewType maps each ConfigEntry subtype to a view type code, onCreateViewHolder turns that
 * code into the matching holder, and onBindViewHolder hands the entry at that position to the
 * holder's bind. The holders only write to the preferences and never touch the adapter's list, so
 * a row shows a new value only after setItems is called again with fresh entries.
 */
package com.norravo.common.ads.adapter.config.local

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.norravo.common.viewlib.R
import app.ui.binding.SwitchRowBinding
import app.ui.binding.TextPairBinding
import dialog.InputDialogFragment
import com.norravo.common.ads.adapter.config.local.getLocalConfigPrefs
import app.util.getViewHolderContext

class ConfigAdapter(val activity: AppCompatActivity) :
    RecyclerView.Adapter<ConfigAdapter.BaseViewHolder>() {
    /**
     * Starts empty, so getItemCount is 0 until setItems is called.
     */
    private var items = emptyList<ConfigEntry>()

    /**
     * Replaces the whole list and redraws every row, since no finer change notification is sent.
     */
    fun setItems(value: List<ConfigEntry>) {
        items = value
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder {
        // These codes must match getItemViewType: 0 gives a switch row, 1 a string row, and any
        // other code falls back to a number row, so every code still gets a holder.
        val holder = when (viewType) {
            0 -> {
                val binding = SwitchRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                BooleanViewHolder(binding)
            }

            1 -> {
                val binding = TextPairBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                StringViewHolder(binding)
            }

            else -> {
                val binding = TextPairBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                NumberViewHolder(binding)
            }
        }
        return holder
    }

    fun bindItem(holder: BaseViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int {
        // Any entry that is neither boolean nor string gets code 2 and a NumberViewHolder, which
        // fills in only LongEntry values.
        return when (items[position]) {
            is ConfigEntry.BooleanEntry -> 0
            is ConfigEntry.StringEntry -> 1
            else -> 2
        }
    }

    override fun onBindViewHolder(
        holder: BaseViewHolder,
        position: Int
    ) = bindItem(holder, position)

    /**
     * Inner so that dialogs can be shown through the adapter's activity and its
     * supportFragmentManager.
     */
    inner abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(configItem: ConfigEntry)

        // Asks for confirmation, then removes key from the local preferences using the dialog's
        // own context, so nothing is removed if the dialog is no longer attached when the callback
        // runs.
        fun showDeleteDialog(key: String) {
            val dialog = InputDialogFragment()

            dialog.showConfirmDialog(
                title = "Confirm delete",
                content = "Delete $key",
                showEditText = false,
                okButtonColorRes = R.color.delete_text_color
            ) {
                dialog.context?.let { ctx ->
                    getLocalConfigPrefs(ctx)
                        ?.edit()
                        ?.remove(key)
                        ?.apply()
                }
                true
            }

            dialog.show(activity.supportFragmentManager, "delete_config_dialog")
        }
    }

    inner class BooleanViewHolder(private val binding: SwitchRowBinding) :
        BaseViewHolder(binding.root) {
        override fun bind(configItem: ConfigEntry) {
            // The type check makes bind do nothing for any other entry type.
            if (configItem is ConfigEntry.BooleanEntry) {
                binding.textView.text = configItem.key
                binding.switchView.isChecked = configItem.enabled
                // The switch ignores taps so that they reach the row, whose click listener stores
                // the inverted value; the switch itself changes only when the list is rebound with
                // new entries.
                binding.switchView.isClickable = false
                // Writes the opposite of the value captured at bind time: for an entry bound with
                // enabled=true it stores false, and further taps before a rebind keep storing
                // false.
                binding.root.setOnClickListener {
                    getLocalConfigPrefs(this@BooleanViewHolder.getViewHolderContext())
                        .edit()
                        .putBoolean(configItem.key, !configItem.enabled)
                        .apply()
                }
                binding.root.setOnLongClickListener {
                    showDeleteDialog(configItem.key)
                    true
                }
            }
        }
    }

    inner class StringViewHolder(private val binding: TextPairBinding) :
        BaseViewHolder(binding.root) {
        override fun bind(configItem: ConfigEntry) {
            if (configItem is ConfigEntry.StringEntry) {
                // The key goes in secondText and the value in firstText; NumberViewHolder uses the
                // same layout.
                binding.secondText.text = configItem.key
                binding.firstText.text = configItem.stringValue
                binding.root.setOnClickListener {
                    showEditStringDialog(configItem.key)
                }
                binding.root.setOnLongClickListener {
                    showDeleteDialog(configItem.key)
                    true
                }
            }
        }

        /**
         * Stores the text passed to the dialog callback under key, replacing the old string value.
         */
        private fun showEditStringDialog(key: String) {
            val dialog = InputDialogFragment()
            dialog.showConfirmDialog(
                title = "Edit: $key",
                content = "Enter text",
                showEditText = true
            ) { value ->
                dialog.context?.let { ctx ->
                    getLocalConfigPrefs(ctx)
                        ?.edit()
                        ?.putString(key, value)
                        ?.apply()
                }
                true
            }
            dialog.show(activity.supportFragmentManager, "edit_string_dialog")
        }
    }

    inner class NumberViewHolder(private val binding: TextPairBinding) :
        BaseViewHolder(binding.root) {
        override fun bind(configItem: ConfigEntry) {
            if (configItem is ConfigEntry.LongEntry) {
                binding.secondText.text = configItem.key
                binding.firstText.text = configItem.longValue.toString()

                binding.root.setOnClickListener {
                    showEditNumberDialog(configItem.key)
                }
                binding.root.setOnLongClickListener {
                    showDeleteDialog(configItem.key)
                    true
                }
            }
        }

        /**
         * Input that toLongOrNull cannot parse, such as "12a" or digits beyond the Long range, is
         * dropped and the stored value stays as it was; "42" is saved as 42L.
         */
        private fun showEditNumberDialog(key: String) {
            val dialog = InputDialogFragment()
            dialog.showConfirmDialog(
                title = "Edit: $key",
                content = "Enter number",
                showEditText = true
            ) { value ->
                value.toLongOrNull()?.let { number ->
                    dialog.context?.let { ctx ->
                        getLocalConfigPrefs(ctx)
                            ?.edit()
                            ?.putLong(key, number)
                            ?.apply()
                    }
                }
                true
            }
            dialog.show(activity.supportFragmentManager, "edit_number_dialog")
        }
    }
}
