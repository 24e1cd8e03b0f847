/*
 * Adds one ProButton to a parent and keeps the latest one in a ReferenceWrapper so the other calls
 * can reach it; every call is a no-op when no button is held.
 */
package com.norravo.common.launcher.ads.cross

import android.graphics.Rect
import android.view.ViewGroup
import com.norravo.common.ads.adapter.common.ReferenceWrapper
import com.norravo.common.ads.adapter.cross.ProButtonManager

class ProButtonManagerImpl : ProButtonManager  {
    /**
     * Null after clearButton and before the first initButton.
     */
    private var sortButton: ReferenceWrapper<ProButton>? = null

    override fun clearButton() {
        // Dismisses the dialog and drops the reference but does not detach the view; removeButton
        // does that.
        sortButton?.get()?.onDestroy()
        sortButton?.clear()
        sortButton = null
    }

    override fun initButton(parent: ViewGroup, layoutParams: ViewGroup.LayoutParams) {
        (0 until parent.childCount).forEach {
            val child = parent.getChildAt(it)
            if (child is ProButton) return
        }
        ProButton(parent.context).apply {
            this.layoutParams = layoutParams
            parent.addView(this)
            // The previous wrapper is cleared before the new button replaces it.
            sortButton?.clear()
            sortButton = ReferenceWrapper(this)
        }
    }

    override fun removeButton(container: ViewGroup?) {
        // Nothing happens with no held button or a null container, and the reference is kept
        // either way.
        val view = sortButton?.get() ?: return
        container?.removeView(view)
    }

    override fun setMoveRect(rect: Rect) {
        sortButton?.get()?.setMoveRect(rect)
    }

    override fun isEmpty(): Boolean {
        // Always reports false.
        return false
    }
}
