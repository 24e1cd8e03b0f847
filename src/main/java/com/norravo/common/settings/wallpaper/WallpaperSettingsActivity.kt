/*
 * Hosts the wallpaper settings screens. It reads the launching intent to choose between preview,
 * editing an existing lock, picking from a list, or editing an image shared from another app, then
 * installs the matching fragment and sets up the shared WallpaperViewModel. The view model's
 * loading and progress LiveData drive a loading overlay, toasts and back-press blocking. onCreate
 * must call parseIntent before choosing the fragment and before setupViewModel, because both read
 * isEditing, lockId and dataUri. The wallpaper permission is requested with code 1: a grant
 * applies the wallpaper, and onResume copies the current permission state into the view model.
 */
package com.norravo.common.settings.wallpaper

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import base.BaseActivity
import base.DialogUtils
import com.norravo.common.settings.R
import com.norravo.common.settings.common.LoadingView
import com.quaravex.eventlog.lib.common.EventScreen
import app.settings.binding.LoadingContentBinding
import theme.ThemeApplier
import wallpaper.viewmodel.WallpaperViewModel
import wallpaper.WallpaperFragment
import app.wallpaper.WallpaperHomeFragment
import app.wallpaper.WallpaperListFragment
import app.wallpaper.WallpaperPreviewFragment

class WallpaperSettingsActivity : BaseActivity(), EventScreen {
    private lateinit var viewModel: WallpaperViewModel
    /**
     * Only parseIntent sets these three fields. lockId -1 means no lock was given, and dataUri is
     * non-null only for ACTION_ATTACH_DATA with a data URI.
     */
    private var isEditing = false
    private var lockId = -1L
    private var dataUri: String? = null
    private lateinit var loadingView: LoadingView
    private lateinit var binding: LoadingContentBinding

    private fun hasWallpaperPermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            this,
            DialogUtils.getRequiredPermission()
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Both edit actions read the lock id from the bundle extra "extra_lock"; a missing bundle or
     * key gives -1. ACTION_ATTACH_DATA with data edits that image, and every other action is the
     * non-editing preview. ACTION_ATTACH_DATA without data leaves the fields at their initial
     * values, which also mean preview.
     */
    private fun parseIntent() {
        // check if in editing mode, and if in edit mode, extract lock id
        val isUpdate = intent?.action == "ACTION_UPDATE_WALLPAPER"
        if (isUpdate || intent?.action == "action_edit_wallpaper") {
            isEditing = true
            lockId = intent?.getBundleExtra("extra_lock")?.getLong("extra_lock_id", -1L) ?: -1L
            dataUri = null
        } else {
            if (intent.action == Intent.ACTION_ATTACH_DATA) {
                val data = intent.data
                if (data != null) {
                    isEditing = true
                    dataUri = data.toString()
                    lockId = -1L
                }
            } else {
                isEditing = false
                lockId = -1L
                dataUri = null
            }
        }
    }


    /**
     * Must run after setContentView, because it looks up the loading view. The initial load and
     * path setup run only when bundle is null, so they are skipped when the activity is restored
     * from saved state.
     */
    private fun setupViewModel(bundle: Bundle?) {
        viewModel = WallpaperViewModel.get(this)
        viewModel.progress.observe(this) {
            // Zero means nothing to report. Any other value is passed to Toast.makeText as the
            // message and is then reset through the view model.
            if (it == null || it != 0) {
                Toast.makeText(this, it!!, Toast.LENGTH_SHORT).show()
                viewModel.resetProgress()
            }
        }
        loadingView = findViewById(R.id.J2)
        viewModel.loading.observe(this) {
            loadingView.visibility = if (it) View.VISIBLE else View.GONE
        }
        if (bundle == null) {
            viewModel.loadWallpaper(lockId)
            viewModel.running = isEditing
            viewModel.currentPath = dataUri
            // Preview mode applies the wallpaper at once. Editing an attached image loads it from
            // its URI string instead.
            if (!isEditing) {
                viewModel.applyWallpaper()
            } else if (dataUri != null) {
                viewModel.loadImageFromPath(dataUri!!)
            }
        }
    }

    override fun setupSystemBars() {
        enableEdgeToEdge(
            navigationBarStyle = SystemBarStyle.auto(
                Color.TRANSPARENT,
                Color.TRANSPARENT
            ), statusBarStyle = SystemBarStyle.auto(
                Color.TRANSPARENT,
                Color.TRANSPARENT
            )
        )
    }

    override fun applyInsets(view: View) {
        //no-op
    }

    override fun getContext(): Context {
        return this
    }

    override fun getScreen(): String {
        return "wallpaper"
    }

    /**
     * Back is ignored while loading is true. A null or false value lets it through.
     */
    override fun onBackPressed() {
        if (viewModel.loading.value == true) {
            return
        }
        super.onBackPressed()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        ThemeApplier.applyTo(this)
        binding = LoadingContentBinding.inflate(layoutInflater)
        setContentView(binding.root)
        parseIntent()

        // A fragment is placed only when the back stack is empty.
        if (supportFragmentManager.backStackEntryCount == 0) {
            // extra_from_preview is true only when a lock id was given. For example,
            // action_edit_wallpaper with extra_lock_id 7 gives true, and ACTION_ATTACH_DATA gives
            // false.
            val args = bundleOf("extra_from_preview" to (isEditing && lockId != -1L))
            supportFragmentManager.beginTransaction().apply {
                replace(
                    R.id.L2,
                    if (isEditing) {
                        // Editing with neither a lock nor a URI opens the list. A lock id from
                        // ACTION_UPDATE_WALLPAPER, or an attached URI, opens WallpaperFragment. A
                        // lock id from action_edit_wallpaper opens WallpaperHomeFragment and also
                        // passes the id in args. Non-editing opens the preview.
                        if (lockId == -1L && dataUri == null) {
                            WallpaperListFragment::class.java
                        } else if (lockId != -1L) {
                            if (intent?.action != "action_edit_wallpaper") {
                                WallpaperFragment::class.java
                            } else {
                                args.putLong("extra_lock_id", lockId)
                                WallpaperHomeFragment::class.java
                            }
                        } else {
                            WallpaperFragment::class.java
                        }
                    } else {
                        WallpaperPreviewFragment::class.java
                    },
                    args
                )
                disallowAddToBackStack()
                commit()
            }
        }
        // Runs after parseIntent, because it passes lockId, isEditing and dataUri to the view
        // model.
        setupViewModel(bundle)
        if (!hasWallpaperPermission()) {
            ActivityCompat.requestPermissions(this, arrayOf(DialogUtils.getRequiredPermission()), 1)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // loadingView is assigned only in setupViewModel, so onCreate must have reached that call.
        loadingView.stop()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            1 -> {
                val index = permissions.indexOf(DialogUtils.getRequiredPermission())
                // A missing entry (index -1) counts as denied. The deny event is logged only when
                // shouldShowRequestPermissionRationale returns false, as it does after the user
                // chose not to be asked again.
                if (index < 0 || grantResults[index] != PackageManager.PERMISSION_GRANTED) {
                    if (!shouldShowRequestPermissionRationale(DialogUtils.getRequiredPermission())) {
                        pushActionEvent("click", "deny")
                    }
                } else {
                    pushActionEvent("click", "grant")
                    viewModel.applyWallpaper()
                }
            }

            2 -> {
                // For request code 2 only the calendar permission is checked, and a denial just
                // shows a toast.
                val index = permissions.indexOf("android.permission.READ_CALENDAR")
                if (index < 0 || grantResults[index] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, R.string.Z, Toast.LENGTH_SHORT).show()
                }
            }

        }
    }

    override fun onResume() {
        super.onResume()
        // Re-read on every resume, so a permission granted or revoked outside the app, for example
        // in system settings, is reflected.
        viewModel.applyRequested = hasWallpaperPermission()
    }

    companion object {

    }
}
