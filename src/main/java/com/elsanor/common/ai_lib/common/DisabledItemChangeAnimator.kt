package com.elsanor.common.ai_lib.common

import androidx.recyclerview.widget.DefaultItemAnimator

/**
 * Animates adds, removes and moves but not changes, so a row rebound in place does not flash.
 */
class DisabledItemChangeAnimator : DefaultItemAnimator() {
    init {
        supportsChangeAnimations = false
    }
}
