/*
 * Shows the user's custom app folders as a reorderable list and lets them add, rename and delete
 * folders through dialogs. Folder data lives in launcher preferences. reloadFolderList reads ids
 * and names on the IO dispatcher, replaces the in-memory customFolders list, and rebuilds the
 * RecyclerView adapter and drag helper over that same list. Each dialog action first writes
 * through LauncherUtils. It then patches customFolders with a matching notify call so the list
 * updates at once, signals the host through needReloadCallback, and finally reloads from
 * preferences. Each drag step reorders customFolders in place and saves the whole order.
 */
package app.elveria

import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.dialog3.ConfirmDeleteDialog
import app.dialog3.EditTextDialog
import app.settings.binding.CardListBinding
import app.briritro.hide
import app.briritro.show
import com.norravo.common.settings.R
import com.quaravex.eventlog.lib.common.EventScreen
import com.quaravex.eventlog.lib.data.EventFactory
import launcher.category.LauncherPrefs
import launcher.category.LauncherUtils
import launcher.category.PrefKeys
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ManagerLibraryFragment : Fragment(), EventScreen {
    private lateinit var manageAdapter: FolderItemAdapter
    private lateinit var binding: CardListBinding
    private var inputDialog: EditTextDialog? = null
    private var deleteDialog: ConfirmDeleteDialog? = null
    /**
     * Filled on every reload with the built-in category entries; it is cleared and refilled each
     * time rather than appended to.
     */
    private val systemCategories = mutableListOf<FolderLibraryItem>()
    /**
     * The same list instance is handed to FolderItemAdapter, so every change here must be followed
     * by the matching notify call on the adapter.
     */
    private val customFolders = mutableListOf<FolderLibraryItem>()
    /**
     * Held only in this field, so a fragment created through the no-argument constructor leaves it
     * null; every call site uses ?.invoke, so nothing is signalled then.
     */
    private var needReloadCallback: ((Boolean) -> Unit)? = null
    /**
     * Kept so that the helper from the previous setupRecyclerView call can be detached before a
     * new one is attached.
     */
    private var folderTouchHelper: ItemTouchHelper? = null

    companion object Factory {
        /**
         * Creates the fragment and stores the callback, which is invoked with true after each add,
         * rename, delete or move.
         */
        fun createFragment(needReloadCallback: (Boolean) -> Unit): ManagerLibraryFragment {
            val fragment = ManagerLibraryFragment()
            fragment.needReloadCallback = needReloadCallback
            return fragment
        }
    }

    private fun attachNameWatcher(dialog: EditTextDialog) {
        // Caps folder names at 30 characters as they are typed or pasted.
        dialog.input.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(30))
        dialog.input.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    // Trimming drops every character up to the space, so a name of only blanks or
                    // control characters never enables confirm. The button is enabled or disabled
                    // here on every change.
                    dialog.confirmButton.isEnabled = s.toString().trim { it <= ' ' }.isNotEmpty()
                }
                override fun afterTextChanged(s: Editable) {}
            },
        )
    }

    private fun showAddFolderDialog() {
        // Closes any open name dialog first, so add and rename never stack two input dialogs.
        LauncherUtils.dismissDialog(inputDialog?.dialog)
        // context resolves through the getContext override to requireActivity(), so this throws if
        // the fragment is not attached.
        inputDialog = EditTextDialog(context)
        inputDialog?.apply {
            setTitle(getString(R.string.s0))
            setMessage(getString(R.string.F))
            input?.setHint(R.string.q0)

            setPositiveButton(getString(R.string.j)) {
                inputDialog?.dismiss()
            }

            setConfirmButton(getString(R.string.j0)) {
                val folderName = inputDialog?.inputText
                Log.d("ManagerLibraryFragment", "addFolder :$folderName")
                // A null name returns early and leaves the dialog open.
                if (folderName == null) return@setConfirmButton
                try {
                    // A random UUID gives the new folder an id that is very unlikely to clash with
                    // stored ids.
                    val categoryId = UUID.randomUUID().toString()
                    val newItem =
                        FolderLibraryItem(
                            categoryId,
                            folderName,
                            false,
                        )
                    // Persists the folder before the local list is touched; a RuntimeException
                    // from here skips the list update and shows its message instead.
                    LauncherUtils.addCategory2(context, newItem)

                    // The new folder goes in front of the last one
                    var insertPosition = customFolders.size - 1
                    if (customFolders.size > 0) {
                        customFolders.add(customFolders.size - 1, newItem)
                    } else {
                        customFolders.add(newItem)
                        insertPosition = 0
                    }
                    // Tells the host its folder data changed so it can refresh its own view.
                    needReloadCallback?.invoke(true)
                    binding.listItem.adapter?.notifyItemInserted(insertPosition)
                    // Posted so the corner update runs after the RecyclerView has laid out the
                    // inserted row and its view holder exists.
                    binding.listItem.post { updateItemCorners() }
                } catch (e: RuntimeException) {
                    Toast.makeText(context, e.message, Toast.LENGTH_SHORT).show()
                }
                inputDialog?.dismiss()
                // Runs on success and on failure, and rebuilds customFolders from preferences,
                // which replaces the locally inserted item.
                reloadFolderList()
            }

            show4(binding.root)
            input?.requestFocus()
            // Attached after show4, so the confirm button state follows the first change to the
            // text.
            attachNameWatcher(this)
        }
        // Logs an open event for the create page each time the add dialog is shown.
        EventFactory
            .newActionEvent()
            .screen("create_new_lib_page")
            .type("open")
            .name(PrefKeys.itemKey("app"))
            .push(context)
    }

    private fun showDeleteFolderDialog(item: FolderLibraryItem) {
        LauncherUtils.dismissDialog(deleteDialog?.dialog)
        deleteDialog = ConfirmDeleteDialog(requireContext())
        deleteDialog?.apply {
            setTitle(getString(R.string.z))
            setMessage(getString(R.string.O0))
            // The dialog is shown before its confirm listener is set.
            show()

            setConfirmListener {
                // Removes the folder from storage first; the list position is looked up
                // afterwards.
                LauncherUtils.removeCategory(requireContext(), item)
                // indexOf matches by equals, so -1 means the item is no longer in the current
                // list; the UI update and host callback are then skipped, but the dialog still
                // closes and the list reloads.
                val position = customFolders.indexOf(item)
                if (position >= 0) {
                    customFolders.remove(item)
                    binding.listItem.adapter?.notifyItemRemoved(position)
                    binding.listItem.post { updateItemCorners() }
                    needReloadCallback?.invoke(true)
                }
                deleteDialog?.dismiss()
                reloadFolderList()
            }
        }
    }

    private fun showRenameFolderDialog(item: FolderLibraryItem) {
        LauncherUtils.dismissDialog(inputDialog?.dialog)
        inputDialog = EditTextDialog(requireContext())

        inputDialog?.apply {
            setTitle(getString(R.string.g0))
            setMessage(getString(R.string.F))
            input?.setHint(R.string.Y)
            setPositiveButton(getString(R.string.j)) {
                inputDialog?.dismiss()
            }
            setConfirmButton(getString(R.string.j0)) {
                val newName = inputDialog?.inputText
                Log.d("ManagerLibraryFragment", "renameFolder :$newName")
                if (newName == null) return@setConfirmButton

                try {
                    // Storage is renamed before the in-memory item, so an exception leaves the
                    // displayed name unchanged and shows a toast.
                    LauncherUtils.renameCategory(requireContext(), item, newName)
                    val position = customFolders.indexOf(item)
                    if (position >= 0) {
                        // The item is mutated in place, so a single notifyItemChanged redraws the
                        // row without rebuilding the list.
                        item.category = newName
                        binding.listItem.adapter?.notifyItemChanged(position)
                        needReloadCallback?.invoke(true)
                    }
                } catch (e: RuntimeException) {
                    Toast.makeText(requireContext(), e.message, Toast.LENGTH_SHORT).show()
                }
                // Here the reload runs before the dismiss, the reverse of the add dialog.
                reloadFolderList()
                inputDialog?.dismiss()
            }
            show4(binding.root)
            input?.requestFocus()
            attachNameWatcher(this)
        }
    }

    /**
     * Runs on Dispatchers.IO and returns a fresh list; any exception is printed and the folders
     * read so far are returned.
     */
    private suspend fun loadCustomFolders(context: Context): MutableList<FolderLibraryItem> =
        withContext(Dispatchers.IO) {
            val folders = mutableListOf<FolderLibraryItem>()
            try {
                val pInit = LauncherPrefs.getPreferences(context)
                // Ids are stored as one comma-separated string; a missing key yields an empty
                // list.
                val jsonIds = pInit.getString("all_category_id", null)
                if (jsonIds != null) {
                    // dropLastWhile strips trailing empty entries, for example "a,b," splits to
                    // ["a","b",""] and becomes ["a","b"].
                    val categoryIds = jsonIds.split(",").dropLastWhile { it.isEmpty() }
                    for (categoryId in categoryIds) {
                        val categoryName = pInit.getString("name_of_category_id_" + categoryId, null)
                        // An id whose name key is absent is skipped, so the list holds only ids
                        // that have a stored name.
                        if (categoryName != null) {
                            val item = FolderLibraryItem(categoryId, categoryName, false)
                            folders.add(item)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            folders
        }

    /**
     * Builds the fixed category entries, each flagged true, on the IO dispatcher; an exception
     * keeps the entries added before it.
     */
    private suspend fun buildSystemCategories(appContext: Context): MutableList<FolderLibraryItem> =
        withContext(Dispatchers.IO) {
            val suggested = mutableListOf<FolderLibraryItem>()
            try {
                // The "-1" entry comes first and is built from two resource strings rather than
                // from an ApplicationInfo category.
                suggested.add(
                    FolderLibraryItem(
                        "-1",
                        resources.getString(R.string.v) + " (" + resources.getString(R.string.c0) + ")",
                        true,
                    ),
                )
                val sdkInt = Build.VERSION.SDK_INT

                // Each category entry uses the ApplicationInfo constant as its id string and the
                // platform's localized category title inside parentheses.
                suggested.add(
                    FolderLibraryItem(
                        ApplicationInfo.CATEGORY_GAME.toString(),
                        resources.getString(R.string.v) + " (" +
                            ApplicationInfo.getCategoryTitle(
                                appContext,
                                ApplicationInfo.CATEGORY_GAME,
                            ) + ")",
                        true,
                    ),
                )

                suggested.add(
                    FolderLibraryItem(
                        ApplicationInfo.CATEGORY_AUDIO.toString(),
                        resources.getString(R.string.v) + " (" +
                            ApplicationInfo.getCategoryTitle(
                                appContext,
                                ApplicationInfo.CATEGORY_AUDIO,
                            ) + ")",
                        true,
                    ),
                )
                suggested.add(
                    FolderLibraryItem(
                        ApplicationInfo.CATEGORY_VIDEO.toString(),
                        resources.getString(R.string.v) + " (" +
                            ApplicationInfo.getCategoryTitle(
                                appContext,
                                ApplicationInfo.CATEGORY_VIDEO,
                            ) + ")",
                        true,
                    ),
                )
                suggested.add(
                    FolderLibraryItem(
                        ApplicationInfo.CATEGORY_IMAGE.toString(),
                        resources.getString(R.string.v) + " (" +
                            ApplicationInfo.getCategoryTitle(
                                appContext,
                                ApplicationInfo.CATEGORY_IMAGE,
                            ) + ")",
                        true,
                    ),
                )
                suggested.add(
                    FolderLibraryItem(
                        ApplicationInfo.CATEGORY_SOCIAL.toString(),
                        resources.getString(R.string.v) + " (" +
                            ApplicationInfo.getCategoryTitle(
                                appContext,
                                ApplicationInfo.CATEGORY_SOCIAL,
                            ) + ")",
                        true,
                    ),
                )
                suggested.add(
                    FolderLibraryItem(
                        ApplicationInfo.CATEGORY_NEWS.toString(),
                        resources.getString(R.string.v) + " (" +
                            ApplicationInfo.getCategoryTitle(
                                appContext,
                                ApplicationInfo.CATEGORY_NEWS,
                            ) + ")",
                        true,
                    ),
                )
                suggested.add(
                    FolderLibraryItem(
                        ApplicationInfo.CATEGORY_MAPS.toString(),
                        resources.getString(R.string.v) + " (" +
                            ApplicationInfo.getCategoryTitle(
                                appContext,
                                ApplicationInfo.CATEGORY_MAPS,
                            ) + ")",
                        true,
                    ),
                )
                suggested.add(
                    FolderLibraryItem(
                        ApplicationInfo.CATEGORY_PRODUCTIVITY.toString(),
                        resources.getString(R.string.v) + " (" +
                            ApplicationInfo.getCategoryTitle(
                                appContext,
                                ApplicationInfo.CATEGORY_PRODUCTIVITY,
                            ) + ")",
                        true,
                    ),
                )
                // CATEGORY_ACCESSIBILITY exists only from API 31 (S), so the list has 10 entries
                // there and 9 on older versions.
                if (sdkInt >= Build.VERSION_CODES.S) {
                    suggested.add(
                        FolderLibraryItem(
                            ApplicationInfo.CATEGORY_ACCESSIBILITY.toString(),
                            resources.getString(R.string.v) + " (" +
                                ApplicationInfo.getCategoryTitle(
                                    appContext,
                                    ApplicationInfo.CATEGORY_ACCESSIBILITY,
                                ) + ")",
                            true,
                        ),
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            suggested
        }

    private fun setupRecyclerView() {
        // Drags are started from the adapter's handle; long press drag is off
        val itemTouchHelper =
            ItemTouchHelper(
                object : ItemTouchHelper.SimpleCallback(
                    ItemTouchHelper.DOWN or ItemTouchHelper.UP,
                    0,
                ) {
                    override fun isLongPressDragEnabled(): Boolean = false

                    override fun onMove(
                        recyclerView: RecyclerView,
                        viewHolder: RecyclerView.ViewHolder,
                        target: RecyclerView.ViewHolder,
                    ): Boolean {
                        // absoluteAdapterPosition is NO_POSITION while a holder is being removed
                        // or rebound, so that case returns false.
                        val fromPosition = viewHolder.absoluteAdapterPosition
                        val toPosition = target.absoluteAdapterPosition

                        if (fromPosition == RecyclerView.NO_POSITION ||
                            toPosition == RecyclerView.NO_POSITION
                        ) {
                            return false
                        }

                        // Moves are allowed only between rows that map to customFolders indices;
                        // any other pair is refused.
                        if (fromPosition >= 0 &&
                            fromPosition < customFolders.size &&
                            toPosition >= 0 &&
                            toPosition < customFolders.size
                        ) {
                            if (fromPosition == toPosition) return false
                            // Each step moves one row, for example [a,b,c] from 0 to 1 becomes
                            // [b,a,c], and the full new order is saved on every step.
                            val movedItem = customFolders.removeAt(fromPosition)
                            customFolders.add(toPosition, movedItem)
                            LauncherUtils.saveCategoryOrder(requireContext(), customFolders)
                            binding.listItem.adapter?.notifyItemMoved(fromPosition, toPosition)
                            // Called directly, not posted, because the moved rows already have
                            // view holders.
                            updateItemCorners()
                            needReloadCallback?.invoke(true)
                            return true
                        }
                        return false
                    }

                    override fun onSwiped(
                        viewHolder: RecyclerView.ViewHolder,
                        direction: Int,
                    ) {
                    }
                },
            )

        // The adapter wraps the shared customFolders list and routes edit, delete and drag-handle
        // events back into this fragment.
        val initAdapter =
            FolderItemAdapter(
                customFolders,
                onEditClicked = { item ->
                    showRenameFolderDialog(item)
                },
                onDeleteClicked = { item ->
                    showDeleteFolderDialog(item)
                },
                onDragStart = { holder ->
                    itemTouchHelper.startDrag(holder)
                },
            )

        manageAdapter = initAdapter
        binding.listItem.adapter = manageAdapter

        // Detaches the previous helper, since this method runs again on each non-empty reload and
        // two helpers would both handle drags.
        folderTouchHelper?.attachToRecyclerView(null)
        folderTouchHelper = itemTouchHelper
        itemTouchHelper.attachToRecyclerView(binding.listItem)
    }

    // Rounds the outer corners of the first and last rows and hides the divider under the last row
    private fun updateItemCorners() {
        // Returns early for an empty list.
        if (customFolders.isEmpty()) return

        for (position in 0 until customFolders.size) {
            // Returns null for rows that are not laid out, so only rows on screen are restyled
            // here.
            val holder = binding.listItem.findViewHolderForAdapterPosition(position)
            if (holder is FolderItemAdapter.ItemViewHolder) {
                val isFirstItem = position == 0
                val isLastItem = position == customFolders.size - 1
                val folderView = holder.binding.folderView
                // A single row gets both corners rounded; with three rows the flags are
                // (true,false), (false,false) and (false,true).
                if (customFolders.size == 1) {
                    folderView.setCorners(isFirstItem, isLastItem)
                } else if (isFirstItem) {
                    folderView.setCorners(true, false)
                } else if (isLastItem) {
                    folderView.setCorners(false, true)
                } else {
                    folderView.setCorners(false, false)
                }
                folderView.refresh()
                holder.binding.divider.visibility = if (isLastItem) View.GONE else View.VISIBLE
            }
        }
    }

    /**
     * Returns the hosting activity and throws IllegalStateException when the fragment is not
     * attached.
     */
    override fun getContext(): Context = requireActivity()

    override fun getScreen(): String = "manager_library"

    fun reloadFolderList() {
        // Tied to the fragment lifecycle, so the load is cancelled if the fragment is destroyed;
        // both loads run one after the other on IO, and the lists are then replaced on the main
        // thread.
        lifecycleScope.launch {
            val context = requireContext()
            val customs = loadCustomFolders(context)
            val systems = buildSystemCategories(context)
            systemCategories.clear()
            systemCategories.addAll(systems)
            customFolders.clear()
            customFolders.addAll(customs)

            // With no custom folders, the empty layout is shown and the adapter is not rebuilt.
            if (customFolders.isEmpty()) {
                binding.layoutEmpty.show()
                binding.listItem.hide()
            } else {
                binding.layoutEmpty.hide()
                binding.listItem.show()
                // Rebuilds the adapter and touch helper so the RecyclerView shows the newly loaded
                // list.
                setupRecyclerView()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = CardListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        // Dismisses both dialogs before the fragment is destroyed.
        LauncherUtils.dismissDialog(inputDialog?.dialog)
        LauncherUtils.dismissDialog(deleteDialog?.dialog)
        super.onDestroy()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Records an impression each time the view is created.
        pushImpEvent()
        binding.header.backButton.setOnClickListener {
            // Pops the back stack through the activity's fragment manager; nothing happens if the
            // fragment is detached.
            activity?.supportFragmentManager?.popBackStack()
        }

        binding.card.setOnClickListener {
            pushActionEvent("click", "add_new_library")
            showAddFolderDialog()
        }

        // Initial load; until it finishes, neither the list nor the empty layout has been switched
        // by this code.
        reloadFolderList()
    }
}
