/*
 * Supplies the footer row for a paged list: each row is a LoadingViewHolder built with the retry
 * callback.
 */
package app.chat

import androidx.paging.LoadState
import android.view.ViewGroup

class LoadStateAdapter(
    private val retry: () -> Unit
) : androidx.paging.LoadStateAdapter<LoadingViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState) =
        LoadingViewHolder(parent, retry)

    override fun onBindViewHolder(holder: LoadingViewHolder, loadState: LoadState) =
        holder.showLoadState(loadState)
}
