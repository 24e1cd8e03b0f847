/*
 * Builds its layout in code: a title, the numbered STEPS and one button. The button's label and
 * action depend on overlay access. onResume re-checks that access, so on returning from system
 * settings the button changes from asking for access to confirming.
 */
package com.elsanor.controlcenter.phone.ios.screen.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.example.controlcenter.util.AccessUtils
import com.example.controlcenter.util.DisplayUtils

/**
 * How to use the control center: the steps, and a button that opens the overlay-access screen
 * while that access is missing. Leaves with RESULT_OK once access is there.
 */
class GuidelineActivity : AppCompatActivity() {

    internal lateinit var actionButton: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val pad = DisplayUtils.dipIntToPx(16, this)
        val column = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL; setPadding(pad, pad, pad, pad) }
        column.addView(TextView(this).apply { text = "How to use Control Center"; textSize = 24f })
        // forEachIndexed counts from zero, so i + 1 numbers the steps 1 to 4.
        STEPS.forEachIndexed { i, step ->
            column.addView(TextView(this).apply { text = "${i + 1}. $step"; textSize = 16f; setPadding(0, pad / 2, 0, 0) })
        }
        actionButton = Button(this)
        actionButton.setOnClickListener { onAction() }
        column.addView(actionButton)
        setContentView(column)
    }

    override fun onResume() {
        super.onResume()
        // The label is set here rather than in onCreate because the user may grant access in
        // settings and come back.
        actionButton.text = if (AccessUtils.canDrawOverlays(this)) "Got it" else "Allow display over other apps"
    }

    private fun onAction() {
        // Access is checked again at tap time rather than relying on the label set in onResume.
        if (AccessUtils.canDrawOverlays(this)) {
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            // The package URI opens this app's own overlay entry. The result is not awaited;
            // onResume picks up the change.
            startActivity(Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:$packageName")))
        }
    }

    companion object {
        val STEPS = listOf(
            "Turn on Control Center and allow it to display over other apps.",
            "Swipe down from the handle at the edge of the screen to open it.",
            "Tap a control to switch it; press and hold a slider or the media player for more.",
            "Tap outside the controls to close it.",
        )
    }
}
