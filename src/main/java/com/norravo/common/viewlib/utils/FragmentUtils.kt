/*
 * Extension helpers for fragment navigation, dialogs, LiveData, system bar sizing, cache cleanup,
 * tinted colors and date patterns. Navigation swaps a fragment class into a container with slide
 * animations and records it on the back stack, and back pops that stack. Several helpers catch and
 * drop exceptions, so callers get no error signal. The color helpers turn a two-element list of
 * hex color and alpha text into an opaque color blended onto white. The bar height getters read
 * platform dimension resources and fall back to this library's own dimens.
 */
package com.norravo.common.viewlib.utils

import android.Manifest
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.norravo.common.viewlib.R
import com.norravo.common.viewlib.safeShow as showSafely
import java.io.File
import java.text.DateFormat
import java.text.SimpleDateFormat

private const val TAG = "FragmentUtils"

fun Fragment.back() {
    try {
        activity?.supportFragmentManager?.popBackStack()
    } catch (e: Exception) {

    }
}

/**
 * The back stack entry is named after the fragment class. allowStateLoss picks
 * commitAllowingStateLoss, which does not throw when called after the activity saved its state.
 * With no activity attached, the safe-call chain yields null and nothing is committed.
 */
fun Fragment.navigate(
    fragment: Class<out Fragment>,
    containerId: Int = R.id.main_frame,
    args: Bundle? = null,
    allowStateLoss: Boolean = false
) {
    try {
        val transaction = activity?.supportFragmentManager?.beginTransaction()
            ?.setCustomAnimations(
                R.anim.slide_in_right,
                R.anim.slide_out_left,
                R.anim.slide_in_left,
                R.anim.slide_out_right

            )
            ?.replace(
                containerId,
                fragment,
                args
            )
            ?.addToBackStack(fragment.name)
        if (allowStateLoss) transaction?.commitAllowingStateLoss()
        else transaction?.commit()
    } catch (e: Exception) {}
}

/**
 * dismiss is only attempted while the dialog is visible.
 */
fun DialogFragment.safeDismiss() {
    if(this.isVisible) {
        try {
            dismiss()
        } catch (e: Exception) {}
    }
}

/**
 * The aliased import keeps this call from resolving back to this same function.
 */
fun DialogFragment.safeShow(fragmentManager : FragmentManager, tag : String) {
    showSafely(fragmentManager, tag)
}

/**
 * Either source changing recomputes block from the current values of both. A side that has never
 * been set passes null. MediatorLiveData only listens to its sources while it has active
 * observers.
 */
fun <T, K, R> LiveData<T>.combineWith(
    liveData: LiveData<K>,
    block: (T?, K?) -> R
): LiveData<R> {
    val result = MediatorLiveData<R>()
    result.addSource(this) {
        result.value = block(this.value, liveData.value)
    }
    result.addSource(liveData) {
        result.value = block(this.value, liveData.value)
    }
    return result
}

/**
 * From Android 13 (TIRAMISU), image reads use the media-specific permission instead of the broad
 * storage one.
 */
fun getReadImagePermission(): String {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        return Manifest.permission.READ_MEDIA_IMAGES
    } else {
        return Manifest.permission.READ_EXTERNAL_STORAGE
    }
}

fun Fragment.setStatusBarColor(resColor: Int) {
    val window = activity?.window
    window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
   window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    // finally change the color
    window?.statusBarColor = requireContext().getColor(resColor)
}

fun Fragment.hideStatusBar() {
    val window = activity?.window
    window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
}


/**
 * For example, a 24px status bar with extraMargin 8 gives a top margin of 32px.
 */
fun View.setFullScreenTopMargin(extraMargin : Int = 0) {
    val topMargin = extraMargin + context.statusBarHeight
    // -1 leaves a margin unchanged
    setMargin(-1, topMargin, -1, -1)
}

fun View.setFullScreenMargins() {
    setMargin(-1, context.statusBarHeight, -1, context.navigationBarHeight)
}

/**
 * Only direct children of cacheDir are deleted. File.delete fails on non-empty subdirectories, so
 * those remain.
 */
fun Fragment.cleanCache() {
    activity?.run {
        val dir: File = cacheDir
        dir.listFiles()?.forEach {
            it.delete()
        }
    }
}

const val DEFAULT_COLOR = "#079ecb"

/**
 * Exactly two elements are required: the color string and the alpha text. An unparsable color
 * falls back to DEFAULT_COLOR, but the given alpha is still applied. For example,
 * ["#000000","127"] yields black at about half alpha over white, a mid gray.
 */
fun List<String>.toColorInt(): Int {
    if (this.size != 2) return Color.parseColor(DEFAULT_COLOR)
    return try {
        Color.parseColor(get(0))
    } catch (e: Exception) {
        Color.parseColor(DEFAULT_COLOR)
    }.composeWhiteColor(get(1).toAlpha())
}

/**
 * Non-numeric text and any value outside 1..254, including 0 and 255, become 127.
 */
fun String.toAlpha(): Int {
    return try {
        val a = toInt()
        if (a in 1..254) a else 127
    } catch (e: Exception) {
        return 127
    }
}

/**
 * Blending onto opaque white makes the result fully opaque.
 */
fun Int.composeWhiteColor(
    alpha: Int
): Int {
    return ColorUtils.compositeColors(
        ColorUtils.setAlphaComponent(this, alpha),
        Color.WHITE
    )

}

val Context.statusBarHeight: Int
    get() {
        var result = 0
        // getIdentifier returns 0 when the platform has no such resource.
        val resourceId: Int = resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId)
        } else {
            result = resources.getDimensionPixelSize(R.dimen.status_bar_height)
        }
        return result
    }

val Context.navigationBarHeight: Int
    get() {
        var result = 0
        val resourceId: Int = resources.getIdentifier("navigation_bar_height", "dimen", "android")
        if (resourceId > 0) {
            // A system value of 0 also falls back to the library dimen. The return statements
            // leave the getter directly.
            result = resources.getDimensionPixelSize(resourceId).let {
                if(it == 0) {
                    return resources.getDimensionPixelSize(R.dimen.navigation_bar)
                } else return it
            }
        } else {
            result = resources.getDimensionPixelSize(R.dimen.navigation_bar)
        }
        return result
    }

/**
 * Codes 2 to 7 each pick a pattern. Any other value, including 1, gets the full weekday, day,
 * month and year form. Patterns use the default locale.
 */
fun Int.toDateFormat(): DateFormat {
    return when(this) {
        2 -> {
            SimpleDateFormat("MM/dd/yyyy")
        }
        3 -> {
            SimpleDateFormat("dd-MM-yyyy")
        }
        4 -> {
            SimpleDateFormat("dd/MM/yyyy")
        }
        5 -> {
            SimpleDateFormat("EEEE, d MMMM")
        }
        6 -> {
            SimpleDateFormat("EEEE, MM/dd/yyyy")
        }
        7 -> {
            SimpleDateFormat("EEEE, dd/MM/yyyy")
        }
        else -> {
            SimpleDateFormat("EEEE, d MMMM yyyy")
        }
    }
}
