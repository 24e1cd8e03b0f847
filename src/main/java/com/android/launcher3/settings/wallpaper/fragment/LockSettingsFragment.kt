package com.android.launcher3.settings.wallpaper.fragment

import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.android.launcher3.settings.common.navigate
import com.android.launcher3.settings.wallpaper.dialog.color.ColorDialog
import com.android.launcher3.settings.wallpaper.dialog.emoji.EmojiDialog
import com.android.launcher3.settings.wallpaper.model.EXTRA_FROM_PREVIEW
import com.android.launcher3.settings.wallpaper.model.WallpaperType
import com.android.launcher3.settings.wallpaper.view.WallpaperPagerAdapter
import com.android.launcher3.settings.wallpaper.viewmodel.WallpaperViewModel
import com.alretra.dortanix.R
import com.elsanor.dortanix.pro.databinding.FragmentLockSettingsBinding
import com.quaravex.eventlog.lib.common.EventScreen
import java.util.Date

/**
 * The lock screen as it will look: the chosen wallpaper (swipe through its variants), the clock
 * and the date. "Options" adjusts a colour or emoji wallpaper, the picture button picks another
 * wallpaper, confirm saves the pair (a new one through WallpaperConfirmDialog) and goes back to the previews.
 */
class LockSettingsFragment : Fragment(), EventScreen {
    private lateinit var binding: FragmentLockSettingsBinding
    private lateinit var viewModel: WallpaperViewModel
    private val pagerAdapter = WallpaperPagerAdapter()

    override fun getScreen(): String = "lock_settings"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentLockSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pushImpEvent()
        viewModel = WallpaperViewModel.createFromActivity(requireActivity())
        binding.wallpaperPager.adapter = pagerAdapter
        binding.wallpaperPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                binding.indicator.setSelectedPosition(position)
                viewModel.updateWallpaperPosition(position)
            }
        })
        binding.date.text = DateFormat.format("EEEE, MMMM d", Date())
        binding.emptyWidget.isVisible = true
        binding.chooseImage.setOnClickListener { navigate(WallpaperListFragment::class.java) }
        binding.options.setOnClickListener {
            when (viewModel.wallpaperData.value?.type) {
                WallpaperType.COLOR -> ColorDialog().show(childFragmentManager, "color")
                WallpaperType.EMOJI -> EmojiDialog().show(childFragmentManager, "emoji")
                else -> navigate(WallpaperListFragment::class.java)
            }
        }
        binding.cancelButton.setOnClickListener { close() }
        binding.confirmButton.setOnClickListener {
            if (viewModel.wallpaperData.value?.currentBitmap == null) return@setOnClickListener
            pushActionEvent("click", "done")
            // A new lock wallpaper (also a picture attached from another app: an update with no saved
            // item) asks whether it becomes the pair or the home screen is customized.
            if (viewModel.isUpdate && (viewModel.lockScreenItem.value?.lockId ?: 0L) > 0L) viewModel.saveWallpaper() else WallpaperConfirmDialog().show(childFragmentManager, "wallpaper_confirm")
        }
        viewModel.wallpaperData.observe(viewLifecycleOwner) { data ->
            pagerAdapter.setBitmaps(data.bitmaps)
            pagerAdapter.notifyDataSetChanged()
            binding.indicator.setItemCount(data.bitmaps.size)
            if (data.bitmaps.isNotEmpty() && binding.wallpaperPager.currentItem != data.position) {
                binding.wallpaperPager.setCurrentItem(data.position, false)
            }
            binding.indicator.setSelectedPosition(data.position)
            binding.wallpaperType.setText(
                when (data.type) {
                    WallpaperType.COLOR -> R.string.colors
                    WallpaperType.EMOJI -> R.string.emoji
                    WallpaperType.IMAGE -> R.string.image
                }
            )
            binding.options.isVisible = data.type != WallpaperType.IMAGE
        }
        viewModel.wallpaperUpdated.observe(viewLifecycleOwner) {
            if (it.isUpdated) {
                viewModel.resetWallpaperUpdated()
                close()
            }
        }
    }

    /** Back to the previews (the first page), or out of the screen when it was opened here. */
    private fun close() {
        val fm = parentFragmentManager
        when {
            fm.backStackEntryCount > 0 -> fm.popBackStack(null, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE)
            arguments?.getBoolean(EXTRA_FROM_PREVIEW) == true || !viewModel.isUpdate ->
                fm.beginTransaction().replace(com.yalantis.ucrop.R.id.main_frame, WallpaperPreviewFragment()).commitAllowingStateLoss()
            else -> activity?.finish()
        }
    }
}
