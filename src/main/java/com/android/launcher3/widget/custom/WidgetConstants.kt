/*
 * Keys, broadcast action names, request codes and a file-path prefix shared by the custom widgets
 * and their settings activities.
 */
package com.android.launcher3.widget.custom

object WidgetConstants {
    const val CUSTOM_WIDGET_ID = "custom_widget_id"
    const val ACTION_APP_RESUMED = "ACTION_APP_RESUMED"
    const val ACTION_APP_PAUSED = "ACTION_APP_PAUSED"
    const val ACTION_PHOTO_PERMISSION_GRANTED = "ACTION_PHOTO_PERMISSION_GRANTED"
    const val ACTION_CALENDAR_PERMISSION_GRANTED = "ACTION_CALENDAR_PERMISSION_GRANTED"
    /**
     * The codes differ so that each permission result can be matched to its request.
     */
    const val CALENDAR_REQUEST_CODE = 100
    const val LOCATION_REQUEST_CODE = 101
    const val PHOTO_REQUEST_CODE = 102
    const val PHOTO_PATH_WIDGET_PREFIX = "photo_widget_path_"
}
