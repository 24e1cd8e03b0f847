/*
 * Analog small clock: inflates its layout, makes its single face the only entry in the base
 * class's clockFaces, and on every updateTime passes the second, minute and hour hand views to
 * updateHands.
 */
package com.android.launcher3.widget.clock

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.android.launcher3.R

class ClockSmallWidgetView(context: Context, attrs: AttributeSet?) : ClockBaseWidget(context, attrs) {

    private val secondHandle: ImageView

    private val minuteHandle: ImageView

    private val hourHandle: ImageView

    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.widget_clock_small, this, true)

        // The list is cleared first, so only this layout's face is listed.
        clockFaces.clear()
        clockFaces.add(findViewById<View>(R.id.face_01))

        secondHandle = findViewById(R.id.second_handle)
        minuteHandle = findViewById(R.id.minute_handle)
        hourHandle = findViewById(R.id.hour_handle)
    }

    override fun updateTime() {
        updateHands(secondHandle, minuteHandle, hourHandle)
    }

    override val shouldBlur: Boolean
        get() = true
}
