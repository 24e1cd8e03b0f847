package testenv

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.IncrementalStatesInfo
import android.content.pm.LauncherActivityInfo
import android.content.pm.LauncherActivityInfoInternal
import android.content.pm.LauncherApps
import android.content.pm.PackageInfo
import android.os.Process
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/** Installs an app with one launchable activity, seen by the package manager and by LauncherApps. */
fun installLaunchableApp(app: Context, pkg: String, label: String): ComponentName {
    val info = installLauncherActivityInfo(app, pkg, label)
    shadowOf(app.getSystemService(LauncherApps::class.java)).addActivity(Process.myUserHandle(), info)
    return info.componentName
}

/** Installs an app with one launchable activity in the package manager; returns what LauncherApps would give for it. */
fun installLauncherActivityInfo(app: Context, pkg: String, label: String): LauncherActivityInfo {
    val ai = ApplicationInfo().apply { packageName = pkg; nonLocalizedLabel = label }
    val activity = ActivityInfo().apply {
        packageName = pkg; name = "$pkg.MainActivity"; nonLocalizedLabel = label
        applicationInfo = ai; exported = true
    }
    shadowOf(app.packageManager).installPackage(PackageInfo().apply {
        packageName = pkg; applicationInfo = ai; activities = arrayOf(activity)
    })
    return launcherActivityInfo(app, activity)
}

/** This app's own launchable activities (its manifest's MAIN/LAUNCHER entries), listed by LauncherApps as Android lists them. */
fun addOwnLauncherEntries(app: Context) {
    val entries = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
    for (found in app.packageManager.queryIntentActivities(entries, 0)) {
        shadowOf(app.getSystemService(LauncherApps::class.java)).addActivity(Process.myUserHandle(), launcherActivityInfo(app, found.activityInfo))
    }
}

private fun launcherActivityInfo(app: Context, activity: ActivityInfo): LauncherActivityInfo {
    val internal = ReflectionHelpers.callConstructor(LauncherActivityInfoInternal::class.java,
        ClassParameter.from(ActivityInfo::class.java, activity),
        ClassParameter.from(IncrementalStatesInfo::class.java, IncrementalStatesInfo(false, 1f, 0)),
        ClassParameter.from(android.os.UserHandle::class.java, Process.myUserHandle()))
    return ReflectionHelpers.callConstructor(LauncherActivityInfo::class.java,
        ClassParameter.from(Context::class.java, app),
        ClassParameter.from(LauncherActivityInfoInternal::class.java, internal))
}

/** Adds [activity] to the package manager with the MAIN/LAUNCHER filter, as an app's icon activity is found. */
fun addLauncherActivity(app: Context, activity: ComponentName) {
    val packageManager = shadowOf(app.packageManager)
    packageManager.addActivityIfNotPresent(activity)
    packageManager.addIntentFilterForActivity(activity, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
}
