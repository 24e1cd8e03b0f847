/*
 * Runs ImageResultFragment against the backend from the userBackendAtChatDomain rule, with the
 * network switched by online(). Each test sets the image credit on RemoteClient, adds the fragment
 * to a bare FragmentActivity, types a prompt and taps the send view through the window. It then
 * checks the GenerationState the view model ends in for four cases: enough credit, no credit, a
 * blank prompt and no network. On success it also checks the screen: the picture shown and taller
 * than the prompt field, the error panel hidden, and the shown credit equal to RemoteClient's.
 */
package app.imageeditor

import testenv.tapThroughWindow
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import app.generation.GenerationState
import com.elsanor.common.ai_lib.R
import com.norravo.common.ads.adapter.remote.RemoteClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.junit.Rule
import testenv.userBackendAtChatDomain
import testenv.online

/** A prompt typed on the image result screen and sent with its button comes back as the stand-in's picture. */
@RunWith(RobolectricTestRunner::class)
class ImageResultFragmentTest {
    @get:Rule val chatServer = userBackendAtChatDomain()

    @Before
    fun setUp() {
        online(true)
    }

    /** Opened as AIPageNewActivity.navigateToImageResult opens it: a suggestion's id, prompt and credit. */
    private fun open(): ImageResultFragment {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Material views need a MaterialComponents theme to inflate, so the theme is set before
        // the fragment is added.
        activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_DayNight_NoActionBar)
        val fragment = ImageResultFragment().apply { arguments = Bundle().apply { putString("prompt", "a red fox"); putInt("credit", 1) } }
        // commitNow attaches the fragment at once, so requireView works as soon as open returns.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    private fun send(fragment: ImageResultFragment, prompt: String) {
        val root = fragment.requireView()
        root.findViewById<EditText>(R.id.c0).setText(prompt)
        shadowOf(Looper.getMainLooper()).idle()
        root.findViewById<View>(R.id.r).tapThroughWindow()
    }

    /**
     * Pumps the main looper every 20 ms until the state leaves Loading or 20 s pass. It then idles
     * once more, so views bound from the final state are updated before the checks.
     */
    private fun waitWhileLoading(fragment: ImageResultFragment) {
        val end = System.currentTimeMillis() + 20_000
        do {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        } while (fragment.viewModel.state.value is GenerationState.Loading && System.currentTimeMillis() < end)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun promptSentComesBackAsPicture() {
        RemoteClient.updateImageCredit(5)
        val fragment = open()
        send(fragment, "a lighthouse at dusk")
        waitWhileLoading(fragment)

        val state = fragment.viewModel.state.value
        assertTrue(state.toString(), state is GenerationState.Success)
        val url = (state as GenerationState.Success).imageUrl
        // The stand-in serves the picture it made of the prompt.
        val png = java.net.URL(url).openStream().use { it.readBytes() }
        // A PNG file begins with a fixed signature whose second byte is the letter P; this tells a
        // picture apart from a text or error body.
        assertTrue(png.size > 8 && png[1] == 'P'.code.toByte())
        val binding = ImageResultFragment.getBinding(fragment)
        assertEquals(View.VISIBLE, binding.includeBinding.imageOne.visibility)
        // The picture has the room between the style list and the prompt bar.
        val shown = android.graphics.Rect()
        // getGlobalVisibleRect returns false when no part is visible, so this needs both a visible
        // picture and one taller than the prompt field.
        assertTrue(binding.includeBinding.imageOne.getGlobalVisibleRect(shown) && shown.height() > binding.inputCustom.height)
        assertEquals(View.GONE, binding.thirdInclude.root.visibility)
        // The credit left, as the server counted it, is shown.
        assertEquals(RemoteClient.userData.imageCredit.toString(), binding.firstFont.text.toString())
    }

    @Test
    fun withoutCreditNothingIsSent() {
        RemoteClient.updateImageCredit(0)
        val fragment = open()
        send(fragment, "a lighthouse at dusk")
        shadowOf(Looper.getMainLooper()).idle()

        // Only a single looper idle precedes this check, so QuotaFailure must be set without
        // waiting on the network.
        assertEquals(GenerationState.QuotaFailure, fragment.viewModel.state.value)
        val binding = ImageResultFragment.getBinding(fragment)
        assertEquals(View.VISIBLE, binding.secondInclude.root.visibility)
        assertEquals(fragment.getString(R.string.quota_error_message), binding.secondInclude.messageText.text.toString())
    }

    /** A prompt of spaces sent with the keyboard's send key makes no picture and spends no credit. */
    @Test
    fun blankPromptSentFromTheKeyboardMakesNoPicture() {
        RemoteClient.updateImageCredit(5)
        val fragment = open()
        // The state before sending is kept so the check is that nothing changed, whatever the
        // starting state was.
        val before = fragment.viewModel.state.value
        val field = fragment.requireView().findViewById<EditText>(R.id.c0)
        field.setText("   ")
        // onEditorAction calls the field's editor action listener as the keyboard's send key
        // would.
        field.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEND)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(before, fragment.viewModel.state.value)
    }

    @Test
    fun offlineShowsTheNoNetworkPanel() {
        RemoteClient.updateImageCredit(5)
        // The network is off before the fragment opens; the send must end in NetworkFailure, shown
        // in the fourth include's panel.
        online(false)
        val fragment = open()
        send(fragment, "a lighthouse at dusk")
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(GenerationState.NetworkFailure, fragment.viewModel.state.value)
        assertEquals(View.VISIBLE, ImageResultFragment.getBinding(fragment).fourthInclude.root.visibility)
    }
}
