/*
 * Lets the user replace one app's launcher icon with an icon from an icon pack, an icon from a
 * downloaded pack's list, or a gallery image cropped to a square, and also reset it. Every chosen
 * image is decoded to a Bitmap and sent to ChangedIconViewModel as an ImageSelected event. The
 * view model's state flow, collected while the view exists, drives the spinner, pack list,
 * download progress and toasts, and it passes new drawables to the listener. The setup order in
 * onViewCreated matters: the adapter must exist before collection submits lists. Reset clears the
 * stored icon path, reloads the icon and invalidates the launcher's cached icon for the package.
 */
package app.download.icons

import android.app.Activity
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Process
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.dialog3.SuccessDialogFragment
import app.icon2.AppIcon
import app.icon2.AppIconItem
import app.icon2.IconPackModel
import app.icons.ChangeIconAdapter
import app.iconconfig.IconConfigRepository
import app.iconstate.ChangedIconEvent
import app.iconstate.ChangedIconViewModel
import app.json.types.loadClassOrNull
import app.navigation.DialogUtils
import app.picker.registerImagePicker
import app.services2.AppIconProvider
import app.services2.IconFactoryProvider
import app.services2.ServiceLocator
import app.settings.binding.LoadingListBinding
import com.norravo.common.settings.R
import com.quaravex.eventlog.lib.common.EventScreen
import com.quaravex.eventlog.lib.data.EventFactory
import com.yalantis.ucrop.UCrop
import java.io.File
import java.io.FileInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import launcher.category.LauncherUtils

/**
 * Edits one app icon, tagged for event logging under the screen name from getScreen.
 */
class IconEditFragment : Fragment,
    EventScreen {

    private val iconModel: AppIconItem?
    private val iconChangedListener: IconChangedListener?

    constructor() : super() {
        // A fragment built by the system through this constructor has no app item and no listener,
        // so every iconModel?.let block and every listener call does nothing.
        iconModel = null
        iconChangedListener = null
    }

    constructor(
        iconModel: AppIconItem?,
        iconChangedListener: IconChangedListener,
    ) : super() {
        this.iconModel = iconModel
        this.iconChangedListener = iconChangedListener
    }

    /**
     * Receives the updated item whenever a new drawable is applied, both from state collection and
     * after a reset.
     */
    interface IconChangedListener {
        fun onIconChanged(appIconItem: AppIconItem)
    }

    companion object Factory {
        fun newInstance(
            iconModel: AppIconItem,
            iconChangedListener: IconChangedListener
        ): IconEditFragment {
            return IconEditFragment(iconModel, iconChangedListener)
        }
    }

    private lateinit var binding: LoadingListBinding
    private lateinit var resultImageChoose: ActivityResultLauncher<Intent>
    /**
     * Stays nullable; when it is null, reset skips reloading the drawable but still invalidates
     * the package.
     */
    private var iconPackRepository: AppIconProvider? = null
    private lateinit var iconConfigRepository: IconConfigRepository
    private lateinit var iconPackAdapter: ChangeIconAdapter
    /**
     * Read from appState.config in onCreateView; reset reloads a drawable only when this is
     * non-null.
     */
    private var iconResId: Int? = null
    /**
     * Built on first access and needs an attached context, so it must not be touched before the
     * fragment is attached.
     */
    private val viewModelLazy by lazy { createViewModel() }
    private fun getViewModel(): ChangedIconViewModel = viewModelLazy
    private lateinit var appState: IconFactoryProvider

    private fun createViewModel(): ChangedIconViewModel {
        val appContext = requireContext().applicationContext
        return ChangedIconViewModel.create(
            owner = this,
            appContext = appContext,
        )
    }

    /**
     * Performs the actual reset; it runs only after the success dialog is dismissed. If no config
     * row exists for the component, the coroutine ends early and nothing is invalidated.
     */
    private fun loadIconFromConfig() {
        iconModel?.let {
            getViewModel().onEvent(ChangedIconEvent.LoadCurrentIcon)
            lifecycleScope.launch {
                LauncherUtils.createLaunchIntent(it.appInfo.componentName)
                val config = iconConfigRepository.findForComponent(it.appInfo.componentName) ?: return@launch
                // Clearing the custom path and saving it detaches the user-chosen image from this
                // component.
                config.iconPath = null
                iconConfigRepository.updateSuspend(config)
                iconPackRepository?.let { pack ->
                    iconResId?.let { id ->
                        it.drawable = withContext(Dispatchers.IO) {
                            pack.loadIcon(it.appInfo, id, true)
                        }
                        iconChangedListener?.onIconChanged(it)
                    }
                }
                // Invalidating the icon factory entry and reporting a package change forces the
                // launcher to redraw with the new icon for the current user.
                withContext(Dispatchers.IO) {
                    appState.iconFactory.invalidatePackage(
                        it.appInfo.componentName.packageName,
                        Process.myUserHandle()
                    )
                    appState.model.onPackageChanged(
                        it.appInfo.componentName.packageName,
                        Process.myUserHandle()
                    )
                }
            }
        }
    }

    /**
     * Any failure, such as a missing file, yields null, and decodeStream itself returns null for
     * undecodable data; callers stop quietly on null.
     */
    private suspend fun decodePathBitmap(path: String): Bitmap? = withContext(Dispatchers.IO) {
        runCatching {
            FileInputStream(path).use { input ->
                BitmapFactory.decodeStream(input)
            }
        }.getOrNull()
    }

    /**
     * Opens uri.path as a plain file path, so it suits file Uris like the one built from the crop
     * cache file.
     */
    private suspend fun decodeUriBitmap(uri: Uri): Bitmap? = withContext(Dispatchers.IO) {
        runCatching {
            uri.path?.let { path ->
                FileInputStream(path).use { input ->
                    BitmapFactory.decodeStream(input)
                }
            }
        }.getOrNull()
    }

    private fun dispatchResetAction() {
        getViewModel().onEvent(ChangedIconEvent.ResetIcon)
    }

    private fun observeViewModelState() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Each emission reapplies the whole state: visibility, list, progress and, when
            // present, the drawable and messages.
            getViewModel().uiStateFlow.collect { state ->
                if (state.isLoadingIconPacks) {
                    binding.recyclerView.visibility = View.GONE
                    binding.loadingView.visibility = View.VISIBLE
                } else {
                    binding.recyclerView.visibility = View.VISIBLE
                    binding.loadingView.visibility = View.GONE
                }
                iconPackAdapter.submitList(state.iconPackListItems)
                iconPackAdapter.downloadStates = state.downloadingProgress
                // The drawable goes onto the local item, but the listener receives
                // state.appIconItem, and only when that is non-null.
                state.appIconDrawable?.let {
                    iconModel?.drawable = it
                    state.appIconItem?.let { appIcon ->
                        iconChangedListener?.onIconChanged(appIcon)
                    }
                }
                // Sending ErrorShown after the toast acknowledges the message to the view model.
                state.errorMessage?.let {
                    Toast.makeText(requireContext(), it.toString(), Toast.LENGTH_SHORT).show()
                    getViewModel().onEvent(ChangedIconEvent.ErrorShown)
                }
                state.successMessage?.let {
                    getViewModel().onEvent(ChangedIconEvent.SuccessShown)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // These services are resolved before inflation because loadIconFromConfig later depends on
        // the lateinit repository and appState.
        iconPackRepository = ServiceLocator.iconProvider(requireContext())
        iconConfigRepository = IconConfigRepository.from(requireContext())
        appState = ServiceLocator.launcherAppState(requireActivity())
        iconResId = appState.config.iconResId
        binding = LoadingListBinding.inflate(
            inflater, container, false
        )

        return binding.root
    }

    private fun applyCroppedImage(uri: Uri) {
        lifecycleScope.launch {
            // If the crop output cannot be decoded, nothing is sent to the view model.
            val scalePhotoBitmap = decodeUriBitmap(uri) ?: return@launch
            getViewModel().onEvent(ChangedIconEvent.ImageSelected(scalePhotoBitmap))
        }
    }

    private fun registerImagePicker() {
        // Without a context the launcher stays uninitialized; openGalleryPicker's catch then turns
        // the resulting exception into a toast.
        val context = context ?: return
        resultImageChoose = registerImagePicker(
            this
        ) { fileUri: Uri ->
            cropSelectedImage(context, fileUri)
        }
    }

    private fun cropSelectedImage(context: Context, selectedUri: Uri) {
        // The same cache file is read back in onActivityResult, so the two names must match.
        val imageFile = File(context.cacheDir, "cropped.jpg")
        if (imageFile.exists()) {
            imageFile.deleteOnExit()
        }
        val imageUri = Uri.fromFile(imageFile)
        try {
            // Crops to a 1:1 ratio of at most 220 by 220 pixels and delivers the result to this
            // fragment's onActivityResult.
            UCrop.of(selectedUri, imageUri).withAspectRatio(1f, 1f)
                .withMaxResultSize(220, 220).start(context, this)
        } catch (e: Exception) {
            // Retry with the MediaStore content URI of the picked image
            lifecycleScope.launch {
                val mediaUri = withContext(Dispatchers.IO) {
                    try {
                        // Only the _ID column is requested. A null cursor or any exception yields
                        // null, and the crop is abandoned.
                        val cursor =
                            context.contentResolver.query(
                                selectedUri,
                                arrayOf(MediaStore.Images.ImageColumns._ID),
                                null,
                                null,
                                null
                            )
                                ?: return@withContext null
                        cursor.use {
                            cursor.moveToFirst()
                            // Column 0 is _ID because it is the only projected column.
                            val documentId = cursor.getLong(0)
                            val converted =
                                ContentUris.withAppendedId(
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                    documentId
                                )
                            converted
                        }
                    } catch (error: Exception) {
                        null
                    }
                } ?: return@launch
                // The fallback builds an external-images content Uri from that ID and starts the
                // same crop again.
                UCrop.of(mediaUri, imageUri)
                    .withAspectRatio(1f, 1f).withMaxResultSize(220, 220)
                    .start(context, this@IconEditFragment)
            }
        }
    }

    /**
     * Highlights the reset label and shows a success dialog for 2500 ms; the reset itself runs
     * only in the dismiss callback.
     */
    private fun onResetClicked(view: View) {
        pushActionEvent("click", "reset")
        binding.toolbar.txtReset.setTextColor(requireContext().getColor(R.color.reset_text_active))
        val message = requireContext().getString(R.string.reset_icon_success)
        val dialog = SuccessDialogFragment.newInstance(message, 2500L)
        dialog.withCallback { onSuccessDialogDismissed() }
            .show(requireActivity().supportFragmentManager, "success_dialog")
        dialog.setListener(object : SuccessDialogFragment.DismissListener {
            override fun onClosed() {
                dialog.setBlurView(binding.root)
            }
        })
    }

    /**
     * Restores the normal label color, then runs the reset.
     */
    private fun onSuccessDialogDismissed() {
        binding.toolbar.txtReset.setTextColor(requireContext().getColor(R.color.reset_text_normal))
        loadIconFromConfig()
    }

    private fun setupResetClick() {
        binding.toolbar.txtReset.setOnClickListener { view ->
            onResetClicked(view)
        }
    }

    private fun setupIconPackList() {
        iconPackAdapter =
            ChangeIconAdapter(
                onItemClick = { iconPack ->
                    onIconPackSelected(iconPack)
                },
                onUploadClick = { openGalleryPicker() },
                eventScreen = this,
                lifecycleOwner = viewLifecycleOwner
            )

        // Two-column grid; ordinary pack items take one cell each.
        val layoutManager = GridLayoutManager(requireContext(), 2).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // View types 1, 2 and 3 take the full row
                    return when (iconPackAdapter.getItemViewType(position)) {
                        1, 2, 3 -> 2
                        else -> 1
                    }
                }
            }
        }
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = iconPackAdapter
    }

    private fun onIconPackSelected(iconPack: IconPackModel) {
        pushActionEvent("click", iconPack.name.toString())
        // Whether a pack has been downloaded is decided by the view model, which answers through
        // this callback.
        getViewModel().checkIconPackDownloaded(iconPack.id) { downloaded ->
            onIconPackChecked(iconPack, downloaded)
        }
    }

    private fun onIconPackChecked(iconPack: IconPackModel, downloaded: Boolean) {
        // A downloaded pack opens its icon sheet and logs an overlay event; an undownloaded pack
        // starts a download whose progress reaches the adapter through downloadStates.
        if (downloaded) {
            showPackageDialog(iconPack.id)
            activity?.let {
                EventFactory.overlayShow().setScreenName(
                        getScreen(),
                    ).setOverlayName("app_list_dialog").setOverlayType("bottom_sheet").build(it)
            }
        } else {
            getViewModel().onEvent(ChangedIconEvent.DownloadIconPack(iconPack))
        }
    }

    private fun openGalleryPicker() {
        try {
            pushActionEvent("click", "choose_from_gallery")
            // The target activity class is looked up by name, and any failure while launching is
            // shown as a toast.
            resultImageChoose.launch(
                Intent(context, "com.android.launcher3.feature.photo.PhotoSelectActivity".loadClassOrNull())
            )
        } catch (error2: Exception) {
            Toast.makeText(requireContext(), "Unable to open screen!", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // setupHeader must run before dispatchResetAction so that InitWithIcon reaches the view
        // model before ResetIcon.
        pushImpEvent()
        setupHeader()
        registerImagePicker()
        setupResetClick()
        setupIconPackList()
        // Collection starts only after setupIconPackList has assigned the adapter that it writes
        // to.
        observeViewModelState()
        dispatchResetAction()
    }

    private fun setupHeader() {
        binding.toolbar.layoutBack.btnBack.setOnClickListener { view ->
            onBackClicked(view)
        }

        iconModel?.let {
            binding.toolbar.txtTitle.text = it.appInfo.label.toString()
            getViewModel().onEvent(ChangedIconEvent.InitWithIcon(it))
        }

        binding.toolbar.txtReset.visibility = View.VISIBLE
    }

    override fun getScreen(): String = "change_icon_edit"


    private fun onBackClicked(view: View) {
        DialogUtils.dismissScreen(this)
    }

    private fun showPackageDialog(packId: Long) {
        // The pack ID is passed as a string key, and the chosen icon comes back through
        // onIconDialogResult.
        DownloadedIconBottomSheet.show(childFragmentManager, packId.toString()) { icon ->
            onIconDialogResult(icon)
        }
    }

    private fun onIconDialogResult(icon: AppIcon) {
        lifecycleScope.launch {
            // The icon's icon field is treated as a file path; if decoding fails, both the click
            // log and the event are skipped.
            val bitmap = decodePathBitmap(icon.icon) ?: return@launch
            activity?.let {
                EventFactory.buttonClick().setButtonName("click_item_app_list").setScreenName( getScreen(),
                    ).setOverlayName("app_list_dialog").build(it)
            }
            getViewModel().onEvent(ChangedIconEvent.ImageSelected(bitmap))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 69 is the crop request; the result is read back from the cache file
        if (requestCode == 69 && resultCode == Activity.RESULT_OK) {
            // Reads the fixed cache file written by the crop started in cropSelectedImage.
            val replacementFile = File(context?.cacheDir, "cropped.jpg")
            if (replacementFile.exists()) {
                replacementFile.deleteOnExit()
            }
            val uri: Uri? = Uri.fromFile(replacementFile)
            uri?.let {
                applyCroppedImage(it)
            }
        }
    }
}
