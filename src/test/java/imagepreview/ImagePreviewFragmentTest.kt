package imagepreview

import android.content.ClipboardManager
import android.content.Intent
import android.os.Looper
import app.ui.binding3.ImagePreviewBinding
import com.elsanor.common.ai_lib.AIPageNewActivity
import com.elsanor.common.ai_lib.data.remote.api.imageAiService
import com.elsanor.common.ai_lib.data.remote.model.ImageGenerationRequest
import com.norravo.common.ads.adapter.remote.RemoteClient
import com.norravo.common.ads.adapter.remote.RemoteConstants
import com.norravo.common.viewlib.activity.wallpaper_preview.WallpaperPreviewActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** J58: a generated picture previewed, its link copied, and set as the wallpaper through the wallpaper preview. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImagePreviewFragmentTest {
    private lateinit var oldDomain: String

    @Before
    fun setUp() {
        oldDomain = RemoteConstants.CHAT_SERVER_DOMAIN
        RemoteConstants.CHAT_SERVER_DOMAIN = standin.UserBackendServer.start()
    }

    @After
    fun tearDown() {
        RemoteConstants.CHAT_SERVER_DOMAIN = oldDomain
    }

    private fun idleUntil(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!check() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun previewCopiesAndSetsTheWallpaper() {
        val app = RuntimeEnvironment.getApplication()
        val url = runBlocking {
            RemoteClient.imageAiService.generateImageAi(
                ImageGenerationRequest(RemoteClient.instance.loadUserData(app), "0", 1, "", "a green hill", null, null, "9:16")
            )!!.data!!.imageUrl
        }
        val intent = Intent(org.robolectric.RuntimeEnvironment.getApplication(), AIPageNewActivity::class.java).putExtra("extra_nav", 1)
        val activity = Robolectric.buildActivity(AIPageNewActivity::class.java, intent).setup().get()
        val preview = ImagePreviewFragment.newInstance(url, "9:16")
        activity.tabNavigator.pushFragment(preview)
        idleUntil { preview.view != null }
        val binding = ImagePreviewBinding.bind(preview.requireView())

        binding.secondImage.performClick()
        val clip = app.getSystemService(ClipboardManager::class.java).primaryClip!!
        assertEquals(url, clip.getItemAt(0).text.toString())

        binding.fourthImage.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(WallpaperPreviewActivity::class.java.name, started.component?.className)
        assertEquals(url, started.getStringExtra("extra_wallpaper_uri"))

        val wallpaper = Robolectric.buildActivity(WallpaperPreviewActivity::class.java, started).setup().get()
        idleUntil { wallpaper.setButton.isEnabled }
        wallpaper.setButton.performClick()
        idleUntil { wallpaper.isFinishing }
        assertTrue("loaded=${wallpaper.setButton.isEnabled} toast=${org.robolectric.shadows.ShadowToast.getTextOfLatestToast()}", wallpaper.isFinishing)
    }
}
