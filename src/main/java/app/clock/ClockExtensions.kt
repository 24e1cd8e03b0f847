/*
 * Helpers on Context, Fragment, Activity, Calendar and RecyclerView that turn alarm repeat bit
 * masks and ringtone URIs into display text, read the "clock-preference" sound defaults, and open
 * permission and settings screens. Ringtone titles and picker intents fall back in order: an
 * explicit URI, then the saved default, then the system alarm sound. The notification and
 * exact-alarm checks show a confirmation dialog whose submit button opens the matching system
 * settings page. Most system calls are wrapped so that a failure logs or keeps a fallback instead
 * of throwing.
 */
package app.clock

import ads3.AdManagerProvider
import android.app.Activity
import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.WindowManager
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.alarm.AlarmRepeat
import app.permission.PermissionResult
import app.timer.data.ClockRepository
import app.timer.data.TimerDao
import app.ui.swipe.OverlayType
import app.ui.swipe.RotatingViewHolder
import app.util.isTabletLayout
import com.elsanor.clockios.lib.R
import com.elsanor.clockios.lib.common.data.ClockDatabase
import com.quaravex.eventlog.lib.data.EventFactory
import dialog.InputDialogFragment
import java.util.Calendar

/**
 * Returns the ringtone's own title. It falls back to R.string.b when no Ringtone can be built, its
 * title is null, or any lookup throws.
 */
fun Context.getRingtoneTitle(ringtoneUri: Uri): String {
    var result = getString(R.string.b)
    try {
        val ringtone = RingtoneManager.getRingtone(this, ringtoneUri)
        if (ringtone != null) {
            result = ringtone.getTitle(this) ?: result
        }
    } catch (e2: Exception) {
        // keep the fallback title
    }
    return result
}

/**
 * Builds a label from the days whose bit is set in repeat, with bit 1 matching the first entry of
 * R.array.b and bit 64 the seventh. Names are joined with ", " except the last pair, which uses
 * the R.string.g word; repeat 13 (bits 1, 4, 8) gives "first, third <g> fourth". With no bits set,
 * the R.string.A text is returned.
 */
fun Context.describeWeekdays(repeat: Int): String {
    val bitValues = arrayListOf(1, 2, 4, 8, 16, 32, 64)
    val dayNames = resources.getStringArray(R.array.b)
    val selectedLabels = mutableListOf<String>()
    for (index in dayNames.indices) {
        val include = dayNames[index]
        val bit = bitValues[index]
        if ((repeat and bit) != 0) {
            selectedLabels.add(include)
        }
    }
    var label = ""
    for (itemIndex in selectedLabels.indices) {
        val name = selectedLabels[itemIndex]
        if (itemIndex != 0) {
            label += if (itemIndex != selectedLabels.size - 1) ", " else " ${getString(R.string.g)} "
        }
        label += name
    }
    if (label.isEmpty()) {
        label = getString(R.string.A)
    }
    return label
}

/**
 * Named masks are matched before days are listed: 127 has all seven bits, 96 only bits 32 and 64,
 * and 31 bits 1 through 16. The negative values -1 and -2 share the empty-selection text used by
 * describeWeekdays.
 */
fun Context.describeRepeat(repeat: Int): String {
    return when (repeat) {
        127 -> {
            getString(R.string.p)
        }

        96 -> {
            getString(R.string.V)
        }

        31 -> {
            getString(R.string.U)
        }

        -1, -2 -> {
            getString(R.string.A)
        }

        else -> {
            describeWeekdays(repeat)
        }
    }
}

/**
 * Pairs each R.array.a label with its bit in order; zip stops at the shorter list, so at most
 * seven items come back.
 */
fun Context.getRepeatDayItems(repeat: Int): List<AlarmRepeat> {
    val bitValues = arrayListOf(1, 2, 4, 8, 16, 32, 64)
    val repeatDays = resources.getStringArray(R.array.a)
    val labels = repeatDays.toList()
    val days = mutableListOf<AlarmRepeat>()
    for ((label, bit) in labels.zip(bitValues)) {
        // The repeat >= 0 test matters because -1 has every bit set and would otherwise mark all
        // seven days as selected.
        days.add(AlarmRepeat(label, bit, (repeat and bit) != 0 && repeat >= 0))
    }
    return days
}

/**
 * Mode 0 is private; SoundPreferences reads and writes this same file.
 */
fun Context.getClockPreferences(): SharedPreferences {
    return getSharedPreferences("clock-preference", 0)
}

/**
 * Each call builds a new wrapper, but every wrapper reads the same stored values.
 */
fun Context.getSoundPreferences(): SoundPreferences {
    return SoundPreferences.create(applicationContext)
}

fun Context.getDefaultAlarmSoundTitle(): String {
    var result = getString(R.string.b)
    try {
        val ringtone = RingtoneManager.getRingtone(this, getDefaultAlarmUri())
        if (ringtone != null) {
            result = ringtone.getTitle(this) ?: result
        }
    } catch (e2: Exception) {
        // keep the fallback title
    }
    return result
}

/**
 * A saved string wins; otherwise the system default for ringtone type 4, the alarm type, is used.
 */
fun Context.getDefaultAlarmUri(): Uri {
    val value = getSoundPreferences().defaultAlarmSound
    return if (value != null) Uri.parse(value) else RingtoneManager.getDefaultUri(4)
}

fun Context.getDefaultTimerSoundTitle(): String {
    var result = getString(R.string.b)
    try {
        val ringtone = RingtoneManager.getRingtone(this, getDefaultTimerUri())
        if (ringtone != null) {
            result = ringtone.getTitle(this) ?: result
        }
    } catch (e2: Exception) {
        // keep the fallback title
    }
    return result
}

fun Context.getDefaultTimerUri(): Uri {
    val value = getSoundPreferences().defaultTimerSound
    // The timer falls back to the same system alarm sound as alarms, not to a separate timer
    // default.
    return if (value != null) Uri.parse(value) else RingtoneManager.getDefaultUri(4)
}

/**
 * Formats the 24-hour field (11) and the minute (12) with zero padding, so 9:05 pm gives "21:05"
 * and 7:03 am gives "07:03".
 */
fun Calendar.formatHourMinute(): String {
    val hour = get(11)
    val minute = get(12)
    val sb = StringBuilder()
    sb.append(if (hour < 10) "0$hour" else Integer.valueOf(hour))
    sb.append(":")
    sb.append(if (minute < 10) "0$minute" else Integer.valueOf(minute))
    return sb.toString()
}

fun Context.getClockDao(): TimerDao {
    return ClockDatabase.getInstance(applicationContext).timerDao()
}

fun Context.getClockRepository(): ClockRepository {
    return ClockRepository.getInstance(this)
}

/**
 * Tablet layouts get the R.dimen.j size in pixels; every other layout gets -1.
 */
fun Context.getTopInset(): Int {
    if (isTabletLayout()) {
        return resources.getDimensionPixelSize(R.dimen.j)
    }
    return -1
}

/**
 * Gives the com.android.systemui package read access (mode 1) to the URI; errors such as a
 * malformed string are ignored.
 */
fun Context.grantUriPermission(uriString: String) {
    try {
        grantUriPermission("com.android.systemui", Uri.parse(uriString), 1)
    } catch (unused: Exception) {
        // the permission grant is best effort
    }
}

fun Context.clearNotification(id: Int) {
    val manager = applicationContext.getSystemService("notification") as NotificationManager
    manager.cancel(id)
}

/**
 * A getter, so the SDK level is read on each access; level 33 is Android 13, where
 * POST_NOTIFICATIONS became a runtime permission.
 */
val ANDROID_13_OR_LATER: Boolean
    get() = Build.VERSION.SDK_INT >= 33

private val postNotificationPermission = if (ANDROID_13_OR_LATER) "android.permission.POST_NOTIFICATIONS" else ""

/**
 * Reports SUCCESS at once below Android 13 or when the permission is already granted (check result
 * 0). Without a rationale it launches the system request and leaves the result to whoever
 * registered the launcher, so callback is not called here. With a rationale it shows a dialog that
 * opens the notification settings, and it calls back with SAVE_DATA_DIALOG_PERMISSION at once,
 * before the user answers.
 */
fun Fragment.requestNotificationPermission(activity: Activity, requestPermissionLauncher: ActivityResultLauncher<String>, callback: (PermissionResult) -> Unit) {
    if (!ANDROID_13_OR_LATER) {
        callback(PermissionResult.SUCCESS)
        return
    }
    val permissionCheck = ContextCompat.checkSelfPermission(activity, "android.permission.POST_NOTIFICATIONS")
    if (permissionCheck == 0) {
        callback(PermissionResult.SUCCESS)
        return
    }
    val shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.POST_NOTIFICATIONS")
    if (!shouldShowRationale) {
        requestPermissionLauncher.launch(postNotificationPermission)
    } else {
        val title = getString(R.string.R)
        val description = getString(R.string.j)
        showPermissionDialog(title, description) {
            activity.openSettingNotification()
        }
        callback(PermissionResult.SAVE_DATA_DIALOG_PERMISSION)
    }
}

/**
 * Returns false, and shows a dialog leading to the exact-alarm settings, only on API 31 and later
 * when AlarmManager reports it cannot schedule exact alarms. A fragment with no context, or an
 * older device, yields true.
 */
fun Fragment.checkExactAlarmPermission(): Boolean {
    var success = true
    val alarmManager = context?.getSystemService("alarm") as? AlarmManager
    if (Build.VERSION.SDK_INT >= 31 && alarmManager != null && !alarmManager.canScheduleExactAlarms()) {
        val title = getString(R.string.e)
        val description = getString(R.string.I)
        showPermissionDialog(title, description) {
            activity?.openScheduleAlarmPermission()
        }
        success = false
    }
    return success
}

fun Context.openScheduleAlarmPermission() {
    try {
        if (Build.VERSION.SDK_INT >= 31) {
            val intent = Intent("android.settings.REQUEST_SCHEDULE_EXACT_ALARM")
            // The package URI opens the settings page for this app rather than a list of apps.
            intent.data = Uri.parse("package:" + packageName)
            startActivity(intent)
        }
    } catch (e2: Exception) {
        Log.e("IOSAlarm_ClockExtensions", "openScheduleAlarmPermission: ", e2)
    }
}

/**
 * Does nothing below Android 13. FLAG_ACTIVITY_NEW_TASK (268435456) lets the call work from a
 * non-activity context, and a missing settings screen is logged, not thrown.
 */
fun Context.openSettingNotification() {
    if (!ANDROID_13_OR_LATER) {
        return
    }
    try {
        val intent = Intent("android.settings.APP_NOTIFICATION_SETTINGS")
            .addFlags(268435456)
            .putExtra("android.provider.extra.APP_PACKAGE", packageName)
        startActivity(intent)
        AdManagerProvider.getInstance().resumeAdsManager.startInterManager
    } catch (e2: Exception) {
        Log.e("IOSAlarm_ClockExtensions", "openSettingNotification: ", e2)
    }
}

/**
 * Shows a cancelable confirm dialog with no input field on the fragment's child manager. Cancel
 * does nothing; submit runs callback and then returns true.
 */
fun Fragment.showPermissionDialog(title: String, content: String, callback: () -> Unit) {
    InputDialogFragment().apply {
        showConfirmDialogDefaults(
            title = title,
            content = content,
            showInput = false,
            textRes = R.string.f,
            textColorRes = R.color.a,
            submitTextRes = R.string.y,
            submitTextColorRes = R.color.a,
            cancelable = true,
            onCancel = {
            },
            onSubmit = { _ ->
                callback.invoke()
                true
            }
        )
    }.show(childFragmentManager, "")
}

/**
 * Records an overlay-show event; a null groupName is sent as an empty button name.
 */
fun Context.getEventLog(screenName: String, overlayName: String, overlayType: OverlayType, groupName: String? = null) {
    EventFactory.overlayShow()
            .setScreenName(screenName)
            .setOverlayName(overlayName)
            .setOverlayType(overlayType.value)
            .setButtonName(groupName ?: "")
            .build(this)
}

var adUnitId: String = "ca-app-pub-0000000000000000/0000000000"

/**
 * The window flags cover every API level; from API 27 the Activity methods setShowWhenLocked and
 * setTurnScreenOn are also called.
 */
fun Activity.showOverLockScreen() {
    val flag = WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
    val flag1 = WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
    val flag2 = WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
    window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or flag1 or flag2 or flag)
    if (Build.VERSION.SDK_INT >= 27) {
        setShowWhenLocked(true)
        setTurnScreenOn(true)
    }
}

/**
 * Request code 1001, and 1002 for timers, tells the two picker results apart in onActivityResult.
 */
fun Activity.pickAlarmRingtone(currentUri: Uri? = null) {
    startActivityForResult(createRingtonePickerIntent(0, currentUri), 1001)
}

fun Activity.pickTimerRingtone(currentUri: Uri? = null) {
    startActivityForResult(createRingtonePickerIntent(1, currentUri), 1002)
}

/**
 * pickerType 0 means alarm and any other value means timer. The preselected URI and the title both
 * come from currentUri when it is given, else from that type's saved default. The picker lists
 * alarm-type sounds (type 4), with the system alarm sound as its default entry and a silent
 * option.
 */
fun Context.createRingtonePickerIntent(pickerType: Int, currentUri: Uri?): Intent {
    val intent = Intent("android.intent.action.RINGTONE_PICKER")
    val defaultUri = if (currentUri != null) currentUri else if (pickerType == 0) getDefaultAlarmUri() else getDefaultTimerUri()
    intent.putExtra("android.intent.extra.ringtone.EXISTING_URI", defaultUri)
    intent.putExtra("android.intent.extra.ringtone.SHOW_DEFAULT", true)
    intent.putExtra("android.intent.extra.ringtone.DEFAULT_URI", RingtoneManager.getDefaultUri(4))
    intent.putExtra("android.intent.extra.ringtone.SHOW_SILENT", true)
    intent.putExtra("android.intent.extra.ringtone.TYPE", 4)
    val title = if (currentUri != null) {
        getRingtoneTitle(currentUri)
    } else if (pickerType == 0) {
        getDefaultAlarmSoundTitle()
    } else {
        getDefaultTimerSoundTitle()
    }
    intent.putExtra("android.intent.extra.ringtone.TITLE", title)
    return intent
}

/**
 * Always true below Android 13.
 */
fun Context.hasNotificationPermission(): Boolean {
    return !ANDROID_13_OR_LATER || ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") == 0
}

/**
 * Any Throwable is swallowed, so deleting an unknown channel or failing on an older platform has
 * no effect.
 */
fun Context.deleteNotificationChannel2(channelId: String) {
    try {
        val manager = applicationContext.getSystemService("notification") as NotificationManager
        manager.deleteNotificationChannel(channelId)
    } catch (unused: Throwable) {
        // the channel may not exist
    }
}

/**
 * Stops every RotatingViewHolder between the first and last visible positions. Other holder types
 * are left alone, and a layout manager that is not linear makes this do nothing.
 */
fun RecyclerView.refreshVisibleItems() {
    val layoutManager = layoutManager as? LinearLayoutManager ?: return
    val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
    val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
    for (index in firstVisibleItemPosition..lastVisibleItemPosition) {
        val viewHolder = findViewHolderForAdapterPosition(index)
        val rotatingViewHolder = viewHolder as? RotatingViewHolder
        rotatingViewHolder?.stop()
    }
}
