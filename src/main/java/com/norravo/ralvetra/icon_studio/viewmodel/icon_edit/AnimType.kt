/*
 * Declares four constants, SLIDE, FADE, IMMEDIATE and NONE, with no behavior attached.
 */
package com.norravo.ralvetra.icon_studio.viewmodel.icon_edit

enum class AnimType {
    SLIDE, FADE, IMMEDIATE, NONE
}
