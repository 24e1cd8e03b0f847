package com.elsanor.controlcenter.phone.ios.screen.activity

import android.Manifest
import android.content.Intent
import android.os.Build
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import com.example.controlcenter.util.AccessUtils
import com.example.controlcenter.util.ContextUtils
import com.example.controlcenter.util.ControlCenterPrefs
import com.example.controlcenter.util.DisplayUtils
import mediacontrol.NotificationActivity
import permissions.PermissionRouter

/**
 * The control center's home screen (opened by SplashControlCenter, the launcher's function list
 * and the permission screen): the switch that turns the control center on, the tiles in the order
 * the user arranged them, and the ways to customise the tiles, the background and the permissions,
 * and the guide.
 * Turning it on without overlay access opens the permission screen instead.
 */
class ControlMainActivity : AppCompatActivity() {

    internal lateinit var enableSwitch: SwitchCompat
    internal lateinit var tilesView: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (ContextUtils.shouldLockPortrait(this)) requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        val pad = DisplayUtils.dipIntToPx(16, this)
        val column = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(pad, pad, pad, pad)
        }
        column.addView(TextView(this).apply { text = "Control Center"; textSize = 28f })
        enableSwitch = SwitchCompat(this).apply {
            text = "Enable Control Center"
            setPadding(0, pad, 0, pad)
        }
        column.addView(enableSwitch)
        column.addView(TextView(this).apply { text = "Controls"; textSize = 13f; setPadding(0, pad, 0, pad / 2) })
        tilesView = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        column.addView(tilesView)
        column.addView(row("Customize controls") { open(CUSTOM_CONTROL, REQUEST_CUSTOMIZE, "btn_customize_controls") })
        column.addView(row("Background") { pickBackground() })
        column.addView(row("Permissions") { open(PERMISSION, REQUEST_PERMISSION, "btn_permission") })
        column.addView(row("How to use") { open(PermissionRouter.routes.guidelineActivity.name, PermissionRouter.routes.guidelineRequestCode, "btn_guideline") })
        setContentView(ScrollView(this).apply { addView(column) })
        enableSwitch.setOnCheckedChangeListener { _, checked -> onEnableChanged(checked) }
        onPermissionRequest(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        onPermissionRequest(intent)
    }

    /** The overlay sends the user here (PermissionRouter) with the permission it lacks. */
    private fun onPermissionRequest(intent: Intent?) {
        when (intent?.getIntExtra("request_permission", 0)) {
            PermissionRouter.bluetoothPermissionRequest -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                requestPermissions(arrayOf(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN), REQUEST_BLUETOOTH)
            }
            PermissionRouter.panelPermissionRequest -> open(PERMISSION, REQUEST_PERMISSION, "btn_permission")
        }
    }

    override fun onResume() {
        super.onResume()
        // Permissions or tiles may have changed on another screen.
        val enabled = ControlCenterPrefs.isControlCenterEnabled(this) && AccessUtils.canDrawOverlays(this)
        if (enableSwitch.isChecked != enabled) enableSwitch.isChecked = enabled
        showTiles()
    }

    private fun onEnableChanged(checked: Boolean) {
        if (checked && !AccessUtils.canDrawOverlays(this)) {
            enableSwitch.isChecked = false
            open(PERMISSION, REQUEST_PERMISSION, "btn_enable_control_center")
            return
        }
        if (checked == ControlCenterPrefs.isControlCenterEnabled(this)) return
        ControlCenterPrefs.setControlCenterEnabled(this, checked)
        // The host service shows the edge handle (11) or takes it away (101) on this command.
        startService(Intent(this, NotificationActivity.serviceClass).putExtra("data_id_notification", if (checked) 11 else 101))
        ContextUtils.logEvent(this, "click", if (checked) "btn_enable_control_center" else "btn_disable_control_center", SCREEN)
    }

    /**
     * The background comes from the gallery: the picked picture opens in the background preview,
     * which saves it and applies it to the panel.
     */
    private fun pickBackground() {
        ContextUtils.logEvent(this, "click", "btn_background", SCREEN)
        @Suppress("DEPRECATION")
        startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK_IMAGE)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        if (requestCode != REQUEST_PICK_IMAGE || resultCode != RESULT_OK || uri == null) return
        val args = Bundle().apply {
            putBoolean("state_data", false)
            putString("uri_result", uri.toString())
        }
        val preview = Intent().setClassName(this, BACKGROUND).putExtra("data_bundle", args)
        if (packageManager.resolveActivity(preview, 0) == null) {
            ContextUtils.toast(this, "Not available")
            return
        }
        @Suppress("DEPRECATION")
        startActivityForResult(preview, REQUEST_BACKGROUND)
    }

    /** One line per tile, in the saved order. */
    internal fun showTiles() {
        tilesView.removeAllViews()
        ControlCenterPrefs.loadRecentApps(this).forEach { item ->
            tilesView.addView(TextView(this).apply {
                text = item.getTitle(this@ControlMainActivity)
                textSize = 16f
                setPadding(0, 8, 0, 8)
            })
        }
    }

    private fun row(title: String, onClick: () -> Unit): View = TextView(this).apply {
        text = title
        textSize = 17f
        gravity = Gravity.CENTER_VERTICAL
        minHeight = DisplayUtils.dipIntToPx(48, this@ControlMainActivity)
        setOnClickListener { onClick() }
    }

    /** Opens a screen of the control center, when the build has it; a toast says when it hasn't. */
    private fun open(className: String, requestCode: Int, event: String) {
        ContextUtils.logEvent(this, "click", event, SCREEN)
        val intent = Intent().setClassName(this, className)
        if (packageManager.resolveActivity(intent, 0) == null) {
            ContextUtils.toast(this, "Not available")
            return
        }
        @Suppress("DEPRECATION")
        startActivityForResult(intent, requestCode)
    }

    companion object {
        const val SCREEN = "control_main_scr"
        private const val PKG = "com.elsanor.controlcenter.phone.ios.screen.activity."
        const val CUSTOM_CONTROL = PKG + "CustomControlActivity"
        const val BACKGROUND = PKG + "PreviewBackgroundActivity"
        const val PERMISSION = PKG + "PermissionNewActivity"
        const val REQUEST_CUSTOMIZE = 11
        const val REQUEST_BACKGROUND = 12
        const val REQUEST_PERMISSION = 14
        const val REQUEST_BLUETOOTH = 15
        const val REQUEST_PICK_IMAGE = 16
    }
}
