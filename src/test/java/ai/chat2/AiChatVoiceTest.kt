package ai.chat2

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.widget.EditText
import com.elsanor.common.ai_lib.AIPageNewActivity
import com.elsanor.common.ai_lib.R
import com.norravo.common.ads.adapter.remote.RemoteClient
import com.norravo.common.ads.adapter.remote.RemoteConstants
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
import org.robolectric.shadows.ShadowSpeechRecognizer
import org.robolectric.util.ReflectionHelpers

/** J55 voice input: the Chat tab's mic listens, and what is recognized becomes the message to send. */
@RunWith(RobolectricTestRunner::class)
class AiChatVoiceTest {
    private lateinit var oldDomain: String

    @Before
    fun setUp() {
        kotlinx.coroutines.runBlocking { RemoteClient.initJob?.join() }
        oldDomain = RemoteConstants.CHAT_SERVER_DOMAIN
        RemoteConstants.CHAT_SERVER_DOMAIN = standin.UserBackendServer.start()
        ReflectionHelpers.setStaticField(com.elsanor.common.ai_lib.data.local.HistoryDatabase::class.java, "instance", null)
        // The throttled mic ignores a tap too soon after another test's tap.
        ReflectionHelpers.setStaticField(Class.forName("app.ai.ViewExtensionsKt"), "lastClickTime", 0L)
    }

    @After
    fun tearDown() {
        RemoteConstants.CHAT_SERVER_DOMAIN = oldDomain
    }

    @Test
    fun spokenWordsBecomeTheMessage() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val intent = Intent(app, AIPageNewActivity::class.java).putExtra("extra_nav", 0)
        val controller = Robolectric.buildActivity(AIPageNewActivity::class.java, intent).setup()
        try {
            val root = controller.get().supportFragmentManager.fragments.filterIsInstance<AiChatFragment>().single().requireView()
            root.findViewById<android.view.View>(R.id.mic_icon).performClick()
            shadowOf(Looper.getMainLooper()).idle()

            val recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer())
            assertEquals(RecognizerIntent.LANGUAGE_MODEL_FREE_FORM, recognizer.lastRecognizerIntent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL))
            recognizer.triggerOnResults(Bundle().apply {
                putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf("plan a trip to Paris"))
            })
            shadowOf(Looper.getMainLooper()).idle()

            val input = root.findViewById<EditText>(R.id.input_text)
            assertEquals("plan a trip to Paris", input.text.toString().trim())
            assertTrue(input.isEnabled)
        } finally {
            controller.pause().stop().destroy()
        }
    }
}
