/*
 * Holds a row that reflects a paging LoadState, inflating its own layout from the parent and
 * showing a Lottie loading animation.
 */
package com.elsanor.common.ai_lib.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.elsanor.common.ai_lib.R
import com.elsanor.common.ai_lib.databinding.ShareChatLoadStateBinding

class ShareChatLoadStateViewHolder(
    parent: ViewGroup,
    retry: () -> Unit
) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context)
        .inflate(R.layout.share_chat_load_state, parent, false)
) {
    private val binding = ShareChatLoadStateBinding.bind(itemView)
    private val progressBar: LottieAnimationView = binding.lottieLoading

    fun bind(loadState: LoadState) {
        // Only Loading shows the animation; NotLoading and Error both hide it.
        progressBar.isVisible = loadState is LoadState.Loading
    }
}
