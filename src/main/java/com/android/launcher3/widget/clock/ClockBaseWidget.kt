package com.android.launcher3.widget.clock

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.android.launcher3.Workspace
import com.android.launcher3.feature.clock.SplashClockActivity
import com.android.launcher3.views.BlurWallpaperView
import com.android.launcher3.widget.custom.CustomWidgetView
import com.android.launcher3.widget.custom.applyColorFilter
import com.norravo.ralvetra.icon_studio.model.IconModel

/**
 * Base of the clock widgets: keeps the hands ticking while the widget is on screen (every
 * looperDelay ms, stopped on pause and detach), follows time zone changes, and opens the clock app
 * on a click. A subclass with shouldBlur shows the blurred wallpaper behind its faces.
 */
abstract class ClockBaseWidget(context: Context, attrs: AttributeSet?) : CustomWidgetView(context, attrs),
    Workspace.WorkspaceScrollChangeListener {
    /** The dial views, tinted with the icon pack's foreground colour. */
    protected val clockFaces: MutableList<View> = ArrayList()
    protected val colorMatrix = ColorMatrix()
    protected val blurBackground = BlurWallpaperView(context)
    protected open val shouldBlur = false

    /** Milliseconds between two updateTime calls while on screen. */
    protected open val looperDelay = 50L

    /** The colour of the card under the faces when no blur is shown. */
    protected open val defaultBackgroundColor = 0xFF1C1C1D.toInt()

    /** The device zone's offset from UTC in hours (5.5 for UTC+5:30). */
    protected var timeZoneOffset = getCurrentTimeZoneOffset()

    private val receiver = getClockReceiver { onScreen(it) }
    private val timeZoneReceiver = getTimeZoneReceiver { onTimeZoneChange() }
    private var looper: Looper? = null

    init {
        // Index 0, so the blur draws beneath every face and hand the subclass adds.
        addView(blurBackground, 0, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        blurBackground.isVisible = false
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        staticWidgetBackgroundColor = defaultBackgroundColor
    }

    override fun getDrawBackgroundColor(): Boolean {
        return isPreview || blurBackground.blurWallpaper == null
    }

    private fun updateBlurWallpaper(blurWallpaper: Bitmap?) {
        if (shouldBlur && !isPreview && blurWallpaper != null) {
            blurBackground.isVisible = true
            blurBackground.blurWallpaper = blurWallpaper
        } else {
            blurBackground.isVisible = false
            blurBackground.blurWallpaper = null
        }
        updateBackground()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        registerClockReceiver(receiver)
        registerTimeZoneReceiver(timeZoneReceiver)
        onScreen(true)

        if (!isPreview) {
            setOnClickListener { launchClockApp() }
        }
        if (shouldBlur) {
            blurBackground.radius = launcher.deviceProfile.iconSizePx * 0.404f
            // container 0 is a home page, whose scroll moves the wallpaper part behind the widget.
            if (container == 0) {
                launcher.workspace.addScrollListener(this)
            }
            updateBlurWallpaper(launcher.blurSource)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver)
        context.unregisterReceiver(timeZoneReceiver)
        onScreen(false)
        launcher.workspace.removeScrollListener(this)
    }

    override fun onWorkspaceScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        if (blurBackground.isVisible) blurBackground.invalidate()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // onScreen replaces a running looper, so repeated layouts never stack them.
        if (!resizing) {
            onScreen(true)
        }
    }

    protected open fun onScreen(isOn: Boolean) {
        looper?.stop()
        looper = null
        if (isOn) {
            looper = Looper(object : UpdateCallback {
                override fun onUpdate() {
                    updateTime()
                }
            }, looperDelay).also { it.start() }
        }
    }

    open fun onTimeZoneChange() {
        timeZoneOffset = getCurrentTimeZoneOffset()
    }

    override fun setResizing(resizing: Boolean) {
        super.setResizing(resizing)
        onResizingChanged(resizing)
    }

    /** Told when a resize of the widget's frame starts (true) or ends (false). */
    protected open fun onResizingChanged(resizing: Boolean) {
    }

    /** Lays the widget out again, as after a size change. */
    protected fun refreshLayout() {
        requestLayout()
        invalidate()
    }

    /** Called by the ticker; redraws the hands at the current time. */
    protected open fun updateTime() {
        updateClockHands()
    }

    /** Widgets with several clocks set each clock's hands here. */
    protected open fun updateClockHands() {
    }

    /** Reads the widget's clocks again; the subclass holding them redraws. */
    open fun reloadClockItems() {
    }

    /**
     * Whether a click opens the widget's clock settings rather than the clock app: while the page
     * holding the widget is edited.
     */
    protected fun isClockApp(): Boolean = isEditing

    /** Opens the clock app on its first tab (world clock); nothing while the page is edited. */
    protected open fun launchClockApp() {
        if (isEditing) return
        try {
            val intent = Intent(context, SplashClockActivity::class.java)
            intent.putExtra("tab_extra", 0)
            context.startActivity(intent)
        } catch (e: Exception) {
        }
    }

    override fun drawOver(canvas: Canvas) {
        drawClock(canvas)
    }

    /** Draws over the widget's children: what the subclass paints itself (faces, labels). */
    protected open fun drawClock(canvas: Canvas) {
    }

    override fun updateBackground(w: Int, h: Int) {
        if (resizing) return
        super.updateBackground(w, h)
        val iconModel = iconModel
        // No model or an app-colour fill leaves the faces in their own colours.
        for (face in clockFaces) {
            val drawable = (face as? ImageView)?.drawable ?: face.background ?: continue
            if (iconModel == null || iconModel.foreground.fill.colorType == IconModel.ColorType.APP_COLOR) {
                drawable.clearColorFilter()
            } else {
                drawable.applyColorFilter(colorMatrix, iconModel.foreground.fill.color1, iconModel.foreground.fill.opacity)
            }
        }
    }

    /** Sets the hands to the current time. */
    protected fun updateHands(secondHandle: ImageView, minuteHandle: ImageView, hourHandle: ImageView) {
        setHandRotations(secondHandle, minuteHandle, hourHandle, System.currentTimeMillis())
    }

    /**
     * Example: 37,800,000 ms into the UTC day with offset 5.5 gives hours 10.5 and minutes 30 + 30
     * = 60, so the hour hand sits at 480° (4 o'clock) and the minute hand at 360°, i.e. 16:00.
     */
    protected fun setHandRotations(secondHandle: ImageView, minuteHandle: ImageView, hourHandle: ImageView, currentTime: Long) {
        if (resizing) return

        val hours = currentTime % 86400000 / 3600000f
        // Read once so both hands use the same offset even if a time zone change lands mid-call.
        val timeZoneOffset = this.timeZoneOffset
        // The fractional part of the offset shifts the minutes, the whole offset the hours.
        val minutes = currentTime % 3600000 / 60000f + (timeZoneOffset - timeZoneOffset.toInt()) * 60

        // 6° per second with the fraction kept, so the second hand sweeps instead of jumping.
        secondHandle.rotation = currentTime % 60000 / 1000f * 6f
        minuteHandle.rotation = minutes * 6f
        hourHandle.rotation = (hours + timeZoneOffset) * 30f
    }
}
