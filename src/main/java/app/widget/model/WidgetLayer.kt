/*
 * Ties one widget component to its draw and refresh strategies and its layout and drawer
 * properties.
 */
package app.widget.model

import app.widget.draw.DrawStrategy
import app.widget.refresh.Refreshable
import widget.config.WidgetComponent

data class WidgetLayer(
    val widgetComponent: WidgetComponent,
    val drawStrategy: DrawStrategy,
    val scheduleStrategy: Refreshable,
    val layoutProperties: AppIconProvider,
    val drawerProperties: DrawerProperties,
)
