package com.norravo.common.startpage.guideline

/**
 * This key's only defined value here is GUIDE_PERMISSION_USAGE_STATS.
 */
const val GUIDE_PERMISSION = "guide_permission"
const val GUIDE_PERMISSION_USAGE_STATS = 1
