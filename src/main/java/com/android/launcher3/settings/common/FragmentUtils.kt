/*
 * Shared helpers for settings fragments and dialogs. They cover back-stack navigation with slide
 * animations, dialog show and dismiss guarded against state errors, and system-bar sizing and
 * styling. They also merge two LiveData sources and turn stored strings into colours, alphas and
 * date formats. Most fragment helpers reach the host through activity and do nothing once the
 * fragment is detached. Navigation and dialog helpers swallow exceptions instead of throwing.
 */
package com.android.launcher3.settings.common

import android.Manifest
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import android.view.WindowManager
import androidx.annotation.ColorRes
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.android.launcher3.views.ViewUtils
import com.yalantis.ucrop.R
import java.text.DateFormat
import java.text.SimpleDateFormat

private const val TAG = "FragmentUtils"
const val DEFAULT_COLOR = "#079ecb"

/**
 * Exceptions from popBackStack are discarded, so a call made after state is saved simply has no
 * effect.
 */
fun Fragment.back() {
    try {
        activity?.supportFragmentManager?.popBackStack()
    } catch (e: Exception) {
    }
}

/**
 * Only direct children of cacheDir are removed. File.delete fails on a non-empty subdirectory and
 * that result is ignored, so nested content survives.
 */
fun Fragment.cleanCache() {
    activity?.let {
        it.cacheDir.listFiles()?.forEach { file ->
            file.delete()
        }
    }
}

/**
 * Either source firing recomputes block from the latest value of both sources. A source that has
 * not emitted yet is passed as null. MediatorLiveData only listens to its sources while the result
 * itself is observed.
 */
fun <T, K, R> LiveData<T>.combineWith(
    liveData: LiveData<K>,
    block: (T?, K?) -> R
): LiveData<R> {
    val result = MediatorLiveData<R>()
    result.addSource(this) {
        result.value = block.invoke(this.value, liveData.value)
    }
    result.addSource(liveData) {
        result.value = block.invoke(this.value, liveData.value)
    }
    return result
}

/**
 * The alpha is applied to this colour, which is then blended over opaque white, so the result is
 * always opaque. For example, black with alpha 127 gives roughly #808080.
 */
fun Int.composeWhiteColor(alpha: Int): Int {
    val backColor = ColorUtils.setAlphaComponent(this, alpha)
    return ColorUtils.compositeColors(backColor, Color.WHITE)
}

/**
 * Reads the platform dimension by name. It falls back to the library's navigation_bar dimension
 * when that lookup fails or returns 0.
 */
val Context.navigationBarHeight: Int
    get() {
        val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
        return if (resourceId > 0) {
            val size = resources.getDimensionPixelSize(resourceId)
            if (size == 0) {
                resources.getDimensionPixelSize(R.dimen.navigation_bar)
            } else {
                size
            }
        } else {
            resources.getDimensionPixelSize(R.dimen.navigation_bar)
        }
    }

/**
 * From Android 13 (TIRAMISU) onward, image access uses READ_MEDIA_IMAGES in place of the storage
 * permission.
 */
fun getReadImagePermission(): String {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES else Manifest.permission.READ_EXTERNAL_STORAGE
}

/**
 * Unlike navigationBarHeight, this falls back only when the resource is missing; a size of 0 is
 * returned as is.
 */
val Context.statusBarHeight: Int
    get() {
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) {
            resources.getDimensionPixelSize(resourceId)
        } else resources.getDimensionPixelSize(R.dimen.status_bar_height)
    }

fun Fragment.hideStatusBar() {
    activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
}

/**
 * Replaces whatever is in the container and records the class name as the back-stack entry, so
 * back() reverses it with the pop animations. commitAllowingStateLoss lets the commit go through
 * after onSaveInstanceState, at the cost of that transaction possibly being lost on restore.
 */
fun Fragment.navigate(
    fragment: Class<out Fragment>,
    containerId: Int = R.id.main_frame,
    args: Bundle? = null,
) {
    try {
        activity?.supportFragmentManager
            ?.beginTransaction()
            ?.setCustomAnimations(
                R.anim.slide_in_right,
                R.anim.slide_out_left,
                R.anim.slide_in_left,
                R.anim.slide_out_right,
            )
            ?.replace(containerId, fragment, args)
            ?.addToBackStack(fragment.name)
            ?.commitAllowingStateLoss()
    } catch (e: Exception) {
    }
}

fun DialogFragment.safeDismiss() {
    if (isVisible) {
        try {
            dismiss()
        } catch (e: Exception) {
        }
    }
}

/**
 * Checking isAdded as well as isVisible stops a second show while the first transaction is still
 * pending.
 */
fun DialogFragment.safeShow(fragmentManager: FragmentManager, tag: String) {
    if (!isVisible && !isAdded) {
        try {
            show(fragmentManager, tag)
        } catch (e: java.lang.Exception) {
        }
    }
}

/**
 * The status bar height feeds the top margin and the navigation bar height the bottom one;
 * MATCH_PARENT is passed in the remaining slots.
 */
fun View.setFullScreenMargins() {
    ViewUtils.setMargin(this, MarginLayoutParams.MATCH_PARENT, context.statusBarHeight, MarginLayoutParams.MATCH_PARENT, context.navigationBarHeight)
}

fun View.setFullScreenTopMargin(extraMargin: Int = 0) {
    ViewUtils.setMargin(this, MarginLayoutParams.MATCH_PARENT, context.statusBarHeight + extraMargin, MarginLayoutParams.MATCH_PARENT,
        MarginLayoutParams.MATCH_PARENT)
}

/**
 * FLAG_FULLSCREEN is cleared so a bar hidden by hideStatusBar shows again with the new colour.
 */
fun Fragment.setStatusBarColor(@ColorRes resColor: Int) {
    val window = activity?.window ?: return
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    window.statusBarColor = requireContext().getColor(resColor)
}

/**
 * Only 1 through 254 are kept. Zero, 255, negatives and non-numeric text all become 127; for
 * example, "255" yields 127.
 */
fun String.toAlpha(): Int {
    return try {
        val alpha = Integer.parseInt(this)
        if (alpha in 1..<255) {
            alpha
        } else {
            127
        }
    } catch (e: Exception) {
        127
    }
}

/**
 * Expects exactly [colour string, alpha string]. Any other size returns the default colour fully
 * opaque, with no white blend. An unparseable colour is replaced by the default but is still
 * blended using the given alpha.
 */
fun List<String>.toColorInt(): Int {
    if (size != 2) {
        return Color.parseColor(DEFAULT_COLOR)
    }
    val colorInt = try {
        Color.parseColor(this[0])
    } catch (e: Exception) {
        Color.parseColor(DEFAULT_COLOR)
    }
    return colorInt.composeWhiteColor(this[1].toAlpha())
}

/**
 * Codes 2 to 7 pick a pattern; any other value, 1 included, gets the full weekday, day, month and
 * year pattern. Day and month names follow the default locale.
 */
fun Int.toDateFormat(): DateFormat {
    return when (this) {
        2 -> SimpleDateFormat("MM/dd/yyyy")
        3 -> SimpleDateFormat("dd-MM-yyyy")
        4 -> SimpleDateFormat("dd/MM/yyyy")
        5 -> SimpleDateFormat("EEEE, d MMMM")
        6 -> SimpleDateFormat("EEEE, MM/dd/yyyy")
        7 -> SimpleDateFormat("EEEE, dd/MM/yyyy")
        else -> SimpleDateFormat("EEEE, d MMMM yyyy")
    }
}
