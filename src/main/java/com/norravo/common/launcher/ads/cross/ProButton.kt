/*
 * A draggable floating button whose animation, label and background come from a JSON string in
 * AppConfig; a short tap logs an action event and opens either ProImageDialog or SubscActivity.
 * onTouchEvent drives the gesture: DOWN records the offset between the pointer and the view, MOVE
 * makes the view follow the pointer, and UP or CANCEL clears that state and calls
 * validateMoveArea, which animates the view to the nearest edge of moveRect. setMoveRect swaps the
 * bounds and snaps at once, and forceSetOnclickListener replaces the tap action that initViews
 * built.
 */
package com.norravo.common.launcher.ads.cross

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DimenRes
import com.airbnb.lottie.LottieAnimationView
import com.norravo.common.ads.adapter.billing.ui.activity.SubscActivity
import com.norravo.common.ads.adapter.config.AppConfig
import com.norravo.common.launcher.ads.R
import com.bumptech.glide.Glide
import com.quaravex.eventlog.lib.data.EventFactory
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlin.math.abs

class ProButton : FrameLayout {
    companion object {
        private const val TAG = "ProButton"
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Every constructor inflates into this view and binds the three views before initViews,
        // because the view fields have no initializer and initViews reads them.
        LayoutInflater.from(context).inflate(R.layout.button_pro_cross, this, true)
        bgImageView = findViewById(R.id.bg_image)
        crownAnimView = findViewById(R.id.crown_anim)
        textView = findViewById(R.id.textView)
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(
        context,
        attrs
    ) {
        LayoutInflater.from(context).inflate(R.layout.button_pro_cross, this, true)
        bgImageView = findViewById(R.id.bg_image)
        crownAnimView = findViewById(R.id.crown_anim)
        textView = findViewById(R.id.textView)
        initViews()
    }

    constructor(context: Context) : super(
        context
    ) {
        LayoutInflater.from(context).inflate(R.layout.button_pro_cross, this, true)
        bgImageView = findViewById(R.id.bg_image)
        crownAnimView = findViewById(R.id.crown_anim)
        textView = findViewById(R.id.textView)
        initViews()
    }

    /**
     * Created on first access, so onDestroy's isShowing check also creates it if no tap ever
     * opened it.
     */
    private val proDialog by lazy {
        ProImageDialog(context)
    }
    private val bgImageView: ImageView
    private val crownAnimView: LottieAnimationView
    private val textView: TextView

    /**
     * Every parameter has a default, so Kotlin generates a no-argument constructor and keys
     * missing from the JSON stay empty strings.
     */
    internal data class ProButtonData(
        val anim: String = "",
        val text: String = "",
        val background: String = "",
    )

    /**
     * Defaults to the full display in pixels until setMoveRect supplies a narrower area.
     */
    private var _moveRect: Rect = Rect(
        0, 0,
        context.resources.displayMetrics.widthPixels,
        context.resources.displayMetrics.heightPixels
    )
    private var _onClick: OnClickListener? = null
    private var touchTime: Long = 0
    /**
     * Offset from the raw pointer to the view's position; null means no gesture is in progress.
     */
    private var touchX: Float? = null
    private var touchY: Float? = null
    /**
     * The view's position at DOWN, used to measure how far a tap travelled.
     */
    private var startTouchX: Float? = null
    private var startTouchY: Float? = null

    @Suppress("SameParameterValue")
    private fun getDimen(@DimenRes dimenRes: Int): Float =
        context.resources.getDimensionPixelSize(dimenRes).toFloat()

    private val moveRect: Rect
        get() = _moveRect

    private val onClick: OnClickListener?
        get() = _onClick

    private fun initViews() {
        try {
            // The fallback JSON has no animation URL, the localized default label and no
            // background.
            val buttonDataString = AppConfig.getInstance().getString(
                "cross_pro_button_data",
                "{\"anim\":\"\", \"text\":\"${context.getString(R.string.default_pro_button_text)}\", \"background\":\"\"}"
            )
            val buttonData: ProButtonData = Gson().fromJson(
                buttonDataString,
                object : TypeToken<ProButtonData>() {}.type
            )
            Log.d(TAG, "initViews: $buttonDataString $buttonData")

            // An empty URL falls back to the bundled crown animation.
            if (buttonData.anim.isNotEmpty()) {
                crownAnimView.setAnimationFromUrl(buttonData.anim)
            } else {
                crownAnimView.setAnimation(R.raw.pro_crown)
            }
            textView.text = buttonData.text

            // An empty background keeps whatever image the layout sets.
            if (buttonData.background.isNotEmpty()) {
                Glide.with(context).load(buttonData.background).into(bgImageView)
            }

            // Stored rather than passed to setOnClickListener, so only the tap test in
            // onTouchEvent fires it.
            _onClick = OnClickListener {
                EventFactory.newActionEvent()
                    .screen("launcher_settings")
                    .name("pro_button")
                    .type("click")
                    .push(context)
                // The flag picks the dialog or the subscription screen; the isShowing check keeps
                // a second tap from showing the dialog again.
                if (AppConfig.getInstance().getBoolean("use_old_pro_button_ui")) {
                    if (!proDialog.isShowing) {
                        proDialog.show()
                    }
                } else {
                    val subscActivityIntent =
                        Intent(context, SubscActivity::class.java)
                            .apply {
                                putExtra("extra_subsc_entry", "pro_button")
                            }
                    // An Activity context launches with request code 100; any other context uses
                    // plain startActivity.
                    if (context is Activity) {
                        (context as Activity).startActivityForResult(subscActivityIntent, 100)
                    }
                    else {
                        context.startActivity(subscActivityIntent)
                    }
                }
            }
        } catch (e: Exception) {
            // The listener is assigned last, so any exception here leaves _onClick null and taps
            // do nothing until forceSetOnclickListener is called.
            Log.e(TAG, "initViews: ", e)
        }
    }

    /**
     * Insets of 16dp horizontally and 8dp vertically, minus the view's own size, keep the whole
     * view inside moveRect; with right 1080, 16dp as 48 px and width 150, maxX is 882.
     */
    private val maxX get() = moveRect.right - getDimen(R.dimen.margin_16dp) - width
    private val maxY get() = moveRect.bottom - getDimen(R.dimen.dp8) - height
    private val minX get() = moveRect.left + getDimen(R.dimen.margin_16dp)
    private val minY get() = moveRect.top + getDimen(R.dimen.dp8)

    /**
     * Picks the corner of the quadrant holding the view's center, then snaps only along the axis
     * nearer that corner and clamps the other. With a 1080x1920 rect, insets 48 and 24 px, a 150
     * px view at (500, 100): the corner is (882, 24), dX is -382 and dY is 76, so x clamps to 500
     * and the view moves to (500, 24) on the top edge.
     */
    private fun validateMoveArea() {
        val centerX = x + this.width / 2
        val centerY = y + this.height / 2

        var toX = if (centerX > (moveRect.right + moveRect.left) / 2f) maxX else minX
        var toY = if (centerY > (moveRect.bottom + moveRect.top) / 2f) maxY else minY

        val dX = x - toX
        val dY = y - toY
        if (abs(dX) > abs(dY)) {
            toX = x.coerceAtLeast(minX).coerceAtMost(maxX)
        } else {
            toY = y.coerceAtLeast(minY).coerceAtMost(maxY)
        }

        animate()
            .x(toX)
            .y(toY)
            .setDuration(300)
            .start()
    }

    fun forceSetOnclickListener(listener: OnClickListener) {
        this._onClick = listener
    }

    fun onDestroy() {
        try {
            if (proDialog.isShowing) {
                proDialog.dismiss()
            }
        } catch (e: Exception) {
            Log.e(TAG, "onDestroy: ", e)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Only the first DOWN of a gesture records state, so a later DOWN cannot reset the
                // offset mid-drag.
                if (touchX == null || touchY == null) {
                    touchX = x - event.rawX
                    touchY = y - event.rawY
                    startTouchX = x
                    startTouchY = y
                    touchTime = System.currentTimeMillis()
                }
            }
            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_UP -> {
                if (touchX != null && touchY != null) {
                    // A click needs an UP under 500 ms and under 10 px of travel on each axis.
                    // CANCEL resets the touch like UP but never clicks.
                    if (event.action == MotionEvent.ACTION_UP && System.currentTimeMillis() - touchTime < 500) {
                        // Travel is measured from the view's own position, not the pointer; the
                        // null fallbacks count as zero travel.
                        if (abs(x - (startTouchX ?: x)) < 10 && abs(y - (startTouchY ?: y)) < 10) {
                            onClick?.onClick(this)
                        }
                    }
                }
                // State is reset even when no gesture was active, and every UP or CANCEL ends with
                // a snap.
                touchTime = 0
                touchX = null
                touchY = null
                startTouchX = null
                startTouchY = null
                validateMoveArea()
            }
            MotionEvent.ACTION_MOVE -> {
                if (touchX != null && touchY != null) {
                    // The view follows the pointer with no bounds; it is kept inside moveRect only
                    // on release.
                    x = event.rawX + touchX!!
                    y = event.rawY + touchY!!
                }
            }
            else -> {
                // DOWN, MOVE, UP and CANCEL are consumed by returning true so the gesture keeps
                // arriving here; other actions go to FrameLayout.
                return super.onTouchEvent(event)
            }
        }
        return true
    }

    fun setMoveRect(rect: Rect) {
        // New bounds take effect right away by re-snapping the current position.
        _moveRect = rect
        validateMoveArea()
    }
}
