package com.elsanor.clockios.lib

const val TAG = "ClockActivity"

/**
 * Intent extra carrying the tab index; alarm uses 1, timer uses 3.
 */
const val TAB_EXTRA = "tab_extra"
