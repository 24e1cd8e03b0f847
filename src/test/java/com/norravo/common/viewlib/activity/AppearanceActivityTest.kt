package com.norravo.common.viewlib.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.recyclerview.widget.RecyclerView
import app.util.getThemeAppearance
import app.util.setThemeAppearance
import com.norravo.common.viewlib.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testenv.tapThroughWindow

/** Choosing an appearance (tapped through the window) on the appearance screen applies it and stores it. */
@RunWith(RobolectricTestRunner::class)
class AppearanceActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun resetNightMode() = AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)

    @Test
    fun choosingLightStoresItAndAppliesDayMode() {
        val controller = Robolectric.buildActivity(AppearanceActivity::class.java, Intent(app, AppearanceActivity::class.java)).setup()
        val list = controller.get().findViewById<RecyclerView>(R.id.list_appearance)
        shadowOf(Looper.getMainLooper()).idle()
        // System (ticked: nothing stored yet), Dark, Light.
        assertEquals(3, list.adapter!!.itemCount)

        // Light on this (day) device: Dark would recreate the screen in a loop under Robolectric.
        list.findViewHolderForAdapterPosition(2)!!.itemView.tapThroughWindow()

        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, app.getThemeAppearance())
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
        controller.pause().stop().destroy()
    }

    @Test
    fun theStoredAppearanceHoldsFromTheAppsStart() {
        app.setThemeAppearance(AppCompatDelegate.MODE_NIGHT_YES)

        app.onCreate()

        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }
}
