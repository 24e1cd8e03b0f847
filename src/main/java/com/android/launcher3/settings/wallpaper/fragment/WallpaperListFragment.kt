package com.android.launcher3.settings.wallpaper.fragment

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.wallpaper.AllWallpapersFragment
import com.android.launcher3.settings.common.navigate
import com.android.launcher3.settings.wallpaper.model.WallpaperGroup
import com.android.launcher3.settings.wallpaper.model.WallpaperItem
import com.android.launcher3.settings.wallpaper.view.WallpaperGroupAdapter
import com.android.launcher3.settings.wallpaper.view.WallpaperItemClickInterface
import com.android.launcher3.settings.wallpaper.viewmodel.WallpaperViewModel
import com.elsanor.dortanix.pro.databinding.FragmentListWallpaperBinding
import com.quaravex.eventlog.lib.common.EventScreen
import java.io.File

/**
 * The wallpaper groups (photo, emoji, colours and the server's categories). Choosing one loads it
 * into the view model and opens the lock settings page to adjust and save it.
 */
class WallpaperListFragment : Fragment(), EventScreen, WallpaperItemClickInterface {
    private lateinit var binding: FragmentListWallpaperBinding
    private lateinit var viewModel: WallpaperViewModel
    private val groups = ArrayList<WallpaperGroup>()
    private val categories = ArrayList<WallpaperGroup>()

    private val pickImage = registerForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
        if (uri != null) {
            viewModel.selectWallpaperFromPath(uri)
            openLockSettings()
        }
    }

    override fun getScreen(): String = "wallpaper_list"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentListWallpaperBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pushImpEvent()
        viewModel = WallpaperViewModel.createFromActivity(requireActivity())
        val back = View.OnClickListener {
            if (parentFragmentManager.backStackEntryCount > 0) parentFragmentManager.popBackStack()
            else activity?.finish()
        }
        binding.actionBack.setOnClickListener(back)
        binding.textBack.setOnClickListener(back)
        binding.list.layoutManager = LinearLayoutManager(requireContext())
        val adapter = WallpaperGroupAdapter(groups, categories, this, this)
        binding.list.adapter = adapter
        viewModel.wallpaperGroups.observe(viewLifecycleOwner) {
            groups.clear()
            groups.addAll(it.filter { group -> group.wallpaperItems.isNotEmpty() })
            categories.clear()
            categories.addAll(it)
            adapter.notifyDataSetChanged()
        }
        viewModel.loadWallpaperGroups()
    }

    private fun openLockSettings() = navigate(LockSettingsFragment::class.java)

    override fun wallpaperClick(item: WallpaperItem, type: Int) {
        pushActionEvent("click", item.category)
        when (item.category) {
            WallpaperGroup.CATEGORY_EMOJI ->
                viewModel.selectEmojiWallpaper(item.emojis, item.color, item.alpha, item.position)
            WallpaperGroup.CATEGORY_COLORS ->
                viewModel.selectColorWallpaperItem(item.color, item.alpha, item.position)
            else -> viewModel.selectWallpaperItemHome(url = item.url)
        }
        openLockSettings()
    }

    override fun wallpaperClick(file: File) {
        viewModel.selectWallpaperFromPhysicalPath(file.absolutePath)
        openLockSettings()
    }

    /** The photo group: the user's own picture. */
    override fun wallpaperClick() {
        pickImage.launch("image/*")
    }

    override fun wallpaperClickColor() {
        viewModel.selectRandomColorWallpaper()
        openLockSettings()
    }

    override fun wallpaperClickEmoji() {
        viewModel.selectRandomEmojiWallpaper()
        openLockSettings()
    }

    override fun wallpaperClick(i: Int) {}

    /** "See all" (or the row's title): the category's full list. */
    override fun seeAllClick(group: String) =
        navigate(AllWallpapersFragment::class.java, args = bundleOf("extra_category" to group))
}
