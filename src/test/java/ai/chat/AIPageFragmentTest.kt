package ai.chat

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.upload.UploadState
import com.elsanor.common.ai_lib.R
import com.norravo.common.ads.adapter.remote.RemoteClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testenv.tapThroughWindow
import testenv.layoutWindow
import testenv.tapThroughLatestDialog
import org.junit.Rule
import testenv.userBackendAtChatDomainAfterRegistration
import testenv.freshHistoryDatabase
import testenv.allowNextAiClick

/** A message typed on the chat page and sent with its button comes back answered in the list. */
@RunWith(RobolectricTestRunner::class)
class AIPageFragmentTest {
    @get:Rule val chatServer = userBackendAtChatDomainAfterRegistration()

    @Before
    fun setUp() {
        RemoteClient.updateCredit(5)
        freshHistoryDatabase()
        // One click timestamp is shared by every throttled view (the share sheet's buttons are throttled).
        allowNextAiClick()
    }

    private lateinit var activity: FragmentActivity
    private lateinit var fragment: AIPageFragment

    /** Opens the chat page, sends the prompt and waits for the stand-in's full answer. */
    private fun sendAndWait(prompt: String): UploadState.Success? {
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_DayNight_NoActionBar)
        fragment = AIPageFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val root = fragment.requireView()
        root.findViewById<android.widget.EditText>(R.id.edt_message).setText(prompt)
        shadowOf(Looper.getMainLooper()).idle() // laid out
        root.findViewById<android.view.View>(R.id.btn_send).tapThroughWindow()

        val adapter = root.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rcv_chat).adapter as app.chat.ChatAdapter
        val end = System.currentTimeMillis() + 20_000
        fun answer() = adapter.snapshot().items
            .filterIsInstance<UploadState.Success>().firstOrNull { it.model.isAnswer && it.model.isFullAnswer }
        while (answer() == null && System.currentTimeMillis() < end) {
            // Simulated time moves too: the answer is shown through delayed main-thread steps.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            Thread.sleep(20)
        }
        return answer()
    }

    /** The answer row's view with the given id, once the window has laid the list out. */
    private fun answerRowView(id: Int): android.view.View {
        val list = fragment.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rcv_chat)
        activity.layoutWindow()
        return (0 until list.childCount).firstNotNullOf { list.getChildAt(it).findViewById<android.view.View>(id) }
    }

    @Test
    fun typedMessageIsAnsweredInTheList() {
        val text = sendAndWait("hello brave world")?.model?.text.orEmpty()
        assertTrue(text, text.contains("\"hello brave world\" (3 words)"))
        val root = fragment.requireView()
        val adapter = root.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rcv_chat).adapter as app.chat.ChatAdapter
        // Both rows are on screen: the prompt, and the answer in its markdown row.
        val list = root.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rcv_chat)
        list.measure(exactly(1080), exactly(1920))
        list.layout(0, 0, 1080, 1920)
        assertTrue((0 until list.childCount).any { list.getChildAt(it).findViewById<android.view.View>(R.id.txt_message) is com.elsanor.common.ai_lib.markdown.MarkdownTextView })
        // The prompt is the user's own row (UploadState.Ready), not an answer row with the answer's buttons.
        assertTrue(adapter.snapshot().items.any { it is UploadState.Ready && it.model.text == "hello brave world" })
        assertTrue((0 until list.childCount).any { (list.getChildAt(it).findViewById<android.widget.TextView>(R.id.toggle_label))?.text?.toString() == "hello brave world" })
    }

    /** The answer's share opens the share sheet; Share full sends the whole conversation as text. */
    @Test
    fun shareFullSendsTheConversationAsText() {
        val answer = sendAndWait("share this please")!!.model.text
        answerRowView(R.id.llShare).tapThroughWindow()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = fragment.childFragmentManager.findFragmentByTag("ShareOptionsDialog") as app.ai.dialogs.ShareOptionsDialog
        com.elsanor.common.ai_lib.databinding.BottomSheetShareBinding.bind(sheet.requireView()).btnShareFull.tapThroughWindow()
        val end = System.currentTimeMillis() + 10_000
        var started: android.content.Intent? = null
        while (started == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            started = shadowOf(activity).nextStartedActivity
        }
        assertEquals(android.content.Intent.ACTION_CHOOSER, started!!.action)
        val text = started.getParcelableExtra<android.content.Intent>(android.content.Intent.EXTRA_INTENT)!!.getStringExtra(android.content.Intent.EXTRA_TEXT)
        assertEquals("share this please\n\n$answer", text)
    }

    /** The answer's copy button puts its text on the clipboard. */
    @Test
    fun copyPutsTheAnswerOnTheClipboard() {
        val answer = sendAndWait("copy this")!!.model.text
        answerRowView(R.id.ivCopy).tapThroughWindow()
        val clipboard = activity.getSystemService(android.content.ClipboardManager::class.java)
        assertEquals(answer, clipboard.primaryClip?.getItemAt(0)?.text?.toString())
    }

    /** A reported answer is marked reported in HistoryDatabase once confirmed. */
    @Test
    fun reportedAnswerIsKeptReported() {
        val answer = sendAndWait("report this")!!.model
        answerRowView(R.id.ivReport).tapThroughWindow()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = fragment.childFragmentManager.findFragmentByTag("ReportDialog") as androidx.fragment.app.DialogFragment
        app.ui.binding3.BlurFontListBinding.bind(dialog.requireView()).actionText.performClick()
        val dao = com.elsanor.common.ai_lib.data.local.HistoryDatabase.getInstance(activity).chatMessageDao()
        fun reported() = (kotlinx.coroutines.runBlocking { dao.getChatById(answer.id) } as app.chat.model.ChatMessage).isReported
        val end = System.currentTimeMillis() + 10_000
        while (!reported() && System.currentTimeMillis() < end) shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
        assertTrue(reported())
    }

    /** Back while an answer streams asks to exit; confirmed, back goes on and the page closes. */
    @Test
    fun backWhileStreamingAsksBeforeLeaving() {
        sendAndWait("exit")
        val viewModel = androidx.lifecycle.ViewModelProvider(activity)[chat.ChatViewModel::class.java]
        viewModel.generationFlow.value = Pair(1, true)
        shadowOf(Looper.getMainLooper()).idle()
        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.isFinishing)
        val dialog = fragment.childFragmentManager.findFragmentByTag("ExitDialog") as androidx.fragment.app.DialogFragment
        app.ui.binding3.BlurFourTextBinding.bind(dialog.requireView()).actionText.tapThroughLatestDialog()
        assertTrue(activity.isFinishing)
    }

    private fun exactly(size: Int) = android.view.View.MeasureSpec.makeMeasureSpec(size, android.view.View.MeasureSpec.EXACTLY)
}
