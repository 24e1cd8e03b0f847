/*
 * Shows one photo or video at a time in a ViewPager2 that pages over the list
 * PhotoDetailsViewModel emits, with top and bottom bars acting on the visible page. The intent's
 * extras choose the list and the starting item. The first non-empty list moves the pager to the
 * opened item, and this happens only once. Page changes, favourite id updates and new lists all
 * end in showCurrent, which redraws the date, time and favourite icon. Trash actions hand the uri
 * to DeleteService and tell the view model to drop the item at once.
 */
package com.elsanor.iosgallery.lib.details

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.core.content.FileProvider
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.elsanor.iosgallery.lib.R
import com.elsanor.iosgallery.lib.common.BaseGalleryActivity
import com.elsanor.iosgallery.lib.common.GalleryConstants
import com.elsanor.iosgallery.lib.common.shareMedias
import com.elsanor.iosgallery.lib.data.model.GalleryModel
import com.elsanor.iosgallery.lib.data.model.GalleryType
import com.elsanor.iosgallery.lib.data.repository.GalleryRepository
import com.elsanor.iosgallery.lib.databinding.ActivityPhotoDetailsBinding
import com.elsanor.iosgallery.lib.databinding.ItemGalleryPagerBinding
import com.elsanor.iosgallery.lib.details.viewmodel.PhotoDetailsViewModel
import com.elsanor.iosgallery.lib.edit.EditPhotoActivity
import com.elsanor.iosgallery.lib.service.ACTION_DELETE_FROM_INTERNAL
import com.elsanor.iosgallery.lib.service.ACTION_MOVE_TO_TRASH
import com.elsanor.iosgallery.lib.service.ACTION_RESTORE_FROM_TRASH
import com.elsanor.iosgallery.lib.service.DeleteService
import com.quaravex.eventlog.lib.common.EventScreen
import java.io.File
import kotlinx.coroutines.launch

/**
 * One photo or video at a time, swiped through the list it was opened from (the whole gallery, an
 * album, the favourites, the trash, or the single item another app or a widget asked to VIEW).
 * Bottom bar: share, favourite, info, delete (to Recently Deleted); in the trash: restore or
 * delete for good.
 */
class PhotoDetailsActivity : BaseGalleryActivity(), EventScreen {

    lateinit var binding: ActivityPhotoDetailsBinding
    /**
     * Read lazily from the intent. It decides which bottom-bar buttons show and is also passed to
     * the view model.
     */
    private val isTrash by lazy { intent.getBooleanExtra(GalleryConstants.EXTRA_IS_TRASH, false) }
    private val repository by lazy { GalleryRepository.getInstance(this) }
    /**
     * A widget uri extra wins over the intent's data Uri. Whichever is present names the single
     * item to show, and null is passed when both are absent.
     */
    private val viewModel: PhotoDetailsViewModel by viewModels {
        PhotoDetailsViewModel.Factory(
            repository, isTrash,
            intent.getStringExtra(GalleryConstants.EXTRA_ALBUM_NAME),
            intent.getBooleanExtra(GalleryConstants.EXTRA_IS_FAVORITE, false),
            intent.getBooleanExtra(GalleryConstants.EXTRA_WITH_CACHE, false),
            intent.getStringExtra(GalleryConstants.EXTRA_WIDGET_URI) ?: intent.data?.toString()
        )
    }
    private val pagerAdapter = PagerAdapter()
    /**
     * Set once the pager has been moved to the opened item, so later lists (after a removal or a
     * reload) leave the user's page where it is.
     */
    private var positioned = false
    /**
     * Latest ids from the repository's favourite flow; only showCurrent reads them.
     */
    private var favoriteIds = emptySet<Long>()

    override fun getScreen(): String = "gallery_photo_details"

    override fun getContext(): Context = this

    /**
     * The model on the visible page, or null while the list is empty or not yet submitted. Every
     * button handler returns early on null.
     */
    val current: GalleryModel?
        get() = pagerAdapter.items.getOrNull(binding.viewPager.currentItem)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPhotoDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.viewPager.adapter = pagerAdapter
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Selecting a page only refreshes the bars; the page content itself comes from
            // onBindViewHolder.
            override fun onPageSelected(position: Int) = showCurrent()
        })
        binding.topBar.backButton.setOnClickListener { finish() }
        // Edit opens the gallery's photo editor on this photo (it reads the path from the data).
        binding.topBar.editButton.isVisible = !isTrash
        binding.topBar.editButton.setText(R.string.edit)
        binding.topBar.editButton.setOnClickListener {
            val model = current ?: return@setOnClickListener
            startActivity(Intent(this, EditPhotoActivity::class.java).setData(Uri.parse(model.uri)))
        }
        binding.favoriteButton.isVisible = !isTrash
        binding.shareButton.isVisible = !isTrash
        binding.deleteButton.isVisible = !isTrash
        binding.txtRestore.isVisible = isTrash
        binding.txtDeleteCompletely.isVisible = isTrash

        binding.shareButton.setOnClickListener {
            val model = current ?: return@setOnClickListener
            // A gallery photo is a file path: other apps get it through the app's FileProvider
            // (shareMedias); a photo another app asked to VIEW is already a content Uri.
            if (Uri.parse(model.uri).scheme == null) return@setOnClickListener shareMedias(listOf(model))
            startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).apply {
                type = model.mineType.ifEmpty { "image/*" }
                putExtra(Intent.EXTRA_STREAM, Uri.parse(model.uri))
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }, getString(R.string.share)))
        }
        binding.favoriteButton.setOnClickListener {
            val model = current ?: return@setOnClickListener
            // The icon isn't changed here. It follows when getFavoriteIdsFlow emits the new set
            // and showCurrent redraws it.
            lifecycleScope.launch { repository.updateFavorite(model.id) }
        }
        binding.infoButton.setOnClickListener {
            val model = current ?: return@setOnClickListener
            GalleryInfoBottomsheet().apply { galleryId = model.id }.show(supportFragmentManager, "gallery_info")
        }
        binding.deleteButton.setOnClickListener { sendToService(ACTION_MOVE_TO_TRASH) }
        binding.txtRestore.setOnClickListener { sendToService(ACTION_RESTORE_FROM_TRASH) }
        binding.txtDeleteCompletely.setOnClickListener { sendToService(ACTION_DELETE_FROM_INTERNAL) }

        // Two collectors run side by side in lifecycleScope and both end in showCurrent, so the
        // bars reflect whichever update arrived last.
        lifecycleScope.launch {
            repository.getFavoriteIdsFlow().collect { favoriteIds = it; showCurrent() }
        }
        lifecycleScope.launch {
            viewModel.models.collect { models ->
                pagerAdapter.submit(models)
                if (!positioned && models.isNotEmpty()) {
                    positioned = true
                    val id = intent.getLongExtra(GalleryConstants.EXTRA_ID, -1L)
                    val uri = intent.getStringExtra(GalleryConstants.EXTRA_URI)
                    // Returns the first item in list order that matches either the id or the uri.
                    // The uri covers items opened without a known id, where EXTRA_ID falls back to
                    // -1.
                    val index = models.indexOfFirst { it.id == id || (uri != null && it.uri == uri) }
                    // Index 0 is already the current page, and -1 (not found) leaves the pager at
                    // 0. Passing false jumps straight there without animating through the pages in
                    // between.
                    if (index > 0) binding.viewPager.setCurrentItem(index, false)
                }
                // Runs on every new list, so the bars follow the item now at the current position
                // even when the page index is unchanged.
                showCurrent()
            }
        }
    }

    /** Trash requests go to DeleteService; the item leaves this list at once, and the screen closes after the last one. */
    private fun sendToService(action: String) {
        val model = current ?: return
        // The uri goes as a one-element array under extra_uri, together with the chosen action.
        startService(Intent(this, DeleteService::class.java).setAction(action).putExtra("extra_uri", arrayOf(model.uri)))
        // Drops the item from the view model's list at once instead of waiting for a reload.
        viewModel.notifyRemove(model.uri)
        // Checked against the pager's items: one item or fewer means nothing would be left to
        // show, so the screen closes.
        if (pagerAdapter.items.size <= 1) finish()
    }

    private fun showCurrent() {
        val model = current ?: return
        // Values below 100,000,000,000 are taken as seconds and scaled to milliseconds. For
        // example, 1,500,000,000 becomes 1,500,000,000,000, while a value already in milliseconds
        // passes unchanged.
        val time = model.createdTime.let { if (it < 100_000_000_000L) it * 1000 else it }
        // The date and time formats follow the device's locale and its 12/24-hour setting.
        binding.topBar.mainText.text = DateFormat.getMediumDateFormat(this).format(time)
        binding.topBar.subText.text = DateFormat.getTimeFormat(this).format(time)
        binding.favoriteIcon.setImageResource(if (model.id in favoriteIds) R.drawable.ic_favorited else R.drawable.ic_favorite)
        binding.favoriteIcon.isSelected = model.id in favoriteIds
    }

    /**
     * Once media access is granted, the view model loads the gallery so the list can fill.
     */
    override fun onPermissionGranted() {
        viewModel.loadGallery()
    }

    /**
     * Inner so that its play button can start activities and read packageName.
     */
    inner class PagerAdapter : RecyclerView.Adapter<PagerAdapter.Holder>() {
        var items: List<GalleryModel> = emptyList()
            private set

        /**
         * Replaces the whole list and rebinds every page with no diffing, so each emission redoes
         * the pages and their Glide loads.
         */
        fun submit(list: List<GalleryModel>) {
            items = list
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(ItemGalleryPagerBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val model = items[position]
            // Glide loads the uri string for videos too, which gives a still frame under the play
            // button.
            Glide.with(holder.binding.image).load(model.uri).fitCenter().into(holder.binding.image)
            holder.binding.playButton.isVisible = model.type == GalleryType.VIDEO
            // Set on every bind, so the click uses the model now bound to this holder and not one
            // from a recycled page.
            holder.binding.playButton.setOnClickListener {
                // A gallery video is a file path: the player gets it through the app's FileProvider.
                val uri = Uri.parse(model.uri).takeIf { it.scheme != null }
                    ?: FileProvider.getUriForFile(this@PhotoDetailsActivity, "$packageName.fileprovider", File(model.uri))
                // A file path needs a FileProvider declared with the authority
                // packageName.fileprovider, otherwise getUriForFile throws. The read grant lets
                // the chosen player open the content Uri.
                startActivity(Intent(Intent.ACTION_VIEW).setDataAndType(uri, "video/*")
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION))
            }
        }

        inner class Holder(val binding: ItemGalleryPagerBinding) : RecyclerView.ViewHolder(binding.root)
    }
}
