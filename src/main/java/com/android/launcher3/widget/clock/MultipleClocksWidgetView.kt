/*
 * Drives a widget that shows several analog clocks, each shifted from the current time by its own
 * offset. The clock list starts as the repository's default list and is then replaced by the
 * stored list. That list is keyed by the widget id when container is 0 and by the zero-page item
 * id otherwise. A matching local broadcast reloads the list, and every reload or time-zone change
 * recomputes the offsets. updateTime adds those offsets to the current time for each clock's hand
 * images, which subclasses fill in matching order.
 */
package com.android.launcher3.widget.clock

import android.appwidget.AppWidgetManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.AttributeSet
import android.widget.ImageView
import androidx.annotation.AttrRes
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.android.launcher3.Launcher
import com.android.launcher3.LauncherAppWidgetInfo
import com.android.launcher3.feature.clock.ClockItem
import com.android.launcher3.feature.clock.ClockRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class MultipleClocksWidgetView : BaseClockWidgetView {
    companion object {
        private const val TAG = "MultipleClocksWidget"
    }

    internal val clockRepository = ClockRepository(context)

    protected var clockItems: List<ClockItem> = clockRepository.generateDefaultList()
    /**
     * One offset per clock item, in the same order; every assignment of clockItems in this class
     * is followed by recomputing it.
     */
    private var clockOffset: List<Int> = this.clockItems.generateTimeOffset()

    /**
     * These three lists are indexed in parallel with each other and with clockOffset; updateTime
     * walks hourImages, so the other lists must be at least as long.
     */
    protected var hourImages: List<ImageView> = emptyList()
    protected var minImages: List<ImageView> = emptyList()
    protected var secImages: List<ImageView> = emptyList()

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, @AttrRes defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Paired with the unregister in onDetachedFromWindow, so broadcasts only reload clocks
        // while the view is attached.
        LocalBroadcastManager.getInstance(context).registerReceiver(dataReceiver, IntentFilter("CLOCK_DATA_UPDATE_ACTION"))
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        LocalBroadcastManager.getInstance(context).unregisterReceiver(dataReceiver)
    }

    override fun onTimeZoneChange() {
        super.onTimeZoneChange()
        clockOffset = clockItems.generateTimeOffset()
        updateBackground()
    }

    override fun openClock() {
        if (isEditing) {
            // Container 0 keys the settings by the widget id, or "0" when no info is set; any
            // other container uses the zero-page item id.
            if ((container == 0)) {
                Launcher.getLauncher(context).showClockSettingDialog((widgetInfo?.id?: 0L).toString())
            } else {
                Launcher.getLauncher(context).showClockSettingDialog(widgetInfo?.zeroPageItemId)
            }
        } else {
            super.openClock()
        }
    }

    // Loads the stored clocks for this widget, or falls back to the default list
    override fun setWidgetInfo(widgetInfo: LauncherAppWidgetInfo?) {
        super.setWidgetInfo(widgetInfo)
        widgetInfo?.let {
            scope.launch {
                // The list is read on the I/O thread and replaced back on the main thread.
                clockItems = withContext(Dispatchers.IO) {
                    if ((container == 0)) {
                        clockRepository.getClockItems(widgetInfo.id.toString())
                    } else {
                        clockRepository.getClockItems(widgetInfo.zeroPageItemId.toString())
                    }
                }
                // Recomputes the offsets for the new list and redraws the background.
                onTimeZoneChange()
            }
        }?: kotlin.run {
            // With no widget info the defaults are restored at once, with no coroutine and no
            // background update.
            this.clockItems = clockRepository.generateDefaultList()
            clockOffset = clockItems.generateTimeOffset()
        }
    }

    private val dataReceiver : BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "CLOCK_DATA_UPDATE_ACTION" -> {
                    // The id may arrive as a String or an Int extra; when both are absent it
                    // becomes "-1".
                    val appWidgetId = intent.getStringExtra(AppWidgetManager.EXTRA_APPWIDGET_ID)?: intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1).toString()
                    // Either id form matches, so an update keyed by the widget id or by the
                    // zero-page id reloads this view.
                    if ((appWidgetId == widgetInfo?.id.toString()) || (appWidgetId == widgetInfo?.zeroPageItemId)) {
                        setWidgetInfo(widgetInfo)
                    }
                }
            }
        }
    }

    override fun updateTime() {
        for (index in hourImages.indices) {
            // Offsets are added to epoch milliseconds, so an offset of 3600000 shows the time one
            // hour ahead.
            updateTime(secImages[index], minImages[index], hourImages[index], System.currentTimeMillis() + clockOffset[index])
        }
    }
}
