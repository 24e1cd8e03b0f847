/*
 * One feature row: name and icon resource ids, description, target class.
 */
package com.norravo.common.settings.settingios.model

data class ItemAppFunction(
    val appName: Int,
    val appIcon: Int,
    val description: String,
    val className: String
)
