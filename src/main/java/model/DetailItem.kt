package model

import com.norravo.ralvetra.phase2.response.IconResponse
import com.norravo.ralvetra.phase2.response.WallpaperResponse
import com.norravo.ralvetra.phase2.response.WidgetResponse
import com.norravo.ralvetra.theme_pack.data.model.ThemeResponse

/**
 * What a store detail screen (phase2.detail.BaseDetailActivity) shows: the item itself (theme,
 * wallpaper, icon pack or widget), the rows of its list (each screen's own row types extend this),
 * and a tap on a row's toggle (ActionItem, its payload a ToggleItem).
 */
abstract class DetailItem {
    data class ThemeItem(val response: ThemeResponse) : DetailItem()

    data class WallpaperItem(val response: WallpaperResponse) : DetailItem()

    data class IconItem(val response: IconResponse) : DetailItem()

    data class WidgetItem(val response: WidgetResponse) : DetailItem()

    data class ActionItem(val payload: Any?) : DetailItem()

    /** The server id the share link names the item by. */
    fun shareKey(): String = when (this) {
        is ThemeItem -> response.id.toString()
        is WallpaperItem -> response.id.toString()
        is IconItem -> response.id.toString()
        is WidgetItem -> response.id.toString()
        else -> ""
    }
}
