/*
 * Lists the locally stored config overrides in a RecyclerView and lets the user edit or delete
 * them through confirm dialogs. The caller sets the list through data. Each entry's sealed subtype
 * picks a view type, and that view type picks one of three holders, which fills the row and wires
 * its clicks. A tap edits the value: boolean rows toggle at once, while number and string rows
 * open an input dialog. A long press opens the shared delete dialog, and every change is written
 * straight to the local config SharedPreferences. The adapter never changes data itself, so a row
 * shows its new value only after the caller sets data again.
 */
package com.norravo.common.ads.adapter.config.local

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.norravo.common.ads.adapter.databinding.LocalConfigBooleanItemBinding
import com.norravo.common.ads.adapter.databinding.LocalConfigNumberItemBinding
import com.norravo.common.viewlib.R
import com.norravo.common.viewlib.dialog.ConfirmDialogFragment
import app.util.getViewHolderContext as getContext

class LocalConfigAdapter(val activity: AppCompatActivity) :
    RecyclerView.Adapter<LocalConfigAdapter.LocalConfigViewHolder>() {

    /**
     * Assigning a new list rebinds every row through notifyDataSetChanged, with no diffing, so any
     * change means setting a whole list.
     */
    var data = listOf<LocalConfigItem>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = data.size

    /**
     * The when is exhaustive over the sealed class, so a new subtype will not compile until it
     * gets a code here; these codes must match the branches in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return when (data[position]) {
            is LocalConfigItem.BooleanLocalConfig -> 0
            is LocalConfigItem.StringLocalConfig -> 1
            is LocalConfigItem.NumberLocalConfig -> 2
        }
    }

    override fun onBindViewHolder(holder: LocalConfigViewHolder, position: Int) {
        holder.bind(data[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LocalConfigViewHolder {
        // Codes 0 and 1 are matched exactly, and any other code falls to the number holder.
        return when (viewType) {
            0 -> LocalConfigBooleanItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            ).let { binding ->
                BooleanConfigViewHolder(binding)
            }
            // String items share the number item layout
            1 -> LocalConfigNumberItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            ).let { binding ->
                StringConfigViewHolder(binding)
            }
            else -> LocalConfigNumberItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            ).let { binding ->
                NumberConfigViewHolder(binding)
            }
        }
    }

    inner class NumberConfigViewHolder(val binding: LocalConfigNumberItemBinding) :
        LocalConfigViewHolder(binding.root) {
        /**
         * The safe cast leaves the row untouched when the item is not a number config, which
         * cannot happen while view types and holders stay paired.
         */
        override fun bind(configItem: LocalConfigItem) {
            (configItem as? LocalConfigItem.NumberLocalConfig)?.let { config ->
                binding.txtConfigName.text = config.key
                binding.configValue.text = config.value.toString()
                binding.root.setOnClickListener {
                    editNumberDialog(config.key)
                }
                binding.root.setOnLongClickListener {
                    deleteDialog(config.key)
                    true
                }
            }
        }

        private fun editNumberDialog(key: String) {
            val fragment = ConfirmDialogFragment()
            // The input is parsed with toLongOrNull, so text like "12a" or a value past the Long
            // range writes nothing. A null fragment.context also skips the write. The lambda
            // returns true in every case.
            fragment.setContent(
                "Edit: $key",
                "Enter number",
                isInputText = true,
                onConfirm = {
                    it.toLongOrNull()?.let { number ->
                        fragment.context?.getLocalConfigPrefs()?.edit()
                            ?.putLong(key, number)?.apply()
                    }
                    true
                }
            )
            fragment.show(activity.supportFragmentManager, "edit_number_dialog")
        }
    }

    inner class StringConfigViewHolder(val binding: LocalConfigNumberItemBinding) :
        LocalConfigViewHolder(binding.root) {
        override fun bind(configItem: LocalConfigItem) {
            (configItem as? LocalConfigItem.StringLocalConfig)?.let { config ->
                binding.txtConfigName.text = config.key
                binding.configValue.text = config.value
                binding.root.setOnClickListener {
                    editStringDialog(config.key)
                }
                binding.root.setOnLongClickListener {
                    deleteDialog(config.key)
                    true
                }
            }
        }

        private fun editStringDialog(key: String) {
            val fragment = ConfirmDialogFragment()
            // The text is stored as entered, with no parsing, so empty text is saved as well.
            fragment.setContent(
                "Edit: $key",
                "Enter text",
                isInputText = true,
                onConfirm = {
                    fragment.context?.getLocalConfigPrefs()?.edit()
                        ?.putString(key, it)?.apply()
                    true
                }
            )
            fragment.show(activity.supportFragmentManager, "edit_string_dialog")
        }
    }

    inner class BooleanConfigViewHolder(val binding: LocalConfigBooleanItemBinding) :
        LocalConfigViewHolder(binding.root) {
        override fun bind(configItem: LocalConfigItem) {
            (configItem as? LocalConfigItem.BooleanLocalConfig)?.let { config ->
                binding.txtConfigName.text = config.key
                binding.switchConfig.isChecked = config.value
                // The switch only shows the value, so the row click is the one way to toggle it.
                binding.switchConfig.isClickable = false
                binding.root.setOnClickListener {
                    // Writes the negation of the value captured at bind time, so if the value is
                    // false, two taps before data is reset both write true.
                    getContext().getLocalConfigPrefs().edit().putBoolean(
                        config.key, !config.value
                    ).apply()
                }
                binding.root.setOnLongClickListener {
                    deleteDialog(config.key)
                    true
                }
            }
        }
    }

    /**
     * It is inner, like the holders, so the dialogs can reach the activity's
     * supportFragmentManager. deleteDialog is shared by all three row kinds.
     */
    abstract inner class LocalConfigViewHolder(
        itemView: View,
    ) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(item: LocalConfigItem)

        fun deleteDialog(key: String) {
            val fragment = ConfirmDialogFragment()
            // Removing the key works for every value type, since a key's removal does not depend
            // on the type of value stored under it.
            fragment.setContent(
                "Confirm delete",
                "Delete ${key}",
                isInputText = false,
                contentColor = R.color.red_color,
                onConfirm = {
                    fragment.context?.getLocalConfigPrefs()?.edit()
                        ?.remove(key)?.apply()
                    true
                }
            )
            fragment.show(
                activity.supportFragmentManager,
                "delete_config_dialog"
            )
        }
    }
}
