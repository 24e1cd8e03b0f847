/*
 * Checks that an icon pack unpacked under the app's files directory restyles the running home
 * screen once it is applied through the icon repository. The test writes a pack folder holding a
 * JSON map, one mapped PNG and a mockup PNG. It then starts the Launcher as home, inserts and
 * applies a server-type IconModel naming that folder, and reads the icons' bitmaps back out of the
 * view tree. The launcher must be set up and idle before the pack is applied, and idle again
 * afterwards, so the restyle has reached the views before they are read.
 */
package com.android.launcher3

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.norravo.ralvetra.icon_studio.data.IconRepository
import com.norravo.ralvetra.icon_studio.model.IconModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.util.ReflectionHelpers
import testenv.EndsHomes
import testenv.installLaunchableApp
import java.io.File
import java.util.concurrent.Executors
import testenv.homeIntent
import testenv.idleLauncherWork

/**
 * On the home screen: a downloaded icon pack (its zip unpacked in files/icon_packs/) gives the
 * apps of its icon_map.json their picture and frames the others in its mockup.
 */
@RunWith(RobolectricTestRunner::class)
class LauncherIconPackTest {
    @get:Rule val homes = EndsHomes()

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Writes a 32x32 PNG filled with a single color, so a pixel read anywhere in the resulting
     * icon area gives that color back; PNG is lossless, so the quality argument has no effect.
     */
    private fun png(file: File, color: Int) = file.outputStream().use {
        Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
            .compress(Bitmap.CompressFormat.PNG, 100, it)
    }

    /**
     * Depth-first search that returns the first TextView whose tag is a ComponentName of the given
     * package; other tags cast to null and are passed over, and null comes back when nothing
     * matches.
     */
    private fun find(v: View, pkg: String): TextView? {
        if (v is TextView && (v.tag as? android.content.ComponentName)?.packageName == pkg) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), pkg)?.let { return it }
        return null
    }

    private fun iconOf(launcher: Launcher, pkg: String): Bitmap {
        val t = find(launcher.window.decorView, pkg)!!
        // Index 1 of compoundDrawables is the top drawable; the `!!` and both casts throw if the
        // icon is missing or is not a BadgedIcon wrapping a BitmapDrawable.
        return ((t.compoundDrawables[1] as Launcher.BadgedIcon).drawable as BitmapDrawable).bitmap
    }

    @Test
    fun aDownloadedPackGivesTheHomeIconsItsPictures() {
        installLaunchableApp(app, "test.mapped", "Mapped")
        installLaunchableApp(app, "test.unmapped", "Unmapped")
        // The folder name pack1 is the same value the IconModel below carries as iconZipName;
        // mkdirs also creates icon_packs and pack1 on the way.
        val dir = File(app.filesDir, "icon_packs/pack1").apply { File(this, "icons").mkdirs() }
        // Only test.mapped is listed, and its iconName matches icons/mapped.png written next;
        // test.unmapped has no entry.
        File(dir, "icon_map.json").writeText(
            """[{"componentName":"test.mapped/test.mapped.MainActivity","iconName":"mapped"}]""")
        png(File(dir, "icons/mapped.png"), Color.RED)
        png(File(dir, "mockup.png"), Color.BLUE)

        val home = homeIntent(app)
        val launcher = Robolectric.buildActivity(Launcher::class.java, home).setup().get()
        idleLauncherWork()
        // A store pack with its zip downloaded, applied as the theme store applies it.
        val repository = IconRepository.getInstance(app)
        // The insert runs on another thread, off the main one; get() waits for it and returns the
        // new row id.
        val id = Executors.newSingleThreadExecutor().submit<Long> {
            repository.insertBlocking(IconModel(name = "Zip", type = IconModel.Type.SERVER,
                thumbUrl = "http://x/t.png", iconZipName = "pack1"))
        }.get()
        // applyIconModel is a suspend call, so runBlocking holds the test until it has finished.
        runBlocking { repository.applyIconModel(id.toInt(), false) }
        idleLauncherWork()
        // The launcher's own process state: work left over from another test may swap the singleton.
        val state = ReflectionHelpers.getField<LauncherAppState>(launcher, "mAppState")
        assertEquals("pack1", state.mIconPack.iconZipName)

        val mapped = iconOf(launcher, "test.mapped")
        assertEquals(Color.RED, mapped.getPixel(mapped.width / 2, mapped.height / 2))
        val unmapped = iconOf(launcher, "test.unmapped")
        // A corner pixel is sampled rather than the center, because only the frame's border is
        // expected to show the mockup's blue.
        assertEquals(Color.BLUE, unmapped.getPixel(1, 1))
    }
}
