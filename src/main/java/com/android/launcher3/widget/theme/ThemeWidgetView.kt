/*
 * Shows a user-chosen theme widget inside a launcher widget frame. It reads a saved theme widget
 * id from preferences and loads that widget's config from a local repository. If the config is
 * missing locally, it fetches a remote page and saves the result. It then shows either the
 * config's drawable or a rounded, center-cropped default image with placeholder text. When the
 * config asks for a blurred background, a BackgroundRenderer draws a blurred bitmap beneath the
 * children; for container 0 the bitmap comes from the wallpaper helper, otherwise from the scrim
 * view, with the matching listeners added on attach and removed on detach.
 */
package com.android.launcher3.widget.theme

import com.norravo.ralvetra.di.ThemeAppModule
import widget.config.WidgetConfig
import widget.local.LocalWidgetRepository
import app.iconfiles.WidgetImageLoader
import dimension.DimensionUtils
import com.android.launcher3.drawer.AngularGradientDrawer
import app.gradient.AngularGradientHost
import app.util.TypefaceCache
import wallpaper.BackgroundRenderer
import app.wallpaper4.WallpaperHelper
import com.android.launcher3.R
import com.android.launcher3.Launcher
import com.android.launcher3.Workspace
import com.android.launcher3.AppInfo
import com.android.launcher3.Utilities
import com.android.launcher3.LauncherAppWidgetInfo
import com.android.launcher3.feature.clock.SplashClockActivity
import com.android.launcher3.feature.gallery.SplashGalleryActivity
import com.android.launcher3.views.ScrimView
import com.android.launcher3.widget.custom.CustomWidgetDimens
import com.android.launcher3.widget.custom.CustomWidgetInfo
import com.android.launcher3.widget.custom.CustomWidgetUtils
import com.android.launcher3.widget.custom.CustomWidgetUtils2
import com.android.launcher3.widget.WidgetTag
import com.android.launcher3.zeropage.ZeroPageContainerView
import com.norravo.ralvetra.widget_back.view.MyWidgetActivity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import theme.item.ListItem

class ThemeWidgetView(context: Context, attrs: AttributeSet?) :
    CustomWidgetUtils2(context, attrs), WallpaperHelper.Listener, Workspace.WorkspaceScrollChangeListener, ScrimView.ScrimBlurChangeListener,
    ZeroPageContainerView.ZeroPageScrollListener, AngularGradientHost, View.OnClickListener {
    /**
     * Last config loaded by updateBackground; null before the first load or when none is found. It
     * decides whether blur is drawn and what a click does.
     */
    private var themeWidget: WidgetConfig? = null
    /**
     * Lazy, so the repository is only built, from the application context, on first access.
     */
    private val widgetRepositoryDelegate = lazy { createWidgetRepository(this) }
    private val widgetRepository: LocalWidgetRepository
        get() = widgetRepositoryDelegate.value

    private val backgroundRenderer: BackgroundRenderer
    private val placeholderView: TextView

    /**
     * Renderer offsets are zeroed and its shadow is off; the placeholder is only created here and
     * is configured and added as a child in onFinishInflate.
     */
    init {
        backgroundRenderer = BackgroundRenderer(launcher, this)
        backgroundRenderer.setOffsetX(0)
        backgroundRenderer.setOffsetY(0)
        backgroundRenderer.setShadowEnabled(false)

        placeholderView = TextView(launcher)

        setOnClickListener(this)
    }

    private fun createWidgetRepository(view: ThemeWidgetView): LocalWidgetRepository {
        val ctx = view.context.applicationContext
        return LocalWidgetRepository(ctx)
    }

    /**
     * Runs on the IO dispatcher and returns null for a non-positive width or height. Otherwise it
     * returns a width x height ARGB bitmap clipped to a rounded rectangle with the launcher's
     * corner radius, with the default image drawn into it.
     */
    private suspend fun createBackgroundBitmap(width: Int, height: Int): Bitmap? = withContext(Dispatchers.IO) {
        if (width <= 0) return@withContext null
        if (height <= 0) return@withContext null

        val result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        val clipPath = Path()
        val launcher = Launcher.getLauncher(context)
        val cornerRadius = CustomWidgetDimens.getCornerRadius(launcher)
        clipPath.addRoundRect(
            0f,
            0f,
            canvas.width.toFloat(),
            canvas.height.toFloat(),
            cornerRadius,
            cornerRadius,
            Path.Direction.CW
        )
        canvas.clipPath(clipPath)

        // The getter decodes a new bitmap on every access, so it is read once here. The yield
        // calls let a cancel from a newer updateBackground stop the work between steps.
        val defaultBitmap = defaultBitmap
        yield()

        // Center-crop the default bitmap to the requested aspect ratio
        var cropWidth = defaultBitmap.width
        // Integer crop trace: default 400x400, requested 400x200 gives cropHeight 400*200/400 =
        // 200, which fits, so the source rect is (0,100,400,300). Requested 200x400 would give 800
        // > 400, so the height clamps to 400 and cropWidth becomes 400*200/400 = 200.
        var cropHeight = defaultBitmap.width * height / width
        if (cropHeight > defaultBitmap.height) {
            cropHeight = defaultBitmap.height
            cropWidth = defaultBitmap.height * width / height
        }

        // The source rect is centered in the default bitmap and scaled into dstRect.
        canvas.drawBitmap(
            defaultBitmap,
            Rect(
                (defaultBitmap.width - cropWidth) / 2,
                (defaultBitmap.height - cropHeight) / 2,
                (defaultBitmap.width + cropWidth) / 2,
                (defaultBitmap.height + cropHeight) / 2
            ),
            dstRect,
            Paint()
        )
        yield()
        result
    }

    /**
     * Preview views never load a config, and a missing saved id also gives null.
     */
    private suspend fun fetchThemeWidget(): WidgetConfig? {
        if (isPreview()) return null
        val widgetId = themeWidgetId ?: return null
        return widgetRepository.getWidget(widgetId)
    }

    /**
     * For container 0 with widgetInfo, only its id is sent and the apply block returns early.
     * Otherwise, a LauncherAppWidgetInfo tag supplies its widgetId and adapterPosition. The
     * request code is 1108 for container 0 and 1109 otherwise, so the result can be routed back.
     */
    private fun openWidgetPicker() {
        launcher.pushActionEvent("open", "select_theme_widget")
        launcher.startActivityForResult(
            Intent(context, MyWidgetActivity::class.java).apply {
                putExtra("extra_widget_select", true)
                putExtra("extra_widget_size", widgetSize)
                if (container == 0) {
                    val item = widgetInfo
                    if (item != null) {
                        putExtra("item_id", item.id)
                        return@apply
                    }
                }
                when (val tagObj = tag) {
                    is LauncherAppWidgetInfo -> {
                        putExtra("item_id", tagObj.widgetId)
                        putExtra("item_position", tagObj.adapterPosition)
                    }
                }
            }, if (container == 0) 1108 else 1109
        )
    }

    private fun setBackgroundBitmapAsync(bitmap: Bitmap?) {
        // Defers the renderer update to the view's message queue instead of applying it inside the
        // caller's callback.
        post { applyBackgroundBitmap(bitmap) }
    }

    /**
     * Preview views always clear the renderer bitmap, so nothing blurred is drawn for them.
     */
    private fun applyBackgroundBitmap(bitmap: Bitmap?) {
        if (!isPreview()) {
            backgroundRenderer.setBitmap(bitmap)
            return
        }
        backgroundRenderer.setBitmap(null)
    }

    /**
     * Any size other than "4x2" or "4x4" uses the 2x2 image.
     */
    private val defaultBitmap: Bitmap
        get() {
            return BitmapFactory.decodeResource(
                resources, when (widgetSize) {
                    "4x2" -> R.drawable.theme_widget_default_4x2
                    "4x4" -> R.drawable.theme_widget_default_4x4
                    else -> R.drawable.theme_widget_default_2x2
                }
            )
        }

    /**
     * Container 0 keys the preference by widgetInfo's id, or -1 when widgetInfo is absent. Other
     * containers key it by the tag's widgetId string, or an empty string when the tag is not a
     * LauncherAppWidgetInfo.
     */
    private val themeWidgetId: Int?
        get() = if (container == 0) {
            loadThemeWidgetId(context, widgetInfo?.id?.toInt() ?: -1)
        } else {
            loadZeroPageWidgetId(context, (tag as? LauncherAppWidgetInfo)?.widgetId ?: "")
        }

    /**
     * Gives "spanXxspanY", for example spans 4 and 2 give "4x2". widgetInfo takes precedence over
     * the tag, and "2x2" is returned whenever no provider info is found or the tag is of another
     * type.
     */
    private val widgetSize: String
        get() {
            val info = if (widgetInfo != null) {
                CustomWidgetUtils.findProviderInfo(launcher, widgetInfo!!.provider) ?: return "2x2"
            } else {
                when (val tagObj = tag) {
                    is LauncherAppWidgetInfo -> {
                        CustomWidgetUtils.findProviderInfo(launcher, tagObj.provider) ?: return "2x2"
                    }
                    is WidgetTag -> {
                        val widgetInfo = tagObj.info as? CustomWidgetInfo ?: return "2x2"
                        widgetInfo
                    }
                    else -> return "2x2"
                }
            }

            return "${info.spanX}x${info.spanY}"
        }

    override fun onBlurredBitmapChanged(bitmap: Bitmap?) {
        setBackgroundBitmapAsync(bitmap)
    }

    /**
     * No invalidation without a bitmap to draw; invalidateSafely also requires a blurred config.
     */
    override fun requestRedraw() {
        if (!isPreview() && backgroundRenderer.getBitmap() != null) invalidateSafely()
    }

    /**
     * Ids of 0 or less are ignored, which covers the -1 default for a missing extra. The id is
     * saved only when widgetInfo is present, under the workspace key for its id, and the
     * background is then reloaded.
     */
    fun onWidgetSelected(data: Intent) {
        scope.launch {
            val widgetId = data.getIntExtra("extra_widget_id", -1)
            if (widgetId > 0) {
                val item = widgetInfo
                if (item != null) {
                    saveThemeWidgetId(launcher, item.id.toInt(), widgetId)
                    refreshBackground()
                }
            }
        }
    }

    fun refresh() {
        refreshBackground()
    }

    /**
     * Scroll progress reaches the renderer only for container 1, outside preview, and when a
     * bitmap is set.
     */
    override fun onScrollProgress(progress: Float) {
        if (container == 1 && !isPreview() && backgroundRenderer.getBitmap() != null) {
            backgroundRenderer.setScrollProgress(progress)
        }
    }

    override fun onTranslationChanged(x: Float) {
        if (container == 1) requestRedraw()
    }

    override fun onWorkspaceScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        // Posted so the redraw runs after the scroll change is handled; only container 0 actually
        // redraws.
        post { refreshOnLayout() }
    }

    private fun refreshOnLayout() {
        if (container == 0) requestRedraw()
    }

    override fun onWallpaperBitmapChanged(bitmap: Bitmap?) {
    }

    /**
     * The blur is drawn before super.dispatchDraw so it sits under the image and the placeholder.
     */
    override fun dispatchDraw(canvas: Canvas) {
        if (themeWidget?.blurBackground == true) {
            val width = this.width
            val height = this.height
            backgroundRenderer.draw(canvas, width, height)
        }
        super.dispatchDraw(canvas)
    }

    /**
     * Does nothing unless the config wants blur; it calls invalidate on the main thread and
     * postInvalidate from any other thread.
     */
    override fun invalidateSafely() {
        if (themeWidget?.blurBackground == true) {
            if (Looper.getMainLooper().isCurrentThread) invalidate()
            else postInvalidate()
        }
    }

    override fun getAngularGradientDrawer(): AngularGradientDrawer? =
        backgroundRenderer.getAngularGradientDrawer()

    override val drawStroke: Boolean
        get() = false

    override val needShadow: Boolean
        get() = false

    override val widgetRadius: Float
        get() = 0f

    /**
     * Container 1 takes the radius bitmap, not the plain scrim bitmap.
     */
    override fun onScrimBlurChange(bitmap: Bitmap?, radiusBitmap: Bitmap?) {
        if (container == 1) setBackgroundBitmapAsync(radiusBitmap)
    }

    /**
     * Container 0 listens to the wallpaper helper and workspace scroll and starts with the current
     * blurred wallpaper. Other containers listen to scrim blur, the zero-page recycler and
     * container scroll, and start with the current scrim bitmap.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (container == 0) {
            launcher.wallpaperHelper.addListener(this)
            launcher.workspace.addScrollListener(this)
            setBackgroundBitmapAsync(launcher.wallpaperHelper.getBlurredBitmap())
        } else {
            launcher.scrimView.addScrimBlurChangeListener(this)
            launcher.zeroPageContainer.recyclerView
                .addOnScrollListener(zeroPageScrollListener)
            launcher.zeroPageContainer.addScrollListener(this)
            setBackgroundBitmapAsync(launcher.scrimView.scrimBitmap)
        }
    }

    /**
     * Preview and blocked clicks are ignored; with no config the picker opens, and an unknown type
     * does nothing.
     */
    override fun onClick(view: View) {
        if (isPreview() || isClickBlocked()) return

        val themeWidget = this.themeWidget
        if (themeWidget == null) {
            openWidgetPicker()
            return
        }

        when (themeWidget.type) {
            "battery" -> openBatteryUsage()
            "calendar" -> openCalendar()
            "clock" -> openClockSplash()
            "photo" -> openGallerySplash()
        }
    }

    /**
     * Launches only when some activity resolves the power usage intent; any exception is
     * swallowed.
     */
    private fun openBatteryUsage() {
        try {
            val pwIntent = Intent(Intent.ACTION_POWER_USAGE_SUMMARY)
            val resolve = context.packageManager.resolveActivity(pwIntent, 0)
            if (resolve != null) {
                launcher.startActivitySafely(this, pwIntent, null)
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Exceptions from the launch, for example when no calendar app exists, are swallowed.
     */
    private fun openCalendar() {
        try {
            val calendarIntent = Intent(Intent.ACTION_MAIN)
            calendarIntent.addCategory(Intent.CATEGORY_APP_CALENDAR)
            launcher.startActivitySafely(this, calendarIntent, null)
        } catch (_: Exception) {
        }
    }

    private fun openClockSplash() {
        try {
            launcher.startActivitySafely(this,
                AppInfo.makeLaunchIntent(ComponentName(launcher, SplashClockActivity::class.java)).apply {
                    // Starts the clock splash with tab_extra set to 0.
                    putExtra("tab_extra", 0)
                }, null)
        } catch (_: Exception) {
        }
    }

    private fun openGallerySplash() {
        try {
            launcher.startActivitySafely(
                this,
                AppInfo.makeLaunchIntent(ComponentName(launcher, SplashGalleryActivity::class.java)),
                null
            )
        } catch (_: Exception) {
        }
    }

    /**
     * Removes every listener whichever container this is, so both registration sets from
     * onAttachedToWindow are undone.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        launcher.wallpaperHelper.removeListener(this)
        launcher.workspace.removeScrollListener(this)
        launcher.scrimView.removeScrimBlurChangeListener(this)
        launcher.zeroPageContainer.removeScrollListener(this)
        launcher.zeroPageContainer.recyclerView
            .removeOnScrollListener(zeroPageScrollListener)
    }

    /**
     * The placeholder is a full-width, centered 10dip text in black at 0x99 alpha. It stays hidden
     * until a load decides whether it should show.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        placeholderView.setText(R.string.theme_widget_placeholder)
        placeholderView.textAlignment = TEXT_ALIGNMENT_CENTER
        placeholderView.gravity = Gravity.CENTER
        placeholderView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f)
        placeholderView.setTextColor(0x99000000.toInt())
        placeholderView.typeface = TypefaceCache.getInstance().loadTypeface(
            context,
            R.font.theme_widget_font
        )
        placeholderView.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        placeholderView.visibility = GONE

        addView(placeholderView)
    }

    /**
     * Skipped while resizing or for a non-positive size; the log line records each started update.
     */
    override fun updateBackground(width: Int, height: Int) {
        if (this.resizing) return
        Log.d(
            "ThemeWidgetView", "updateBackground: " + hashCode() + " start update " + width + " "
                    + height
        )

        if (width <= 0 || height <= 0) return

        (placeholderView.layoutParams as? FrameLayout.LayoutParams)?.let {
            // The placeholder's top margin is a fraction of the height: 28% for 2x2 and 4x2, about
            // 15.7% otherwise. For example, height 300 at 2x2 gives a margin of 84 px.
            val p = when (widgetSize) {
                "2x2", "4x2" -> 28f / 100f
                else -> 0.1572327f
            }
            it.topMargin = (height * p).toInt()
        }

        // Cancelling the earlier job ensures only the latest size fills the image and placeholder.
        updateBackgroundJob?.cancel()
        updateBackgroundJob = scope.launch {

            // Shows loading text while the config is fetched.
            placeholderView.setText(R.string.theme_widget_loading)

            themeWidget = fetchThemeWidget()
            if (themeWidget == null) {
                // Falls back to a remote page only when a saved id exists. A WidgetItem2 result is
                // converted and saved locally on IO, so the next load finds it in the repository.
                themeWidgetId?.let {
                    themeWidget = (ThemeAppModule.dataSync.fetchPage(it) as? ListItem.WidgetItem2)?.widget?.toWidget()?.also {
                        withContext(Dispatchers.IO) {
                            widgetRepository.saveWidget(it)
                        }
                    }
                }
            }

            // The corner radius, converted from dp to px, is only set for blurred configs; a null
            // radius becomes 0.
            themeWidget?.let {
                if (it.blurBackground == true) {
                    backgroundRenderer.setCornerRadius(it.cornerRadius?.let { r: Float ->
                        DimensionUtils.dpToPx(
                            r,
                            launcher
                        )
                    } ?: 0f)
                }
            }

            // A loaded drawable wins, and the coroutine returns before the default bitmap is
            // built.
            val drawable = themeWidget?.let {
                WidgetImageLoader.loadDrawable(it, context.applicationContext)
            }
            if (drawable != null) {
                backgroundImage.setImageDrawable(drawable)

                placeholderView.visibility = if (drawable != null) GONE else VISIBLE
                placeholderView.setText(R.string.theme_widget_placeholder)

                return@launch
            }

            // Without a drawable, the default image is rendered at the current size; a null bitmap
            // leaves the image unchanged.
            val bitmap = createBackgroundBitmap(width, height)
            bitmap?.let { backgroundImage.setImageBitmap(it) }

            // In this default path the placeholder ends up visible with its normal text.
            placeholderView.visibility = if (drawable != null) GONE else VISIBLE
            placeholderView.setText(R.string.theme_widget_placeholder)
        }
    }

    companion object {
        /**
         * Workspace ids are stored under pref_theme_widget_id_ plus the item index; a stored value
         * below 0, or none, gives null.
         */
        fun loadThemeWidgetId(context: Context, index: Int): Int? {
            return Utilities.getPrefs(context)
                .getInt("pref_theme_widget_id_$index", -1)
                .takeIf { it > -1 }
        }

        /**
         * Zero-page ids use the string widgetId in the key, with the same -1 meaning none.
         */
        fun loadZeroPageWidgetId(context: Context, widgetId: String): Int? {
            return Utilities.getPrefs(context)
                .getInt("pref_zero_page_theme_widget_id_$widgetId", -1)
                .takeIf { it > -1 }
        }

        /**
         * commit writes synchronously, so a following load reads the new id.
         */
        fun saveThemeWidgetId(context: Context, index: Int, widgetId: Int) {
            Utilities.getPrefs(context).edit()
                .putInt("pref_theme_widget_id_$index", widgetId)
                .commit()
        }

        fun saveZeroPageWidgetId(context: Context, widgetId: String, themeWidgetId: Int) {
            Utilities.getPrefs(context).edit()
                .putInt("pref_zero_page_theme_widget_id_$widgetId", themeWidgetId)
                .commit()
        }
    }
}
