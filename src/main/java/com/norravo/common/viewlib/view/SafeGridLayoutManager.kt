package com.norravo.common.viewlib.view

import android.content.Context
import android.util.Log
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Grid layout manager that survives adapters changing under a running layout: the
 * IndexOutOfBoundsException RecyclerView throws then ("Inconsistency detected") is logged and the
 * pass skipped; the next layout draws the current data.
 */
class SafeGridLayoutManager(context: Context?, spanCount: Int) : GridLayoutManager(context, spanCount) {

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            Log.w(TAG, "onLayoutChildren: ", e)
        }
    }

    /**
     * Predictive animations replay the old positions, which is where the inconsistency shows.
     */
    override fun supportsPredictiveItemAnimations(): Boolean = false

    private companion object {
        const val TAG = "SafeGridLayoutManager"
    }
}
