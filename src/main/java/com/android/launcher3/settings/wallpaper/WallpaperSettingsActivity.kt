/*
 * Hosts the wallpaper settings screen and picks its starting mode from the launching intent:
 * editing a lock item by id, applying an image passed with ACTION_ATTACH_DATA, or plain browsing.
 * onCreate parses the intent first because both the choice of initial fragment and initViewModel
 * read lockId, path and isUpdate. WallpaperViewModel drives the screen: its message LiveData
 * becomes toasts, and its loading state shows the loading overlay and blocks back presses. The
 * read-image permission is requested at start. Granting it reloads wallpapers, and the granted
 * state is pushed to the view model on every resume.
 */
package com.android.launcher3.settings.wallpaper

import android.Manifest.permission
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color.TRANSPARENT
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.Observer

import com.android.launcher3.settings.common.LoadingView
import com.android.launcher3.settings.common.getReadImagePermission
import com.android.launcher3.settings.wallpaper.fragment.LockSettingsFragment
import com.android.launcher3.settings.wallpaper.fragment.WallpaperListFragment
import com.android.launcher3.settings.wallpaper.fragment.WallpaperPreviewFragment
import com.android.launcher3.settings.wallpaper.viewmodel.WallpaperViewModel
import com.norravo.common.startpage.language.updateLanguage
import com.norravo.common.viewlib.activity.BaseLanguageApplyActivity
import com.elsanor.dortanix.pro.databinding.ActivityWallpaperBinding
import com.alretra.dortanix.R
import com.quaravex.eventlog.lib.common.EventScreen

class WallpaperSettingsActivity : BaseLanguageApplyActivity(), EventScreen {

    companion object {
        /**
         * Request codes used to route results in onRequestPermissionsResult.
         */
        private const val STORAGE_REQUEST_CODE = 1
        private const val CALENDAR_REQUEST_CODE = 2
    }

    override fun getContext(): Context = this

    /**
     * -1 means no lock item was given; path null means no image source. Both are defaults for a
     * plain launch.
     */
    private var lockId = -1L
    private var path: String? = null
    private var isUpdate = false
    private lateinit var loadingView: LoadingView

    private lateinit var binding: ActivityWallpaperBinding
    private lateinit var viewModel: WallpaperViewModel

    private fun hasPermission() =
        ContextCompat.checkSelfPermission(
            this,
            getReadImagePermission(),
        ) == PackageManager.PERMISSION_GRANTED

    private fun initIntent() {
        if (intent?.action == "ACTION_UPDATE_WALLPAPER") {
            isUpdate = true
            // Reads the id from a nested bundle under "extra_lock"; a missing bundle or key yields
            // -1.
            lockId = intent?.getBundleExtra("extra_lock")?.getLong(
                "extra_lock_id",
                -1L,
            ) ?: -1L
            path = null
        } else if (intent.action == Intent.ACTION_ATTACH_DATA) {
            val data = intent.data
            // With null data the fields keep their defaults, so the screen opens in non-update
            // mode.
            if (data != null) {
                isUpdate = true
                path = data.toString()
                lockId = -1L
            }
        } else {
            isUpdate = false
            lockId = -1L
            path = null
        }
    }

    private fun initViewModel() {
        viewModel = WallpaperViewModel.createFromActivity(this)
        viewModel.message.observe(
            this,
            Observer {
                // 0 means no message; it is reset after showing, so LiveData does not re-deliver
                // the same toast to a later observer.
                if (it != 0) {
                    Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
                    viewModel.resetMessage()
                }
            },
        )
        // The view only exists after setContentView, so this must run after onCreate sets the
        // layout.
        loadingView = findViewById(R.id.loading_view)
        viewModel.isLoading.observe(
            this,
            Observer {
                loadingView.isVisible = it
            },
        )
        viewModel.updateLockItem(lockId)
        viewModel.setIsUpdate(isUpdate)
        viewModel.pathData = path
        // Plain launch loads the wallpaper list; an attached image is selected from its path;
        // update by lock id needs only updateLockItem above.
        if (!isUpdate) {
            viewModel.updateWallpaper()
        } else if (path != null) {
            viewModel.selectWallpaperFromPhysicalPath(path!!)
        }
    }

    override fun applyEnableEdgeToEdge() {
        enableEdgeToEdge(
            navigationBarStyle = SystemBarStyle.light(TRANSPARENT, TRANSPARENT),
            statusBarStyle = SystemBarStyle.light(TRANSPARENT, TRANSPARENT),
        )
    }

    override fun getScreen(): String {
        return "wallpaper"
    }

    override fun onBackPressed() {
        // Back is ignored while loading is in progress.
        if (viewModel.isLoading.value == true) {
            return
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        updateLanguage(this)
        binding = ActivityWallpaperBinding.inflate(layoutInflater)
        setContentView(binding.root)
        pushImpEvent()
        // Must run before the fragment choice below, which reads its results.
        initIntent()
        // On recreation the fragment manager restores the existing fragment, so it is only added
        // on first creation.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(
                    com.yalantis.ucrop.R.id.main_frame,
                    if (isUpdate) {
                        // E.g. update action with lock id 5 gives LockSettingsFragment with
                        // extra_from_preview true; an attached image gives LockSettingsFragment
                        // with it false; update action without id gives WallpaperListFragment.
                        if (lockId != -1L || path != null) {
                            LockSettingsFragment::class.java
                        } else {
                            WallpaperListFragment::class.java
                        }
                    } else {
                        WallpaperPreviewFragment::class.java
                    },
                    bundleOf(
                        "extra_from_preview" to (
                            isUpdate &&
                                lockId != -1L
                            ),
                    ),
                )
                .disallowAddToBackStack()
                .commit()
        }

        // Runs after initIntent because it passes lockId, isUpdate and path to the view model.
        initViewModel()

        // The result arrives in onRequestPermissionsResult under STORAGE_REQUEST_CODE.
        if (!hasPermission()) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(getReadImagePermission()),
                STORAGE_REQUEST_CODE,
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        loadingView.destroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults,
        )
        when (requestCode) {
            CALENDAR_REQUEST_CODE -> {
                val permissionIndex = permissions.indexOf(permission.READ_CALENDAR)
                // indexOf returns -1 when the permission is absent, e.g. a cancelled request with
                // empty arrays, which also shows the toast.
                if (permissionIndex < 0 ||
                    grantResults[permissionIndex] != PackageManager.PERMISSION_GRANTED
                ) {
                    Toast.makeText(
                        this,
                        R.string.need_calendar_permission,
                        Toast.LENGTH_SHORT,
                    ).show()
                }
            }
            STORAGE_REQUEST_CODE -> {
                val permissionIndex = permissions.indexOf(getReadImagePermission())
                // A grant reloads wallpapers, since the first load may have run without access.
                if (permissionIndex >= 0 && grantResults[permissionIndex] == PackageManager.PERMISSION_GRANTED) {
                    pushActionEvent("click", "grant")
                    viewModel.updateWallpaper()
                } else {
                    // A false rationale after a denial usually means the user chose not to be
                    // asked again, and only that case is logged as deny.
                    if (!shouldShowRequestPermissionRationale(getReadImagePermission())) {
                        pushActionEvent("click", "deny")
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Rechecked on every resume so a permission changed in system settings reaches the view
        // model.
        viewModel.updateHasPermission(hasPermission())
    }

    override fun applyInsets(view: View) {
        // No insets are applied for this screen.
    }
}
