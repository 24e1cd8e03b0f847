package app.volume

import android.content.Context
import android.graphics.Color
import android.widget.RelativeLayout
import app.listener.ProgressChangeListener2
import kotlin.math.max

/**
 * The large slider of the control center's detail page: BrightnessToggle's brightness slider and
 * VolumePanel's six stream sliders. A rounded bar filled from the bottom to its 0..100 level, with
 * an optional icon at its foot; dragged up and down through ThumbTouchListener, measured from the
 * level it had when the finger went down.
 */
class SliderThumb(context: Context) : RelativeLayout(context) {
    private val bar = SimpleProgressView(context)
    private var icon: PulseProgressView? = null
    private var statusOut: PulseProgressView? = null
    private var onProgressChange: ProgressChangeListener2? = null
    private var dragStart = 0

    var progress: Int
        get() = bar.progress
        set(value) {
            bar.setProgress(value)
            icon?.setProgress(bar.progress)
            statusOut?.setProgress(bar.progress)
        }

    init {
        addView(bar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        setOnTouchListener(ThumbTouchListener(context, object : ThumbTouchListener.ThumbCallback {
            override fun onPress() {
                dragStart = progress
                onProgressChange?.onPress()
            }

            override fun onDrag(drag: Float) {
                // drag is positive downward: a drag up the whole height adds 100.
                val level = (dragStart - drag * 100 / max(1, height)).toInt().coerceIn(0, 100)
                progress = level
                onProgressChange?.onProgressChanged(this@SliderThumb, level)
            }

            override fun onRelease() {
                onProgressChange?.onRelease()
            }

            override fun onLongPress3() {
                onProgressChange?.onLongClick(this@SliderThumb)
            }
        }))
    }

    fun setOnProgressChange(listener: ProgressChangeListener2?) {
        onProgressChange = listener
    }

    /** Corner radius of the bar. */
    fun setRa(radius: Float) {
        bar.setCornerRadius(radius)
    }

    /** A status view placed outside the slider (the brightness page's sun) that follows its level. */
    fun setBaseViewStatusOut(status: PulseProgressView?) {
        statusOut = status
        status?.setProgress(progress)
    }

    /** Puts the icon at the foot of the slider, half the slider's width across. */
    fun setIcon(drawable: PulseProgressView, size: Int) {
        icon?.let { removeView(it) }
        icon = drawable
        val params = LayoutParams(size / 2, size / 2).apply {
            addRule(ALIGN_PARENT_BOTTOM)
            addRule(CENTER_HORIZONTAL)
            bottomMargin = size / 5
        }
        addView(drawable, params)
        drawable.setProgress(progress)
        setColorWithProgress(progress)
    }

    /** The icon's colour follows the level once its place on the bar is known. */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        setColorWithProgress(progress)
    }

    /** The icon is dark while the white fill reaches its middle, white above the fill. */
    fun setColorWithProgress(progress: Int) {
        val icon = icon ?: return
        val iconMiddle = if (height > 0) height - (icon.top + icon.bottom) / 2 else 0
        val filled = progress * height / 100
        icon.setColor(if (progress > 0 && filled >= iconMiddle) Color.DKGRAY else Color.WHITE)
    }
}
