package com.norravo.ralvetra.widget_back.view

import com.norravo.ralvetra.theme_pack.RalveTraActivity

/**
 * The store's widget detail (J46) is not built: no widget data API is in the build yet (WidgetApi
 * and its data source are still excluded). Until it is, a widget link (.../widgets/<id>) opens the
 * store itself.
 */
typealias WidgetDetailActivity = RalveTraActivity
