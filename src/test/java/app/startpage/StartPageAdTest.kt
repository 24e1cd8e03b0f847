/*
 * Shows the start page's native ad in a bare FrameLayout for a free user when no ad fills, and
 * follows the slot through its life. A loading card appears at once. After the failed load, the
 * frame is hidden and nothing is cached. After destroyAd, the frame is empty. The config asks for
 * FailedNativeType.GONE, which the test expects to see as the frame's final visibility.
 */
package app.startpage

import ads3.AdManagerProvider
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import com.norravo.common.ads.adapter.nativead.FailedNativeType
import com.norravo.common.ads.adapter.nativead.NativeType
import com.norravo.common.ads.adapter.remote.RemoteClient
import com.norravo.common.ads.adapter.remote.dto.UserData
import nativeads.NativeAdConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The first-run screens' native slot: the splash's start-page queue, which finds no ad (stand-in SDK). */
@RunWith(RobolectricTestRunner::class)
class StartPageAdTest {

    @Test
    fun startPageNativeWithNoFillShowsLoadingThenCollapses() {
        RemoteClient.updateUserData(UserData()) // a free user: ads are not removed
        val frame = FrameLayout(RuntimeEnvironment.getApplication())
        val manager = StartPageUtils.getStartPageAdManager(AdManagerProvider.getInstance())
        val config = NativeAdConfig.AdLaunchConfigBuilder()
            .setAdType(NativeType.START_PAGE_2).setAdVisibility(FailedNativeType.GONE).build()

        manager.showNativeAd(frame, config)
        // The queue's card sits in the frame while it loads.
        assertTrue(frame.childCount > 0)
        assertEquals(View.VISIBLE, frame.visibility)

        // Pumps the main looper every 20 ms until the frame is GONE or 20 s pass; the assertion
        // after the loop reports a timeout.
        val end = System.currentTimeMillis() + 20_000
        while (frame.visibility != View.GONE && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(View.GONE, frame.visibility)
        // A failed load leaves no ad cached for a later show.
        assertFalse(manager.hasCachedAd())

        manager.destroyAd(frame)
        // destroyAd also removes the loading card that showNativeAd added.
        assertEquals(0, frame.childCount)
    }
}
