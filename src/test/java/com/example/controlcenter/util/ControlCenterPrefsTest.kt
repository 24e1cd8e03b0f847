/*
 * Round-trips ControlItem lists through ControlCenterPrefs on the Robolectric application.
 * loadRecentApps must return what saveControlItems wrote, in the same order, with an app tile's
 * class name and label intact. With nothing saved, it must return four default tiles of types 1 to
 * 4.
 */
package com.example.controlcenter.util

import app.controlcenter.model.ControlItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The customised tiles come back in the order they were saved, app shortcuts included. */
@RunWith(RobolectricTestRunner::class)
class ControlCenterPrefsTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun savedTileOrderIsKept() {
        val app = ControlItem(0).apply {
            packageName = "com.example.notes"; className = "com.example.notes.Main"; label = "Notes"
        }
        // Only the type-0 item carries an app's package, class and label; the others are bare
        // types.
        ControlCenterPrefs.saveControlItems(context, arrayListOf(ControlItem(9), app, ControlItem(1), ControlItem(7)))

        val loaded = ControlCenterPrefs.loadRecentApps(context)

        assertEquals(listOf(9, 0, 1, 7), loaded.map { it.type })
        assertEquals("com.example.notes.Main", loaded[1].className)
        // getTitle must give back the saved label for the app tile.
        assertEquals("Notes", loaded[1].getTitle(context))
    }

    @Test
    fun withNothingSavedTheDefaultGridShows() {
        assertEquals(listOf(1, 2, 3, 4), ControlCenterPrefs.loadRecentApps(context).map { it.type })
    }
}
