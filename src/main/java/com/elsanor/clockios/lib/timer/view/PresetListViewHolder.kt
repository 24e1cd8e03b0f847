/*
 * Holds the preset list binding; TimerAdapter fills its scrollView with preset items before
 * wrapping it here.
 */
package com.elsanor.clockios.lib.timer.view

import androidx.recyclerview.widget.RecyclerView
import com.elsanor.clockios.lib.databinding.PresetListLayoutBinding

class PresetListViewHolder(val binding: PresetListLayoutBinding) : RecyclerView.ViewHolder(binding.root) { }
