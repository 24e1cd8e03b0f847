/*
 * Gets an intent's package, taking the component's package before the package field.
 */
package com.android.launcher3.settings.hiddenapp

import android.content.Intent

fun Intent.getSafePackage(): String? {
    return if (this.component != null) {
        this.component!!.packageName
    } else {
        this.`package`
    }
}
