/*
 * Limits Int values to the listed search row view-type codes; source retention, so only lint sees
 * it.
 */
package com.android.launcher3.appsearch.v2.service.model

import androidx.annotation.IntDef

@IntDef(
    APP_RESULT,
    RESULT_GROUP_TITLE,
    GALLERY_RESULT,
    CONTACT_RESULT,
    CALENDAR_RESULT,
    GALLERY_REQUEST,
    APP_SUGGEST,
    FILE_RESULT,
    SEARCH_OPTIONS
)
@Retention(AnnotationRetention.SOURCE)
annotation class SearchItemType
