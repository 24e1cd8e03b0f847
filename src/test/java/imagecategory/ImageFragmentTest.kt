package imagecategory

import ai.image.history.StyleRepository
import testenv.scrollIntoViewAndTap
import testenv.tapThroughWindow
import testenv.isSeenInWindow
import testenv.wordsReadOverPage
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
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.junit.Rule
import testenv.userBackendAtChatDomain

/** J56: the Image tab lists the server's categories with their suggestions; a tapped suggestion shows its picture, whose generate button opens the result screen with its prompt on the tab's stack. */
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
        // The AI page opened on its Image tab, as SplashAiPageActivity opens it (extra_nav 1).
        val intent = android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), AIPageNewActivity::class.java).putExtra("extra_nav", 1)
        val activity = Robolectric.buildActivity(AIPageNewActivity::class.java, intent).setup().get()
        val root = activity.findViewById<View>(android.R.id.content)

        fun titles() = root.findViewById<RecyclerView>(R.id.rvMain).let { list ->
            (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.tv_category_title)?.text?.toString() }
        }
        fun firstPicture(): View? = root.findViewById<RecyclerView>(R.id.rv_image_ai)?.getChildAt(0)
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

        // The first category's pictures start just above the bottom bar: scrolled up before the tap, as a person does.
        firstPicture()!!.scrollIntoViewAndTap()
        fun dialog() = activity.supportFragmentManager.fragments.filterIsInstance<ImageFragment>().firstOrNull()
            ?.childFragmentManager?.findFragmentByTag("image_generation_dialog") as? ImageGenerationDialogFragment
        settle(root) { dialog()?.view != null }
        // Generate reads on the dialog's own ground over the page.
        assertEquals(listOf(activity.getString(R.string.label_generate)), dialog()!!.requireView().wordsReadOverPage(activity))
        dialog()!!.requireView().findViewById<View>(R.id.btn_generate).tapThroughWindow()
        settle(root) { activity.supportFragmentManager.fragments.any { it is ImageResultFragment && it.view != null } }
        val result = activity.supportFragmentManager.fragments.filterIsInstance<ImageResultFragment>().firstOrNull()
        assertNotNull(result)
        val prompt = result!!.viewModel.prompt.orEmpty()
        assertTrue(prompt, prompt.startsWith("Anime picture of "))
        assertEquals(prompt, result.requireView().findViewById<android.widget.EditText>(R.id.c0).text.toString())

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
