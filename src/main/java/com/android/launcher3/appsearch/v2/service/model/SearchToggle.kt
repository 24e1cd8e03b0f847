/*
 * Groups one Boolean each for gallery, contact, calendar and file.
 */
package com.android.launcher3.appsearch.v2.service.model

data class SearchToggle(
    val gallery: Boolean,
    val contact: Boolean,
    val calendar: Boolean,
    val file: Boolean
)
