/*
 * Generates two pictures on the rule's backend, then opens AIPageNewActivity and taps the Image
 * tab's history button. It checks that the list shows two more pictures than the server held
 * before. It then deletes one through its row menu and checks that both the list and the server
 * drop by one. Counts are relative to the starting count, so pictures left over from other tests
 * do not matter.
 */
package app.imagehistory

import android.content.Intent
import testenv.tapThroughWindow
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elsanor.common.ai_lib.AIPageNewActivity
import com.elsanor.common.ai_lib.R
import com.elsanor.common.ai_lib.data.remote.api.imageAiService
import com.elsanor.common.ai_lib.data.remote.model.ImageGenerationRequest
import com.norravo.common.ads.adapter.remote.RemoteClient
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testenv.idleUntil
import org.junit.Rule
import testenv.userBackendAtChatDomain
import testenv.online

/** The user's generated pictures listed under their day, and one deleted from its menu. */
@RunWith(RobolectricTestRunner::class)
class ImageHistoryFragmentTest {
    @get:Rule val chatServer = userBackendAtChatDomain()

    @Before
    fun setUp() {
        online()
    }

    @Test
    fun picturesAreListedAndOneIsDeleted() {
        val app = RuntimeEnvironment.getApplication()
        // Counts the items the server returns for this device's history query; the !! fails the
        // test when there is no response body.
        fun onServer() = runBlocking { RemoteClient.imageAiService.getHistoryImageAi(RemoteClient.instance.loadUserData(app), 30, 1) }!!.data.size
        val before = onServer()
        runBlocking {
            val device = RemoteClient.instance.loadUserData(app)
            listOf("a red fox", "a blue whale").forEach {
                RemoteClient.imageAiService.generateImageAi(ImageGenerationRequest(device, "0", 1, "", it, null, null, "1:1"))
            }
        }
        // The activity is opened with extra_nav set to 1; the single() below requires exactly one
        // ImageFragment once it is set up.
        val intent = Intent(org.robolectric.RuntimeEnvironment.getApplication(), AIPageNewActivity::class.java).putExtra("extra_nav", 1)
        val activity = Robolectric.buildActivity(AIPageNewActivity::class.java, intent).setup().get()
        // The Image tab's history button opens the history.
        activity.supportFragmentManager.fragments.filterIsInstance<imagecategory.ImageFragment>().single()
            .requireView().findViewById<View>(R.id.ivHistory).tapThroughWindow()
        shadowOf(Looper.getMainLooper()).idle()
        val history = activity.supportFragmentManager.fragments.filterIsInstance<ImageHistoryFragment>().single()
        val list = { history.requireView().findViewById<RecyclerView>(R.id.rvHistory) }
        fun rows(): List<View> {
            // The list is measured and laid out at 1080×1920 by hand before its children are read,
            // since a RecyclerView has child views only for rows it has laid out.
            list().measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list().layout(0, 0, 1080, 1920)
            return (0 until list().childCount).map { list().getChildAt(it) }
        }
        // Day headers are TextViews; every other row counts as a picture.
        fun pictures() = rows().filter { it !is TextView }
        // Waiting for isResumed as well means the history fragment's transaction has finished
        // before rows are counted.
        idleUntil { history.isResumed && pictures().size == before + 2 }
        // A day header, then the pictures.
        assertTrue(rows().first() is TextView)
        assertEquals(before + 2, pictures().size)
        assertEquals(View.GONE, activity.binding.bottomNav.visibility)

        pictures().first().findViewById<View>(R.id.iv_more).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The row menu is a PopupWindow; Robolectric's shadow of the application records the
        // latest one shown.
        val menu = shadowOf(app).latestPopupWindow.contentView
        menu.findViewById<View>(R.id.tv_delete).tapThroughWindow()
        idleUntil { pictures().size == before + 1 }
        assertEquals(before + 1, pictures().size)
        // The server count is checked too, so the delete has to reach the backend and not only the
        // list.
        assertEquals(before + 1, onServer())
    }
}
