package com.norravo.ralvetra.icon_studio.paging

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView
import com.norravo.ralvetra.databinding.FooterLoadStateBinding

/**
 * The footer of the icon-pack lists: while the next page loads (or its load failed) one more row,
 * footer_load_state, shows under the packs; once it lands the row goes away.
 */
class FooterLoadStateAdapter : LoadStateAdapter<FooterLoadStateAdapter.FooterViewHolder>() {

    class FooterViewHolder(val binding: FooterLoadStateBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): FooterViewHolder =
        FooterViewHolder(FooterLoadStateBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: FooterViewHolder, loadState: LoadState) {}
}
