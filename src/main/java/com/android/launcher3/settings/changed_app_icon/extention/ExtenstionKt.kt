/*
 * Helpers for the icon screen: two dp-to-pixel conversions and a fragment hook that turns an
 * activity result into an image Uri.
 */
@file:JvmName("ExtenstionKt")

package com.android.launcher3.settings.changed_app_icon.extention

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.TypedValue
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment

fun Int.dpToPx(context: Context): Int {
    // applyDimension scales by screen density and toInt truncates; 10 dp at density 2.75 gives
    // 27.5, returned as 27 px.
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), context.resources.displayMetrics
    ).toInt()
}

fun Float.dpToPx(context: Context): Int {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, this, context.resources.displayMetrics
    ).toInt()
}

fun Fragment.resultImage(resultImage: ((Uri) -> Unit)): ActivityResultLauncher<Intent> {
    return registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK && context != null) {
            val uriImage = result.data?.data
            uriImage?.let { resultImage.invoke(it) }
        }
    }
}
