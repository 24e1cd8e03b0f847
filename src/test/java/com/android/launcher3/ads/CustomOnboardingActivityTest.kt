package com.android.launcher3.ads

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.norravo.common.startpage.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import testenv.tapThroughWindow
import testenv.idleUntil

/** J4: the onboarding pages (after the language screen) go page by page, then on to the permission steps (J6/J5). */
@RunWith(RobolectricTestRunner::class)
class CustomOnboardingActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun continueGoesThroughThePagesThenToTheAllFilesStep() {
        // All-files access granted, usage access not: the usage step (J5) comes next.
        ShadowEnvironment.addExternalDir("sdcard") // Environment.isExternalStorageManager reads the first
        shadowOf(app).grantPermissions(-1, app.applicationInfo.uid, android.Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        shadowOf(app.getSystemService(android.app.AppOpsManager::class.java)).setMode(android.app.AppOpsManager.OPSTR_GET_USAGE_STATS,
            android.os.Process.myUid(), app.packageName, android.app.AppOpsManager.MODE_IGNORED)
        val controller = Robolectric.buildActivity(CustomOnboardingActivity::class.java,
            Intent(app, CustomOnboardingActivity::class.java)).setup()
        val activity = controller.get()
        val pager = activity.findViewById<ViewPager2>(R.id.s0) // StartPageTabsBinding.viewPager
        // No campaign here: the three local pages.
        idleUntil { pager.adapter != null }
        assertEquals(3, pager.adapter!!.itemCount)

        for (page in 0 until 3) {
            idleUntil { pager.currentItem == page && pager.scrollState == ViewPager2.SCROLL_STATE_IDLE }
            val list = pager.getChildAt(0) as RecyclerView
            // Continue at the foot of the page, tapped through the window as a finger does.
            list.findViewHolderForAdapterPosition(page)!!.itemView.findViewById<View>(R.id.btn_continue).tapThroughWindow()
        }

        idleUntil { activity.isFinishing }
        assertTrue(activity.isFinishing)
        assertEquals(SmartSuggestionActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        controller.pause().stop().destroy()
    }
}
