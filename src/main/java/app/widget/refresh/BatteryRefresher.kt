/*
 * Keeps a drawable in step with battery and charging state. While active, a broadcast receiver
 * listening for battery-changed, power-connected and power-disconnected broadcasts redraws it. A
 * KeyedDrawable is refreshed under the key "battery", and any other drawable is only invalidated.
 */
package app.widget.refresh

import drawables.KeyedDrawable
import util.ReceiverHelper

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.Drawable

class BatteryRefresher(appContext: Context) : Refreshable {
    private val context = appContext
    override val key = "battery"

    override fun setDrawable(drawable: Drawable) {
        this.drawable = drawable
    }

    private lateinit var drawable: Drawable

    override fun setActive(active: Boolean) {
        // runCatching swallows any failure, including reading drawable before setDrawable has been
        // called, so activation then silently does nothing.
        runCatching {
            if (active) {
                updateDrawable()
                // Unregistering first keeps a repeated setActive(true) from stacking
                // registrations.
                ReceiverHelper.unregister(context, receiver)
                ReceiverHelper.register(context, receiver, IntentFilter().apply {
                    addAction(Intent.ACTION_BATTERY_CHANGED)
                    addAction(Intent.ACTION_POWER_CONNECTED)
                    addAction(Intent.ACTION_POWER_DISCONNECTED)
                })
            } else {
                ReceiverHelper.unregister(context, receiver)
            }
        }
    }

    private val receiver = object : BroadcastReceiver() {
        // The intent is not inspected, so all three actions cause the same redraw.
        override fun onReceive(context: Context, intent: Intent) {
            // 电池变化，重新读取
            updateDrawable()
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
