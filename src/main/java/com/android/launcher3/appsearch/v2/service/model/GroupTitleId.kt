/*
 * Restricts Int values marked @GroupTitleId to the eight negative group-title ids in
 * SearchItem.kt, checked by lint at source only.
 */
package com.android.launcher3.appsearch.v2.service.model

import androidx.annotation.IntDef

@IntDef(
    GROUP_TITLE_SUGGEST_ID,
    GROUP_TITLE_APP_RESULT_ID,
    GROUP_TITLE_GALLERY_RESULT_ID,
    GROUP_TITLE_CONTACT_RESULT_ID,
    GROUP_TITLE_CALENDAR_RESULT_ID,
    GROUP_TITLE_FILE_RESULT_ID,
    GROUP_TITLE_GALLERY_REQUEST_ID,
    GROUP_TITLE_SEARCH_OPTIONS_ID,
)
@Retention(AnnotationRetention.SOURCE)
annotation class GroupTitleId
