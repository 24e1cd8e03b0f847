/*
 * Bundles usage-stats permission state, the app-suggestion switch and the suggested apps into one
 * value.
 */
package com.android.launcher3.appsearch.v2.service

import com.norravo.searchmodel.apps_search.AppSearchEntity

data class AppSuggestionDataFlow(
    val hasUsageStatsPermission : Boolean,
    val switchAppSuggest : Boolean,
    val suggestList : List<AppSearchEntity>
)
