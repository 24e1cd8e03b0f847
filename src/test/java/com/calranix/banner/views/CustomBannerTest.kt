/*
 * Tests CustomBanner against a JSON array of three items, only two of which have a packageName,
 * and expects two rows built from them. Only the first app is installed and resolvable for launch,
 * so tapping its row starts it. Tapping the uninstalled app's row shows a dialog instead; its
 * continue button starts a market intent for that package and dismisses the dialog. An empty
 * string makes loadData return false.
 */
package com.calranix.banner.views

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.widget.TextView
import com.alretra.dortanix.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The hub's "other apps" rows: one row per complete remote item; a tap opens the app or its offer. */
@RunWith(RobolectricTestRunner::class)
class CustomBannerTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Only the second item has a bannerLink, and the third has no packageName, which matches the
     * expected count of two rows.
     */
    private val json = """[
        {"appName":"Notes","packageName":"com.example.notes","appLink":"http://127.0.0.1/n.png"},
        {"appName":"Clock","packageName":"com.example.clock","appLink":"http://127.0.0.1/c.png","bannerLink":"http://127.0.0.1/b.png"},
        {"appName":"No package","appLink":"http://127.0.0.1/x.png"}]"""

    @Test
    fun rowsFromRemoteDataOpenTheAppOrItsOffer() {
        // Only the notes package is installed, so the clock row takes the offer path.
        val installed = PackageInfo().apply {
            packageName = "com.example.notes"; applicationInfo = ApplicationInfo().apply { packageName = "com.example.notes" }
        }
        shadowOf(app.packageManager).installPackage(installed)
        // The shadow package manager resolves this MAIN/LAUNCHER intent for the package only after
        // a ResolveInfo is added for it.
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.notes")
        shadowOf(app.packageManager).addResolveInfoForIntent(launch, android.content.pm.ResolveInfo().apply {
            activityInfo = android.content.pm.ActivityInfo().apply {
                packageName = "com.example.notes"; name = "com.example.notes.Main"; applicationInfo = installed.applicationInfo
            }
        })
        val activity = org.robolectric.Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java).setup().get()
        val banner = CustomBanner(activity)

        assertEquals(true, banner.loadData(json))
        assertEquals(2, banner.childCount)
        assertEquals("Notes", banner.getChildAt(0).findViewById<TextView>(R.id.settings_text).text.toString())

        banner.getChildAt(0).performClick()
        assertEquals("com.example.notes", shadowOf(app).nextStartedActivity.component?.packageName)

        banner.getChildAt(1).performClick()
        // ShadowDialog keeps the most recently shown dialog, which is the offer opened by the tap.
        val offer = ShadowDialog.getLatestDialog()
        assertNotNull(offer)
        // the offer's continue button opens the app's store page and closes the offer
        offer.findViewById<android.view.View>(R.id.continue_button).performClick()
        assertEquals("market://details?id=com.example.clock", shadowOf(app).nextStartedActivity.dataString)
        assertFalse(offer.isShowing)

        assertFalse(banner.loadData(""))
    }
}
