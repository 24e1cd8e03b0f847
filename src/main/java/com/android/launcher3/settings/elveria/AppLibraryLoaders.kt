package com.android.launcher3.settings.elveria

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.LauncherApps
import android.os.Build
import android.os.Process
import android.text.Editable
import android.text.TextWatcher
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.alretra.dortanix.R
import com.android.launcher3.IconProvider
import com.android.launcher3.LauncherAppState
import com.android.launcher3.Utilities
import com.android.launcher3.dialog.EditTextDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The user folders in their stored order, then the add tile (always the last entry). */
internal fun LoadFolderDataCoroutine(context: Context): ArrayList<FolderLibraryItem> {
    val prefs = Utilities.getPrefs(context)
    val result = arrayListOf<FolderLibraryItem>()
    prefs.getString(ALL_CATEGORY_ID, null)?.split(",")?.filter { it.isNotEmpty() }?.forEach { id ->
        // Ids with no stored name are skipped.
        prefs.getString(PREFIX_NAME_OF_CATEGORY_ID + id, null)?.let { result.add(FolderLibraryItem(id, it)) }
    }
    result.add(FolderLibraryItem("", "", isAddItem = true))
    return result
}

/**
 * Every launchable app with its folder: the user folder chosen for the package, else
 * "Default (<category>)" from the stored default id or the app's own manifest category.
 */
internal fun LoadAppDataCoroutine(
    context: Context,
    activity: Context,
    iconDpi: Int
): ArrayList<AppLibraryItem> {
    val result = arrayListOf<AppLibraryItem>()
    val prefs = Utilities.getPrefs(context)
    val iconProvider = IconProvider.newInstance(context)
    val apps = context.getSystemService(LauncherApps::class.java)
        .getActivityList(null, Process.myUserHandle())
    for (info in apps) {
        val pkg = info.componentName.packageName
        var id = prefs.getString(PREFIX_CATEGORY_ID_OF_PACKAGE + pkg, null)
        var title = id?.let { prefs.getString(PREFIX_NAME_OF_CATEGORY_ID + it, null) }
        if (title == null) {
            val stored = prefs.getInt(PREFIX_DEFAULT_CATEGORY_ID_OF_PACKAGE + pkg, -2)
            val category = if (stored == -2) info.applicationInfo.category else stored
            id = if (stored == -2) null else stored.toString()
            val name = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ApplicationInfo.getCategoryTitle(activity, category)
            } else null
            title = "${activity.getString(R.string.default_name)} (${name ?: activity.getString(R.string.other)})"
        }
        val icon = try {
            iconProvider.getIcon(info, iconDpi)
        } catch (e: Exception) {
            null
        }
        result.add(AppLibraryItem(info, icon, id, title))
    }
    return result
}

/** After a folder is renamed or deleted the app rows show the folder names again. */
internal suspend fun ReloadAppDataCoroutine(activity: AppLibraryActivity) {
    val iconDpi = LauncherAppState.getInstance(activity).invariantDeviceProfile.fillResIconDpi
    val data = withContext(Dispatchers.IO) {
        LoadAppDataCoroutine(activity.applicationContext, activity, iconDpi)
    }
    activity.allAppData.clear()
    activity.allAppData.addAll(data)
    activity.binding.listItem.adapter?.notifyDataSetChanged()
}

/** Save is enabled only while the name holds more than blanks. */
internal class DialogTextWatcher(
    private val dialog: EditTextDialog,
    private val context: Context
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        val enabled = !s.isNullOrBlank()
        dialog.positive.isEnabled = enabled
        dialog.positive.setTextColor(
            context.getColor(if (enabled) R.color.blue_default else R.color.app_lib_edt_stroke)
        )
    }
}

/** Touching a folder row's handle starts dragging that row. */
internal class FolderDragListener(private val touchHelper: ItemTouchHelper) :
        (RecyclerView.ViewHolder) -> Unit {
    override fun invoke(holder: RecyclerView.ViewHolder) = touchHelper.startDrag(holder)
}
