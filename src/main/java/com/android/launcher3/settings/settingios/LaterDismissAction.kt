/*
 * A do-nothing callback used as the notification dialog's Later option.
 */
package com.android.launcher3.settings.settingios

internal object LaterDismissAction : () -> Unit {
    override fun invoke() {}
}
