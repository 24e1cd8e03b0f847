/*
 * Checks UpscaleFragment against the AI backend. Each test first asks the image service for a
 * generated picture inside runBlocking, pushes the tool with its url on the AI page, and waits for
 * it to be resumed with Save enabled. One test goes through the Upscale button and the dialog's
 * row, then saves and decodes the written file. The other calls the view model's upscaleImage
 * twice, the second time while the first is still loading.
 */
package upscale

import android.content.Intent
import testenv.tapThroughWindow
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.DialogFragment
import com.elsanor.common.ai_lib.AIPageNewActivity
import com.elsanor.common.ai_lib.R
import com.elsanor.common.ai_lib.data.remote.api.imageAiService
import com.elsanor.common.ai_lib.data.remote.model.ImageGenerationRequest
import com.norravo.common.ads.adapter.remote.RemoteClient
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import tools.ImageToolFragment
import testenv.idleUntil
import org.junit.Rule
import testenv.userBackendAtChatDomain
import testenv.online

/** A generated picture upscaled 2x (HD) on the AI server, then saved. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class UpscaleFragmentTest {
    @get:Rule val chatServer = userBackendAtChatDomain()

    @Before
    fun setUp() {
        online()
    }

    private fun buttons(v: View): List<Button> = when (v) {
        is Button -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { buttons(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun hdUpscaleDoublesThePicture() {
        val app = RuntimeEnvironment.getApplication()
        // Each !! fails the test with a NullPointerException if the response, its data or the
        // image url is missing.
        val url = runBlocking {
            val device = RemoteClient.instance.loadUserData(app)
            RemoteClient.imageAiService.generateImageAi(
                ImageGenerationRequest(device, "0", 1, "", "a red fox", null, null, "1:1")
            )!!.data!!.imageUrl!!
        }
        val intent = Intent(org.robolectric.RuntimeEnvironment.getApplication(), AIPageNewActivity::class.java).putExtra("extra_nav", 1)
        val activity = Robolectric.buildActivity(AIPageNewActivity::class.java, intent).setup().get()
        var result: String? = null
        // The listener is set before the tool is pushed, so the saved uri reaches result whenever
        // Save answers.
        activity.supportFragmentManager.setFragmentResultListener(ImageToolFragment.REQUEST_KEY, activity) { _, b -> result = b.getString(ImageToolFragment.KEY_RESULT_URI) }
        val tool = UpscaleFragment().apply { arguments = Bundle().apply { putString(ImageToolFragment.ARG_IMAGE_URL, url) } }
        activity.tabNavigator.pushFragment(tool)
        idleUntil { tool.isResumed && tool.saveButton.isEnabled }

        buttons(tool.requireView()).first { it.text == "Upscale" }.tapThroughWindow()
        // Runs the posted work so the dialog fragment exists before the lookup by tag; the cast
        // fails if it is absent.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("UpscaleImageDialog") as DialogFragment
        // HD is selected first; the generate row sends it.
        dialog.requireView().findViewById<View>(R.id.F1).tapThroughWindow()
        // All three conditions must hold on the same check; idleUntil gives up after 30 s without
        // failing, leaving the width assertion to report it.
        idleUntil { tool.viewModel.uiState.value is state.AdSourceType.Success && tool.saveButton.isEnabled && tool.edited?.width == 512 }
        assertEquals(512, tool.edited?.width)

        tool.saveButton.tapThroughWindow()
        idleUntil { result != null }
        assertNotNull(result)
        val bytes = java.io.File(Uri.parse(result).path!!).readBytes()
        // Decodes the saved file, so the width is checked as written and not only in edited.
        assertEquals(512, BitmapFactory.decodeByteArray(bytes, 0, bytes.size).width)
    }

    /** An upscale asked again while the first still runs: the latest one ends with the bigger picture. */
    @Test
    fun secondUpscaleWhileTheFirstRunsStillEnds() {
        val app = RuntimeEnvironment.getApplication()
        val url = runBlocking {
            RemoteClient.imageAiService.generateImageAi(
                ImageGenerationRequest(RemoteClient.instance.loadUserData(app), "0", 1, "", "a red fox", null, null, "1:1")
            )!!.data!!.imageUrl!!
        }
        val intent = Intent(app, AIPageNewActivity::class.java).putExtra("extra_nav", 1)
        val activity = Robolectric.buildActivity(AIPageNewActivity::class.java, intent).setup().get()
        val tool = UpscaleFragment().apply { arguments = Bundle().apply { putString(ImageToolFragment.ARG_IMAGE_URL, url) } }
        activity.tabNavigator.pushFragment(tool)
        idleUntil { tool.isResumed && tool.saveButton.isEnabled }

        // Calls the view model directly, without the dialog, so the second request can start while
        // the first is Loading.
        tool.viewModel.upscaleImage(url, 2)
        idleUntil { tool.viewModel.uiState.value is state.AdSourceType.Loading }
        tool.viewModel.upscaleImage(url, 2)
        // Passes only if a Success with a 512-wide picture follows the second call.
        idleUntil { tool.viewModel.uiState.value is state.AdSourceType.Success && tool.edited?.width == 512 }
        assertEquals(512, tool.edited?.width)
    }
}
