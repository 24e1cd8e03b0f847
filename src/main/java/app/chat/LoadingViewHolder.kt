/*
 * Footer row that inflates item_load_state, binds it as LottieBinding and shows the animation
 * while a page loads.
 */
package app.chat

import androidx.paging.LoadState
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding3.LottieBinding
import com.elsanor.common.ai_lib.R

class LoadingViewHolder(
    parent: ViewGroup,
    retry: () -> Unit,
) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context)
        .inflate(R.layout.item_load_state, parent, false)
) {
  private val binding = LottieBinding.bind(itemView)
  private val lottieView = binding.animationView

  fun showLoadState(loadState: LoadState) {
    // Only LoadState.Loading shows the animation; NotLoading and Error both hide it.
    lottieView.isVisible = loadState is LoadState.Loading
  }
}
