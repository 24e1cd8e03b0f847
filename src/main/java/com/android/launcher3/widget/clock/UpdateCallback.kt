/*
 * Declares a one-method callback, onUpdate, taking no arguments and returning nothing.
 */
package com.android.launcher3.widget.clock

interface UpdateCallback {
    fun onUpdate()
}
