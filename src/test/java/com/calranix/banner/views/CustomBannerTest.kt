package com.calranix.banner.views

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.calranix.banner.R
import com.calranix.banner.dialog.BannerDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** J89: the cross-promotion banner's rows, built from the remote-config JSON and tapped. */
@RunWith(RobolectricTestRunner::class)
class CustomBannerTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun tappingAnAppNotInstalledShowsItsDialogWhoseContinueOpensTheStore() {
        val banner = CustomBanner(activity)
        assertTrue(banner.loadData(
            """[{"appName":"Notes","appLink":"https://cdn.example/notes.png","bannerLink":"https://cdn.example/notes_banner.png","packageName":"com.example.notes"}]"""))
        assertEquals(1, banner.childCount)

        banner.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is BannerDialog && dialog.isShowing)
        assertEquals("Notes", dialog.findViewById<TextView>(R.id.title).text.toString())

        dialog.findViewById<android.view.View>(R.id.continue_button).performClick()
        val store = shadowOf(activity).nextStartedActivity ?: shadowOf(activity.application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=com.example.notes", store.data.toString())
    }

    @Test
    fun rowsNeedNameIconAndPackageAndEmptyDataShowsNothing() {
        val banner = CustomBanner(activity)
        assertFalse(banner.loadData(""))
        banner.loadData("""[{"appName":"No package","appLink":"https://cdn.example/a.png"},
            {"appName":"Mail","appLink":"https://cdn.example/m.png","packageName":"com.example.mail"}]""")
        assertEquals(1, banner.childCount)
    }
}
