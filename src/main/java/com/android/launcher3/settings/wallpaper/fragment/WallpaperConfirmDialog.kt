/*
 * Shows a bottom-anchored confirmation dialog that previews the current wallpaper bitmap and
 * offers either to apply the default wallpaper or to open the home wallpaper screen. onViewCreated
 * binds the views first and then gets the view model from the hosting activity. Each wallpaperData
 * update reaches the two image views through WallpaperBitmapUpdater. onResume sizes the window
 * from the screen size and a percentage resource, and dims what lies behind it. The dialog records
 * an impression event on creation and an action event for each button click.
 */
package com.android.launcher3.settings.wallpaper.fragment

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.android.launcher3.settings.common.navigate
import com.android.launcher3.settings.wallpaper.model.WallpaperData
import com.android.launcher3.settings.wallpaper.viewmodel.WallpaperViewModel
import com.android.launcher3.tracking.TrackingLabels
import com.android.launcher3.views.ViewUtils
import com.alretra.dortanix.R
import com.quaravex.eventlog.lib.common.EventScreen

class WallpaperConfirmDialog : DialogFragment(), EventScreen {

    private lateinit var viewModel: WallpaperViewModel
    private lateinit var lockImage: ImageView
    private lateinit var homeImage: ImageView

    override fun getScreen(): String {
        return "wallpaper_confirm"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called in onCreate rather than onCreateView, so one impression is logged per fragment
        // creation and none when only the view is rebuilt.
        pushImpEvent()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.default_lock_screen_dialog, container, false)
    }

    override fun onResume() {
        super.onResume()
        dialog?.window?.let { window ->
            window.attributes?.let { attributes ->
                val width = ViewUtils.getScreenWidth(context)
                val height = ViewUtils.getScreenHeight(context)

                context?.let {
                    val widthPercent = it.resources.getInteger(R.integer.dialog_default_width)
                    // The width is a percentage of the screen, so 1080 px at a resource value of
                    // 90 gives 972 px.
                    attributes.width = width * widthPercent / 100
                    if (resources.getBoolean(R.bool.is_landscape)) {
                        // Landscape reuses the width percentage against the screen height;
                        // portrait lets the content decide the height.
                        attributes.height = height * widthPercent / 100
                    } else {
                        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
                    }
                }
                attributes.gravity = Gravity.BOTTOM

                // The attributes are assigned back so the window applies the changed size and
                // gravity.
                window.attributes = attributes
            }
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            window.setDimAmount(0.5f)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back presses and outside touches cannot close the dialog, so it closes only through one
        // of the two buttons.
        isCancelable = false
        initViews(view)
        // Runs after initViews because LiveData can deliver its current value as soon as
        // observation starts, and the image views must already be bound.
        initViewModel()
    }

    private fun initViewModel() {
        activity?.let {
            viewModel = WallpaperViewModel.createFromActivity(it)
            // Observing with viewLifecycleOwner stops updates once the dialog's view is destroyed.
            viewModel.wallpaperData.observe(viewLifecycleOwner, WallpaperBitmapUpdater())
        }
    }

    private fun initViews(view: View) {
        lockImage = view.findViewById(R.id.bgLock)
        homeImage = view.findViewById(R.id.bgHome)
        view.findViewById<View>(R.id.set_default).setOnClickListener {
            pushActionEvent("click", "done")
            viewModel.setDefaultWallpaper()
            dismiss()
        }
        view.findViewById<View>(R.id.customize_home).setOnClickListener {
            pushActionEvent("click", TrackingLabels.edit("home"))
            // The lock id is passed as 0L under the "extra_lock_id" key for the home fragment.
            navigate(WallpaperHomeFragment::class.java, args = bundleOf("extra_lock_id" to 0L))
            dismiss()
        }
    }

    /**
     * An inner class, so it can reach the fragment's image views; both views get the same
     * currentBitmap.
     */
    private inner class WallpaperBitmapUpdater : (WallpaperData) -> Unit {

        override fun invoke(wallpaperData: WallpaperData) {
            applyCurrentBitmaps(wallpaperData)
        }

        fun applyCurrentBitmaps(wallpaperData: WallpaperData) {
            lockImage.setImageBitmap(wallpaperData.currentBitmap)
            homeImage.setImageBitmap(wallpaperData.currentBitmap)
        }
    }
}
