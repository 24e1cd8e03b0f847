/*
 * Base fragment for gallery screens: it shares one activity-scoped GalleryViewModel and sends
 * delete and restore requests down the path each Android version allows. moveToTrash branches on
 * API level: from R up it builds a MediaStore delete request and shows the system confirmation
 * through deleteLauncher; below R it either calls handleDeleteBelowR or first asks for
 * WRITE_EXTERNAL_STORAGE, keeping the selection in pendingDeleteModel until the grant callback.
 * Restoring follows the same store-then-ask pattern with pendingRestoreUrl and hands the work to
 * DeleteService. observeEmptyText turns several flows into the empty-state message and wires the
 * permission button.
 */
package com.elsanor.iosgallery.lib.list.fragment

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.norravo.common.ads.adapter.config.AdManagerProvider
import com.elsanor.iosgallery.lib.R
import com.elsanor.iosgallery.lib.common.BaseGalleryActivity
import com.elsanor.iosgallery.lib.common.FileSaveHelper
import com.elsanor.iosgallery.lib.common.canManageMedia
import com.elsanor.iosgallery.lib.common.hasPermission
import com.elsanor.iosgallery.lib.common.isSPlus
import com.elsanor.iosgallery.lib.common.safeStartService
import com.elsanor.iosgallery.lib.data.model.GalleryModel
import com.elsanor.iosgallery.lib.data.model.GalleryType
import com.elsanor.iosgallery.lib.data.repository.GalleryRepository
import com.elsanor.iosgallery.lib.list.viewmodel.GalleryItem
import com.elsanor.iosgallery.lib.list.viewmodel.GalleryViewModel
import com.elsanor.iosgallery.lib.service.DeleteService
import com.quaravex.eventlog.lib.common.EventScreen
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

abstract class BaseGalleryFragment : Fragment(), EventScreen {

    /**
     * Subclasses override this; onResume pushes it into the shared view model, so the resumed
     * fragment decides whether the time tab is shown.
     */
    open val showTimeTab = false

    /**
     * Scoped to the host activity, so every fragment in it shares one instance; the factory and
     * its requireContext call only run when the view model is first created, which must happen
     * after the fragment is attached.
     */
    val viewModel: GalleryViewModel by activityViewModels {
        GalleryViewModel.Factory(
            GalleryRepository.getInstance(requireContext()),
        )
    }

    /**
     * Registered while the fragment is constructed, as the Activity Result API requires
     * registration before the fragment is created.
     */
    private val deleteLauncher = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult(),
    ) { result ->
        handleDeleteResult(result)
    }

    /**
     * Receives the outcome of the system delete dialog shown on R and above; empty unless a
     * subclass overrides it.
     */
    open fun handleDeleteResult(result: ActivityResult) {

    }


    /**
     * Called only after the delete request was built, with the models about to be deleted, just
     * before the dialog is launched.
     */
    open fun handleBeforeDelete(model: List<GalleryModel>) {

    }

    /**
     * Carries the selection from moveToTrash to the permission callback below R; cleared there
     * after deletion runs, or when building the delete request throws.
     */
    var pendingDeleteModel: List<GalleryModel>? = null

    private val writeExternalPermissionRequester = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { result ->
        val granted = result.values.any { it }
        if (granted) {
            pendingDeleteModel?.let { model ->
                lifecycleScope.launch {
                    handleDeleteBelowR(model)
                    pendingDeleteModel = null
                }
            }
        }
    }

    /**
     * Each model becomes a MediaStore item URI made from its collection plus its id; for example,
     * a PHOTO with id 42 becomes the images collection URI followed by /42, and every non-PHOTO
     * type goes to the video collection.
     */
    @RequiresApi(Build.VERSION_CODES.R)
    private fun performRemove(models: List<GalleryModel>){
        context?.let { context ->
            try {
                val resolver = context.contentResolver
                val collections = models.map { model ->
                    val uriBase = if(model.type == GalleryType.PHOTO) {
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    } else {
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    }
                    Uri.withAppendedPath(uriBase, model.id.toString())
                }
                // Builds one system request covering all the URIs; any exception while building or
                // launching it is caught below, which clears the pending list and shows a toast.
                val listUri = MediaStore.createDeleteRequest(resolver, collections)
                val intentSenderRequest = IntentSenderRequest.Builder(listUri).build()
                handleBeforeDelete(models)
                deleteLauncher.launch(intentSenderRequest)
            } catch (e: Exception) {
                pendingDeleteModel = null
                Toast.makeText(context, R.string.cant_delete_item, Toast.LENGTH_SHORT).show()
            }
        }
    }

    open fun handleDeleteBelowR(model: List<GalleryModel>) {

    }

    /**
     * Returns false when there is no context, when permission has to be requested first, or on S
     * and above without canManageMedia; otherwise it returns true. performRemove handles its own
     * errors, so true means the flow was started, not that deletion succeeded.
     */
    fun moveToTrash(model: List<GalleryModel>): Boolean {
        context?.let { context ->
            pendingDeleteModel = model
            // Both S+ branches call performRemove; canManageMedia only changes the return value.
            if(isSPlus()) {
                if(!context.canManageMedia()) {
                    performRemove(model)
                    return false
                } else {
                    performRemove(model)
                }
            } else {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    performRemove(model)
                } else {
                    // Below R, deletion needs WRITE_EXTERNAL_STORAGE; without it,
                    // pendingDeleteModel keeps the list so the grant callback can carry on.
                    if(!context.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        requestWriteExternalPermissionIfNeeded()
                        return false
                    } else {
                        handleDeleteBelowR(model)
                    }
                }
            }
            return true
        }
        return false
    }

    /**
     * Adds the permission only if it is missing, so nothing launches when it is already granted or
     * there is no context.
     */
    private fun requestWriteExternalPermissionIfNeeded() {
        val listPermission = mutableListOf<String>()
        context?.let { context ->
            if(!context.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                listPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
        }
        if(listPermission.isNotEmpty()) {
            writeExternalPermissionRequester.launch(listPermission.toTypedArray())
        }
    }

    /**
     * Restore counterpart of pendingDeleteModel, used by the restore permission callback.
     */
    var pendingRestoreUrl = listOf<String>()

    private val writeExternalPermissionRequesterForRestore = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ){
        val granted = it.values.any { it }
        if(granted) {
            restoreImageFromTrash(pendingRestoreUrl)
            pendingRestoreUrl = emptyList()
        }
    }

    /**
     * The service starts right away when write permission is held or isSdkHigherThan28 is true;
     * otherwise the list is stored and permission is requested. Exceptions are logged under the
     * concrete subclass's simple name.
     */
    fun restoreImageFromTrash(url: List<String>) {
        try {
            context?.let { context ->
                pendingRestoreUrl = url
                if(context.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    || FileSaveHelper.isSdkHigherThan28()) {
                    // DeleteService receives the list as a String array under the extra_uri key,
                    // with action_restore_from_trash as the action.
                    Intent("action_restore_from_trash").also {
                        it.putExtra("extra_uri", url.toTypedArray())
                        it.setClass(context, DeleteService::class.java)
                        context.safeStartService(it)
                    }

                } else {
                    requestWriteExternalPermissionForRestoreIfNeeded()
                }
            }
        } catch (error: Exception) {
            Log.e(javaClass.simpleName, "saveImage: ", error)
        }
    }

    private fun requestWriteExternalPermissionForRestoreIfNeeded() {
        val listPermission = mutableListOf<String>()
        context?.let { context ->
            if(!context.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                listPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
        }
        if(listPermission.isNotEmpty()) {
            writeExternalPermissionRequesterForRestore.launch(listPermission.toTypedArray())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The value comes from a boolean resource, so resource qualifiers decide landscape; it
        // falls back to false when there is no context.
        viewModel.isLandscape.value = context?.resources?.getBoolean(R.bool.is_landscape) ?: false
    }

    override fun onResume() {
        super.onResume()
        viewModel.setShowTimeTab(showTimeTab)
        // Runs on every resume, so the ad manager always knows which screen is in front.
        AdManagerProvider.getInstance().getInterLoadManager().setScreen(screen)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Logs an impression each time the view is created, not only once per fragment.
        pushImpEvent()
    }

    /**
     * Must be called after the view exists, because viewLifecycleOwner throws when there is no
     * view.
     */
    protected fun observeEmptyText(
        itemsFlow: Flow<List<GalleryItem>>,
        updating: Flow<Boolean>,
        emptyText: TextView,
        noPermissionText: TextView,
        allowButton: TextView
    ) {
        allowButton.setOnClickListener {
            val permissions = mutableListOf<String>()
            val activity = activity as? BaseGalleryActivity ?: return@setOnClickListener
            // From API 33, media reads need READ_MEDIA_IMAGES and READ_MEDIA_VIDEO; older versions
            // use READ_EXTERNAL_STORAGE.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if(!activity.hasPermission(Manifest.permission.READ_MEDIA_VIDEO)) {
                    permissions.add(Manifest.permission.READ_MEDIA_VIDEO)
                }
                if(!activity.hasPermission(Manifest.permission.READ_MEDIA_IMAGES)) {
                    permissions.add(Manifest.permission.READ_MEDIA_IMAGES)
                }
            } else {
                if(!activity.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
                }
            }
            if(permissions.isNotEmpty()) {
                // If any missing permission needs a rationale, the user is sent to the app's
                // details settings instead of seeing the request dialog.
                val shouldShowRationale =
                    permissions.any { activity.shouldShowRequestPermissionRationale(it) }
                if(shouldShowRationale) {
                    Toast.makeText(
                        activity,
                        R.string.please_grant_media_permission_in_settings,
                        Toast.LENGTH_LONG
                    ).show()
                    val intent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    val uri = Uri.fromParts("package", activity.packageName, null)
                    intent.setData(uri)
                    AdManagerProvider.getInstance().getResumeAdsManager().disableOneTime()
                    activity.startActivity(intent)
                } else {
                    activity.permissionRequester.launch(permissions.toTypedArray())
                }
            } else {
                // All permissions are already held, so the activity is told directly.
                activity.onPermissionGranted()
            }
        }
        // Collection is tied to the view lifecycle and stops when the view is destroyed;
        // collectLatest cancels handling of stale values.
        viewLifecycleOwner.lifecycleScope.launch {
            combine(
                itemsFlow,
                viewModel.hasPermission,
                viewModel.loading,
                updating
            ) { items, hasPermission, loading, updating ->
                when {
                    items.isNotEmpty() -> null
                    !hasPermission-> R.string.no_read_media_permissions
                    !loading && !updating -> R.string.no_photos_or_videos
                    else -> R.string.loading_photos_and_videos
                }
            }.collectLatest {
                // Null hides the empty text. Only the no-permission message also shows
                // noPermissionText and allowButton; every other message hides them.
                it?.let {
                    if (it == R.string.no_read_media_permissions) {
                        noPermissionText.visibility = View.VISIBLE
                        allowButton.visibility = View.VISIBLE
                    } else {
                        noPermissionText.visibility = View.GONE
                        allowButton.visibility = View.GONE
                    }
                    emptyText.setText(it)
                    emptyText.visibility = View.VISIBLE
                } ?: run {
                    emptyText.visibility = View.GONE
                }
            }
        }
    }
}
