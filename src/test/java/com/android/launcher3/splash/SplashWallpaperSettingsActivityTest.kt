package com.android.launcher3.splash

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import com.android.launcher3.settings.wallpaper.WallpaperSettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/** The wallpaper settings' splash entry: after its ad step (no fill here) it opens the wallpaper settings to edit the given lock wallpaper. */
@RunWith(RobolectricTestRunner::class)
class SplashWallpaperSettingsActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun opensTheWallpaperSettingsForTheLockWallpaper() {
        val lock = Bundle().apply { putLong("extra_lock_id", 7L); putString("other", "dropped") }
        val intent = Intent(app, SplashWallpaperSettingsActivity::class.java)
            .setAction("ACTION_UPDATE_WALLPAPER").putExtra("extra_lock", lock)
        val controller = Robolectric.buildActivity(SplashWallpaperSettingsActivity::class.java, intent).setup()
        // The ad step ends at once with no ad, or at the splash's 10 s limit.
        shadowOf(Looper.getMainLooper()).idleFor(11, TimeUnit.SECONDS)

        val next = shadowOf(app).nextStartedActivity
        assertEquals(WallpaperSettingsActivity::class.java.name, next.component!!.className)
        assertEquals("ACTION_UPDATE_WALLPAPER", next.action)
        assertEquals(7L, next.getBundleExtra("extra_lock")!!.getLong("extra_lock_id"))
        assertFalse(next.getBundleExtra("extra_lock")!!.containsKey("other"))
        assertTrue(controller.get().isFinishing)
        controller.pause().stop().destroy()
    }
}
