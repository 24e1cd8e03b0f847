package testenv

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import com.android.launcher3.settings.wallpaper.database.LockScreenDatabase
import com.android.launcher3.settings.wallpaper.model.LockScreenItem
import com.android.launcher3.settings.wallpaper.model.setDefaultLockId
import kotlinx.coroutines.runBlocking
import org.robolectric.util.ReflectionHelpers
import android.view.View
import android.view.ViewGroup
import com.android.launcher3.Launcher
import com.android.launcher3.LauncherModel
import com.android.launcher3.zeropage.ZeroPageContainerView
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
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

/**
 * After each test, ends (pauses, stops, destroys, as their controllers do) the launchers it started
 * and left running: a launcher's window left attached is laid out by work its threads hand the main
 * thread after the test, in the next test's setup, where no application is set.
 */
class EndsHomes : ExternalResource() {
    override fun after() = endScreens { it is Launcher }
}

/** The widget of [type] in the Today view's list (a card's first view, beside its others), or null. */
fun <T : View> ZeroPageContainerView.widget(type: Class<T>): T? = (0 until recyclerView.childCount)
    .map { recyclerView.getChildAt(it) }.filterIsInstance<ViewGroup>()
    .firstOrNull { it.childCount > 1 && type.isInstance(it.getChildAt(0)) }?.let { type.cast(it.getChildAt(0)) }

/** The application whose lock-screen database setAppWallpaper opened (each test has its own). */
private var wallpaperApp: Context? = null

/**
 * Makes a picture of [color] the app's own wallpaper as its wallpaper settings do: saved as a
 * lock-screen pair (its home picture the same) and made the default one, which the launcher's
 * wallpaper helpers read.
 */
fun setAppWallpaper(app: Context, color: Int) {
    val file = java.io.File(app.filesDir, "wallpaper_$color.png")
    file.outputStream().use {
        Bitmap.createBitmap(40, 80, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
            .compress(Bitmap.CompressFormat.PNG, 100, it)
    }
    // Read once here: Robolectric's native graphics set up their JNI classes on the first file
    // decode, which fails (aborting the test process) when that is on a background thread.
    android.graphics.BitmapFactory.decodeFile(file.path)
    if (wallpaperApp !== app) ReflectionHelpers.setStaticField(LockScreenDatabase::class.java, "INSTANCE", null)
    wallpaperApp = app
    val id = runBlocking { LockScreenDatabase.getDatabase(app).lockDao().insertLockItem(LockScreenItem(pathWallpaperNormal = file.path)) }
    app.setDefaultLockId(id)
}
