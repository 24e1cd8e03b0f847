/*
 * Pairs a section name with an app title.
 */
package com.norravo.searchmodel.apps_search

data class AppInfo(val sectionName: String, val title: String)
