/*
 * An abstract base for calendar-style widgets that draws a bitmap supplied by a subclass over an
 * optional blurred-wallpaper layer. When the view is attached, it registers for date, time and
 * timezone broadcasts and for the launcher's wallpaper and workspace scroll listeners. If
 * hasEvents is true, it also watches calendar events and a local permission-granted broadcast.
 * Each of these callbacks leads to updateBackground or to a redraw of the blur layer, and
 * onDetachedFromWindow removes the same registrations. The blur is shown only when shouldBlur is
 * true, container is 0, the view is not a preview and a blurred bitmap exists; scroll and layout
 * redraws use the same test.
 */
package com.android.launcher3.widget.calendar

import android.Manifest
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.ContentObserver
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.provider.CalendarContract
import android.util.AttributeSet
import android.util.Log
import android.widget.FrameLayout

import androidx.annotation.AttrRes
import androidx.core.app.ActivityCompat
import androidx.core.graphics.ColorUtils
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.android.launcher3.Launcher
import com.android.launcher3.Utilities
import com.android.launcher3.Workspace
import com.android.launcher3.blur.WallpaperHelper
import com.android.launcher3.util.safeRegisterReceiver
import com.android.launcher3.util.safeUnregisterReceiver
import com.android.launcher3.views.BlurWallpaperView
import com.android.launcher3.widget.custom.CustomWidgetView
import com.android.launcher3.widget.custom.getWidgetBackgroundColor
import com.android.launcher3.widget.custom.getWidgetRadius
import android.graphics.drawable.ColorDrawable
import com.norravo.ralvetra.icon_studio.model.IconModel
import com.alretra.dortanix.R

abstract class BaseCalendarWidgetView : CustomWidgetView, WallpaperHelper.WallpaperChangedListener,
    Workspace.WorkspaceScrollChangeListener {
    companion object {
        private const val TAG = "BaseCalendarWidgetView"
    }

    constructor(context: Context) : super(context) {
        // Index 0 puts the blur layer behind every other child, so widget content always draws on
        // top of it. The lazy property is created on this first access.
        addView(blurBackground, 0, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        addView(blurBackground, 0, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
    }

    constructor(context: Context, attrs: AttributeSet?, @AttrRes defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        addView(blurBackground, 0, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
    }

    protected abstract val widgetBitmap: Bitmap
    protected val blurBackground: BlurWallpaperView by lazy {
        BlurWallpaperView(context)
    }
    /**
     * This is resolved once, when the view is constructed, so attach and detach add and remove
     * listeners on the same Launcher instance.
     */
    private val launcher = Launcher.getLauncher(context)
    /**
     * The handler uses the main looper, so updateBackground runs on the UI thread after any change
     * to calendar events.
     */
    private val eventObserver = object : ContentObserver(Handler(Looper.getMainLooper())) {
        override fun onChange(selfChange: Boolean) {
            super.onChange(selfChange)
            updateBackground()
        }
    }
    private val timeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            updateBackground()
        }
    }

    /**
     * At attach time the observer is registered only if READ_CALENDAR is already held. This
     * receiver registers it later, once the permission-granted broadcast arrives, and refreshes
     * the background.
     */
    private val eventReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            updateBackground()
            if (Utilities.hadPermission(context, Manifest.permission.READ_CALENDAR)) {
                getContext().contentResolver.registerContentObserver(
                    CalendarContract.Events.CONTENT_URI,
                    false,
                    eventObserver
                )
            }
        }
    }
    /**
     * Any exception is swallowed, so a tap does nothing when no app handles the calendar category.
     */
    private fun openCalendar() {
        try {
            val appCalendar = Intent(Intent.ACTION_MAIN)
            appCalendar.addCategory(Intent.CATEGORY_APP_CALENDAR)
            context.startActivity(appCalendar)
        } catch (e: Exception) {
            // No calendar app found
        }
    }

    override fun onBlurWallpaperChanged(blurWallpaper: Bitmap?) {
        updateBlurWallpaper(blurWallpaper)
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (hasEvents) {
            // check read calendar permission
            if (Utilities.hadPermission(context, Manifest.permission.READ_CALENDAR)) {
                getContext().contentResolver.registerContentObserver(
                    CalendarContract.Events.CONTENT_URI,
                    false,
                    eventObserver
                )
            }

            // Register the BroadcastReceiver
            LocalBroadcastManager.getInstance(context.applicationContext)
                .registerReceiver(
                    eventReceiver,
                    IntentFilter("ACTION_CALENDAR_PERMISSION_GRANTED")
                )

            // Previews get no click handler. Clicks during editing are ignored so they don't
            // launch anything.
            if (!isPreview) {
                setOnClickListener {
                    if (isEditing) return@setOnClickListener
                    Log.d(TAG, "onAttachedToWindow: ${context}")
                    // A permission request needs an Activity. Without READ_CALENDAR and outside an
                    // Activity, the tap falls through to openCalendar. The request code is 100.
                    if (!Utilities.hadPermission(
                            context,
                            Manifest.permission.READ_CALENDAR
                        ) && context is Activity
                    ) {
                        // request permission
                        ActivityCompat.requestPermissions(
                            context as Activity,
                            arrayOf(Manifest.permission.READ_CALENDAR),
                            100
                        )
                    } else {
                        openCalendar()
                    }
                }
            }
        } else if (!isPreview) {
            setOnClickListener {
                if (isEditing) return@setOnClickListener
                openCalendar()
            }
        }

        // Register time change receiver
        val timeFilter = IntentFilter().apply {
            addAction(Intent.ACTION_DATE_CHANGED)
            addAction(Intent.ACTION_TIME_CHANGED)
            addAction(Intent.ACTION_TIMEZONE_CHANGED)
        }
        context.safeRegisterReceiver(timeReceiver, timeFilter)
        launcher.mWallpaperHelper.addWallpaperChangedListener(this)
        launcher.workspace.addScrollListener(this)
        // This applies the current blurred wallpaper right away instead of waiting for the next
        // change callback.
        updateBlurWallpaper(launcher.mWallpaperHelper.blurWallpaper)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        LocalBroadcastManager.getInstance(context.applicationContext)
            .unregisterReceiver(eventReceiver)
        context.contentResolver.unregisterContentObserver(eventObserver)
        context.safeUnregisterReceiver(timeReceiver)
        launcher.mWallpaperHelper.removeWallpaperChangedListener(this)
        launcher.workspace.removeScrollListener(this)

    }

    /**
     * A solid colour is drawn off the workspace container, in preview, or when no blurred bitmap
     * is set. Example: container 0, not a preview, bitmap present gives false, so the blur shows
     * through. Because updateBlurWallpaper clears the bitmap when shouldBlur is false, such
     * widgets always get true here.
     */
    override fun getDrawBackgroundColor(): Boolean =
        if (container != 0 || isPreview) {
            true
        } else {
            blurBackground.blurWallpaper == null
        }

    private fun updateBlurWallpaper(blurWallpaper: Bitmap?) {
        // The work is queued on the view's message queue, so the visibility and bitmap changes
        // happen on the UI thread whichever thread delivered the wallpaper.
        post {
            if (!shouldBlur || container != 0 || isPreview || blurWallpaper == null) {
                blurBackground.visibility = GONE
                blurBackground.blurWallpaper = null
            } else {
                blurBackground.visibility = VISIBLE
                blurBackground.blurWallpaper = blurWallpaper
            }
            // The outline is recomputed because the background layer it follows may have just
            // appeared or gone.
            invalidateOutline()
            updateBackground()
        }

    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        setStaticWidgetBackgroundColor(context.getColor(R.color.battery_widget_preview))


        val radius = launcher.getWidgetRadius()
        blurBackground.radius = radius


        val backgroundColor = iconModel.getWidgetBackgroundColor()
        // With no model colour, a fixed dim colour is used. Otherwise the model colour gets alpha
        // 127 of 255, about half opacity; for example 0xFF112233 becomes 0x7F112233.
        blurBackground.dimColorFilter = if (backgroundColor == null) {
            launcher.getColor(R.color.popup_blur_filter)
        } else {
            ColorUtils.setAlphaComponent(backgroundColor, 127)
        }
    }

    override fun drawOver(canvas: Canvas) {
        // The getter is read on every draw and the bitmap is recycled below, so each access of
        // widgetBitmap must return a new bitmap.
        val bitmap = widgetBitmap


        // The whole bitmap is scaled into dstRect, whatever its pixel size.
        val fromRect =
            Rect(0, 0, bitmap.width, bitmap.height) // Source rectangle (full bitmap in this case)
        canvas.drawBitmap(bitmap, fromRect, dstRect, drawOverPaint)
        bitmap.recycle()
    }

    /**
     * This is not an override, so it takes effect only where a caller forwards layout changes. It
     * redraws the blur only when the layout actually changed and the blur is active.
     */
    fun onLayoutChanged(
        changed: Boolean,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ) {
        if (!changed) return // skip when not this layout changed
        if (!shouldBlur || container != 0 || isPreview || blurBackground.blurWallpaper == null) return
        blurBackground.invalidate()
    }
    override fun onWorkspaceScrollChanged(
        l: Int,
        t: Int,
        oldl: Int,
        oldt: Int
    ) {
        // While the blur is active, the blur layer is redrawn on every workspace scroll.
        post {
            if (!shouldBlur || container != 0 || isPreview || blurBackground.blurWallpaper == null) return@post
            blurBackground.invalidate()
        }
    }

    /**
     * The raw wallpaper is ignored; only the blurred bitmap from onBlurWallpaperChanged is used.
     */
    override fun onWallpaperChanged(wallpaper: Bitmap?) {
    }

    /**
     * Defaults to no blur, so subclasses opt in by overriding.
     */
    protected open val shouldBlur: Boolean = false
    protected abstract val hasEvents: Boolean

    override fun setIsPreview(isPreview: Boolean) {
        // This must be read before the super call, which updates this.isPreview.
        val isChanged = isPreview != this.isPreview
        super.setIsPreview(isPreview)
        if (isChanged) {
            // update background color
            iconModel?.let { model ->
                widgetIconModelBackgroundColor(model)?.let { color ->
                    setWidgetBackgroundDrawable(ColorDrawable(color))
                }
                updateBackground()
            }
        }

        // This runs on every call, changed or not, and resets the static colour set in
        // onFinishInflate.
        setStaticWidgetBackgroundColor(context.getColor(R.color.battery_widget_preview))
        invalidateOutline()
    }

    /**
     * Subclasses can override this to change or drop, by returning null, the colour applied when
     * preview mode changes.
     */
    open fun widgetIconModelBackgroundColor(iconModel: IconModel): Int? {
        return iconModel.getWidgetBackgroundColor()
    }

}
