/*
 * Holds an app's package, component and name, plus its AppSearchEntity.
 */
package com.norravo.searchmodel.apps_search

import android.content.ComponentName

data class AppModel(
    val packageName: String,
    val componentName: ComponentName,
    val appName: String,
    val entity: AppSearchEntity
)
