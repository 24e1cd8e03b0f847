package com.elsanor.clockios.lib.common

import androidx.recyclerview.widget.DefaultItemAnimator

/**
 * The list's animator without change animations: a row whose content changes (a timer's counter
 * ticking) is redrawn in place instead of cross-fading every second.
 */
class DisabledItemChangeAnimator : DefaultItemAnimator() {
    init {
        supportsChangeAnimations = false
    }
}
