/*
 * Shows or hides the loading helper and swaps which of two containers is visible, based on each
 * Boolean loading flag.
 */
package com.norravo.ralvetra.theme_pack.activity

import android.view.View

internal class LoadingVisibilityCollector(private val activity: ThemeDetailActivity) :
    suspend (Boolean) -> Unit {
    override suspend fun invoke(it: Boolean) {
        val binding = ThemeDetailActivity.getBinding(activity)
        // Both branches set both containers, so exactly one is VISIBLE: the empty container while
        // loading, the fragment container after.
        if (it) {
            ThemeDetailActivity.getLoadingHelper(activity).show()
            with(binding) {
                noItemContainer.visibility = View.VISIBLE
                fragmentContainerView.visibility = View.GONE
            }
        } else {
            ThemeDetailActivity.getLoadingHelper(activity).hide()
            with(binding) {
                noItemContainer.visibility = View.GONE
                fragmentContainerView.visibility = View.VISIBLE
            }
        }
    }
}
