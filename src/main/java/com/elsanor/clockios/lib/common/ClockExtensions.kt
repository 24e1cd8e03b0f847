/*
 * Holds top-level helpers for the alarm and timer screens: notification permission checks and
 * prompts, posting the alert that opens the ringing screen, building ringtone picker intents,
 * turning weekday bitmasks into text or repeat rows, and letting an activity show over the lock
 * screen. Sound defaults come from Config, reached through applicationContext, and fall back to
 * the system default alarm URI when no sound is saved. Titles for those sounds come from
 * RingtoneManager, with the alarm string as the fallback. Day masks use bit 0 through bit 6,
 * matched by index to a string array of day names.
 */
package com.elsanor.clockios.lib.common

import android.Manifest
import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import android.util.Log
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.ChecksSdkIntAtLeast
import androidx.annotation.RequiresApi
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.norravo.common.ads.adapter.config.AdManagerProvider
import com.norravo.common.viewlib.dialog.ConfirmDialogFragment
import com.norravo.common.viewlib.isTablet
import com.elsanor.clockios.lib.R
import com.elsanor.clockios.lib.alarm.model.AlarmRepeat
import com.elsanor.clockios.lib.alarm.viewmodel.PermissionState
import com.elsanor.clockios.lib.common.data.AlarmSound
import com.elsanor.clockios.lib.common.data.ClockDatabase
import com.elsanor.clockios.lib.timer.data.TimerDao
import com.elsanor.clockios.lib.timer.data.TimerRepository

import java.util.ArrayList
import java.util.Calendar

/**
 * Holds the runtime permission name only on API 33 and above; its one use here is inside an
 * isTiramisuPlus branch.
 */
val permissionNotification = if (isTiramisuPlus()) Manifest.permission.POST_NOTIFICATIONS else ""
const val ALARM_REQUEST_CODE = 1000
private const val TAG = "IOSAlarm_ClockExtensions"

/**
 * Type codes read by buildRingtonePickerIntent; any value other than TYPE_ALARM is handled as a
 * timer.
 */
const val TYPE_ALARM = 0
const val TYPE_TIMER = 1



var idAdsNative: String = "ca-app-pub-3940256099942544/2247696110"

/**
 * Tablets get a fixed pixel width from resources; every other device fills the parent.
 */
val Context.nativeAdWidth: Int
    get() = if (isTablet()
    ) resources.getDimensionPixelSize(R.dimen.native_max_width) else ViewGroup.LayoutParams.MATCH_PARENT

val Context.clockPreference: SharedPreferences
    get() = getSharedPreferences("clock-preference", Context.MODE_PRIVATE)

val Context.notificationManager: NotificationManager
    get() = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

/**
 * Grants the system UI package read access to the URI; any exception, such as from a malformed
 * URI, is swallowed.
 */
fun Context.grantReadUriPermission(uriString: String) {
    try {
        grantUriPermission(
            "com.android.systemui",
            Uri.parse(uriString),
            Intent.FLAG_GRANT_READ_URI_PERMISSION
        )
    } catch (ignored: Exception) {
    }
}
fun checkNotification(context: Context): Boolean {
    // Always true below API 33, since notifications need no runtime permission there.
    return !isTiramisuPlus() || ContextCompat.checkSelfPermission(
        context,
        Manifest.permission.POST_NOTIFICATIONS
    ) == PackageManager.PERMISSION_GRANTED
}


/**
 * Calls back SUCCESS right away when the permission is not needed or is already granted. When a
 * rationale is due, it launches the system request, and the result comes back through the launcher
 * rather than through this callback.
 */
fun Fragment.askNotificationPermission(
    activity: Activity,
    requestPermissionLauncher: ActivityResultLauncher<String>,
    callback: (msg: PermissionState) -> Unit,
) {

    if (isTiramisuPlus()) {
        when {
            ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED -> {
                callback.invoke(PermissionState.SUCCESS)
            }

            ActivityCompat.shouldShowRequestPermissionRationale(
                activity,
                Manifest.permission.POST_NOTIFICATIONS
            ) -> {
                requestPermissionLauncher.launch(permissionNotification)
            }

            else -> {
                dialogNotification(
                    getString(R.string.title_notification),
                    getString(R.string.content_notification)
                ) {
                    activity.openSettingNotification()
                }
                callback.invoke(PermissionState.SAVE_DATA_DIALOG_PERMISSION)
            }
        }
    } else {
        callback.invoke(PermissionState.SUCCESS)
    }

}

/**
 * Does nothing below API 26, where channels do not exist; errors from the manager are ignored.
 */
fun Context.deleteNotificationChannel(channelId: String) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        try {
            val manager = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            manager.deleteNotificationChannel(channelId)
        } catch (ignored: Throwable) {
        }
    }
}

/**
 * On API 26 and above it posts a full-screen notification built from the intent. Below that it
 * starts the intent directly.
 */
fun Context.startAlertActivity(
    requestCode: Int,
    intent: Intent,
    configNoti: (NotificationCompat.Builder) -> Unit = {}

) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val channelId = "Alarm_Channel"
        // Channel settings cannot be changed once created, so the channel is built only when it is
        // missing. At that point the older "Alarm" channel is removed first.
        if (notificationManager.getNotificationChannel(channelId) == null) {
            oldNotificationChannelCleanup(notificationManager)
            val channel = NotificationChannel(channelId, "Alarm", NotificationManager.IMPORTANCE_HIGH)
            // The channel bypasses Do Not Disturb and carries no sound of its own.
            channel.setBypassDnd(true)
            channel.setSound(null, null)
            notificationManager.createNotificationChannel(channel)
        }

        // FLAG_CANCEL_CURRENT drops any earlier PendingIntent with the same requestCode, so the
        // notification always carries the newest intent.
        val pInfo = PendingIntent.getActivity(
            this,
            requestCode,
            intent,
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val builder = NotificationCompat.Builder(
            this,
            channelId
        ).apply {
            // The caller's configuration runs first, so the auto-cancel, priority, category and
            // full-screen intent set after it win over any conflicting values.
            configNoti.invoke(this)
            setAutoCancel(true)
            priority = NotificationCompat.PRIORITY_HIGH
            val NOTIFICATION_CATEGORY_ALARM = "alarm"
            setCategory(NOTIFICATION_CATEGORY_ALARM)
            setFullScreenIntent(pInfo, true)
        }
        try {
            // The fixed id means each new alert replaces the previous one. If posting fails, the
            // user sees a toast instead.
            notificationManager.notify(9998, builder.build())
        } catch (e: Exception) {
            Toast.makeText(this, R.string.failed_to_show_alarm, Toast.LENGTH_SHORT).show()
            Log.e(TAG, "startAlertActivity: ", e)
        }
    } else {
        startActivity(intent)
    }
}

@RequiresApi(Build.VERSION_CODES.O)
fun oldNotificationChannelCleanup(notificationManager: NotificationManager) {
                notificationManager.deleteNotificationChannel("Alarm")
}

@RequiresApi(Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
fun Context.openFullScreenIntentSettings() {
    Log.e(TAG, "openFullScreenIntentSettings: ", )
}

fun Context.isScreenOn(): Boolean {
    val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
    return powerManager.isScreenOn
}

@ChecksSdkIntAtLeast(api = Build.VERSION_CODES.TIRAMISU)
fun isTiramisuPlus(): Boolean {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
}

@ChecksSdkIntAtLeast(api = Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
fun isUpsideDownCakePlus(): Boolean {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
}

/**
 * Request codes 1001 and 1002 let onActivityResult tell an alarm pick from a timer pick.
 */
fun Activity.startSelectAlarmRingtone(uri: Uri? = null) {
    val intent = buildRingtonePickerIntent(TYPE_ALARM, uri)
    startActivityForResult(intent, 1001)
}

fun Activity.startSelectTimerRingtone(uri: Uri? = null) {
    val intent = buildRingtonePickerIntent(TYPE_TIMER, uri)
    startActivityForResult(intent, 1002)
}

/**
 * Shown through childFragmentManager, so the dialog belongs to this fragment. Only confirm runs
 * the callback; cancel does nothing.
 */
fun Fragment.dialogNotification(
    title: String,
    content: String,
    callback: () -> Unit
) {
    val fragmentManager = childFragmentManager
    val confirmDialogFragment = ConfirmDialogFragment()
    confirmDialogFragment.setContent(
        title = title,
        content = content,
        showEditText = false,
        R.string.allow,
        R.color.clock_blue,
        R.string.later,
        R.color.clock_blue,
        onCancel = {},
        onConfirm = {
            callback()
            true
        },
    )
    confirmDialogFragment.show(fragmentManager, "")
}

fun Context.openSettingNotification() {
    // The app-notification settings screen is opened only on API 33 and above; on older versions
    // this call does nothing.
    if (isTiramisuPlus()) {
        try {
            val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
            startActivity(intent)
            // Reached only if startActivity did not throw.
            AdManagerProvider.getInstance().resumeAdsManager.disableOneTime()
        } catch (exception: Exception) {
            Log.e(TAG, "openSettingNotification: ", exception)
        }
    }
}

/**
 * Opens the app's details screen on any API level. A failure to start it is silently ignored, and
 * the ad manager is then left untouched.
 */
fun Context.openAppInfo() {
    try {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.data = Uri.fromParts(
            "package",
            packageName, null
        )
        startActivity(intent)
        AdManagerProvider.getInstance().resumeAdsManager.disableOneTime()
    } catch (ignored: Exception) {
    }
}


/**
 * Zero-pads both fields on the 24-hour clock; for example 9:05 gives "09:05" and 17:30 gives
 * "17:30".
 */
val Calendar.hourText: String
    get() {
        val h = get(Calendar.HOUR_OF_DAY)
        val m = get(Calendar.MINUTE)
        return (if (h < 10) "0$h" else h.toString()) + ":" + if (m < 10) "0$m" else m.toString()
    }

fun Context.hideNotification(id: Int) {
    val nm = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    nm.cancel(id)
}


/**
 * Negative masks mean no repeat. Exact masks get a single label: 31 is bits 0 to 4, 96 is bits 5
 * and 6, and 127 is all seven bits. Any other mask lists its days one by one.
 */
fun Context.getAlarmSelectedDaysString(bitMask: Int): String {
    return when (bitMask) {
        -2, -1 -> getString(R.string.never)
        31 -> getString(R.string.week_days)
        96 -> getString(R.string.weekend_days)
        127 -> getString(R.string.every_day)
        else -> getSelectedDaysString(bitMask)
    }
}

fun Context.getSelectedDaysString(bitMask: Int): String {
    // One bit per day, in the order of the day names array
    val binaryDays = ArrayList<Int>()
    binaryDays.add(1)
    binaryDays.add(2)
    binaryDays.add(4)
    binaryDays.add(8)
    binaryDays.add(16)
    binaryDays.add(32)
    binaryDays.add(64)
    val shortWeekDays = resources.getStringArray(R.array.week_days_short).toList()

    val selectedDays = ArrayList<String>()
    shortWeekDays.forEachIndexed { index, day ->
        if (bitMask and binaryDays[index] != 0) {
            selectedDays.add(day)
        }
    }

    var daysString = ""
    // Days are joined with commas, and the localized "and" goes before the last one; three days
    // give "A, B and C", while a single day has no separator.
    selectedDays.forEachIndexed { index, day ->
        if (index != 0)
            daysString += if (index == selectedDays.size - 1) " ${getString(R.string.and)} " else ", "

        daysString += day
    }

    // A mask with none of the seven low bits set, such as 0, ends up as the "never" text.
    if (daysString.isEmpty())
        daysString = getString(R.string.never)

    return daysString
}

fun Context.getRepeats(bitMask: Int): List<AlarmRepeat> {
    // One bit per day, in the order of the day names array
    val binaryDays = ArrayList<Int>()
    binaryDays.add(1)
    binaryDays.add(2)
    binaryDays.add(4)
    binaryDays.add(8)
    binaryDays.add(16)
    binaryDays.add(32)
    binaryDays.add(64)
    val weekDays = resources.getStringArray(R.array.repeat_week_days).toList()

    val repeats = ArrayList<AlarmRepeat>()
    // zip stops at the shorter list, so a day array with fewer than seven entries drops the high
    // bits.
    weekDays.zip(binaryDays).forEach { (day, binaryDay) ->
        val isEnabled = (bitMask and binaryDay != 0) && bitMask >= 0
        repeats.add(AlarmRepeat(day, binaryDay, isEnabled))
    }

    return repeats
}

val Context.config: Config
    get() = Config.newInstance(applicationContext)

/**
 * A saved default sound wins. Without one, the system default alarm URI is used; the timer version
 * below behaves the same way with its own setting.
 */
fun Context.getDefaultAlarmUri(): Uri {
    return config.defaultAlarmSound?.let { Uri.parse(it) } ?: RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)
}

fun Context.getDefaultAlarmSound(): AlarmSound {
    return AlarmSound(0, getDefaultAlarmTitle(), getDefaultAlarmUri().toString())
}

fun Context.getDefaultTimerUri(): Uri {
    return config.defaultTimerSound?.let { Uri.parse(it) } ?: RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)
}

fun Context.getDefaultTimerSound(): AlarmSound {
    return AlarmSound(0, getDefaultTimerTitle(), getDefaultTimerUri().toString())
}

val Context.timerDb: TimerDao
    get() = ClockDatabase.getInstance(applicationContext).timerDao

val Context.timerRepository: TimerRepository
    get() = TimerRepository.getInstance(this)

/**
 * Preselects the given URI or the configured default for the type. The title shown follows the
 * same choice.
 */
fun Context.buildRingtonePickerIntent(type: Int, uri: Uri? = null): Intent {
    val actualUri = uri ?: if (type == TYPE_ALARM) getDefaultAlarmUri() else getDefaultTimerUri()
    val defaultRingtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)
    val title = when {
        uri != null -> getRingtoneTitle(uri)
        type == TYPE_ALARM -> getDefaultAlarmTitle()
        else -> getDefaultTimerTitle()
    }
    return Intent(RingtoneManager.ACTION_RINGTONE_PICKER).apply {
        putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, actualUri)
        putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true)
        putExtra(RingtoneManager.EXTRA_RINGTONE_DEFAULT_URI, defaultRingtoneUri)
        putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, true)
        // The picker always lists alarm sounds, for timers too, and offers both the system default
        // and a silent option.
        putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_ALARM)
        putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, title)
    }
}

/**
 * Returns the alarm string when the ringtone cannot be loaded, has no title, or throws. The two
 * default-title helpers below use the same fallback.
 */
fun Context.getRingtoneTitle(uri: Uri): String {
    return try {
        RingtoneManager.getRingtone(this, uri)?.getTitle(this) ?: getString(R.string.alarm)
    } catch (e: Exception) {
        getString(R.string.alarm)
    }
}

fun Context.getDefaultAlarmTitle(): String {
    return try {
        RingtoneManager.getRingtone(this, getDefaultAlarmUri())?.getTitle(this) ?: getString(R.string.alarm)
    } catch (e: Exception) {
        getString(R.string.alarm)
    }
}

fun Context.getDefaultTimerTitle(): String {
    return try {
        RingtoneManager.getRingtone(this, getDefaultTimerUri())?.getTitle(this) ?: getString(R.string.alarm)
    } catch (e: Exception) {
        getString(R.string.alarm)
    }
}


/**
 * The window flags cover older releases. From API 27 the activity methods are called as well, so
 * the screen turns on and the activity shows over the keyguard there too.
 */
fun Activity.showOverLockscreen() {
    window.addFlags(
        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
            or WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
            or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
            or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON,
    )
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
        setShowWhenLocked(true)
        setTurnScreenOn(true)
    }
}
