package com.android.launcher3.appsearch.v2.service.model

/**
 * Item type codes run from 0 to 9, and each must stay unique.
 */
const val APP_SUGGEST = 0
const val APP_RESULT = 1
const val RESULT_GROUP_TITLE = 2
const val GALLERY_RESULT = 3
const val CONTACT_RESULT = 4
const val CALENDAR_RESULT = 5

const val GALLERY_REQUEST = 6

// Actual File results.
const val FILE_RESULT = 7

const val SEARCH_OPTIONS = 8
const val NATIVE_AD = 9

/**
 * Fixed ids are negative and count down from -100 through -111. A new one must take an unused
 * value so the ids do not clash.
 */
const val GROUP_TITLE_SUGGEST_ID = -100
const val GROUP_TITLE_APP_RESULT_ID = -101
const val GROUP_TITLE_GALLERY_RESULT_ID = -102
const val GROUP_TITLE_CONTACT_RESULT_ID = -103
const val GROUP_TITLE_CALENDAR_RESULT_ID = -104
const val GROUP_TITLE_GALLERY_REQUEST_ID = -105
const val GROUP_TITLE_FILE_RESULT_ID = -106
const val GROUP_TITLE_SEARCH_OPTIONS_ID = -107

/**
 * These continue the same negative sequence as the group title ids and must not reuse any of them.
 */
const val NATIVE_AD_ID = -108
const val SEARCH_OPTIONS_WEB_ID = -109
const val SEARCH_OPTIONS_APP_ID = -110
const val SEARCH_OPTIONS_MAP_ID = -111
