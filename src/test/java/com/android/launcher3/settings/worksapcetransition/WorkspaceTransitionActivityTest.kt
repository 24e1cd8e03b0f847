package com.android.launcher3.settings.worksapcetransition

import android.content.Intent
import android.view.View
import com.alretra.dortanix.R
import com.android.launcher3.Utilities
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testenv.tapThroughWindow
import org.robolectric.RuntimeEnvironment
import android.widget.TextView

/** J26: tapping a page transition stores its scroll type and marks the row. */
@RunWith(RobolectricTestRunner::class)
class WorkspaceTransitionActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun tappingFlipStoresScrollTypeThree() {
        val activity = Robolectric.buildActivity(WorkspaceTransitionActivity::class.java,
            Intent(app, WorkspaceTransitionActivity::class.java)).setup().get()
        activity.findViewById<View>(R.id.scroll_type_3).tapThroughWindow()

        assertEquals(3, Utilities.getScrollType(app))
        assertNotNull(activity.findViewById<TextView>(R.id.scroll_type_3).compoundDrawablesRelative[2])
        assertNull(activity.findViewById<TextView>(R.id.scroll_type_1).compoundDrawablesRelative[2])

        // The settings screens' shared top bar: its Back closes the screen.
        activity.findViewById<View>(R.id.action_back).tapThroughWindow()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun reopeningShowsTheStoredChoice() {
        Utilities.setScrollType(app, 5)
        val activity = Robolectric.buildActivity(WorkspaceTransitionActivity::class.java,
            Intent(app, WorkspaceTransitionActivity::class.java)).setup().get()
        assertNotNull(activity.findViewById<TextView>(R.id.scroll_type_5).compoundDrawablesRelative[2])
    }
}
