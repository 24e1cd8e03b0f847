/*
 * Shows a bottom-anchored dialog that offers either a free download through a rewarded video or a
 * pro upgrade, chosen by whether getRewardTimeLeft returns a positive value. The owner hands in
 * both click actions through setContentData. The texts, image and buttons are filled once in
 * onViewCreated. Window width, gravity, background and dimming are reapplied on every onResume.
 */
package com.norravo.ralvetra.wallpaper_pack.view.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.android.launcher3.settings.common.safeDismiss
import com.norravo.ralvetra.R
import com.norravo.ralvetra.databinding.WallpaperApplyDialogBinding
import com.norravo.ralvetra.wallpaper_pack.common.getRewardTimeLeft
import kotlin.math.min

class WallpaperApplyDialog : DialogFragment() {

    lateinit var binding: WallpaperApplyDialogBinding
    private var onWatchAd: () -> Unit = {}
    private var onJoinPro: () -> Unit = {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the fragment is recreated from saved state, the two lambda fields are back at their
        // empty defaults, so the restored dialog dismisses itself.
        if (savedInstanceState != null) {
            safeDismiss()
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        binding = WallpaperApplyDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        context?.run {
            val window = dialog?.window ?: return
            window.attributes?.apply {
                // The width is the screen width minus a dp16 margin on each side, capped by
                // max_bottom_sheet_dialog_width; for example, a 1080 px screen with 48 px margins
                // gives 984 unless the cap is smaller.
                width = min(
                    resources.displayMetrics.widthPixels - resources.getDimensionPixelSize(R.dimen.dp16) * 2,
                    resources.getDimensionPixelSize(R.dimen.max_bottom_sheet_dialog_width)
                )
                height = WindowManager.LayoutParams.WRAP_CONTENT
                gravity = Gravity.BOTTOM
                // The changed params are assigned back so that the window applies them.
                window.attributes = this
            }
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            window.setDimAmount(0.5f)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        context?.let {
            val timeLeft = it.getRewardTimeLeft()

            // A positive time left picks the reward texts and image; zero or negative picks the
            // pro ones.
            val title = if (timeLeft > 0) {
                getString(R.string.free_download_wallpaper_now)
            } else {
                getString(R.string.unlock_all_wallpaper)
            }

            val description = if (timeLeft > 0) {
                getString(R.string.just_watch_a_short_video_to_download_this_wallpaper_for_free)
            } else {
                getString(R.string.join_the_pro_package_to_download_all_wallpapers)
            }

            val image = if (timeLeft > 0) {
                R.drawable.watch_reward_cat
            } else {
                R.drawable.join_pro_cat
            }
            binding.txtTitle.text = title
            binding.imageContent.setImageResource(image)
            binding.txtDescription.text = description

            if (timeLeft > 0) {
                // The time left is passed as a string into the watch_ad format.
                binding.txtWatchAd.text = getString(R.string.watch_ad, timeLeft.toString())
                binding.btnWatchAd.visibility = View.VISIBLE
                binding.btnWatchAd.setOnClickListener {
                    onWatchAd()
                }
            } else {
                binding.btnWatchAd.visibility = View.GONE
            }

            // The join-pro button is wired in both cases.
            binding.btnJoinPro.setOnClickListener {
                onJoinPro()
            }
        }
    }

    /**
     * The listeners read these fields at click time, so a call made any time before a click takes
     * effect.
     */
    fun setContentData(onWatchAd: () -> Unit, onJoinPro: () -> Unit) {
        this.onWatchAd = onWatchAd
        this.onJoinPro = onJoinPro
    }
}
