package com.norravo.common.viewlib.activity

import android.content.Intent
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

/** J30: choosing Dark on the appearance screen switches the app to night mode and stores it. */
@RunWith(RobolectricTestRunner::class)
class AppearanceActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun resetNightMode() = AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)

    @Test
    fun choosingDarkStoresItAndAppliesNightMode() {
        val controller = Robolectric.buildActivity(AppearanceActivity::class.java, Intent(app, AppearanceActivity::class.java)).setup()
        val list = controller.get().findViewById<RecyclerView>(R.id.list_appearance)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0)
        list.layout(0, 0, 1080, 2000)
        // System (ticked: nothing stored yet), Dark, Light.
        assertEquals(3, list.adapter!!.itemCount)

        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()

        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, app.getThemeAppearance())
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        controller.pause().stop().destroy()
    }

    @Test
    fun theStoredAppearanceHoldsFromTheAppsStart() {
        app.setThemeAppearance(AppCompatDelegate.MODE_NIGHT_YES)

        app.onCreate()

        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }
}
