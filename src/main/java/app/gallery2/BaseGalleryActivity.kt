/*
 * Base activity for the gallery screens. It asks for media read permission at startup, sends and
 * deletes items to and from trash, and moves items between albums. The storage path depends on the
 * SDK level, and when a permission is missing it requests it and resumes the saved action later.
 * pendingItem and pendingUrl hold the action waiting on a permission dialog; a loading flag lets
 * only one album move run at a time. Subclasses receive the outcomes through the open hooks and
 * observe album moves through detailsState.
 */
package app.gallery2

import android.Manifest
import android.app.RecoverableSecurityException
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import app.locale.LocaleAwareActivity
import app.util.applySavedLanguage
import com.elsanor.iosgallery.lib.R
import com.elsanor.iosgallery.lib.details.DetailsState
import com.elsanor.iosgallery.lib.service.DeleteService
import device.DeviceUtils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import model.AlbumMoveResult
import model.MediaItem
import model.MediaType
import repository.FavoriteRepository

abstract class BaseGalleryActivity : LocaleAwareActivity() {


    /**
     * Restore URL saved while the write permission dialog is open, so onRestorePermissionResult
     * can retry restoreFromTrash with it.
     */
    private var pendingUrl: String? = null
    /**
     * Assigned at the end of onCreate, so it is null before that.
     */
    private var storageHelper: SaveFileHelper? = null

    /**
     * onPermissionResultReceived runs for every result. onPermissionsGranted runs if at least one
     * permission was granted; for example, images granted but video denied still counts. An empty
     * map calls no grant hook.
     */
    val readPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            onPermissionResultReceived()
            if (it.isNotEmpty()) {
                if (it.entries.any { it.value }) {
                    onPermissionsGranted()
                }
            }
        }

    /**
     * Ignores the result code and re-checks the permissions after the launched activity returns.
     * onPermissionsGranted runs only when getMissingPermissions reports none missing.
     */
    val mediaRequestLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            if (getMissingPermissions(this).isEmpty()) {
                onPermissionsGranted()
            }

        }

    /**
     * Wraps one item in a list so it goes through the same busy guard and state updates as a batch
     * move.
     */
    fun addToAlbum(selectedItem: MediaItem, album: String) {
        moveSelectedToAlbum(listOf(selectedItem), album)
    }

    /**
     * Set by selectItem before any branch, so a later permission callback can find the item. It is
     * cleared on failure in moveToTrash and after loadPendingItem in onTrashPermissionResult.
     */
    var pendingItem: MediaItem? = null

    /**
     * Builds a MediaStore delete request for a single content URI, made from the type's collection
     * plus the item id. The system then shows its confirmation, and its result reaches
     * handleDeleteResult.
     */
    private suspend fun moveToTrash(item: MediaItem) {
        try {
            val uri: Uri =
                if (item.type == MediaType.PHOTO) MediaStore.Images.Media.EXTERNAL_CONTENT_URI else MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            val intentSender = MediaStore.createDeleteRequest(
                contentResolver, listOf(
                    Uri.withAppendedPath(
                        uri, item.id.toString()
                    )
                )
            )
            val deleteRequest = IntentSenderRequest.Builder(intentSender).build()
            // Runs before the confirmation is launched, so the hook does not know whether the user
            // will confirm.
            performTrash(item)
            deleteRequestLauncher.launch(deleteRequest)
        } catch (e: Exception) {
            // Any exception thrown while building or launching drops the pending item and shows a
            // toast, so it never reaches the caller's coroutine.
            Log.e("BaseGalleryActivity", "moveToTrash: ", e)
            pendingItem = null
            Toast.makeText(applicationContext, R.string.error_move_to_trash, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Hook for subclasses, called with the item just before the system delete confirmation opens.
     */
    open suspend fun performTrash(item: MediaItem) {


    }


    /**
     * Hook for the path below SDK 30, reached once the write permission is held, either at once or
     * after the permission dialog.
     */
    open suspend fun loadPendingItem(item: MediaItem) {

    }

    /**
     * Chooses the trash path. It uses the MediaStore delete request when ProAdItem.isPro() is true
     * or the SDK is 30 or higher. Otherwise it uses loadPendingItem with the legacy write
     * permission, asking for that permission first if it is missing.
     */
    fun selectItem(model: MediaItem) {
        lifecycleScope.launch {
            pendingItem = model
            if (ProAdItem.isPro()) {
                moveToTrash(model)
            } else if (Build.VERSION.SDK_INT >= 30) {
                moveToTrash(model)
            } else {
                if (hasPermission(
                        this@BaseGalleryActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                ) {
                    loadPendingItem(model)
                } else {
                    requestTrashPermission()
                }
            }
        }
    }


    /**
     * Receives the raw result of the system delete confirmation.
     */
    open fun handleDeleteResult(result: ActivityResult) {

    }

    private val deleteRequestLauncher: ActivityResultLauncher<IntentSenderRequest> =
        registerForActivityResult(
            ActivityResultContracts.StartIntentSenderForResult()
        ) {
            handleDeleteResult(it)
        }

    private val trashPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) {
        onTrashPermissionResult(it)
    }

    private val restorePermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) {
        onRestorePermissionResult(it)
    }


    /**
     * The saved language is applied and DeviceUtils is initialized before the orientation is
     * decided, since shouldLockPortrait reads from DeviceUtils. The layout is set before the
     * permission request, which can call showPermissionRationale at once.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applySavedLanguage(this)
        DeviceUtils.initialize(this)
        requestedOrientation = if (DeviceUtils.shouldLockPortrait(this)) {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            ActivityInfo.SCREEN_ORIENTATION_FULL_USER
        }
        setupLayout(

        )

        requestMediaPermissions()
        storageHelper = SaveFileHelper(this)
    }

    protected open fun setupLayout() {

    }


    /**
     * Builds the list of read permissions still missing for this SDK level. isPermissionGranted
     * becomes true if any one is already held; for example, on SDK 33 with video granted and
     * images missing, required is [READ_MEDIA_IMAGES] and granted is true.
     */
    private fun requestMediaPermissions() {
        val required = mutableListOf<String>()
        var isPermissionGranted = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!hasPermission(
                    this, Manifest.permission.READ_MEDIA_VIDEO
                )
            ) required.add(Manifest.permission.READ_MEDIA_VIDEO) else isPermissionGranted = true
            if (!hasPermission(
                    this, Manifest.permission.READ_MEDIA_IMAGES
                )
            ) required.add(Manifest.permission.READ_MEDIA_IMAGES) else isPermissionGranted = true
        } else {
            if (!hasPermission(
                    this, Manifest.permission.READ_EXTERNAL_STORAGE
                )
            ) required.add(Manifest.permission.READ_EXTERNAL_STORAGE) else isPermissionGranted = true
        }
        onStoragePermissionChecked(isPermissionGranted)
        if (required.isNotEmpty()) {
            // If the rationale applies to any missing permission, the subclass shows it and no
            // request is launched here.
            if (required.any { shouldShowRequestPermissionRationale(it) }) {
                showPermissionRationale()
            } else {
                readPermissionLauncher.launch(required.toTypedArray())
            }
        }
    }


    /**
     * An empty result, such as a cancelled request, is ignored. Any granted entry resumes the
     * saved item, and pendingItem is cleared only after loadPendingItem returns.
     */
    private fun onTrashPermissionResult(result: Map<String, Boolean>) {
        if (result.isEmpty()) return
        if (result.entries.any { it.value }) {
            pendingItem?.let {
                lifecycleScope.launch {
                    loadPendingItem(it)
                    pendingItem = null
                }
            }
        }
    }

    private fun requestTrashPermission() {
        val required = arrayListOf<String>()
        if (!hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            required.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        if (required.isNotEmpty()) {
            trashPermissionLauncher.launch(required.toTypedArray())
        }
    }

    /**
     * Starts DeleteService with the restore action and a one-element array holding the URL. The
     * service is started if the write permission is held or scoped storage is supported; otherwise
     * permission is requested and this method runs again from the callback.
     */
    fun restoreFromTrash(url: String) {
        try {
            pendingUrl = url
            val hasSavePermission = hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            if (hasSavePermission || SaveFileHelper.scopedStorage.isSupported()) {
                val intent = Intent("action_restore_from_trash")
                intent.putExtra("extra_uri", arrayOf(url))
                intent.setClass(this, DeleteService::class.java)
                ProAdItem.startService(this, intent)
            } else {
                requestRestorePermission()
            }
        } catch (e: Exception) {
            // Exceptions are logged only, and pendingUrl keeps the URL.
            Log.e(this.javaClass.simpleName, "saveImage: ", e)
        }
    }

    private fun onRestorePermissionResult(result: Map<String, Boolean>) {
        if (result.isEmpty()) return
        if (result.entries.any { it.value }) {
            pendingUrl?.let {
                // The recursive call sets pendingUrl to the same URL again, so it is cleared only
                // after the call returns.
                restoreFromTrash(it)
                pendingUrl = null
            }
        }
    }

    private fun requestRestorePermission() {
        val required = arrayListOf<String>()
        if (!hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            required.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        if (required.isNotEmpty()) {
            restorePermissionLauncher.launch(required.toTypedArray())
        }
    }


    open fun showPermissionRationale() {

    }

    open fun onPermissionResultReceived() {


    }

    open fun onStoragePermissionChecked(granted: Boolean) {

    }

    abstract fun onPermissionsGranted()


    /**
     * The mutable flow stays private; subclasses observe it through detailsState, which is
     * read-only.
     */
    private val mutableDetailsState = MutableStateFlow<DetailsState>(DetailsState.Idle)
    val detailsState: StateFlow<DetailsState> = mutableDetailsState

    /**
     * Busy flag. While it is true, new move requests return silently.
     */
    private val loadingState = MutableStateFlow(false)


    private var album: String = ""
    private var selectedItems: List<MediaItem> = emptyList()


    private fun setLoading(value: Boolean) {
        loadingState.value = value
    }

    private fun isLoading(): Boolean = loadingState.value
    private fun isBusy(): Boolean = isLoading()



    /**
     * Retries the last move from the saved selectedItems and album after the user grants write
     * access. It copies both into locals before launching, and it emits no Moving state because
     * the first attempt already did.
     */
    private fun loadAlbum() {
        if (isBusy()) return

        val repository = FavoriteRepository.getInstance(this)

        if (repository == null) return

        setLoading(true)

        val targetItems = selectedItems
        val targetAlbum = album.ifEmpty { "Recents" }

        // invokeOnCompletion runs on success, failure or cancellation, so the busy flag is always
        // released.
        lifecycleScope.launch {
            when (val result =
                repository.moveToAlbum(targetItems, targetAlbum)) {
                is AlbumMoveResult.Success -> {


                    mutableDetailsState.value = DetailsState.Moved(
                        targetItems,
                        targetAlbum
                    )
                }

                is AlbumMoveResult.Failure -> {


                    mutableDetailsState.value = DetailsState.MoveError(
                        targetItems,
                        targetAlbum,
                        result.exception
                    )
                }
            }

        }.invokeOnCompletion { onLoadFinished(it) }
    }

    private fun onLoadFinished(throwable: Throwable?) {
        setLoading(false)
    }


    private val albumOperationLauncher =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) {
            handleAlbumOperationResult(it)
        }

    /**
     * A null result or any code other than RESULT_OK, cancellation included, leaves detailsState
     * as it was.
     */
    private fun handleAlbumOperationResult(result: ActivityResult?) {
        if (result?.resultCode != RESULT_OK) return

        loadAlbum()
    }


    /**
     * The parameters shadow the fields with the same names; the fields are saved only so that
     * loadAlbum can retry. An empty album becomes "Recents", so moving to "" emits Moving(items,
     * "Recents").
     */
    fun moveSelectedToAlbum(
        selectedItems: List<MediaItem>,
        album: String
    ) {
        if (isBusy()) return

        val repository = FavoriteRepository.getInstance(this)

        if (repository == null) return

        // Set before the coroutine starts, so a second call made before it finishes is dropped by
        // isBusy.
        setLoading(true)

        this.selectedItems = selectedItems
        this.album = album.ifEmpty { "Recents" }

        mutableDetailsState.value = DetailsState.Moving(
            selectedItems,
            this.album
        )

        lifecycleScope.launch {

            when (
                val result =
                repository.moveToAlbum(selectedItems, this.album)
            ) {

                is AlbumMoveResult.Success -> {

                    mutableDetailsState.value =
                        DetailsState.Moved(
                            selectedItems,
                            this.album
                        )
                }

                is AlbumMoveResult.Failure -> {

                    // On Android 11+ the user can grant write access and the move is retried
                    if (
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.R &&
                        result.exception is RecoverableSecurityException
                    ) {

                        try {

                            // If building the write request throws, MoveError carries that
                            // exception rather than the original security exception.
                            val request =
                                createMediaWriteRequest(
                                    contentResolver,
                                    selectedItems
                                )

                            // The coroutine ends right after this launch and clears the busy flag.
                            // That lets loadAlbum pass its isBusy check when the system dialog
                            // returns.
                            albumOperationLauncher.launch(request)

                        } catch (exception: Exception) {

                            mutableDetailsState.value =
                                DetailsState.MoveError(
                                    selectedItems,
                                    this.album,
                                    exception
                                )
                        }

                    } else {

                        mutableDetailsState.value =
                            DetailsState.MoveError(
                                selectedItems,
                                this.album,
                                result.exception
                            )
                    }
                }
            }

        }.invokeOnCompletion {
            // Runs on every completion, not only on errors; it only releases the busy flag.
            onAlbumMoveError(it)
        }
    }


    private fun onAlbumMoveError(throwable: Throwable?) {
        setLoading(false)
    }

    companion object

}
