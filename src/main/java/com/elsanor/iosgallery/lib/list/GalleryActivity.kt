/*
 * Hosts the gallery's fragments in main_frame, switching them from the bottom bar and the time
 * tabs. It keeps the shared GalleryViewModel informed of permission, tablet layout, the current
 * tab and the current time tab. Media permission is checked at creation and requested if missing.
 * Granting it, and every trash change broadcast, reloads both the gallery and the trash. Fragments
 * that move between levels emit timeTabChange, which only moves the tab strip, and back goes first
 * to the fragment in main_frame.
 */
package com.elsanor.iosgallery.lib.list

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.elsanor.iosgallery.lib.R
import com.elsanor.iosgallery.lib.common.BackPressHandler
import com.elsanor.iosgallery.lib.common.BaseGalleryActivity
import com.elsanor.iosgallery.lib.common.hasPermission
import com.elsanor.iosgallery.lib.common.registerInternalChangedReceiver
import com.elsanor.iosgallery.lib.data.repository.GalleryRepository
import com.elsanor.iosgallery.lib.databinding.ActivityGalleryBinding
import com.elsanor.iosgallery.lib.list.fragment.AlbumListFragment
import com.elsanor.iosgallery.lib.list.fragment.ForYouFragment
import com.elsanor.iosgallery.lib.list.fragment.GalleryDayFragment
import com.elsanor.iosgallery.lib.list.fragment.GalleryGridFragment
import com.elsanor.iosgallery.lib.list.fragment.GalleryMonthFragment
import com.elsanor.iosgallery.lib.list.fragment.GalleryYearFragment
import com.elsanor.iosgallery.lib.list.viewmodel.GalleryFilter
import com.elsanor.iosgallery.lib.list.viewmodel.GalleryViewModel
import com.norravo.common.viewlib.isTablet
import com.norravo.common.viewlib.view.BottomNavView
import com.quaravex.eventlog.lib.common.EventScreen
import kotlinx.coroutines.launch

/**
 * The gallery: Library (photos by Years, Months, Days or All, picked on the time tab), For You
 * (favourites) and Albums in the bottom bar. Fragments share this activity's GalleryViewModel.
 */
class GalleryActivity : BaseGalleryActivity(), EventScreen {

    lateinit var binding: ActivityGalleryBinding

    private val viewModel: GalleryViewModel by viewModels {
        GalleryViewModel.Factory(GalleryRepository.getInstance(this))
    }

    /** DeleteService reports each trash change (move, restore, delete): the lists are read again. */
    private val trashChangedReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            viewModel.loadGallery()
            viewModel.loadTrash()
        }
    }

    override fun getScreen(): String = "gallery_screen"

    override fun getContext(): Context = this

    /**
     * Android 13 and later split media access into images and videos; older versions use the
     * storage permission.
     */
    private val mediaPermissions: Array<String>
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        } else arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGalleryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel.setIsTablet(isTablet())
        // Either permission counts as granted, so access to images alone is enough here.
        val granted = mediaPermissions.any { hasPermission(it) }
        viewModel.setHasPermission(granted)
        if (!granted) permissionRequester.launch(mediaPermissions)

        // The position of each tab in this list is the page index that showTimeTab takes.
        listOf(binding.year, binding.month, binding.day, binding.all).forEachIndexed { index, tab ->
            tab.setOnClickListener { showTimeTab(index) }
        }
        val titles = intArrayOf(R.string.library, R.string.for_you, R.string.albums)
        val icons = intArrayOf(R.drawable.group_photos, R.drawable.ic_favorite, R.drawable.ic_new_album)
        // Each item's click passes its position, 0 to 2, in the order of titles.
        binding.bottomNav.listItems = titles.indices.map { index ->
            BottomNavView.MenuItem(getString(titles[index]), ContextCompat.getDrawable(this, icons[index])!!) { _, position ->
                showTab(position)
            }
        }
        // The tab stored in the view model survives recreation, so the bar shows the same tab
        // again.
        binding.bottomNav.selectedIndex = viewModel.currentTab.value
        registerInternalChangedReceiver(trashChangedReceiver)

        lifecycleScope.launch {
            viewModel.showTimeTab.collect { binding.tabView.isVisible = it }
        }
        lifecycleScope.launch {
            // A fragment moving to another level (a year opens its months, a month its days).
            viewModel.timeTabChange.collect { page ->
                viewModel.setCurrentTimeTab(page)
                // Only the stored page and the tab strip move. Unlike showTimeTab, the fragment is
                // not replaced here.
                binding.tabView.selectTab(page, true)
            }
        }
    }

    private fun showTab(position: Int) {
        viewModel.setCurrentTab(position)
        when (position) {
            // Library reopens whichever time tab was last shown.
            0 -> showTimeTab(viewModel.currentTimeTab.value)
            1 -> replace(ForYouFragment::class.java)
            else -> replace(AlbumListFragment::class.java)
        }
    }

    /** 0 Years, 1 Months, 2 Days, 3 All photos. */
    private fun showTimeTab(page: Int) {
        viewModel.setCurrentTimeTab(page)
        binding.tabView.selectTab(page, true)
        when (page) {
            0 -> replace(GalleryYearFragment::class.java)
            1 -> replace(GalleryMonthFragment::class.java)
            2 -> replace(GalleryDayFragment::class.java)
            else -> {
                // Set before the replace, so the filter is already in place when the grid fragment
                // starts.
                viewModel.setGridFilter(GalleryFilter.All)
                replace(GalleryGridFragment::class.java, bundleOf("is_grid_all" to true))
            }
        }
    }

    private fun replace(fragment: Class<out Fragment>, args: Bundle? = null) {
        // commitNow puts the fragment in place before returning and adds no back-stack entry, so
        // back never walks through earlier tabs.
        supportFragmentManager.beginTransaction().replace(R.id.main_frame, fragment, args).commitNow()
    }

    override fun onDestroy() {
        // Undoes the registration made through registerInternalChangedReceiver in onCreate.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(trashChangedReceiver)
        super.onDestroy()
    }

    /**
     * Marks permission as granted in the view model before reloading the gallery and the trash.
     */
    override fun onPermissionGranted() {
        viewModel.setHasPermission(true)
        viewModel.loadGallery()
        viewModel.loadTrash()
    }

    @Deprecated("Back goes to the current screen first (select mode, album grid).")
    override fun onBackPressed() {
        val current = supportFragmentManager.findFragmentById(R.id.main_frame)
        // A true result means the fragment consumed back. A fragment that isn't a
        // BackPressHandler, or that returns false, leaves back to the default, which finishes the
        // activity because nothing is on the back stack.
        if ((current as? BackPressHandler)?.onBackPressed() == true) return
        @Suppress("DEPRECATION")
        super.onBackPressed()
    }
}
