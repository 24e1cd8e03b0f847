package testenv

import android.content.Context
import android.content.Intent
import com.android.launcher3.LauncherModel
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The HOME intent, as the system sends it to this app's launcher activity. */
fun homeIntent(app: Context): Intent {
    val home = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setPackage(app.packageName)
    return home.setClassName(app, app.packageManager.resolveActivity(home, 0)!!.activityInfo.name)
}

/** Runs what the main thread and the launcher model's worker thread have queued (three rounds, then the main thread once more). */
fun idleLauncherWork() {
    repeat(3) {
        ShadowLooper.idleMainLooper()
        shadowOf(LauncherModel.getWorkerLooper()).idle()
    }
    ShadowLooper.idleMainLooper()
}
