/*
 * Converts density-independent sizes to pixels and registers a fragment launcher that hands back
 * the Uri returned by an activity.
 */
@file:JvmName("DisplayUtils")

package app.imagepicker

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.util.TypedValue
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment

fun Float.dipToPx(context: Context): Int {
    // applyDimension multiplies by the display density and toInt truncates, so 3f dp at density
    // 1.5 gives 4.5 and becomes 4 px.
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,this,context.resources.displayMetrics).toInt()
}

fun Int.dipIntToPx(context: Context): Int {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,this.toFloat(),context.resources.displayMetrics).toInt()
}

fun Fragment.registerImagePicker(resultImage: (Uri) -> Unit) = this.registerForActivityResult(ActivityResultContracts.StartActivityForResult())
{ result ->
    if (result.resultCode == Activity.RESULT_OK) {
        // Ignore the result once the fragment is detached
        this.context ?:return@registerForActivityResult
        // A cancelled result or an intent with no data Uri ends without calling resultImage.
        result.data?.data?.let { resultImage.invoke(it) }
    }
}
