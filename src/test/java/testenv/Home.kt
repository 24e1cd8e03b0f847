package testenv

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import com.android.launcher3.Launcher
import com.android.launcher3.LauncherModel
import com.android.launcher3.zeropage.ZeroPageContainerView
import org.robolectric.Robolectric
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

/** The HOME activity started as the system starts it, its main thread then run. */
fun startHome(app: Context): Launcher {
    val launcher = Robolectric.buildActivity(Launcher::class.java, homeIntent(app)).setup().get()
    ShadowLooper.idleMainLooper()
    return launcher
}

/** The widget of [type] in the Today view's list (a card's first view, beside its others), or null. */
fun <T : View> ZeroPageContainerView.widget(type: Class<T>): T? = (0 until recyclerView.childCount)
    .map { recyclerView.getChildAt(it) }.filterIsInstance<ViewGroup>()
    .firstOrNull { it.childCount > 1 && type.isInstance(it.getChildAt(0)) }?.let { type.cast(it.getChildAt(0)) }
