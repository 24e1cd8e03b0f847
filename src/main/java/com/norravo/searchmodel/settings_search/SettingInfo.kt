/*
 * Carries one search hit: display label, stored value, content URI and settings class name.
 */
package com.norravo.searchmodel.settings_search

data class SettingInfo(
    val name: String,
    val value: String,
    val uri: String,
    val type: String
)
