/*
 * Carries one Boolean each for media, contact, calendar and file.
 */
package com.android.launcher3.appsearch.v2.service.model

data class SearchPermissionsData(
    val mediaOK: Boolean,
    val contactOK: Boolean,
    val calendarOK: Boolean,
    val fileOK: Boolean
)
