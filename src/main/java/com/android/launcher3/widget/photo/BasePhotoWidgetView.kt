/*
 * Shows a photo inside a launcher widget: either one chosen image or a slideshow that changes
 * image every few hours. Stored URIs are read from shared preferences on attach and passed to
 * updatePhotos, which picks single-photo mode or slideshow mode. Both modes end in updatePhotoUri,
 * which asks the base view to refresh. updateBackground then loads the image on an IO thread,
 * center-crops it into a rounded bitmap and shows it. Without media permission, a label is shown
 * instead, and a tap on it opens the provider's crop configuration. The result of that
 * configuration comes back through handlePickResult.
 */
package com.android.launcher3.widget.photo

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.android.launcher3.ItemInfo
import com.android.launcher3.Launcher
import com.android.launcher3.R
import com.android.launcher3.Utilities
import com.android.launcher3.widget.custom.getWidgetRadius
import com.android.launcher3.widget.custom.CustomWidgetUtils
import com.android.launcher3.widget.custom.CustomWidgetView
import com.elsanor.iosgallery.lib.details.PhotoDetailsActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import app.analytics.flow.AppSettings
import java.io.File
import java.util.LinkedList
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield

/**
 * Subclasses only supply defaultBitmap. It is drawn in previews in place of a loaded photo.
 */
abstract class BasePhotoWidgetView(
    context: Context, attrs: AttributeSet?
) : CustomWidgetView(context, attrs) {

    private val resumeReceiver = PhotoSizeReceiver(this)
    private val permissionReceiver = PhotoRefreshReceiver(this)

    /**
     * The URI that updateBackground loads. It is only changed through updatePhotoUri, or directly
     * by setPhotoUriOf in the companion.
     */
    var photoUri: Uri? = null
        private set
    /**
     * A non-empty list means slideshow mode. An empty list means photoUri is a single fixed photo.
     */
    private var photoUris: List<Uri> = emptyList()

    /**
     * When set, the details screen opens this URI rather than photoUri.
     */
    private var originalUri: Uri? = null
    private var slideshowJob: Job? = null
    protected abstract val defaultBitmap: Bitmap

    /**
     * Its visibility doubles as state: while it is VISIBLE, a tap starts configuration instead of
     * opening details.
     */
    private val emptyText = TextView(context)

    init {
        initViews()
    }

    /**
     * Checks READ_MEDIA_IMAGES on API 33 and later, and READ_EXTERNAL_STORAGE below that.
     */
    private fun hasMediaPermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            context, when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> Manifest.permission.READ_MEDIA_IMAGES
                else -> Manifest.permission.READ_EXTERNAL_STORAGE
            }
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * The label is added after the inflated layout, so it is the last child and draws on top of
     * the photo.
     */
    private fun initViews() {
        LayoutInflater.from(context).inflate(R.layout.layout_photo_widget, this, true)
        emptyText.run {
            gravity = Gravity.CENTER
            val padding = context.resources.getDimensionPixelSize(R.dimen.base_margin)
            setPadding(
                padding, padding, padding, padding
            )
            setText(R.string.photo_widget_label_empty)
            setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                context.resources.getDimensionPixelSize(R.dimen.text_size_medium_small)
                    .toFloat()
            )
            setTextColor(ContextCompat.getColor(context, R.color.neutral_color_90))
            addView(this)
        }
    }

    /**
     * Blocks an IO thread on Glide's future until decoding ends. Both caches are skipped, so every
     * call decodes the source again. Returns null when photoUri is null or when any step throws.
     */
    private suspend fun loadBitmap(size: Int): Bitmap? = withContext(Dispatchers.IO) {
        try {
            photoUri?.let {
                Glide.with(context)
                    .asBitmap()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(
                        DiskCacheStrategy.NONE
                    )
                    .load(it)
                    .override(size)
                    .submit()
                    .get()
            }
        } catch (e: Exception) {
            Log.e(TAG, "loadBitmap: ", e)
            null
        }
    }

    /**
     * Opens the photo in the details activity. originalUri takes priority; otherwise photoUri is
     * sent both as data and as the widget-URI extra. Any exception from starting the activity is
     * dropped.
     */
    private fun openPhotoDetails(it: View) {
        if (isClickBlocked()) return
        if (emptyText.visibility == VISIBLE) {
            launchCropConfiguration()
        } else {
            try {
                if (photoUri != null) {
                    val intent = Intent().apply {
                        setClass(context, PhotoDetailsActivity::class.java)
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        if (originalUri != null) {
                            setDataAndType(originalUri, "image/*")
                        } else {
                            putExtra(
                                "extra_widget_uri", photoUri.toString()
                            )
                            setDataAndType(photoUri, "image/*")
                        }
                    }
                    context.startActivity(intent)
                }
            } catch (_: Exception) {

            }
        }
    }

    /**
     * The item comes from widgetInfo, or else from the view's tag. Nothing happens unless the
     * provider has a configure component and is configurable.
     */
    private fun launchCropConfiguration() {
        val info = (widgetInfo ?: (tag as? ItemInfo)) ?: return
        val appInfo = CustomWidgetUtils.getCustomWidget(launcher, info.provider)
        if (appInfo?.configure != null && appInfo.isConfigurable) {
            Intent().apply {
                putExtra("extra_multiple_select", true)
                component = appInfo.configure
                when (appInfo.type) {
                    // Widget types 10 and 12 ask for a square crop; every other type asks for a
                    // 2:1 crop.
                    10, 12 -> {
                        putExtra("extra_crop_aspect_ratio_x", 1f)
                        putExtra("extra_crop_aspect_ratio_y", 1f)
                    }
                    else -> {
                        putExtra("extra_crop_aspect_ratio_x", 2f)
                        putExtra("extra_crop_aspect_ratio_y", 1f)
                    }
                }
                // Container 0 is a regular widget; anything else is a zero page widget
                if (container == 0) {
                    // Regular widgets are keyed by item id and return with request code 100. Zero
                    // page widgets are keyed by widgetId plus rank and return with code 2000. Each
                    // crop is written to its own file in the launcher's files directory.
                    putExtra("item_id", info.id)
                    putExtra(
                        "extra_crop_target",
                        "file://" + File(launcher.filesDir, "photo_widget_" + info.id + ".jpg").absolutePath
                    )
                    launcher.startActivityForResult(this, 100)
                } else {
                    putExtra("item_id", info.widgetId)
                    putExtra("item_position", info.rank)
                    putExtra(
                        "extra_crop_target",
                        "file://" + File(
                            launcher.filesDir,
                            "zero_page_photo_widget_" + info.widgetId + ".jpg"
                        ).absolutePath
                    )
                    launcher.startActivityForResult(this, 2000)
                }
            }
        }
    }

    /**
     * Plays a shuffled copy of photoUris, one photo per pass, and sets originalUri to the same
     * URI. When the queue empties, it is refilled with photoUris in stored order. With three URIs,
     * for example, the first round is shuffled and later rounds keep list order. The loop only
     * stops on cancellation or when photoUris is empty at refill.
     */
    private fun startSlideshow() {
        slideshowJob = scope.launch {
            var queue = LinkedList(photoUris.shuffled())
            while (isActive && queue.isNotEmpty()) {
                // runCatching keeps the loop alive if one URI fails.
                runCatching {
                    val uri = queue.poll()
                    updatePhotoUri(uri?.toString(), true)
                    setOriginalUri(uri?.toString())
                    if (queue.isEmpty()) {
                        queue = LinkedList(photoUris)
                    }
                }
                yield()
                // The wait between photos is one minute in debug mode and three hours otherwise.
                delay(if (AppSettings.getInstance().isDebugMode()) TimeUnit.MINUTES.toMillis(1) else TimeUnit.HOURS.toMillis(3))
            }
        }
    }

    /**
     * Stores the picker result under keys built from the widget id, then shows it at once.
     */
    fun handlePickResult(it: Intent) {
        val multipleUris = it.getStringArrayListExtra("extra_multiple_select_result")
        Utilities.getPrefs(context).edit().putString(
            "original_photo_widget_" + widgetInfo?.id, it.getStringExtra("extra_original_uri")
        ).putString("photo_widget_" + widgetInfo?.id, it.dataString).apply {
            if (multipleUris != null) {
                putStringSet(
                    "photo_widget_multiple_result_" + widgetInfo?.id, multipleUris.toSet()
                ).apply()
            } else {
                remove("photo_widget_multiple_result_" + widgetInfo?.id).apply()
            }
        }
        // reloadBitmap is true because the file behind an unchanged URI may have been rewritten by
        // the crop.
        updatePhotos(
            it.dataString,
            it.getStringExtra("extra_original_uri"),
            multipleUris,
            true
        )
    }

    /**
     * Switches between slideshow and single-photo mode based on whether multipleUri is non-empty.
     */
    fun updatePhotos(
        uri: String?,
        originalUri: String?,
        multipleUri: List<String>?,
        reloadBitmap: Boolean
    ) {
        val newListUri = multipleUri?.map { Uri.parse(it) } ?: emptyList()
        // A running slideshow with an equal list is left alone, so a re-attach does not reshuffle
        // it or restart its timer.
        val isSameSlideshow = slideshowJob?.isActive == true && photoUris == newListUri
        photoUris = newListUri
        if (photoUris.isNotEmpty()) {
            if (!isSameSlideshow) {
                slideshowJob?.cancel()
                startSlideshow()
            }
        } else {
            // Single-photo mode stops any slideshow first, so the slideshow cannot overwrite the
            // fixed photo later.
            slideshowJob?.cancel()
            updatePhotoUri(uri, reloadBitmap)
            setOriginalUri(originalUri)
        }
    }

    fun setOriginalUri(originalUri: String?) {
        this.originalUri = originalUri?.let { Uri.parse(it) }
    }

    /**
     * Compares against photoUri's string form. Unless reloadBitmap is true, an unchanged URI skips
     * the refresh.
     */
    fun updatePhotoUri(uri: String?, reloadBitmap: Boolean) {
        if (uri != photoUri.toString() || reloadBitmap) {
            photoUri = uri?.let { Uri.parse(it) }
            refreshBackground()
        }
    }

    /**
     * Both receivers are registered here and unregistered in onDetachedFromWindow, so they only
     * receive broadcasts while the view is attached.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        LocalBroadcastManager.getInstance(context).registerReceiver(
            permissionReceiver,
            IntentFilter("ACTION_PHOTO_PERMISSION_GRANTED")
        )
        LocalBroadcastManager.getInstance(context).registerReceiver(
            resumeReceiver,
            IntentFilter("ACTION_APP_RESUMED")
        )
        // Previews get no click handler and never show the label.
        if (!isPreview()) {
            setOnClickListener(::openPhotoDetails)
        }
        if (isPreview()) {
            emptyText.visibility = GONE
        } else if (hasMediaPermission()) {
            emptyText.visibility = GONE
            // Only regular widgets (container 0) restore URIs from preferences. reloadBitmap is
            // false, so an unchanged URI is not decoded again.
            if (container == 0) {
                val uri =
                    Utilities.getPrefs(context).getString("photo_widget_" + widgetInfo?.id, null)
                val originalUri =
                    Utilities.getPrefs(context).getString(
                        "original_photo_widget_" + widgetInfo?.id, null
                    )
                val multipleUri =
                    Utilities.getPrefs(context).getStringSet(
                        "photo_widget_multiple_result_" + widgetInfo?.id, null
                    )?.toList()
                updatePhotos(uri, originalUri, multipleUri, false)
            }
        } else {
            // Without permission, the label stays up, and tapping it starts configuration.
            emptyText.visibility = VISIBLE
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        LocalBroadcastManager.getInstance(context).unregisterReceiver(permissionReceiver)
        LocalBroadcastManager.getInstance(context).unregisterReceiver(resumeReceiver)
    }

    /**
     * Skipped while resizing or at zero size. Any earlier draw job is cancelled, so only the
     * latest size's result reaches the image view.
     */
    override fun updateBackground(width: Int, height: Int) {
        if (resizing) return
        if (width == 0 || height == 0) return
        updateBackgroundJob?.cancel()
        updateBackgroundJob = scope.launch {
            // Whether a source photo was found; the empty label shows otherwise
            var hasPhoto = false
            val drawable = withContext(Dispatchers.IO) {
                val bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bmp)
                val path = Path()
                // The clip path rounds the corners using the launcher's widget radius.
                val radius = Launcher.getLauncher(context).getWidgetRadius()
                path.addRoundRect(
                    0f,
                    0f,
                    canvas.width.toFloat(),
                    canvas.height.toFloat(),
                    radius,
                    radius,
                    Path.Direction.CW
                )
                canvas.clipPath(path)

                val drawable = if (isPreview()) {
                    defaultBitmap
                } else {
                    // Without media permission, no load is attempted and the fill-color branch
                    // runs.
                    if (!hasMediaPermission()) null else loadBitmap(canvas.width)
                }
                hasPhoto = drawable != null

                // These yield calls are cancellation points between the slow load, the draw and
                // the return.
                yield()
                if (drawable != null) {
                    // Center-crop the source to the widget's aspect ratio
                    var rectSrcWidth = drawable.width
                    // Integer math in source pixels. A 4000×3000 source in a 400×200 widget keeps
                    // width 4000 and height 2000, giving the source rect (0,500,4000,2500). In a
                    // 200×400 widget, 8000 exceeds 3000, so height becomes 3000 and width 1500,
                    // giving (1250,0,2750,3000).
                    var rectSrcHeight = drawable.width * height / width
                    if (rectSrcHeight > drawable.height) {
                        rectSrcHeight = drawable.height
                        rectSrcWidth = drawable.height * width / height
                    }
                    canvas.drawBitmap(
                        drawable,
                        Rect(
                            (drawable.width - rectSrcWidth) / 2,
                            (drawable.height - rectSrcHeight) / 2,
                            (drawable.width + rectSrcWidth) / 2,
                            (drawable.height + rectSrcHeight) / 2
                        ),
                        dstRect,
                        Paint()
                    )
                } else {
                    // With no source, the rounded area is filled with the primary color.
                    canvas.drawColor(launcher.getColor(R.color.primary_color))
                }
                yield()
                bmp
            }
            // hasPhoto was set inside the IO block. It is read here only after that block has
            // returned.
            emptyText.visibility = if (!hasPhoto) VISIBLE else GONE
            backgroundImage.setImageBitmap(drawable)
        }
    }

    companion object {
        private const val TAG = "BasePhotoWidgetView"

        /** For the widget's receivers: forgets the shown photo, so the next refresh loads anew. */
        @JvmStatic
        fun setPhotoUriOf(view: BasePhotoWidgetView, uri: Uri?) {
            view.photoUri = uri
        }

        /** For the widget's receivers: the label shown when no photo could be shown. */
        @JvmStatic
        fun textViewOf(view: BasePhotoWidgetView): TextView = view.emptyText

        /**
         * Lets code outside the class run the same permission check that this view uses.
         */
        @JvmStatic
        fun hasPhotoPermission(view: BasePhotoWidgetView): Boolean = view.hasMediaPermission()
    }
}
