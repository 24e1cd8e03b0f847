package com.android.launcher3.widget.clock

import android.content.Context
import android.content.IntentFilter
import android.util.AttributeSet
import android.widget.ImageView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.android.launcher3.Launcher
import com.android.launcher3.ItemInfo
import com.android.launcher3.feature.clock.ClockItem
import com.android.launcher3.feature.clock.ClockRepository
import com.android.launcher3.widget.custom.refreshWidget
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class ClockWidgetView(
    context: Context,
    attrs: AttributeSet?,
) : ClockBaseWidget(context, attrs) {
    private val repository = ClockRepository(context)
    protected var clockItems: List<ClockItem> = repository.createDefaultClockItems()

    /**
     * Indexed in step with the clock hands; recompute whenever clockItems changes.
     */
    private var clockOffsets: List<Number> = clockItems.generateTimeOffset()

    protected var hourImages: List<ImageView> = emptyList()
    protected var minImages: List<ImageView> = emptyList()
    protected var secImages: List<ImageView> = emptyList()

    private val clockDataReceiver = ClockDataReceiver(this)

    override fun reloadClockItems() {
        super.reloadClockItems()
        // Recomputed here so updateClockHands reads offsets that match the newly loaded
        // clockItems.
        clockOffsets = clockItems.generateTimeOffset()
        refreshWidget(this)
    }

    override fun launchClockApp() {
        if (isClockApp()) {
            // Container 0 keys clocks by widget id (0L when there is no info); other containers
            // use widgetId, the same rule as setWidgetInfo.
            if (container == 0) {
                Launcher
                    .getLauncher(context)
                    .openClockApp((widgetInfo?.id ?: 0L).toString())
            } else {
                Launcher
                    .getLauncher(context)
                    .openClockApp(widgetInfo?.widgetId)
            }
        } else {
            super.launchClockApp()
        }
    }

    override fun updateClockHands() {
        val size = hourImages.size
        // secImages, minImages and clockOffsets must hold at least as many entries as hourImages,
        // or indexing throws.
        for (i in 0 until size) {
            val sec = secImages[i]
            val min = minImages[i]
            val hour = hourImages[i]
            val currentTimeMills = System.currentTimeMillis()
            // Each clock shows the current time shifted by its own offset.
            setHandRotations(sec, min, hour, currentTimeMills + clockOffsets[i].toLong())
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registered on attach and removed on detach, so updates reach this view only while it is
        // in a window.
        LocalBroadcastManager.getInstance(context).registerReceiver(
            clockDataReceiver,
            IntentFilter("CLOCK_DATA_UPDATE_ACTION"),
        )
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        LocalBroadcastManager.getInstance(context).unregisterReceiver(clockDataReceiver)
    }

    override fun setWidgetInfo(widgetInfo: ItemInfo?) {
        super.setWidgetInfo(widgetInfo)
        if (widgetInfo != null) {
            // Items load asynchronously; until then the previously assigned clockItems stay in
            // place.
            scope.launch {
                // Read on the I/O thread; clockItems is replaced back on the main thread, where it
                // is drawn.
                clockItems = withContext(Dispatchers.IO) {
                    if (container != 0) {
                        repository.loadClockItems(widgetInfo.widgetId.toString())
                    } else {
                        repository.loadClockItems(widgetInfo.id.toString())
                    }
                }
                // Back on the main thread: reloadClockItems redraws the view.
                reloadClockItems()
            }
        } else {
            // Without info there is no key to load by, so the default clocks are used.
            clockItems = repository.createDefaultClockItems()
            reloadClockItems()
        }
    }

    companion object {
        const val MAX_ITEMS = 8
    }
}
