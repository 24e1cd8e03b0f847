/*
 * Exposes the launcher's theme data to other apps through a content provider whose four URI paths
 * are registered in onCreate: stored icon models, the default icon pack id, a wallpaper to apply
 * and a custom widget to place. Queries return MatrixCursors with fixed columns, filled from the
 * icon repository (one icon by id, or a paged list) or from the default id in icon-pack
 * preferences. Inserts and updates write icons to the repository, store the default id with a
 * pending-apply flag, save and set a wallpaper, or install a widget. The default-id, wallpaper and
 * widget writes end by refreshing the launcher. The repository and wallpaper helpers are created
 * lazily from the application context on first access.
 */
package com.android.launcher3.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.util.Log
import com.norravo.ralvetra.util.toIconModel
import com.norravo.ralvetra.util.toJSONObjectString
import com.norravo.ralvetra.util.getIconPreference as getIconPackPrefs
import com.norravo.ralvetra.icon_studio.model.IconModel
import com.android.launcher3.settings.wallpaper.model.WallpaperImageLoader as WallpaperLoader
import com.android.launcher3.settings.wallpaper.model.WallpaperModel
import com.android.launcher3.InstallShortcutReceiver
import com.android.launcher3.Utilities
import com.android.launcher3.widget.custom.CustomWidgetUtils
import com.android.launcher3.settings.wallpaper.model.LockScreenItem
import com.norravo.ralvetra.icon_studio.data.IconRepository
import kotlinx.coroutines.runBlocking

class ThemeProvider : ContentProvider() {
    companion object

    /**
     * Starts with no routes, so match returns NO_MATCH (-1) until onCreate swaps in a matcher with
     * the paths registered.
     */
    private var uriMatcher = UriMatcher(UriMatcher.NO_MATCH)
    /**
     * Built on first read from the application context and cached. If the context is missing or
     * construction throws, the failure is logged and null is returned, so every caller uses safe
     * calls and a later read tries again.
     */
    private var iconRepository: IconRepository? = null
        get() {
            try {
                if (field == null) {
                    field = context?.applicationContext?.let { IconRepository.getInstance(it) }
                }
            } catch (e: Exception) {
                Log.w("ThemeProvider", "iconRepository: ", e)
            }
            return field
        }

    /**
     * Same lazy, retrying pattern as iconRepository, with failures logged at debug level.
     */
    private var wallpaperLoader: WallpaperLoader? = null
        get() {
            try {
                if (field == null) {
                    field = context?.applicationContext?.let { WallpaperLoader(it) }
                }
            } catch (e: Exception) {
                Log.d("ThemeProvider", "wallpaperLoader: ", e)
            }
            return field
        }

    /**
     * Same lazy, retrying pattern as wallpaperLoader.
     */
    private var wallpaperModel: WallpaperModel? = null
        get() {
            try {
                if (field == null) {
                    field = context?.applicationContext?.let { WallpaperModel(it) }
                }
            } catch (e: Exception) {
                Log.d("ThemeProvider", "wallpaperModel: ", e)
            }
            return field
        }

    /**
     * Returns false when no context is attached, which leaves the matcher empty. Otherwise the
     * authority is the package name plus ".theme.provider", and codes 1 to 4 map to icon_pack,
     * default_icon_pack_id, wallpaper_pack and theme_widget.
     */
    override fun onCreate(): Boolean {
        Log.d("ThemeProvider", "Creating...")
        val context = this.context ?: return false
        val authority = context.packageName + ".theme.provider"

        uriMatcher = UriMatcher(UriMatcher.NO_MATCH)
        uriMatcher.addURI(authority, "icon_pack", 1)
        uriMatcher.addURI(authority, "default_icon_pack_id", 2)
        uriMatcher.addURI(authority, "wallpaper_pack", 3)
        uriMatcher.addURI(authority, "theme_widget", 4)
        Log.d("ThemeProvider", "Created")
        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        return when (uriMatcher.match(uri)) {
            1 -> {
                // sortOrder may carry "LIMIT n" and "OFFSET n" clauses
                val params = sortOrder?.split(",")?.map { it.trim() } ?: emptyList()

                // substring(6) skips the "LIMIT " prefix, so "LIMIT 20" gives 20. A missing or
                // non-numeric clause gives -1, and so does one too short to cut, because the
                // exception is caught. -1 means no limit.
                val limit = try {
                    val limitParam = params.find { it.contains("LIMIT") }
                    if (limitParam != null) {
                        val limitSQL = limitParam.substring(6)
                        limitSQL.trim().toIntOrNull() ?: -1
                    } else -1
                } catch (e: Exception) {
                    -1
                }

                // substring(7) skips "OFFSET ". For a sortOrder of "LIMIT 20, OFFSET 40", the
                // split yields a limit of 20 and an offset of 40.
                val offset = try {
                    val offsetParam = params.find { it.contains("OFFSET") }
                    if (offsetParam != null) {
                        val offsetSQL = offsetParam.substring(7)
                        offsetSQL.trim().toIntOrNull() ?: -1
                    } else -1
                } catch (e: Exception) {
                    -1
                }

                // Spaces are stripped from each AND clause, so "id = ?" matches "id=?" below.
                val filters = selection?.split(" AND ")?.map { it.replace(" ", "") } ?: emptyList()

                // The argument index is the number of '?' placeholders in the clauses before
                // "id=?". For selection "name=? AND id=?" and args ["a","7"], one placeholder
                // comes first, so args[1] gives id 7. A missing or non-integer argument gives -1.
                val id = try {
                    val idIndex = filters.indexOf("id=?")
                    if (idIndex != -1)
                        selectionArgs?.getOrNull(
                            filters.take(idIndex).sumOf { f -> f.count { it == '?' } }
                        )?.trim()?.toIntOrNull() ?: -1
                    else -1
                } catch (e: Exception) {
                    -1
                }

                // An id lookup yields at most one row. An unknown id or a missing repository
                // returns an empty cursor, not null.
                if (id != -1) {
                    val cursor = MatrixCursor(arrayOf("id", "name", "data"))
                    iconRepository?.getIconSync(id)?.let { iconModel ->
                        cursor.addRow(
                            arrayOf(
                                iconModel.id,
                                iconModel.name,
                                iconModel.toJSONObjectString()
                            )
                        )
                    }
                    cursor
                } else {
                    // Without an id, the whole list is loaded, then the offset is applied before
                    // the limit.
                    val result = iconRepository?.getAllBlocking() ?: emptyList()

                    var limitResult: List<IconModel>
                    // takeLast drops the first offset items: with 10 icons and offset 3,
                    // takeLast(7) keeps items 3 to 9. An offset beyond the size gives an empty
                    // list.
                    if (offset != -1) {
                        limitResult = if (offset > result.size) emptyList()
                        else result.takeLast(result.size - offset)
                    } else {
                        limitResult = result
                    }

                    // Continuing the example, a limit of 5 keeps the first 5 of those 7 items. A
                    // limit at or above the size keeps them all.
                    if (limit != -1 && limit < limitResult.size) {
                        limitResult = limitResult.take(limit)
                    }

                    val cursor = MatrixCursor(arrayOf("id", "name", "data"))
                    limitResult.forEach { iconModel ->
                        cursor.addRow(
                            arrayOf(
                                iconModel.id,
                                iconModel.name,
                                iconModel.toJSONObjectString()
                            )
                        )
                    }
                    cursor
                }
            }

            // Returns one row holding the stored default icon id, or -1 when there is no context
            // or no stored value.
            2 -> {
                val id = context?.let { it.getIconPackPrefs() }
                    ?.getInt("reference_default_icon_id", -1) ?: -1
                MatrixCursor(arrayOf("id")).apply {
                    addRow(arrayOf(id))
                }
            }

            else -> null
        }
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(
        uri: Uri,
        values: ContentValues?
    ): Uri? {
        when (uriMatcher.match(uri)) {
            1 -> {
                // The "data" value is parsed into an icon model, whose id is reset to 0 and
                // updatedTime set to now before inserting. The returned id is appended to the
                // request URI. A null string, a null parse result or a missing repository returns
                // null.
                val data = values?.getAsString("data")
                val newIcon = data?.let {
                    it.toIconModel()
                }
                if (newIcon != null) {
                    val id = iconRepository?.insertBlocking(
                        newIcon.copy(
                            id = 0,
                            updatedTime = System.currentTimeMillis()
                        )
                    )
                    if (id != null) {
                        return Uri.withAppendedPath(uri, id.toString())
                    }
                }
            }

            2 -> {
                // A missing id is stored as -1. The id is committed synchronously, and only if
                // that succeeds is the "id|withWallpaper" string (for example "5|true") written to
                // launcher prefs before the refresh.
                val id = values?.getAsInteger("id") ?: -1
                val withWallpaper = values?.getAsBoolean("with_wallpaper") ?: false

                val committed = context?.let { it.getIconPackPrefs() }
                    ?.edit()
                    ?.putInt("reference_default_icon_id", id)
                    ?.commit()

                if (committed == true) {
                    Utilities.getSharedPrefs(context)
                        .edit()
                        .putString(
                            "PENDING_APPLY_ICON_PACK",
                            "$id|$withWallpaper"
                        )
                        .apply()
                    context?.let { Utilities.refreshLauncher(it) }
                    return Uri.withAppendedPath(uri, id.toString())
                }
            }

            3 -> {
                // A null or empty path skips loading. The wallpaper is saved first, and only a
                // positive saved id is copied into the LockScreenItem before it is set as default.
                // runBlocking makes both suspend calls finish before insert returns.
                val path = values?.getAsString("path")
                val wallpaper = if (path.isNullOrEmpty()) null
                else wallpaperLoader?.loadWallpaperBlocking(path)

                if (wallpaper != null) {
                    val lockScreenItem = LockScreenItem()
                    val id =
                        runBlocking { wallpaperModel?.saveWallpaper(lockScreenItem, wallpaper) }
                    if (id != null && id > 0) {
                        lockScreenItem.lockId = id
                        val result = runBlocking {
                            wallpaperModel?.setDefaultWallpaper(lockScreenItem, wallpaper)
                        }
                        // On success, the literal "success" is appended instead of an id. Any
                        // failed step falls through to the final null.
                        if (result == true) {
                            context?.let { Utilities.refreshLauncher(it)}
                            return Uri.withAppendedPath(uri, "success")
                        }
                    }
                }
            }

            4 -> {
                // Requires a non-negative id and one of the sizes 2x2, 4x2 or 4x4, which map to
                // types 22, 23 and 24. Any other size, or a null widget info, returns null.
                val context = this.context ?: return null
                val id = values?.getAsInteger("id") ?: -1
                val widget = values?.getAsString("widgetSize")
                if (widget != null && id >= 0) {
                    // widget size to custom widget type
                    val widgetInfo = when (widget) {
                        "2x2" -> 22
                        "4x2" -> 23
                        "4x4" -> 24
                        else -> null
                    }?.let {
                        (CustomWidgetUtils.getWidgetInfo(context, it))
                    } ?: return null

                    // The widget is installed with a preview built from its initial layout, then
                    // the launcher is refreshed and the id is appended to the URI.
                    InstallShortcutReceiver.installWidgetShortcut(
                        widgetInfo,
                        CustomWidgetUtils.getWidgetPreview(context, widgetInfo.initialLayout),
                        id,
                        context
                    )

                    Utilities.refreshLauncher(context)
                    return Uri.withAppendedPath(uri, id.toString())
                }
            }
        }
        return null
    }

    /**
     * Always reports zero rows deleted.
     */
    override fun delete(
        uri: Uri,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        return 0
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        when (uriMatcher.match(uri)) {
            1 -> {
                val data = values?.getAsString("data")
                val byIcon = data?.let { it.toIconModel() }
                // Only icons whose parsed id is nonzero are written, through insertBlocking with
                // the same id and a new updatedTime. A non-null returned id reports 1 row.
                if (byIcon != null && byIcon.id != 0) {
                    val id = iconRepository?.insertBlocking(
                        byIcon.copy(
                            updatedTime = System.currentTimeMillis()
                        )
                    )
                    if (id != null) {
                        return 1
                    }
                }
            }

            // Performs the same preference writes as insert path 2 and returns 1 after a
            // successful commit. Every other outcome reports 0.
            2 -> {
                val id = values?.getAsInteger("id") ?: -1
                val withWallpaper = values?.getAsBoolean("with_wallpaper") ?: false

                val committed = context?.let { it.getIconPackPrefs() }
                    ?.edit()
                    ?.putInt("reference_default_icon_id", id)
                    ?.commit()
                if (committed == true) {
                    context?.let { Utilities.refreshLauncher(it) }
                    Utilities.getSharedPrefs(context)
                        .edit()
                        .putString(
                            "PENDING_APPLY_ICON_PACK",
                            "$id|$withWallpaper"
                        )
                        .apply()
                    return 1
                }
            }

            else -> return 0
        }
        return 0
    }
}
