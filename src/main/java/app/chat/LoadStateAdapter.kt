package app.chat

import I3.x_2
import I3.y_2
import android.view.ViewGroup

class LoadStateAdapter(
    private val retry: () -> Unit
) : y_2<LoadingViewHolder>() {

    override fun e(parent: ViewGroup, loadState: x_2) =
        LoadingViewHolder(parent, retry)

    /**
     * Every load state change is forwarded to the holder, which only toggles its animation.
     */
    override fun d(holder: LoadingViewHolder, loadState: x_2) =
        holder.showLoadState(loadState)
}
