/*
 * Base for one editable icon property row. propGetter reads an integer from an IconModel, and
 * propUpdater returns the model with a new value. Subclasses supply the view, value display and
 * visibility handling.
 */
package com.norravo.ralvetra.icon_studio.view.icon_edit.property

import android.animation.Animator
import android.view.View
import com.norravo.ralvetra.icon_studio.model.IconModel
import com.norravo.ralvetra.icon_studio.view.icon_edit.EditAnimations

abstract class IconProperty(
    val propGetter: (IconModel) -> Int,
    val propUpdater: (IconModel, Int) -> IconModel,
    val enableChecker: ((IconModel) -> Boolean)?
) {
    abstract val view: View
    protected var animator: Animator? = null

    abstract fun verifyPro()

    abstract fun setEnabled(enabled: Boolean, withAnim: Boolean): Boolean

    abstract fun setShowDivider(show: Boolean)

    /**
     * Non-null only when the view's context itself implements EditAnimations; a wrapping context
     * gives null.
     */
    protected val editAnimations: EditAnimations?
        get() = (view.context as? EditAnimations)

    abstract fun setPropUpdateListener(onUpdate: (Int) -> Unit)

    abstract fun setProp(value: Int)
}
