package imagecategory

import ai.image.history.StyleRepository
import testenv.scrollIntoViewAndTap
import testenv.tapThroughWindow
import testenv.isSeenInWindow
import testenv.wordsReadOverPage
import testenv.groundInWindow
import testenv.viewsOf
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.imageeditor.ImageResultFragment
import com.elsanor.common.ai_lib.AIPageNewActivity
import com.elsanor.common.ai_lib.R
import com.elsanor.common.ai_lib.ui.image_generation.ImageGenerationDialogFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.junit.Rule
import testenv.userBackendAtChatDomain
import testenv.online
import app.generation.GenerationState
import com.norravo.common.ads.adapter.remote.RemoteClient
import com.elsanor.common.ai_lib.data.remote.api.imageAiService

/** The Image tab lists the server's categories with their suggestions; a tapped suggestion shows its picture, whose generate button opens the result screen with its prompt on the tab's stack, sent as it is into the picture made of it. */
@RunWith(RobolectricTestRunner::class)
class ImageFragmentTest {
    @get:Rule val chatServer = userBackendAtChatDomain()

    private fun settle(root: View, until: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            // Laid out at the window's size, so a tap through the window lands where the views are.
            root.measure(exactly(root.width), exactly(root.height))
            root.layout(root.left, root.top, root.right, root.bottom)
            if (until()) return
            Thread.sleep(20)
        }
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun tappedSuggestionOpensResultWithItsPrompt() {
        lateinit var activity: AIPageNewActivity
        lateinit var root: View
        lateinit var result: ImageResultFragment
        online()

        fun titles() = root.findViewById<RecyclerView>(R.id.rvMain).let { list ->
            (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.tv_category_title)?.text?.toString() }
        }
        fun firstPicture(): View? = root.findViewById<RecyclerView>(R.id.rv_image_ai)?.getChildAt(0)
        fun dialog() = activity.supportFragmentManager.fragments.filterIsInstance<ImageFragment>().firstOrNull()
            ?.childFragmentManager?.findFragmentByTag("image_generation_dialog") as? ImageGenerationDialogFragment
        for (screen in listOf("w411dp-h891dp", "w320dp-h470dp")) {
            // The AI page opened on its Image tab, as SplashAiPageActivity opens it (extra_nav 1).
            org.robolectric.RuntimeEnvironment.setQualifiers(screen)
            val intent = android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), AIPageNewActivity::class.java).putExtra("extra_nav", 1)
            activity = Robolectric.buildActivity(AIPageNewActivity::class.java, intent).setup().get()
            root = activity.findViewById<View>(android.R.id.content)
            settle(root) { titles().isNotEmpty() && firstPicture() != null }
            assertEquals("Anime", titles().first())

            // The top bar shows the user's image credit; a tap on it opens the subscription screen.
            val coin = activity.supportFragmentManager.fragments.filterIsInstance<ImageFragment>().single().requireView().findViewById<TextView>(R.id.tvCoin)
            com.norravo.common.ads.adapter.remote.RemoteClient.updateImageCredit(3)
            settle(root) { coin.text.toString() == "3" }
            assertEquals("3", coin.text.toString())
            coin.tapThroughWindow()
            val paywall = shadowOf(activity).nextStartedActivity
            assertEquals(com.norravo.common.ads.adapter.billing.ui.activity.SubscActivity::class.java.name, paywall.component?.className)
            assertEquals("ai_page_coin", paywall.getStringExtra("extra_subsc_entry"))

            // The first category's pictures start just above the bottom bar: scrolled up before the tap, as a person does
            // (a second after the last tap: the pictures take one tap a second, app-wide, by the wall clock).
            Thread.sleep(1_000)
            firstPicture()!!.scrollIntoViewAndTap()
            settle(root) { dialog()?.view != null }
            // The picture has height; Generate reads on a face of its own, apart from the dialog's ground that the close lies on.
            val view = dialog()!!.requireView()
            assertEquals(listOf(activity.getString(R.string.label_generate)), view.wordsReadOverPage(activity))
            val picture = view.findViewById<View>(R.id.iv_generation)
            assertTrue("${picture.width}x${picture.height}", picture.height >= picture.width / 2 && picture.isSeenInWindow())
            assertNotEquals(view.findViewById<View>(R.id.iv_close).groundInWindow(), view.viewsOf<TextView>().single().groundInWindow())

            dialog()!!.requireView().findViewById<View>(R.id.btn_generate).tapThroughWindow()
            settle(root) { activity.supportFragmentManager.fragments.any { it is ImageResultFragment && it.view != null } }
            result = activity.supportFragmentManager.fragments.filterIsInstance<ImageResultFragment>().single()
            val prompt = result.viewModel.prompt.orEmpty()
            assertTrue(prompt, prompt.startsWith("Anime picture of "))
            val field = result.requireView().findViewById<android.widget.EditText>(R.id.c0)
            assertEquals(prompt, field.text.toString())
            // The prompt is sent as it is (the user has credit): the stand-in makes its picture, which the result row shows.
            val send = result.requireView().findViewById<View>(R.id.r)
            assertTrue("no send with the prompt in the field at $screen", send.isSeenInWindow())
            send.tapThroughWindow()
            settle(root) { result.viewModel.state.value.let { it !is GenerationState.Idle && it !is GenerationState.Loading } }
            val made = result.viewModel.state.value
            assertTrue(made.toString(), made is GenerationState.Success)
            val newest = runBlocking { RemoteClient.imageAiService.getHistoryImageAi(RemoteClient.instance.loadUserData(activity), 30, 1) }!!.data.first()
            assertEquals(listOf(prompt, (made as GenerationState.Success).imageUrl), listOf(newest.prompt, newest.imageUrl))
            assertEquals(made.imageUrl, result.shownImageUrl)
            // An emptied field shows no send.
            field.setText("")
            settle(root) { true }
            assertFalse(send.isSeenInWindow())
        }

        // The result screen lists the categories; a tapped one lists its styles ("Auto" first) as the Image tab cached them.
        val screen = ImageResultFragment.getBinding(result)
        fun names(list: RecyclerView) = (list.adapter as app.ui.adapter.ColorOptionAdapter).currentList.map { it.name }
        settle(root) { screen.firstList.childCount > 0 && runBlocking { StyleRepository(activity).loadStylesWithAuto(1) }.size > 1 }
        assertEquals("Anime", names(screen.firstList).first())
        // Both rows sit near the top of the 320x470 window, each item side by side with the others, readable at
        // once: tapped through the window, as a finger does.
        fun seen(list: RecyclerView) = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.Y1) }
            .filter { it.isSeenInWindow() }.map { it.text.toString() }
        assertEquals(listOf("Anime", "Realistic", "Fantasy"), seen(screen.firstList))
        screen.firstList.getChildAt(0).tapThroughWindow()
        settle(root) { names(screen.secondList).isNotEmpty() }
        assertEquals(listOf("Auto", "Anime light", "Anime dark"), names(screen.secondList))
        assertEquals(listOf("Auto", "Anime light", "Anime dark"), seen(screen.secondList))
        screen.secondList.getChildAt(2).tapThroughWindow()
        assertEquals(12, result.viewModel.selectedStyleId.value)

        // The result is on the Image tab's stack: back returns to the categories, the page stays open.
        activity.onBackPressedDispatcher.onBackPressed()
        settle(root) { activity.supportFragmentManager.fragments.none { it is ImageResultFragment } }
        assertFalse(activity.isFinishing)
        assertTrue(activity.supportFragmentManager.fragments.filterIsInstance<ImageFragment>().single().isVisible)
    }

    private fun exactly(size: Int) = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)
}
