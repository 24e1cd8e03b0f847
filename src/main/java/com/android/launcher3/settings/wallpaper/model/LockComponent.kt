package com.android.launcher3.settings.wallpaper.model

/** The part of the lock screen being edited in the lock settings page; NONE before a choice. */
enum class LockComponent {
    NONE,
    CLOCK,
    DATE,
    WIDGETS,
}
