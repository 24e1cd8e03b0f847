/*
 * Builds a list in code of launcher activities, one row per package, and ticks the saved choice.
 * Rows sort first on whether the package name contains "recorder" (ignoring case), then by label.
 * A tap stores that package and closes the screen with RESULT_OK.
 */
package com.elsanor.controlcenter.phone.ios.screen.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.example.controlcenter.util.ControlCenterPrefs
import com.example.controlcenter.util.DisplayUtils

/**
 * Chooses the app the control center's recorder tile opens: the launchable apps, the ones whose
 * package names a recorder first. The choice is saved and the screen leaves with RESULT_OK.
 */
class RecorderActivity : AppCompatActivity() {

    internal lateinit var list: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val pad = DisplayUtils.dipIntToPx(16, this)
        list = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL; setPadding(pad, pad, pad, pad) }
        list.addView(TextView(this).apply { text = "Choose the screen recorder"; textSize = 22f })
        val chosen = ControlCenterPrefs.getRecorderPackage(this)
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        // An app with several launcher activities appears once, keeping its first label; sorting
        // on !contains puts false, the recorder matches, ahead of the rest.
        packageManager.queryIntentActivities(launcher, 0)
            .map { it.activityInfo.packageName to it.loadLabel(packageManager).toString() }
            .distinctBy { it.first }
            .sortedWith(compareBy({ !it.first.contains("recorder", ignoreCase = true) }, { it.second }))
            .forEach { (pkg, label) ->
                list.addView(TextView(this).apply {
                    text = if (pkg == chosen) "$label ✓" else label
                    // The row's tag holds the package it stands for.
                    tag = pkg
                    textSize = 17f
                    setPadding(0, pad / 2, 0, pad / 2)
                    setOnClickListener { choose(pkg) }
                })
            }
        setContentView(ScrollView(this).apply { addView(list) })
    }

    /**
     * The preference is written before setResult and finish, so it is saved by the time the screen
     * closes.
     */
    private fun choose(packageName: String) {
        ControlCenterPrefs.setRecorderPackage(this, packageName)
        setResult(Activity.RESULT_OK)
        finish()
    }
}
