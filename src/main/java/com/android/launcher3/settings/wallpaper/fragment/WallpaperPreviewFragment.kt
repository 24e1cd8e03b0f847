package com.android.launcher3.settings.wallpaper.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.android.launcher3.settings.common.navigate
import com.android.launcher3.settings.wallpaper.model.EXTRA_FROM_PREVIEW
import com.android.launcher3.settings.wallpaper.model.EXTRA_LOCK_ID
import com.android.launcher3.settings.wallpaper.view.PreviewAdapter
import com.android.launcher3.settings.wallpaper.viewmodel.WallpaperViewModel
import com.elsanor.dortanix.pro.databinding.FragmentWallpaperPreviewBinding
import com.quaravex.eventlog.lib.common.EventScreen

/**
 * The first page of the wallpaper settings: the saved lock/home wallpaper pairs side by side.
 * Tapping a pair's lock or home picture edits that half of the pair, "set new" starts a new one from the
 * wallpaper list, "set default" applies the pair shown to the lock and home screens.
 */
class WallpaperPreviewFragment : Fragment(), EventScreen {
    private lateinit var binding: FragmentWallpaperPreviewBinding
    private lateinit var viewModel: WallpaperViewModel
    private lateinit var adapter: PreviewAdapter

    override fun getScreen(): String = "wallpaper_preview"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentWallpaperPreviewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pushImpEvent()
        viewModel = WallpaperViewModel.createFromActivity(requireActivity())
        adapter = PreviewAdapter(::editHome, ::editItem)
        binding.previewPager.adapter = adapter
        binding.previewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                binding.indicatorLayout.updatePosition(position, positionOffset)
            }
        })
        binding.actionBack.setOnClickListener { activity?.finish() }
        binding.textBack.setOnClickListener { activity?.finish() }
        binding.setNewButton.setOnClickListener {
            pushActionEvent("click", "set_new")
            viewModel.newLockItem()
            viewModel.setIsUpdate(false)
            navigate(WallpaperListFragment::class.java)
        }
        binding.setDefaultBtn.setOnClickListener {
            val item = adapter.getItem(binding.previewPager.currentItem) ?: return@setOnClickListener
            pushActionEvent("click", "set_default")
            viewModel.setDefaultWallpaper(item.lockId) {}
        }
        viewModel.previewItems.observe(viewLifecycleOwner) { items ->
            adapter.setItems(items)
            binding.indicatorLayout.itemsCount = items.size
            // After a save the pager shows the pair just saved.
            val index = items.indexOfFirst { it.lockId == viewModel.tempPositionId }
            if (index >= 0) binding.previewPager.setCurrentItem(index, false)
            binding.indicatorLayout.updatePosition(binding.previewPager.currentItem, 0f)
        }
        viewModel.hasPermission.observe(viewLifecycleOwner) {
            binding.wallpaperPermissionLabel.isVisible = !it
            binding.wallpaperPermissionMessage.isVisible = !it
        }
    }

    /** Opens the home screen half of a saved pair. */
    private fun editHome(lockId: Long) {
        pushActionEvent("click", "edit_home")
        navigate(WallpaperHomeFragment::class.java, args = bundleOf(EXTRA_LOCK_ID to lockId))
    }

    /** Opens the lock settings of a saved pair. */
    private fun editItem(lockId: Long) {
        pushActionEvent("click", "edit")
        viewModel.setIsUpdate(true)
        // Forced: the screen already holds an item (the empty one it opened with, or the last edited).
        viewModel.updateLockItem(lockId, isForce = true)
        navigate(LockSettingsFragment::class.java, args = bundleOf(EXTRA_FROM_PREVIEW to true))
    }
}
