/*
 * Redraws a drawable on time-change broadcasts. Activation updates it once at once, then registers
 * a receiver through ActionReceivers.registerTimeChange that calls updateDrawable on each
 * broadcast, and deactivation unregisters it. A KeyedDrawable gets refresh("time_change"), and any
 * other drawable is invalidated.
 */
package app.widget.refresh

import drawables.KeyedDrawable
import util.ActionReceivers
import util.ReceiverHelper

import android.content.Context
import android.graphics.drawable.Drawable

class TimeChangeRefresher(appContext: Context) : Refreshable {
    private val context = appContext
    override val key = "time_change"

    override fun setDrawable(drawable: Drawable) {
        this.drawable = drawable
    }

    private lateinit var drawable: Drawable

    private val receiver = ActionReceivers.create {
        updateDrawable()
    }

    override fun setActive(active: Boolean) {
        // Any failure, such as an unset lateinit drawable, is swallowed here, so setDrawable must
        // be called first.
        runCatching {
            if (active) {
                // 立即更新一次
                updateDrawable()
                // 注册接收器
                ReceiverHelper.unregister(context, receiver)
                // The unregister just before this keeps repeated activation from adding a second
                // registration.
                ActionReceivers.registerTimeChange(context, receiver)
            } else {
                ReceiverHelper.unregister(context, receiver)
            }
        }
    }

    private fun updateDrawable() {
        val d = drawable
        if (d is KeyedDrawable) {
            d.refresh(key)
        } else {
            d.invalidateSelf()
        }
    }
}
