/*
 * Abstract launcher widget view that shows weather as a bitmap drawn by a subclass, using cached
 * weather and city values from a shared WeatherRepository. Cached values are read on the IO
 * dispatcher and passed to updateWeather. That method stores them, shows or hides a centered
 * message view when data is missing, and recomputes the background; drawOver then paints the
 * subclass bitmap or a preview bitmap. Attaching to a window triggers a repository load, registers
 * a local broadcast receiver for update, pause and resume actions, and starts an hourly refresh
 * coroutine. Detaching cancels that coroutine and unregisters the receiver.
 */
package com.android.launcher3.widget.weather

import android.Manifest
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.core.content.ContextCompat
import androidx.core.view.setPadding
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.android.launcher3.Utilities
import com.android.launcher3.feature.weather.SplashWeatherActivity
import com.android.launcher3.feature.weather.WeatherRepository
import com.android.launcher3.feature.weather.model.ItemCity
import com.android.launcher3.feature.weather.model.ItemWeather
import com.android.launcher3.widget.custom.CustomWidgetView
import com.android.launcher3.widget.custom.getWidgetTextColor
import com.android.launcher3.widget.custom.useIconPackBackground
import com.alretra.dortanix.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield

abstract class BaseWeatherWidget : CustomWidgetView {
    internal val repository: WeatherRepository

    /**
     * Message view added as a child in init. It is visible only when there is no weather item
     * outside preview mode, and its text depends on location permission.
     */
    private val noPermissionText = TextView(context)
    /**
     * Latest weather and city, written only by updateWeather and read by background selection,
     * drawOver and the click handler.
     */
    private var _item: ItemWeather? = null
    private val item get() = _item
    private var _city: ItemCity? = null
    private val city get() = _city

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, @AttrRes defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * init() runs before repository is assigned, so nothing it calls directly may read repository.
     * Its icon-model callback only reaches updateBackgroundDrawable, which does not read
     * repository.
     */
    init {
        init()
        repository = WeatherRepository.getInstance(context.applicationContext)
    }

    /**
     * Handle to the hourly refresh coroutine. Each new start cancels the previous job first, so at
     * most one loop runs per widget.
     */
    private var loopJob: Job? = null
    /**
     * Pausing stops the hourly loop. Resuming refreshes stale data and restarts the loop, so the
     * next periodic tick comes a full hour after the resume.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "WEATHER_UPDATE_ACTION" -> loadWeatherManually()
                "ACTION_APP_PAUSED" -> loopJob?.cancel()
                "ACTION_APP_RESUMED" -> {
                    loadWeatherIfValidTime()
                    loopJob?.cancel()
                    loopJob = loopUpdateWeather()
                }
            }
        }
    }

    private fun init() {
        setOnIconModelLoaded {
            updateBackgroundDrawable()
        }
        noPermissionText.gravity = Gravity.CENTER
        noPermissionText.setPadding(
            resources.getDimensionPixelSize(R.dimen.weather_widget_padding)
        )
        noPermissionText.setText(R.string.no_permission_weather)
        noPermissionText.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            resources.getDimensionPixelSize(R.dimen.weather_permission_text_size)
                .toFloat()
        )
        noPermissionText.setTextColor(Color.WHITE)
        addView(noPermissionText)

        setStaticWidgetBackgroundColor(ContextCompat.getColor(context, R.color.event_bar))
    }

    /**
     * Reloads from cache when any condition holds: the last background update is older than
     * 3,600,000 ms, the repository loaded after it, no item is set, or a city is set. For example,
     * if updateBackgroundTime was 90 minutes ago, the difference is 5,400,000 ms, which exceeds
     * the limit and triggers a reload.
     */
    private fun loadWeatherIfValidTime() {
        // Expired (1 hour)
        when {
            System.currentTimeMillis() - updateBackgroundTime > 1000 * 60 * 60
                    || updateBackgroundTime < repository.lastLoadTime
                    || item == null
                    || city != null -> loadWeatherManually()
        }
    }

    /**
     * Reads both caches concurrently on IO threads, then awaits them and applies the pair back on
     * scope's context. It uses cachedWeather and cachedCity rather than loadWeather.
     */
    private fun loadWeatherManually() {
        scope.launch {
            val deferredItemWeather = async {
                withContext(Dispatchers.IO) {
                    repository.cachedWeather
                }
            }
            val deferredItemCity = async {
                withContext(Dispatchers.IO) {
                    repository.cachedCity
                }
            }
            val item = deferredItemWeather.await()
            val city = deferredItemCity.await()
            updateWeather(item, city)
        }
    }

    /**
     * Waits an hour before the first tick, because attach and resume already load on their own.
     * Each tick calls loadWeather when canLoadWeather allows it; otherwise it re-applies cached
     * values. The loop ends only when the job is cancelled, and yield adds a cancellation check
     * after each delay.
     */
    private fun loopUpdateWeather(): Job {
        return scope.launch {
            delay(1000 * 60 * 60)
            yield()
            while (true) {
                if (repository.canLoadWeather) {
                    repository.loadWeather()
                } else {
                    loadWeatherManually()
                }
                delay(1000 * 60 * 60)
                yield()
            }
        }
    }

    /**
     * With an icon-pack background, clears the widget drawable, takes the text color from the icon
     * model and returns early. Otherwise the text becomes white and the background is chosen from
     * the weather state.
     */
    internal fun updateBackgroundDrawable() {
        this@BaseWeatherWidget.iconModel?.let {
            if (it.useIconPackBackground()) {
                setWidgetBackgroundDrawable(null)
                noPermissionText.setTextColor(
                    context.getWidgetTextColor(it, com.calranix.banner.R.color.white)
                )
                return@updateBackgroundDrawable
            }
        }

        noPermissionText.setTextColor(Color.WHITE)
        // Codes other than 0, 1 and 2 get a condition-specific background, so code 3 goes to
        // getBgWeatherDetail. Code 1, or no item at all, falls back to the night or day drawable
        // chosen by WeatherUtil.isNightDay.
        if (item != null && item?.currentWeatherCode !in listOf(0, 1, 2)) {
            setWidgetBackgroundDrawable(
                WeatherUtil.getBgWeatherDetail(context, item?.currentWeatherCode ?: 0)
            )
        } else {
            setWidgetBackgroundDrawable(
                if (WeatherUtil.isNightDay()) ContextCompat.getDrawable(context, R.drawable.weather_night_bg)
                else ContextCompat.getDrawable(context, R.drawable.weather_day_bg)
            )
        }

    }

    protected abstract fun getPreviewBitmap(): Bitmap

    protected abstract fun getWeatherBitmap(item: ItemWeather, city: ItemCity?): Bitmap

    /**
     * A null item outside preview shows the message: the no-internet text if location permission
     * is granted, otherwise the permission text. Both background steps then run so they reflect
     * the new item.
     */
    private fun updateWeather(item: ItemWeather?, city: ItemCity?) {
        _item = item
        _city = city
        if (item == null && !isPreview) {
            noPermissionText.visibility = View.VISIBLE
            if (Utilities.locationPermission(context)) {
                noPermissionText.setText(R.string.no_internet)
            } else noPermissionText.setText(R.string.no_permission_weather)

        } else {
            noPermissionText.visibility = View.GONE
        }
        updateBackgroundDrawable()
        updateBackground()
    }

    /**
     * Each draw builds a fresh bitmap, scales the whole bitmap into dstRect and recycles it at
     * once, so no bitmap outlives a frame. With no item, only preview mode draws anything here.
     */
    override fun drawOver(canvas: Canvas) {
        Log.d(TAG, "drawOver: $isPreview $item")
        when {
            item != null -> {
                val bitmap = getWeatherBitmap(item!!, city)
                canvas.drawBitmap(bitmap, Rect(0, 0, bitmap.width, bitmap.height), dstRect, drawOverPaint)
                bitmap.recycle()
            }
            else -> {
                if (isPreview) {
                    val bitmap = getPreviewBitmap()
                    canvas.drawBitmap(
                        bitmap,
                        Rect(0, 0, bitmap.width, bitmap.height),
                        dstRect,
                        drawOverPaint
                    )
                    bitmap.recycle()
                }
            }
        }
    }

    /**
     * Order on attach: start a repository load, refresh from cache if stale, install the click
     * handler outside preview, register the receiver, then restart the loop.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        repository.loadWeather()
        loadWeatherIfValidTime()
        when {
            !isPreview -> {
                // Clicks are ignored while editing. With no data, no location permission and an
                // Activity context, the click requests fine and coarse location with request code
                // 101; otherwise it opens SplashWeatherActivity in a new, cleared task.
                setOnClickListener {
                    if (isEditing) return@setOnClickListener
                    if (item == null && !Utilities.locationPermission(context) && context is Activity) {
                        Utilities.requestPermissionWithRational(
                            context as Activity,
                            arrayOf(
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION
                            ),
                            101
                        )
                    } else context.startActivity(
                        Intent().apply {
                            component =
                                ComponentName(context, SplashWeatherActivity::class.java)
                            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                        }
                    )
                }
            }
        }
        val localBroadcastManager = LocalBroadcastManager.getInstance(context.applicationContext)
        localBroadcastManager.registerReceiver(receiver, IntentFilter().apply {
            addAction("WEATHER_UPDATE_ACTION")
            addAction("ACTION_APP_PAUSED")
            addAction("ACTION_APP_RESUMED")
        })
        loopJob?.cancel()
        loopJob = loopUpdateWeather()
    }

    /**
     * Cancels the loop and unregisters the receiver from the same application-context manager used
     * in onAttachedToWindow, so a detached widget stops handling these broadcasts.
     */
    override fun onDetachedFromWindow() {
        loopJob?.cancel()
        super.onDetachedFromWindow()
        Log.d(TAG, "onDetachedFromWindow: ")
        val localBroadcastManager = LocalBroadcastManager.getInstance(context.applicationContext)
        localBroadcastManager.unregisterReceiver(receiver)
    }

    companion object {
        private const val TAG = "BaseWeatherWidget"
    }
}
