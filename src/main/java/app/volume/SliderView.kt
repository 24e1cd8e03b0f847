/*
 * A vertical slider that turns drags into a 0–100 progress shown by a glass progress bar and
 * mirrored to an optional status view pinned at the bottom. When sliding is enabled, a touch
 * listener maps press, drag, release and long-press to progress updates and listener calls. Each
 * gesture first checks a permission and, without it, reports only onGone. A press records the
 * starting progress and each drag offsets from it, so onPress must precede onDrag. isPressable
 * picks brightness or volume detail from the kind of status view attached.
 */
package app.volume

import panel.BrightnessHost
import app.listener.ProgressChangeListener2
import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.example.controlcenter.R
import com.example.controlcenter.util.ControlCenterUtils.getColumnWidth
import com.example.controlcenter.util.isPermissionGranted
import com.example.controlcenter.util.requestPermission
import pressfeedback.PressFeedbackLayout
import kotlin.math.max
import kotlin.math.min

class SliderView(
    context: Context,
    private var disableSlide: Boolean = false,
    progressColor: Int = Color.parseColor("#e0ffffff"),
    columnWidth: Int =  getColumnWidth(context),
    backgroundColorGlass: Int = Color.parseColor("#80868686")
) : PressFeedbackLayout(context, columnWidth, backgroundColorGlass) {

    /**
     * Holds the real progress value; getProgress reads it back and each press copies it as the
     * drag base.
     */
    private val progressBar: GlassProgressView =
        GlassProgressView(context, columnWidth, progressColor, backgroundColorGlass)
    private var baseViewStatus: PulseProgressView? = null
    private var onProgressChange: ProgressChangeListener2? = null
    private var onGone: OnGoneListener2? = null
    /**
     * Captured in onPress; every onDrag of the same gesture offsets from this value, not from the
     * previous drag step.
     */
    private var baseProgressValue = 0


    init {
        setBackgroundColor(Color.TRANSPARENT)
        // The progress bar fills this view.
        addView(progressBar, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // With disableSlide true no touch listener is installed, so touch never changes progress,
        // and isPressable also returns false.
        if (!disableSlide) this.setOnTouchListener(
            SliderTouchListener(
                context,
                object : SliderTouchListener.SliderCallback {
                    override fun onDrag(deltaY: Float) {
                        // Every gesture callback first checks the permission. Without it, the
                        // callback only notifies onGone, so progress stays put; onPress alone asks
                        // for the permission, once a touch.
                        if (!isPermissionGranted(context)) {
                            onGone?.onGone()
                            return
                        }

                        // Progress mới = giá trị lúc bắt đầu kéo trừ quãng kéo theo % chiều cao view
                        val change = deltaY * 100 / height
                        // With height 400, a base of 60 and deltaY 100, change is 25 and progress
                        // becomes 35; deltaY -300 gives 135, which the next line clamps to 100. A
                        // positive deltaY lowers progress.
                        var progress = (baseProgressValue - change).toInt()
                        progress = max(0.0, min(progress.toDouble(), 100.0)).toInt()
                        setProgress(progress)
                        onProgressChange?.onProgressChanged(this@SliderView, progress)
                    }

                    override fun onPress() {
                        if (!isPermissionGranted(context)) {
                            onGone?.onGone()
                            requestPermission(context)
                            return
                        }
                        onProgressChange?.onPress()
                        press()
                        baseProgressValue = progressBar.progress // Lưu giá trị progress hiện tại khi bắt đầu kéo
                    }

                    override fun onRelease() {
                        if (!isPermissionGranted(context)) {
                            onGone?.onGone()
                            return
                        }
                        onProgressChange?.onRelease()
                        this@SliderView.onPressEnded()
                    }

                    override fun onLongPress2() {
                        if (!isPermissionGranted(context)) {
                            onGone?.onGone()
                            return
                        }
                        onProgressChange?.onLongClick(this@SliderView)
                    }
                }
            ))
    }

    override fun isPressable(viewControlCenter: BrightnessHost): Boolean {
        if (disableSlide) return false
        // Here a missing permission reports onPress, not onGone, before asking for it.
        if (!isPermissionGranted(viewControlCenter.getContext())) {
            onProgressChange?.onPress()
            requestPermission(viewControlCenter.getContext())
            return false
        }
        // Without an attached status view the press is refused; a BrightnessIconDrawable opens
        // brightness detail, any other status view opens volume detail.
        val status = baseViewStatus ?: return false
        if (status is BrightnessIconDrawable) {
            viewControlCenter.showBrightnessDetail()
            return true
        }
        viewControlCenter.showVolumeDetail()
        return true
    }

    /**
     * Keeps bar and status view in step; this does not call onProgressChange, only drags do.
     */
    fun setProgress(progress: Int) {
        progressBar.progress = progress
        baseViewStatus?.setProgress(progress)
    }

    fun getProgress(): Int {
        return progressBar.progress
    }

    fun setBaseViewStatusOut(baseStatus: PulseProgressView?) {
        this.baseViewStatus = baseStatus
    }

    fun setCornerRadius(cornerRadius: Float) {
        progressBar.setCornerRadius(cornerRadius)
    }

    fun setOnGoneListener(onGone: OnGoneListener2?) {
        this.onGone = onGone
    }

    fun setOnProgressChange(onProgressChange: ProgressChangeListener2?) {
        this.onProgressChange = onProgressChange
    }

    fun attachBaseView(baseViewStatus: PulseProgressView, colDp: Int, colorIcon: Int) {
        this.baseViewStatus = baseViewStatus
        // With R.bool.a true the bottom margin uses a third of colDp: colDp 90 gives col 30 and a
        // margin of 6, otherwise 18; the status view is colDp / 2 high, 45 here.
        val col = if (baseViewStatus.context.resources.getBoolean(R.bool.a)) colDp / 3 else colDp
        val params = android.widget.RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            colDp / 2
        )
        params.setMargins(0, 0, 0, col / 5)
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        baseViewStatus.setColor(colorIcon)
        addView(baseViewStatus, params)
    }

    interface OnGoneListener2 {
        fun onGone()
    }
}
