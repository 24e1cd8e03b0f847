/*
 * Shows a settings screen that lists installed apps with the library (category) each belongs to,
 * and lets the user reassign an app or manage user-defined libraries. Loading happens once in
 * initView: app items and saved folders are read on the IO dispatcher, and built-in default
 * categories are assembled in code, all into the activity's three lists. Tapping an app opens a
 * picker built from the user folders plus the defaults; the manage dialog supports reordering by
 * drag handle, adding, renaming and deleting folders, each change persisted through Utilities. Two
 * flags record pending work: needReloadAppData reloads app data when the manage dialog closes, and
 * needForceReload makes onStop ask the launcher model to rebind.
 */
package com.android.launcher3.settings.elveria

import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Build
import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.android.launcher3.IconProvider
import com.android.launcher3.LauncherAppState
import com.android.launcher3.Utilities
import com.android.launcher3.dialog.ConfirmDeleteDialog
import com.android.launcher3.dialog.EditTextDialog
import com.android.launcher3.settings.common.BaseSettingsActivity
import com.android.launcher3.tracking.TrackingLabels
import com.norravo.common.ads.adapter.config.AdManagerProvider
import com.elsanor.dortanix.pro.databinding.ActivityAppLibBinding
import com.elsanor.dortanix.pro.databinding.AppLibDialogBinding
import com.elsanor.dortanix.pro.databinding.ManageLibraryBinding
import com.alretra.dortanix.R
import com.quaravex.eventlog.lib.common.EventScreen
import com.quaravex.eventlog.lib.data.EventFactory

import java.util.UUID

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Reports impressions and actions under the screen name "apps_lib" through EventScreen, and uses
 * the application context for those events.
 */
class AppLibraryActivity : BaseSettingsActivity(), EventScreen {
    /**
     * App rows shown by the main adapter; the same list instance is handed to the adapter, so
     * indexOf on it gives the row to refresh after a category change.
     */
    internal val allAppData = arrayListOf<AppLibraryItem>()
    /**
     * User folders in display order; the final entry stays fixed at the end (drag rejects it and
     * new folders go in front of it). Every drag, add, rename and delete edits this list in place
     * and persists the change.
     */
    private val allFolder = arrayListOf<FolderLibraryItem>()
    /**
     * Built-in category folders with numeric string ids from "-1" to "8", created in code rather
     * than loaded, and appended after the user folders in the picker.
     */
    private val allDefaultFolder = arrayListOf<FolderLibraryItem>()
    private var confirmDeleteDialog: ConfirmDeleteDialog? = null
    private var editTextDialog: EditTextDialog? = null
    private var selectLibraryDialog: AlertDialog? = null
    private var manageDialog: AlertDialog? = null
    private lateinit var iconProvider: IconProvider
    private lateinit var appState: LauncherAppState
    private lateinit var adapter: AppLibraryAdapter
    /**
     * Set by any change that affects the launcher's app grouping; only read in onStop, where it
     * triggers a model rebind, and never cleared.
     */
    private var needForceReload = false
    /**
     * Set by rename and delete only; consumed and reset by the manage dialog's dismiss listener.
     */
    private var needReloadAppData = false
    /**
     * Returns the application context rather than the activity, so events, icon provider and app
     * state are not tied to this activity instance.
     */
    override fun getContext(): Context {
        return applicationContext
    }

    override fun getScreen(): String {
        return "apps_lib"
    }

    lateinit var binding: ActivityAppLibBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAppLibBinding.inflate(layoutInflater)
        setContentView(binding.root)
        EventFactory.newImpressionEvent()
            .screen(getScreen())
            .push(this)
        // The banner frame's tag carries the screen name so the banner manager can tell which
        // screen the ad belongs to.
        AdManagerProvider.getInstance().getBannerAdManager()
            .applyBanner(this, binding.bannerAdFrame.apply {
                tag = getScreen()
            })
        actionBack()
        initView()
    }

    private fun actionBack() {
        binding.actionBarLabel.text = getString(R.string.app_library)
        binding.actionBack.setOnClickListener {
            finish()
        }
    }

    /**
     * The loading view stays visible until all three lists are filled. The manage button is wired
     * at once, so it can open before allFolder has been loaded.
     */
    private fun initView() {
        binding.loadingView.visibility = View.VISIBLE
        iconProvider = IconProvider.newInstance(context)
        appState = LauncherAppState.getInstance(context)
        // The row click callback receives the tapped AppLibraryItem and opens the library picker
        // for it.
        adapter = AppLibraryAdapter(this) {
            showSelectLibraryDialog(it)
        }
        binding.listItem.adapter = adapter
        // Runs on the lifecycle scope's main dispatcher; each load switches to IO inside and the
        // loads run one after another, so the lists and adapter are only touched on the main
        // thread. The coroutine is cancelled if the activity is destroyed mid-load.
        lifecycleScope.launch {
            // Icon density from the device profile is passed to the app loader so loaded icons
            // match the launcher's icon resolution.
            val iconDpi =
                LauncherAppState.getInstance(context).invariantDeviceProfile.fillResIconDpi
            val appLoadData = loadData(applicationContext, iconDpi)
            val folderLoadData = loadFolderData(applicationContext)
            val result = appLoadData
            // Clearing before adding keeps the lists free of duplicates if this block ever runs
            // again.
            allAppData.clear()
            allAppData.addAll(result)
            adapter.setData(allAppData)
            allFolder.clear()
            allFolder.addAll(folderLoadData)
            allDefaultFolder.clear()
            allDefaultFolder.addAll(loadDefaultFolderData(context))
            binding.loadingView.visibility = View.GONE
        }
        binding.actionManage.setOnClickListener {
            showManageLibraryDialog()
        }
    }

    /**
     * Delegates to LoadFolderDataCoroutine on the IO dispatcher and returns its list of saved
     * folders.
     */
    private suspend fun loadFolderData(context: Context): ArrayList<FolderLibraryItem> {
        return withContext(Dispatchers.IO) {
            return@withContext LoadFolderDataCoroutine(context)
        }
    }

    /**
     * Builds the default category folders on IO; below API 26 (O) the list is empty because
     * ApplicationInfo.getCategoryTitle is unavailable. Id "-1" uses the "other" label; ids "0" to
     * "7" take the system titles for game, audio, video, image, social, news, maps and
     * productivity; "8" (accessibility) is added only on API 31 (S) and up. Each name reads like
     * "Default (Games)" depending on resources.
     */
    private suspend fun loadDefaultFolderData(context: Context): ArrayList<FolderLibraryItem> {
        return withContext(Dispatchers.IO) {
            val items = arrayListOf<FolderLibraryItem>()
            try {
                // Ids are strings here but the picker parses them with toInt, so every default id
                // must stay a valid integer.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    items.add(
                        FolderLibraryItem(
                            "-1",
                            "${resources.getString(R.string.default_name)} (${
                                resources.getString(
                                    R.string.other
                                )
                            })",
                            isDefault = true
                        )
                    )
                    items.add(
                        FolderLibraryItem(
                            "0",
                            "${resources.getString(R.string.default_name)} (${
                                ApplicationInfo.getCategoryTitle(
                                    this@AppLibraryActivity,
                                    ApplicationInfo.CATEGORY_GAME
                                )
                            })",
                            isDefault = true
                        )
                    )
                    items.add(
                        FolderLibraryItem(
                            "1",
                            "${resources.getString(R.string.default_name)} (${
                                ApplicationInfo.getCategoryTitle(
                                    this@AppLibraryActivity,
                                    ApplicationInfo.CATEGORY_AUDIO
                                )
                            })",
                            isDefault = true
                        )
                    )
                    items.add(
                        FolderLibraryItem(
                            "2",
                            "${resources.getString(R.string.default_name)} (${
                                ApplicationInfo.getCategoryTitle(
                                    this@AppLibraryActivity,
                                    ApplicationInfo.CATEGORY_VIDEO
                                )
                            })",
                            isDefault = true
                        )
                    )
                    items.add(
                        FolderLibraryItem(
                            "3",
                            "${resources.getString(R.string.default_name)} (${
                                ApplicationInfo.getCategoryTitle(
                                    this@AppLibraryActivity,
                                    ApplicationInfo.CATEGORY_IMAGE
                                )
                            })",
                            isDefault = true
                        )
                    )
                    items.add(
                        FolderLibraryItem(
                            "4",
                            "${resources.getString(R.string.default_name)} (${
                                ApplicationInfo.getCategoryTitle(
                                    this@AppLibraryActivity,
                                    ApplicationInfo.CATEGORY_SOCIAL
                                )
                            })",
                            isDefault = true

                        )
                    )
                    items.add(
                        FolderLibraryItem(
                            "5",
                            "${resources.getString(R.string.default_name)} (${
                                ApplicationInfo.getCategoryTitle(
                                    this@AppLibraryActivity,
                                    ApplicationInfo.CATEGORY_NEWS
                                )
                            })",
                            isDefault = true
                        )
                    )
                    items.add(
                        FolderLibraryItem(
                            "6",
                            "${resources.getString(R.string.default_name)} (${
                                ApplicationInfo.getCategoryTitle(
                                    this@AppLibraryActivity,
                                    ApplicationInfo.CATEGORY_MAPS
                                )
                            })",
                            isDefault = true
                        )
                    )
                    items.add(
                        FolderLibraryItem(
                            "7",
                            "${resources.getString(R.string.default_name)} (${
                                ApplicationInfo.getCategoryTitle(
                                    this@AppLibraryActivity,
                                    ApplicationInfo.CATEGORY_PRODUCTIVITY
                                )
                            })",
                            isDefault = true
                        )
                    )
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        items.add(
                            FolderLibraryItem(
                                "8",
                                "${resources.getString(R.string.default_name)} (${
                                    ApplicationInfo.getCategoryTitle(
                                        this@AppLibraryActivity,
                                        ApplicationInfo.CATEGORY_ACCESSIBILITY
                                    )
                                })",
                                isDefault = true
                            )
                        )
                    }
                }
            } catch (e: Exception) {
                // Any exception stops further additions; the items already added are still
                // returned rather than failing the load.
                e.printStackTrace()
            }
            return@withContext items
        }
    }

    /**
     * Dismisses a visible earlier manage dialog first so only one is on screen, then builds a
     * fresh view from the current allFolder.
     */
    private fun showManageLibraryDialog() {
        if (manageDialog != null) {
            if (manageDialog!!.isShowing) {
                manageDialog!!.dismiss()
            }
        }
        val view = createManageDialogView()
        // On dismiss, a pending reload from a rename or delete is launched, and the flag is reset
        // so the next opening starts clean.
        manageDialog = AlertDialog.Builder(this).setView(view).setOnDismissListener {
            if (needReloadAppData) {
                lifecycleScope.launch {
                    ReloadAppDataCoroutine(this@AppLibraryActivity)
                }
            }
            needReloadAppData = false
        }.create().also {
            it.window?.setBackgroundDrawableResource(R.drawable.bg_dialog)
        }
        manageDialog!!.show()
        EventFactory.newActionEvent()
            .screen("manage_lib_page")
            .type("open")
            .name(TrackingLabels.item("app"))
            .push(context)
    }

    /**
     * Same replace-then-show pattern as the manage dialog; the view is rebuilt for the tapped item
     * so its current category is preselected.
     */
    private fun showSelectLibraryDialog(item: AppLibraryItem) {
        if (selectLibraryDialog != null) {
            if (selectLibraryDialog!!.isShowing) {
                selectLibraryDialog!!.dismiss()
            }
        }
        val view = createSelectLibraryDialogView(item)
        selectLibraryDialog = AlertDialog.Builder(this).setView(view).create().also {
            it.window?.setBackgroundDrawableResource(R.drawable.bg_dialog)
        }
        selectLibraryDialog!!.show()
        EventFactory.newActionEvent()
            .screen("select_lib_page")
            .type("open")
            .name(TrackingLabels.item("app"))
            .push(context)
    }

    /**
     * Runs LoadAppDataCoroutine on IO, passing the activity for resources and the icon density
     * chosen in initView.
     */
    private suspend fun loadData(context: Context, iconDpi: Int): ArrayList<AppLibraryItem> {
        return withContext(Dispatchers.IO) {
            return@withContext LoadAppDataCoroutine(context, this@AppLibraryActivity, iconDpi)
        }
    }

    /**
     * Builds the manage dialog content: a folder list whose rows can be reordered by drag, plus
     * callbacks for add, rename and delete that all mutate allFolder.
     */
    private fun createManageDialogView(): View {
        val manageDialogBinding = ManageLibraryBinding.inflate(layoutInflater)
        val simpleCallBack =
            object : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {
                override fun onMove(
                    recyclerView: RecyclerView,
                    viewHolder: RecyclerView.ViewHolder,
                    target: RecyclerView.ViewHolder
                ): Boolean {
                    val position = viewHolder.absoluteAdapterPosition
                    // The target index is clamped to 0..size before the drag rule is checked.
                    val targetPosition = Utilities.boundToRange(
                        target.absoluteAdapterPosition,
                        0,
                        allFolder.size
                    )
                    // the last entry can neither be moved nor be displaced
                    val isEnableDrag =
                        position >= 0 && position < allFolder.size - 1 && targetPosition < allFolder.size - 1
                    if (isEnableDrag) {
                        // Remove then insert at the target gives the new order; the whole list is
                        // saved after every single step of a drag, then the adapter is told so the
                        // row animates.
                        val item = allFolder.removeAt(position)
                        allFolder.add(targetPosition, item)
                        Utilities.saveAllAppCategoryId(this@AppLibraryActivity, allFolder)
                        manageDialogBinding.listItem.adapter?.notifyItemMoved(
                            position,
                            targetPosition
                        )
                        needForceReload = true
                        return true
                    }
                    return false
                }

                override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                }

                // Long-press dragging is off; drags start only through FolderDragListener, which
                // is handed the touch helper.
                override fun isLongPressDragEnabled(): Boolean {
                    return false
                }
            }
        val touchHelper = ItemTouchHelper(simpleCallBack)
        touchHelper.attachToRecyclerView(manageDialogBinding.listItem)
        val folderAdapter = FolderLibraryAdapter(allFolder, {
            addFolder(manageDialogBinding)
        }, {
            renameFolder(manageDialogBinding, it)
        }, {
            deleteFolder(manageDialogBinding, it)
        }, FolderDragListener(touchHelper))
        manageDialogBinding.listItem.adapter = folderAdapter
        manageDialogBinding.actionDone.setOnClickListener {
            manageDialog?.dismiss()
        }
        return manageDialogBinding.root
    }

    /**
     * Builds the picker for one app. Only user folders flagged as add items are filtered out, then
     * the defaults follow. choose is the entry whose id equals the app's categoryId, or null when
     * none matches, such as when the app uses its system default.
     */
    private fun createSelectLibraryDialogView(c: AppLibraryItem): View {
        val selectLibraryBinding = AppLibDialogBinding.inflate(layoutInflater)
        val allData = ArrayList(allFolder.filter { i -> !i.isAddItem }).apply {
            addAll(allDefaultFolder)
        }
        val choose = allData.find {
            it.id == c.categoryId
        }
        val dialogAdapter = FolderSelectAdapter(
            allData,
            choose
        ) {
            // Default folders are stored by integer id per package; user folders are stored as the
            // folder item itself.
            if (it.isDefault) {
                Utilities.setDefaultAppCategoryIdForPackage(
                    this,
                    it.id.toInt(),
                    c.appInfo.componentName.packageName
                )
            } else {
                Utilities.setCategoryForPackage(this, c.appInfo.componentName.packageName, it)
            }
            // The in-memory row is updated to match what was saved, so the list shows the new
            // category without reloading.
            c.category = it.category
            c.categoryId = it.id
            adapter.notifyItemChanged(allAppData.indexOf(c))
            needForceReload = true
            selectLibraryDialog?.dismiss()
        }
        selectLibraryBinding.appListType.adapter = dialogAdapter
        selectLibraryBinding.actionDone.setOnClickListener {
            selectLibraryDialog?.dismiss()
        }
        // Resets the app to its system category: the stored choice is cleared and the row label is
        // rebuilt locally.
        selectLibraryBinding.actionUseDefault.setOnClickListener {
            Utilities.setDefaultCategoryForPackage(
                this,
                c.appInfo.componentName.packageName
            )
            // On API 26 and up the label comes from the app's own declared category; below that,
            // or when the title is null, the "other" label is used, giving e.g. "Default (Other)".
            val defaultCategory = if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                ApplicationInfo.getCategoryTitle(
                    context,
                    c.appInfo.applicationInfo.category
                )
            } else null
            c.category = "${resources.getString(R.string.default_name)} (${
                defaultCategory
                    ?: resources.getString(R.string.other)
            })"
            // A null categoryId means no explicit folder, so no picker entry will be preselected
            // next time.
            c.categoryId = null
            adapter.notifyItemChanged(allAppData.indexOf(c))
            needForceReload = true
            selectLibraryDialog?.dismiss()
        }
        return selectLibraryBinding.root
    }

    /**
     * Replaces any open text dialog with a "new folder" prompt. Save ignores empty or blank input,
     * creates a folder with a random UUID id, persists it, then inserts it into allFolder.
     */
    private fun addFolder(manageLibraryBinding: ManageLibraryBinding) {
        Utilities.safeDismissDialog(editTextDialog?.dialog)
        editTextDialog = EditTextDialog(this).apply {
            setTitle(getString(R.string.new_folder))
        }
        editTextDialog?.apply {
            setMessage(getString(R.string.enter_a_name_for_this_folder))
            editText?.setHint(com.norravo.ralvetra.R.string.name)
            setNegativeAction(getString(com.calranix.banner.R.string.cancel)) {
                editTextDialog?.dismiss()
            }
            setPositiveAction(getString(com.yalantis.ucrop.R.string.save)) {
                if (editTextDialog?.editText?.text == null) {
                    return@setPositiveAction
                }
                if (TextUtils.isEmpty(editTextDialog?.editText?.text.toString().trim())) {
                    return@setPositiveAction
                }
                try {
                    val id = UUID.randomUUID().toString()
                    val item = FolderLibraryItem(
                        id,
                        editTextDialog?.editText?.text.toString(),
                        isAddItem = false
                    )
                    Utilities.newAppCategory(this@AppLibraryActivity, item)
                    // m is the insertion index: with five entries the folder goes to index 4, just
                    // before the fixed final entry, which moves to 5; with an empty list it
                    // becomes index 0.
                    val m = if (allFolder.size > 0) allFolder.size - 1 else 0
                    if (allFolder.size > 0) {
                        allFolder.add(allFolder.size - 1, item)
                    } else {
                        allFolder.add(item)
                    }
                    manageLibraryBinding.listItem.adapter?.notifyItemInserted(m)
                } catch (ex: RuntimeException) {
                    Toast.makeText(this@AppLibraryActivity, ex.message, Toast.LENGTH_SHORT)
                        .show()
                }
                editTextDialog?.dismiss()
            }
            // Shown before validateEditTextDialog runs, so the button and input are set up on the
            // already created views.
            show()
            editText?.requestFocus()
        }
        editTextDialog!!.validateEditTextDialog()
        EventFactory.newActionEvent()
            .screen("create_new_lib_page")
            .type("open")
            .name(TrackingLabels.item("app"))
            .push(context)
    }

    /**
     * Same flow as addFolder but renames the given folder. Unlike add, the name is not trimmed
     * before the empty check, so a name of only spaces passes.
     */
    private fun renameFolder(manageLibraryBinding: ManageLibraryBinding, item: FolderLibraryItem) {
        Utilities.safeDismissDialog(editTextDialog?.dialog)
        editTextDialog = EditTextDialog(this).apply {
            setTitle(getString(R.string.rename_folder))
        }
        editTextDialog?.apply {
            setMessage(getString(R.string.enter_a_name_for_this_folder))
            editText?.setHint(com.norravo.ralvetra.R.string.name)
            setNegativeAction(getString(com.calranix.banner.R.string.cancel)) {
                editTextDialog?.dismiss()
            }
            setPositiveAction(getString(com.yalantis.ucrop.R.string.save)) {
                if (editTextDialog?.editText?.text == null) {
                    return@setPositiveAction
                }
                val editTextStr = editTextDialog?.editText?.text.toString()
                if (TextUtils.isEmpty(editTextStr)) {
                    return@setPositiveAction
                }
                try {
                    Utilities.renameAppCategory(this@AppLibraryActivity, item, editTextStr)
                    // The folder is updated in memory and flagged for reload only if it is still
                    // in allFolder; the rename has already been persisted either way.
                    val position = allFolder.indexOf(item)
                    if (position >= 0) {
                        item.category = editTextStr
                        manageLibraryBinding.listItem.adapter?.notifyItemChanged(position)
                        needForceReload = true
                        // App rows display the folder name, so a rename also requires reloading
                        // app data when the manage dialog closes.
                        needReloadAppData = true
                    }
                } catch (ex: RuntimeException) {
                    Toast.makeText(this@AppLibraryActivity, ex.message, Toast.LENGTH_SHORT)
                        .show()
                }
                editTextDialog?.dismiss()
            }
            show()
            editText?.requestFocus()
        }
        editTextDialog!!.validateEditTextDialog()
    }

    /**
     * Asks for confirmation, then deletes the folder from storage and from allFolder. The dialog
     * is shown before the delete action is set; the action is only invoked on a later tap.
     */
    private fun deleteFolder(manageLibraryBinding: ManageLibraryBinding, item: FolderLibraryItem) {
        Utilities.safeDismissDialog(confirmDeleteDialog?.dialog)
        confirmDeleteDialog = ConfirmDeleteDialog(this).apply {
            setTitle(getString(R.string.do_you_want_to_delete_this_folder))
        }
        confirmDeleteDialog?.apply {
            setMessage(getString(R.string.you_cannot_undo_this_action))
            show()
            setDeleteAction {
                Utilities.deleteAppCategory(this@AppLibraryActivity, item)
                val position = allFolder.indexOf(item)
                if (position >= 0) {
                    allFolder.remove(item)
                    manageLibraryBinding.listItem.adapter?.notifyItemRemoved(position)
                    needForceReload = true
                    // Apps assigned to the deleted folder need their labels refreshed, hence the
                    // app data reload on dismiss.
                    needReloadAppData = true
                }
                confirmDeleteDialog?.dismiss()
            }
        }
    }

    /**
     * Starts the positive button disabled with the stroke color and caps input at 30 characters;
     * the attached DialogTextWatcher receives every later edit of the text.
     */
    private fun EditTextDialog.validateEditTextDialog() {
        this.positive.isEnabled = false
        this.positive.setTextColor(getColor(R.color.app_lib_edt_stroke))
        this.editText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(30))
        this.editText.addTextChangedListener(DialogTextWatcher(this, this@AppLibraryActivity))
    }

    /**
     * Open dialogs are dismissed before super.onDestroy so none outlives the activity window; ad
     * views are then cleared and the loading view released.
     */
    override fun onDestroy() {
        Utilities.safeDismissDialog(manageDialog)
        Utilities.safeDismissDialog(selectLibraryDialog)
        Utilities.safeDismissDialog(editTextDialog?.dialog)
        Utilities.safeDismissDialog(confirmDeleteDialog?.dialog)
        super.onDestroy()
        AdManagerProvider.getInstance().getBannerAdManager().clearAds(binding.bannerAdFrame)
        binding.bannerAdFrame.removeAllViews()
        binding.loadingView.destroy()
    }

    override fun onResume() {
        super.onResume()
        // screen resolves to getScreen(), so interstitial loading is tagged "apps_lib" each time
        // the screen returns to the foreground.
        AdManagerProvider.getInstance().getInterLoadManager().setScreen(screen)
    }

    /**
     * Because needForceReload is never reset, every stop after any change asks the launcher to
     * rebind its model; callback may be null, in which case nothing happens.
     */
    override fun onStop() {
        super.onStop()
        if (needForceReload) {
            appState.model.callback?.rebindModelUntilResume()
        }
    }
}
