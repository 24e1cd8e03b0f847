/*
 * Builds the loading-ads dialog for a context and returns it as a plain Dialog without showing it.
 */
package com.android.launcher3.versionadapter

import android.app.Dialog
import android.content.Context
import com.norravo.common.launcher.ads.common.LoadingAdsDialog

fun getLoadingAdsDialog(context: Context): Dialog? {
    val dialog = LoadingAdsDialog(context)
    return dialog
}
