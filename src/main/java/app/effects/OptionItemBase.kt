/*
 * Base for option rows: it keeps the property getter, updater and change callback, and declares
 * the view, value, visibility and refresh operations that each row implements.
 */
package app.effects

import android.animation.Animator
import android.view.View
import app.animation.AnimatorCallback

abstract class OptionItemBase(
    val propGetter: (Any) -> Any?,
    val propUpdater: (Any, Any?) -> Unit,
    val onChange: ((Int) -> Unit)?
) {
    /** Animator of the last started visibility change */
    protected var animator: Animator? = null

    /**
     * Null when the root view's context does not implement AnimatorCallback, so callers use safe
     * calls.
     */
    protected val hostActivity: AnimatorCallback?
        get() = rootView.context as? AnimatorCallback

    abstract fun refresh()
    abstract val rootView: View
    abstract fun setVisibilityAnimated(visible: Boolean, animated: Boolean): Boolean
    abstract fun setValue(value: Int)
    abstract fun setOnChange(onChange: (Int) -> Unit)
    abstract fun setSelectorVisible(isVisible: Boolean)
}
