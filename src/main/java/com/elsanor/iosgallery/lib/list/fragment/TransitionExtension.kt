/*
 * Chooses the enter and exit animation pair for moving between the year, month, day and grid
 * fragments by comparing their ranks on a time scale.
 */
package com.elsanor.iosgallery.lib.list.fragment

import androidx.fragment.app.Fragment
import com.elsanor.iosgallery.lib.R

fun Fragment.getTimeTransitionAnims(target: Class<out Fragment>): Pair<Int, Int>? {
    val currentTye = this::class.java.getTimeTransitionPoint()
    val targetType = target.getTimeTransitionPoint()
    // For example, going from day (3) to month (2) gives the zoom-in pair. Equal ranks give
    // zoom-out, and an unranked class on either side gives null.
    return if (currentTye == -1 || targetType == -1) {
        null
    } else if (currentTye > targetType) {
        R.anim.time_zoom_in_enter_transition to R.anim.time_zoom_in_exit_transition
    } else {
        R.anim.time_zoom_out_enter_transition to R.anim.time_zoom_out_exit_transition
    }
}

fun Class<out Fragment>.getTimeTransitionPoint(): Int {
    // The match is on the exact class, so subclasses get -1.
    return when (this) {
        GalleryYearFragment::class.java -> 1
        GalleryMonthFragment::class.java -> 2
        GalleryDayFragment::class.java -> 3
        GalleryGridFragment::class.java -> 4
        else -> -1
    }
}
