/*
 * Wraps the preset row's binding; the adapter never rebinds it.
 */
package ui.timer

import app.layout.binding.ScrollLayoutBinding

import androidx.recyclerview.widget.RecyclerView

class PresetListHolder(private val binding: ScrollLayoutBinding) : RecyclerView.ViewHolder(binding.root)
