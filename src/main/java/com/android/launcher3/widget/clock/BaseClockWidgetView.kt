/*
 * Abstract base for analog clock widgets that turns the current time into rotations of hand image
 * views and can show a blurred copy of the wallpaper behind the widget. Attaching to the window
 * registers app pause/resume and time broadcasts and starts a frame-driven Looper that calls the
 * subclass's updateTime every 50 ms; detaching removes them again. Blur bitmaps come from the
 * wallpaper helper on the workspace or from the scrim's second layer on the zero page, and are
 * applied on the view thread through updateBlurWallpaper. Scroll and layout events only invalidate
 * the blur view, while the icon model's foreground fill tints every view in clockFaces.
 */
package com.android.launcher3.widget.clock

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.ColorMatrix
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.AttrRes
import androidx.core.graphics.ColorUtils
import androidx.core.view.isVisible
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.android.launcher3.Launcher
import com.android.launcher3.Workspace
import com.android.launcher3.blur.WallpaperHelper
import com.android.launcher3.feature.clock.SplashClockActivity
import com.android.launcher3.views.BlurWallpaperView
import com.android.launcher3.views.ScrimView
import com.android.launcher3.widget.LauncherAppWidgetHostView
import com.android.launcher3.widget.custom.CustomWidgetView
import com.android.launcher3.widget.custom.applyColorFilter
import com.android.launcher3.widget.custom.getWidgetBackgroundColor
import com.android.launcher3.widget.custom.getWidgetRadius
import com.android.launcher3.zeropage.ZeroPageContainerView
import com.norravo.ralvetra.icon_studio.model.IconModel
import com.alretra.dortanix.R

abstract class BaseClockWidgetView : CustomWidgetView, WallpaperHelper.WallpaperChangedListener,
    Workspace.WorkspaceScrollChangeListener, LauncherAppWidgetHostView.LayoutChangeListener, ScrimView.ScrimBlurChangeListener,
    ZeroPageContainerView.ScrollListener {
    private val launcher = Launcher.getLauncher(context)
    protected val clockFaces: MutableList<ImageView> = ArrayList()
    protected val colorMatrix = ColorMatrix()
    protected val blurBackground by lazy { BlurWallpaperView(context) }
    protected open val shouldBlur = false
    /**
     * Maps the app-level resume and pause broadcasts to onScreen, so the update loop runs only
     * while the launcher is resumed.
     */
    private val receiver = getClockReceiver { onScreen(it) }
    private val timeZoneReceiver = getTimeZoneReceiver { onTimeZoneChange() }
    /**
     * Local offset from UTC in hours, possibly fractional (for example 5.5); refreshed by
     * onTimeZoneChange and read by the hand math in updateTime.
     */
    private var timeZoneOffset = getCurrentTimeZoneOffset()
    private var isScreenOn = false
    /**
     * At most one loop exists at a time; onScreen either replaces it or clears it.
     */
    private var looper: Looper? = null
    private var updateOnResume = false

    /**
     * Every constructor puts the blur view at index 0, filling the widget, so it is drawn beneath
     * any child added later.
     */
    constructor(context: Context) : super(context) {
        addView(blurBackground, 0, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        addView(blurBackground, 0, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
    }

    constructor(context: Context, attrs: AttributeSet?, @AttrRes defStyle: Int) : super(context, attrs, defStyle) {
        addView(blurBackground, 0, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
    }

    /**
     * Posted so the bitmap swap and background refresh run on the view's thread. With blur off, in
     * preview, or with no bitmap, the blur view is hidden and emptied, which makes
     * getDrawBackgroundColor return true.
     */
    private fun updateBlurWallpaper(blurWallpaper : Bitmap?) {
        post {
            if (shouldBlur && !isPreview && blurWallpaper != null) {
                blurBackground.isVisible = true
                blurBackground.blurWallpaper = blurWallpaper
            } else {
                blurBackground.isVisible = false
                blurBackground.blurWallpaper = null
            }
            updateOutlineProvider()
            updateBackground()
        }
    }

    /**
     * A solid background color is drawn in preview and whenever there is no blur bitmap behind the
     * clock.
     */
    override fun getDrawBackgroundColor(): Boolean {
        return isPreview || blurBackground.blurWallpaper == null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        registerClockReceiver(receiver)
        registerTimeZoneReceiver(timeZoneReceiver)
        // Starts the hand updates right away instead of waiting for a resume broadcast.
        onScreen(true)

        if (!isPreview) {
            setOnClickListener {
                openClock()
            }
        }

        // Each branch seeds the blur with the source's current bitmap, so the widget does not wait
        // for the first change event.
        if (shouldBlur) {
            // container 0 is the workspace, 1 is the zero page
            if (container == 0) {
                launcher.mWallpaperHelper.addWallpaperChangedListener(this)
                launcher.workspace.addScrollListener(this)
                updateBlurWallpaper(launcher.mWallpaperHelper.blurWallpaper)
            } else {
                launcher.mScrimView.addScrimBlurChangeListener(this)
                launcher.zeroPage.mRecyclerView.addOnScrollListener(zeroPageScrollListener)
                launcher.zeroPage.addScrollListener(this)
               updateBlurWallpaper(launcher.mScrimView.mSecondLayerBlurBitmap)
            }
        }
    }

    override fun onWallpaperChanged(wallpaper: Bitmap?) {

    }

    override fun onBlurWallpaperChanged(blurWallpaper: Bitmap?) {
        updateBlurWallpaper(blurWallpaper)
    }

    /**
     * Removes the listeners for both containers, whichever branch onAttachedToWindow took, and
     * stops the loop so no frame callbacks outlive the view.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver)
        context.unregisterReceiver(timeZoneReceiver)
        onScreen(false)
        launcher.mWallpaperHelper.removeWallpaperChangedListener(this)
        launcher.workspace.removeScrollListener(this)
        launcher.mScrimView.removeScrimBlurChangeListener(this)
        launcher.zeroPage.removeScrollListener(this)
        launcher.zeroPage.mRecyclerView.removeOnScrollListener(zeroPageScrollListener)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        staticWidgetBackgroundColor = 0xFF1C1C1D.toInt()
        val radius = launcher.getWidgetRadius()
        blurBackground.radius = radius
        // With no icon-model color, the dim filter falls back to the popup blur filter color.
        val filterColor = getWidgetBackgroundColor(iconModel)
        blurBackground.setDimColorFilter(filterColor?.let { colorValue
            -> ColorUtils.setAlphaComponent(colorValue, 127) // about half opacity
        } ?: launcher.getColor(R.color.popup_blur_filter))
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // Each layout restarts the loop, because onScreen stops the old one first. It is skipped
        // during resize, when updateTime also returns early.
        if (!resizing) {
            onScreen(true)
        }
    }

    override fun onLayoutChanged(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        if (changed && container == 0) {
            updateBlur()
        }
    }

    /**
     * Only the zero-page blur follows the over-scroll shift, and only while a blur bitmap is
     * shown.
     */
    override fun onOverScroll(shift: Float) {
        if (container == 1 && shouldBlur && !isPreview && blurBackground.blurWallpaper != null) {
            blurBackground.shift = shift
        }
    }

    /**
     * Stopping before replacing keeps two loops from posting frame callbacks at once. With 50 ms
     * between frames, the hands update at most about 20 times a second.
     */
    protected open fun onScreen(isOn: Boolean) {
        this.isScreenOn = isOn
        if (isOn) {
            looper?.stop()
            looper = Looper(object : UpdateCallback {
                override fun onUpdate() {
                    updateTime()
                }
            }, 50L)
            looper?.start()
        } else {
            looper?.stop()
            looper = null
        }
    }

    /**
     * Only the second-layer bitmap is used, and only for the zero page.
     */
    override fun onScrimBlurChange(bitmap: Bitmap?, secondLayerBitmap: Bitmap?) {
        if (container == 1 && shouldBlur) {
            updateBlurWallpaper(secondLayerBitmap)
        }
    }

    open fun onTimeZoneChange() {
        timeZoneOffset = getCurrentTimeZoneOffset()
    }

    override fun onTranslateX(translateX: Float) {
        if (container == 1) {
            updateBlur()
        }
    }

    /**
     * Deferred to the view's message queue; only workspace-hosted clocks react.
     */
    override fun onWorkspaceScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        post {
            if (container == 0) {
                updateBlur()
            }
        }
    }

    protected abstract fun updateTime()

    /**
     * Taps are ignored in edit mode, and any exception from startActivity is swallowed so a tap
     * cannot crash the launcher.
     */
    protected open fun openClock() {
        if (isEditing) return
        try {
            val intent = Intent(context, SplashClockActivity::class.java)
            intent.putExtra("tab_extra", 0)
            context.startActivity(intent)
        } catch (e: Exception) {
        }
    }

    /**
     * The change must be measured before super updates isPreview. Only then is the icon-model
     * background recomputed, while the static color and outline are reset on every call.
     */
    override fun setIsPreview(isPreview: Boolean) {
        val isPreviewChanged = isPreview != this.isPreview
        super.setIsPreview(isPreview)
        if (isPreviewChanged) {
            iconModel?.let {
                widgetIconModelBackgroundColor(it)?.let { bg ->
                    widgetBackgroundColor = bg
                }
                updateBackground()
            }
        }
        staticWidgetBackgroundColor = 0xFF1C1C1D.toInt()

        updateOutlineProvider()
    }

    /**
     * Without an icon model, or with an APP_COLOR fill, the faces keep their own colors. Otherwise
     * each face drawable is tinted with color1 at the fill's opacity through the shared
     * colorMatrix.
     */
    override fun updateBackground(w: Int, h: Int) {
        if (resizing) return
        super.updateBackground(w, h)
        val iconModel = iconModel
        if (iconModel == null || iconModel.foreground.fill.colorType == IconModel.ColorType.APP_COLOR) {
            for (face in clockFaces) {
                face.drawable?.clearColorFilter()
            }
            return
        }
        for (face in clockFaces) {
            face.drawable?.applyColorFilter(colorMatrix,
                iconModel.foreground.fill.color1,
                iconModel.foreground.fill.opacity
            )
        }
    }

    /**
     * Passes the parent's value through as an Int; null stays null.
     */
    override fun widgetIconModelBackgroundColor(iconModel: IconModel): Int? {
        val color = super.widgetIconModelBackgroundColor(iconModel)
        if (color != null) return color.toInt()
        return null
    }

    /**
     * Only invalidates the blur view, which redraws the bitmap it already holds; no new bitmap is
     * fetched.
     */
    override fun updateBlur() {
        if (shouldBlur && !isPreview && blurBackground.blurWallpaper != null) {
            blurBackground.invalidate()
        }
    }

    /**
     * Hours come from UTC epoch time, so the whole local offset is added to them; for minutes only
     * the fractional part of the offset counts. For a negative offset of -3.5, toInt gives -3, so
     * the minutes shift back by 30.
     */
    protected fun updateTime(secondHandle: ImageView, minuteHandle: ImageView, hourHandle: ImageView, currentTime: Long = System.currentTimeMillis()) {
        if (resizing) return

        val hours = currentTime % 86400000 / 3600000f
        val timeZoneOffset = this.timeZoneOffset

        // the fractional part of the offset shifts the minutes, the whole offset shifts the hours
        val minutes = currentTime % 3600000 / 60000f + (timeZoneOffset - timeZoneOffset.toInt()) * 60

        secondHandle.rotation = currentTime % 60000 / 1000f * 6f
        minuteHandle.rotation = minutes * 6f
        // Example: at exactly 13:30 UTC with offset 5.5, the second hand is at 0 degrees and
        // minutes are 30 + 0.5 * 60 = 60, giving 360 degrees (top). Hours are 13.5 + 5.5 = 19,
        // giving 570 degrees, which points the same way as 210, at 7.
        hourHandle.rotation = (hours + timeZoneOffset) * 30f
    }
}
