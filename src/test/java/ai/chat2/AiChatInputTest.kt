/*
 * Robolectric tests drive the Chat tab of AIPageNewActivity as a user would: each test opens the
 * activity through open(), finds its single AiChatFragment and taps controls through the window or
 * the latest dialog with the testenv helpers. Attachments enter through pick(), which taps the +
 * button and a popup entry and answers the picker with a file uri; speech enters as results fired
 * on the shadow SpeechRecognizer. A send is checked by the tab switching to AIPageFragment, by the
 * rows on the chat page, or by messages read back through the history database's DAO under the
 * ChatViewModel's conversation id. setUp rebinds the prompt API, resets the database and
 * singletons and clears the click throttle before each test. Each test destroys its activity in a
 * finally block and restores any local config it changed, and work finishing off the main thread
 * is waited for with idleUntil rather than one looper idle.
 */
package ai.chat2

import android.content.Intent
import android.os.Looper
import com.elsanor.common.ai_lib.AIPageNewActivity
import com.elsanor.common.ai_lib.R
import com.norravo.common.ads.adapter.remote.RemoteClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import kotlinx.coroutines.flow.first
import chat.ChatViewModel
import testenv.tapThroughWindow
import testenv.isSeenInWindow
import testenv.layoutWindow
import testenv.tapThroughLatestDialog
import org.junit.Rule
import testenv.userBackendAtChatDomainAfterRegistration
import testenv.freshHistoryDatabase
import testenv.allowNextAiClick
import testenv.awaitUntil
import testenv.boxInWindow
import testenv.wordsReadOverPage

/** Chat input: a photo picked from the Chat tab's + menu joins the message; speech fills the input (a refused mic offers the app's settings); the keyboard sends. */
@RunWith(RobolectricTestRunner::class)
class AiChatInputTest {
    @get:Rule val chatServer = userBackendAtChatDomainAfterRegistration()

    /**
     * Writing the lazy's _value hands the delegate a ready instance, so its own initializer never
     * runs and every later read returns the API built from RemoteClient.retrofit.
     */
    @Before
    fun setUp() {
        // The prompt catalogue's API (RemoteClient.promptApi, the categories) is made once a process, on the
        // server of whichever test used it first, which may be gone: here it is made on this test's server.
        ReflectionHelpers.setField(ReflectionHelpers.getStaticField<Any>(
            Class.forName("com.elsanor.common.ai_lib.data.remote.api.PromptApiKtKt"), "promptApiDelegate"),
            "_value", RemoteClient.retrofit.create(com.elsanor.common.ai_lib.data.remote.api.PromptApi::class.java))
        // Runs for every test, before the DAO reads in the sending tests.
        freshHistoryDatabase()
        // FileProvider's roots among them: a picked file's uri is of this test's files.
        com.elsanor.resetSingletons()
        // The throttled mic ignores a tap too soon after another test's tap.
        allowNextAiClick()
    }

    /**
     * setup() takes the activity through create, start and resume to visible; the extra_nav value
     * 0 is what every test opens with, and each one then expects exactly one AiChatFragment.
     */
    private fun open() = Robolectric.buildActivity(
        AIPageNewActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), AIPageNewActivity::class.java).putExtra("extra_nav", 0)
    ).setup()

    /** On a phone-sized screen: on the default small one the photo's thumbnail, once Glide has shown it, pushes the send button under the tab bar. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp-port-xxhdpi")
    fun pickedPhotoIsAttached() {
        // The application's shadow is where the viewer's start is read back at the end.
        val app = RuntimeEnvironment.getApplication()
        // Written before the activity opens, so the file exists by the time the picker's answer
        // names it.
        val photo = photo()
        val controller = open()
        try {
            val activity = controller.get()
            // single() fails the test if there is no AiChatFragment or more than one.
            val chat = activity.supportFragmentManager.fragments.filterIsInstance<AiChatFragment>().single()
            // Photos, tapped as a finger does in the + popup.
            val asked = pick(chat, R.id.blur_three_third_label, android.net.Uri.fromFile(photo)).getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
            // The started intent carries the real request under EXTRA_INTENT; comparing a pair
            // checks action and type together and shows both on failure.
            assertEquals(Intent.ACTION_GET_CONTENT to "image/*", asked.action to asked.type)

            // This list holds the message's attachment rows, and its AttachmentAdapter's
            // currentList is what the message will carry.
            val attachments = chat.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.suggestion_list)
            // Exactly one attachment, named after the picked file.
            assertEquals(listOf("beach.png"), (attachments.adapter as app.chat.AttachmentAdapter).currentList.map { it.fileName })
            // Glide shows the thumbnail from its own threads: the user taps Send once it is seen.
            idleUntil { activity.layoutWindow(); attachments.getChildAt(0)?.findViewById<android.widget.ImageView>(R.id.end_image)?.drawable != null }
            // One more layout once the drawable is there, so the send button's place takes the
            // thumbnail into account before it is tapped.
            activity.layoutWindow()

            // Sent, the photo shows in the user's row of the chat page, and a tap opens it full screen.
            RemoteClient.updateCredit(5)
            allowNextAiClick() // the + tap's throttle
            // With the input empty the send button would not be there to tap.
            chat.requireView().findViewById<android.widget.EditText>(R.id.input_text).setText("what is this")
            shadowOf(Looper.getMainLooper()).idle() // the send button shows for the text
            // The send both stores the message and switches the tab to AIPageFragment, found next.
            chat.requireView().findViewById<android.view.View>(R.id.send_button).tapThroughWindow()
            val page = activity.supportFragmentManager.fragments.filterIsInstance<ai.chat.AIPageFragment>().single()
            val list = page.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rcv_chat)
            // Null until a bound row holds an imageView; the first such row is the user's photo.
            fun shownPhoto() = (0 until list.childCount).firstNotNullOfOrNull { list.getChildAt(it).findViewById<android.view.View>(R.id.imageView) }
            // The chat list is measured and laid out by hand on each round, since RecyclerView
            // binds rows only during layout.
            idleUntil {
                list.measure(exactly(1080), exactly(1920)); list.layout(0, 0, 1080, 1920)
                shownPhoto() != null
            }
            (shownPhoto()!!.parent as android.view.View).performClick()
            // Drains the started activities in order, skipping any started before the viewer; when
            // they run out the sequence ends and first() throws, failing the test.
            val viewer = generateSequence { shadowOf(app).nextStartedActivity }
                .first { it.component?.className == com.elsanor.common.ai_lib.ui.photo.PhotoViewerActivity::class.java.name }
            // The viewer gets the picked file's uri as a string extra, unchanged.
            assertEquals(android.net.Uri.fromFile(photo).toString(), viewer.getStringExtra("extra_image_uri"))
        } finally {
            // In finally, so a failed assertion still destroys the activity before the next test.
            controller.pause().stop().destroy()
        }
    }

    /** A picture in the app's cache, as a phone's photo picker hands one over. */
    private fun photo() = java.io.File(RuntimeEnvironment.getApplication().cacheDir, "beach.png").apply {
        // An 8 by 8 ARGB bitmap saved as PNG at quality 100; use closes the stream so the file is
        // complete before it is picked.
        outputStream().use { android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        // The shadowed MimeTypeMap answers only the mappings added to it, so "png" is mapped to
        // image/png here.
        shadowOf(android.webkit.MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("png", "image/png")
    }

    /** The + button and the popup's [label], tapped through the window; the picker it opens answers [picked]. Returns the picker's intent. */
    private fun pick(chat: AiChatFragment, label: Int, picked: android.net.Uri): Intent {
        // Each pick starts with a fresh throttle, so two picks in a row both go through.
        allowNextAiClick() // the + tap's throttle
        // The attach_icon is the + button that opens the popup.
        chat.requireView().findViewById<android.view.View>(R.id.attach_icon).tapThroughWindow()
        // The popup is the latest PopupWindow the application shows, and label picks its entry.
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<android.view.View>(label).tapThroughWindow()
        // Holds the intent the + popup started for a result, not yet answered.
        val picker = shadowOf(chat.requireActivity()).nextStartedActivityForResult
        // Answers as a picker would: RESULT_OK with the uri as the result's data.
        shadowOf(chat.requireActivity()).receiveResult(picker.intent, android.app.Activity.RESULT_OK, Intent().setData(picked))
        // Lets the handling of that result finish on the main looper before the caller reads the
        // attachment list.
        shadowOf(Looper.getMainLooper()).idle()
        // The returned intent is the one whose EXTRA_INTENT pickedPhotoIsAttached inspects.
        return picker.intent
    }

    /** A picked photo's remove control, tapped through the window, takes it off the message; a picked file's row shows its name and its own remove control. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp-port-xxhdpi")
    fun attachedPhotoIsRemovedFromItsControl() {
        val app = RuntimeEnvironment.getApplication()
        val photo = photo()
        // In the cache directory, one of FileProvider's roots, so getUriForFile below can give it
        // a content uri.
        val notes = java.io.File(app.cacheDir, "notes.txt").apply { writeText("hello") }
        // The local override is turned on only for this test; finally removes the key and turns
        // the override off, so later tests see the config as before.
        ads3.AppConfig.getInstance().setLocalOverride(true)
        ads3.AppConfig.getInstance().setBoolean("key_show_file_data", true) // the + popup's File
        val controller = open()
        try {
            val activity = controller.get()
            val chat = activity.supportFragmentManager.fragments.filterIsInstance<AiChatFragment>().single()
            val attachments = chat.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.suggestion_list)
            // Read afresh each call, so it shows the list after each removal.
            fun names() = (attachments.adapter as app.chat.AttachmentAdapter).currentList.map { it.fileName }
            // The photo goes first and its thumbnail is awaited, so its row is row 0 and notes.txt
            // row 1.
            pick(chat, R.id.blur_three_third_label, android.net.Uri.fromFile(photo))
            idleUntil { activity.layoutWindow(); attachments.getChildAt(0)?.findViewById<android.widget.ImageView>(R.id.end_image)?.drawable != null }
            // The content uri's authority is the package name plus ".fileprovider"; the second
            // popup entry is the File one the override shows.
            pick(chat, R.id.blur_three_second_label, androidx.core.content.FileProvider.getUriForFile(app, app.packageName + ".fileprovider", notes))
            // Two rows bound means both picks have reached the list.
            idleUntil { activity.layoutWindow(); attachments.childCount == 2 }
            assertEquals(listOf("beach.png", "notes.txt"), names())

            // Row 0's start_image is the photo's remove control; tapping it through the window
            // means nothing covers it.
            attachments.getChildAt(0).findViewById<android.view.View>(R.id.start_image).tapThroughWindow()
            // One row left is the removal landing in the list.
            idleUntil { activity.layoutWindow(); attachments.childCount == 1 }
            assertEquals(listOf("notes.txt"), names())
            val file = attachments.getChildAt(0)
            // After the removal row 0 is notes.txt, and both its title and its own remove control
            // lie inside the window.
            assertTrue(listOf(R.id.item_title, R.id.start_image).all { file.findViewById<android.view.View>(it).isSeenInWindow() })
        } finally {
            controller.pause().stop().destroy()
            ads3.AppConfig.getInstance().removeLocalConfig("key_show_file_data")
            ads3.AppConfig.getInstance().setLocalOverride(false)
        }
    }

    /** A photo sent alone (the keyboard's send) and a file sent with a message reach the AI server: its answers name them. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp-port-xxhdpi")
    fun attachmentsReachTheServerAloneAndWithAMessage() {
        val app = RuntimeEnvironment.getApplication()
        // Written before the activity opens, in the cache directory FileProvider serves.
        val notes = java.io.File(app.cacheDir, "notes.txt").apply { writeText("hello") }
        ads3.AppConfig.getInstance().setLocalOverride(true)
        ads3.AppConfig.getInstance().setBoolean("key_show_file_data", true) // the + popup's File
        // Each test that sends sets credit to 5 first.
        RemoteClient.updateCredit(5)
        val controller = open()
        try {
            val activity = controller.get()
            val chat = activity.supportFragmentManager.fragments.filterIsInstance<AiChatFragment>().single()
            // The same database instance the app writes its messages to.
            val dao = com.elsanor.common.ai_lib.data.local.HistoryDatabase.getInstance(activity).chatMessageDao()
            // Scoped to the activity, so this is the same ChatViewModel instance the chat code
            // shares, and its conversation id follows each send.
            val conversation = androidx.lifecycle.ViewModelProvider(activity)[ChatViewModel::class.java].conversationIdFlow
            // Waits for a conversation id, then reads one emission of its messages with 10 passed
            // along; an answer counts only once its text ends with a period, else null, so
            // idleUntil keeps waiting.
            fun answer(): String? {
                idleUntil { conversation.value != 0 }
                return (kotlinx.coroutines.runBlocking { dao.observeChatMessages(conversation.value, 10).first() } as List<*>)
                    .filterIsInstance<app.chat.model.ChatMessage>().firstOrNull { it.isAnswer && it.text.endsWith(".") }?.text
            }
            pick(chat, R.id.blur_three_third_label, android.net.Uri.fromFile(photo()))
            // Sent from the keyboard with the input still empty, so the photo goes alone.
            chat.requireView().findViewById<android.widget.EditText>(R.id.input_text).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEND)
            idleUntil { answer() != null }
            // Worked example: empty text counts as 0 words and the one photo as 1 attachment; the
            // answer is passed as the failure message so a mismatch shows it.
            assertTrue(answer(), answer()!!.startsWith("You wrote \"\" (0 words) with 1 attachment: beach"))

            // answer() reads conversation.value again on each call, so after resetTabs it follows
            // whatever conversation the second send is stored under.
            activity.resetTabs()
            shadowOf(Looper.getMainLooper()).idle()
            pick(chat, R.id.blur_three_second_label, androidx.core.content.FileProvider.getUriForFile(app, app.packageName + ".fileprovider", notes))
            val attachments = chat.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.suggestion_list)
            // Waits for the file to land in the attachment list before typing, so the send carries
            // it.
            idleUntil { (attachments.adapter as app.chat.AttachmentAdapter).currentList.isNotEmpty() }
            chat.requireView().findViewById<android.widget.EditText>(R.id.input_text).setText("read this")
            shadowOf(Looper.getMainLooper()).idle()
            // Layout after the text, so the send button shows and has its place before the tap.
            activity.layoutWindow()
            // Clears the throttle left by the + tap in pick.
            allowNextAiClick()
            chat.requireView().findViewById<android.view.View>(R.id.send_button).tapThroughWindow()
            idleUntil { answer() != null }
            // Worked example: "read this" is 2 words, and the file's name keeps its .txt extension
            // in the answer.
            assertTrue(answer(), answer()!!.startsWith("You wrote \"read this\" (2 words) with 1 attachment: notes.txt"))
        } finally {
            controller.pause().stop().destroy()
            ads3.AppConfig.getInstance().removeLocalConfig("key_show_file_data")
            ads3.AppConfig.getInstance().setLocalOverride(false)
        }
    }

    /**
     * With a picked photo the input card stays at the foot of the Chat tab, its border on it and the prompt categories above it
     * readable; its expand and send controls show their art.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp-port-xxhdpi")
    fun inputKeepsItsPlaceWithAnAttachment() {
        val controller = open()
        try {
            val activity = controller.get()
            val chat = activity.supportFragmentManager.fragments.filterIsInstance<AiChatFragment>().single()
            val root = chat.requireView()
            val card = root.findViewById<android.view.View>(R.id.card_view)
            val categories = root.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.message_list)
            // The categories are bound before the card's place is recorded, so the baseline is the
            // settled layout.
            idleUntil { activity.layoutWindow(); categories.childCount > 0 }
            // The baseline: the card's bottom edge in window coordinates with no attachment.
            val bottom = card.boxInWindow().bottom
            // Picking the photo and typing are the two changes that could move the card.
            pick(chat, R.id.blur_three_third_label, android.net.Uri.fromFile(photo()))
            root.findViewById<android.widget.EditText>(R.id.input_text).setText("what is this")
            shadowOf(Looper.getMainLooper()).idle()
            activity.layoutWindow()

            // Same bottom means the card grew upward rather than sliding.
            assertEquals(bottom, card.boxInWindow().bottom)
            // The border view must cover exactly the card's box.
            assertEquals(card.boxInWindow(), root.findViewById<android.view.View>(R.id.second_border_view).boxInWindow())
            // The first category's name is still inside the window above the grown card.
            assertTrue(categories.getChildAt(0)?.findViewById<android.view.View>(R.id.name_text)?.isSeenInWindow() == true)
            val controls = listOf(R.id.emoji_icon, R.id.send_button).map { root.findViewById<android.widget.ImageView>(it) }
            // Each control needs both a drawable and a place inside the window.
            assertTrue(controls.all { it.drawable != null && it.isSeenInWindow() })
        } finally {
            controller.pause().stop().destroy()
        }
    }

    /**
     * Runs on the default screen, with the mic permission granted up front so the tap goes
     * straight to recognition rather than a permission dialog.
     */
    @Test
    fun recognizedSpeechFillsTheInput() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO)
        val controller = open()
        try {
            val chat = controller.get().supportFragmentManager.fragments.filterIsInstance<AiChatFragment>().single()
            // The mic tap creates the recognizer that the shadow reports next.
            chat.requireView().findViewById<android.view.View>(R.id.mic_icon).tapThroughWindow()

            // The latest SpeechRecognizer the app created, through its shadow.
            val recognizer = shadowOf(org.robolectric.shadows.ShadowSpeechRecognizer.getLatestSpeechRecognizer())
            // Delivers a results bundle with one candidate under RESULTS_RECOGNITION, as a
            // finished recognition does.
            recognizer.triggerOnResults(android.os.Bundle().apply {
                putStringArrayList(android.speech.SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf("hello there"))
            })
            shadowOf(Looper.getMainLooper()).idle()

            val input = chat.requireView().findViewById<android.widget.EditText>(R.id.input_text)
            // The asserted text has a space before the recognized words.
            assertEquals(" hello there", input.text.toString())
        } finally {
            controller.pause().stop().destroy()
        }
    }

    /** Speech recognized, the send button shows under the words, and a tap on it sends them: the chat page opens. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp-port-xxhdpi")
    fun recognizedSpeechIsSentFromTheSendButton() {
        RemoteClient.updateCredit(5)
        // Granted, so the mic tap starts recognition instead of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO)
        val controller = open()
        try {
            val activity = controller.get()
            val chat = activity.supportFragmentManager.fragments.filterIsInstance<AiChatFragment>().single()
            chat.requireView().findViewById<android.view.View>(R.id.mic_icon).tapThroughWindow()
            shadowOf(org.robolectric.shadows.ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(android.os.Bundle().apply {
                putStringArrayList(android.speech.SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf("hello there"))
            })
            shadowOf(Looper.getMainLooper()).idle()
            activity.layoutWindow()

            val send = chat.requireView().findViewById<android.view.View>(R.id.send_button)
            // The send button must be inside the window once the recognized words fill the input.
            assertTrue(send.isSeenInWindow())
            // Without this the send tap would fall within the mic tap's throttle.
            allowNextAiClick() // the mic tap's throttle
            send.tapThroughWindow()
            // The tab navigator's current fragment is the chat page right after the tap.
            assertEquals(ai.chat.AIPageFragment::class.java, activity.tabNavigator.currentFragmentFlow.value?.javaClass)
        } finally {
            controller.pause().stop().destroy()
        }
    }

    /** The mic once refused: the dialog it shows asks for the permission in this app's settings, its words on its own ground over the page. */
    private fun refusedMicDialog(chat: AiChatFragment): app.ui.binding3.BlurFormBinding {
        // Permission not granted and a rationale due: the state after a refusal, which makes the
        // mic tap show PermissionsDialog.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).setShouldShowRequestPermissionRationale(android.Manifest.permission.RECORD_AUDIO, true)
        chat.requireView().findViewById<android.view.View>(R.id.mic_icon).tapThroughWindow()
        // The dialog sits in the chat fragment's parent manager; !! fails the test when it did not
        // show.
        val dialog = chat.parentFragmentManager.findFragmentByTag("PermissionsDialog")!!.requireView()
        // The four words, in order: title, message, cancel and go to settings, each read over the
        // page.
        assertEquals(listOf(R.string.permissions_title, R.string.permissions_message, R.string.cancel, R.string.go_to_settings).map { chat.getString(it) },
            dialog.wordsReadOverPage(chat.requireActivity()))
        // The binding gives the callers its actionText and titleText views to tap.
        return app.ui.binding3.BlurFormBinding.bind(dialog)
    }

    /** On a phone's screen; Cancel on the small one. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun refusedMicDialogOpensTheAppSettings() {
        // Phone-sized screen with native graphics, as the annotations set.
        val controller = open()
        try {
            val activity = controller.get()
            // The binding's actionText, tapped through the window, must start the settings screen.
            refusedMicDialog(activity.supportFragmentManager.fragments.filterIsInstance<AiChatFragment>().single()).actionText.tapThroughWindow()

            val settings = shadowOf(activity).nextStartedActivity
            // The app's own details page in system settings, named by a "package:" uri of this
            // package.
            assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
            assertEquals("package:" + activity.packageName, settings.dataString)
        } finally {
            controller.pause().stop().destroy()
        }
    }

    /**
     * Default screen with native graphics, where the binding's titleText is tapped.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun refusedMicDialogCancelCloses() {
        val controller = open()
        try {
            val activity = controller.get()
            refusedMicDialog(activity.supportFragmentManager.fragments.filterIsInstance<AiChatFragment>().single()).titleText.tapThroughWindow()

            // The dialog is gone from the activity's fragment manager.
            assertEquals(null, activity.supportFragmentManager.findFragmentByTag("PermissionsDialog"))
            // No activity started, so no settings page opened.
            assertEquals(null, shadowOf(activity).nextStartedActivity)
        } finally {
            controller.pause().stop().destroy()
        }
    }

    /** A suggested prompt (a category's prompt, opened in the expanded input) is sent, and the chat page opens on it. */
    @Test
    fun suggestedPromptIsSentOnTheChatPage() {
        // Credit set, since this test sends.
        RemoteClient.updateCredit(5)
        val controller = open()
        try {
            val activity = controller.get()
            val chat = activity.supportFragmentManager.fragments.filterIsInstance<AiChatFragment>().single()
            val categories = chat.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.message_list)
            // laidOut forces a layout on each round, so category rows bind without a window
            // layout.
            idleUntil { laidOut(categories).childCount > 0 }
            // A plain performClick, not through the window.
            categories.getChildAt(0).performClick()
            // The click's dialog shows after the looper runs.
            shadowOf(Looper.getMainLooper()).idle()

            // The cast fails the test if nothing, or something else, is under the tag.
            val dialog = activity.supportFragmentManager.findFragmentByTag(promptcategory.PromptCategoryDialog.TAG) as promptcategory.PromptCategoryDialog
            val prompts = dialog.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rcvPrompt)
            // Prompts bind only after this list too is laid out.
            idleUntil { laidOut(prompts).childCount > 0 }
            val row = (0 until prompts.childCount).map { prompts.getChildAt(it) }.first { it.alpha == 1f } // a free prompt
            // Read before the click, to compare with the stored message later.
            val prompt = row.findViewById<android.widget.TextView>(R.id.name).text.toString()
            row.performClick()
            shadowOf(Looper.getMainLooper()).idle()

            // The expand sheet lives in the chat fragment's child manager under this tag.
            val sheet = chat.childFragmentManager.findFragmentByTag("BottomSheetExpandText") as app.ai.dialogs.ExpandTextSheet
            sheet.requireView().findViewById<android.view.View>(R.id.btn_send).performClick()
            shadowOf(Looper.getMainLooper()).idle()

            // Sending from the sheet switches the tab to the chat page.
            assertEquals(ai.chat.AIPageFragment::class.java, activity.tabNavigator.currentFragmentFlow.value?.javaClass)
            val dao = com.elsanor.common.ai_lib.data.local.HistoryDatabase.getInstance(activity).chatMessageDao()
            val conversation = androidx.lifecycle.ViewModelProvider(activity)[ChatViewModel::class.java].conversationIdFlow
            // A conversation id of 0 means none yet; the message read waits for a real one.
            idleUntil { conversation.value != 0 }
            val asked = kotlinx.coroutines.runBlocking { dao.observeChatMessages(conversation.value, 10).first() } as List<*>
            // The conversation's first message carries the prompt's text unchanged.
            assertEquals(prompt, (asked.first() as app.chat.model.ChatMessage).text)
        } finally {
            controller.pause().stop().destroy()
        }
    }

    /** The input opened full height (its expand button, tapped through the window) collapses from the sheet's own button, tapped through the window, with the text written there, unsent. */
    @Test
    fun expandedInputCollapsesWithItsText() {
        val controller = open()
        try {
            val chat = controller.get().supportFragmentManager.fragments.filterIsInstance<AiChatFragment>().single()
            val input = chat.requireView().findViewById<android.widget.EditText>(R.id.input_text)
            // The text the sheet starts from.
            input.setText("hello")
            // emoji_icon is the expand control that opens the sheet.
            chat.requireView().findViewById<android.view.View>(R.id.emoji_icon).tapThroughWindow()
            val sheet = chat.childFragmentManager.findFragmentByTag("BottomSheetExpandText") as app.ai.dialogs.ExpandTextSheet
            // The edit made in the sheet, which must come back to the input.
            sheet.requireView().findViewById<android.widget.EditText>(R.id.edt_message).setText("hello world")
            // The sheet shows in its own dialog window, so the tap goes through the latest dialog
            // rather than the activity's window.
            sheet.requireView().findViewById<android.view.View>(R.id.btn_expand).tapThroughLatestDialog()

            // The sheet's text replaces the input's, and the message stays unsent.
            assertEquals("hello world", input.text.toString())
        } finally {
            controller.pause().stop().destroy()
        }
    }

    /**
     * On a phone's window the Chat tab shows every prompt category side by side, readable; the last, tapped through
     * the window, opens its sheet, which closes from its close button, tapped through the window, and no prompt is taken.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp")
    fun promptCategorySheetClosesWithoutAPrompt() {
        val controller = open()
        try {
            val activity = controller.get()
            val chat = activity.supportFragmentManager.fragments.filterIsInstance<AiChatFragment>().single()
            val categories = chat.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.message_list)
            // Names of the category rows whose name_text lies inside the window.
            fun seen() = (0 until categories.childCount).map { categories.getChildAt(it).findViewById<android.widget.TextView>(R.id.name_text) }
                .filter { it.isSeenInWindow() }.map { it.text.toString() }
            idleUntil { activity.layoutWindow(); categories.childCount > 0 }
            // All three categories show side by side, in this order.
            assertEquals(listOf("Writing", "Study", "Travel"), seen())
            // Index 2 is the last, Travel.
            categories.getChildAt(2).tapThroughWindow()
            val dialog = activity.supportFragmentManager.findFragmentByTag(promptcategory.PromptCategoryDialog.TAG) as promptcategory.PromptCategoryDialog
            val prompts = dialog.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rcvPrompt)
            idleUntil { prompts.childCount > 0 }
            // The first prompt's text, passed as the failure message below.
            val first = prompts.getChildAt(0).findViewById<android.widget.TextView>(R.id.name).text.toString()
            // Any of these three openings marks the sheet as the Travel category's.
            assertTrue(first, listOf("Plan a day in", "What to pack for", "Local food in").any { first.startsWith(it) }) // Travel's

            // The close button, in the sheet's dialog window.
            dialog.requireView().findViewById<android.view.View>(R.id.ivClose).tapThroughLatestDialog()

            // The category sheet is gone.
            assertEquals(null, activity.supportFragmentManager.findFragmentByTag(promptcategory.PromptCategoryDialog.TAG))
            // No expand sheet opened, so no prompt was taken.
            assertEquals(null, chat.childFragmentManager.findFragmentByTag("BottomSheetExpandText"))
        } finally {
            controller.pause().stop().destroy()
        }
    }

    /**
     * Measures and lays out at an exact 1080 by 1920 pixels and returns the same list, so it can
     * be called inside an idleUntil check.
     */
    private fun laidOut(list: androidx.recyclerview.widget.RecyclerView) = list.apply {
        measure(exactly(1080), exactly(1920)); layout(0, 0, 1080, 1920)
    }

    /**
     * Hands testenv's awaitUntil a 50 millisecond duration together with the check.
     */
    private fun idleUntil(check: () -> Boolean) = awaitUntil(java.time.Duration.ofMillis(50), check)

    /**
     * For example, exactly(1080) asks for a size of exactly 1080 pixels, whatever the view would
     * like.
     */
    private fun exactly(size: Int) = android.view.View.MeasureSpec.makeMeasureSpec(size, android.view.View.MeasureSpec.EXACTLY)

    /** The keyboard's send action sends the prompt as the send button does: the chat page opens on the Chat tab. */
    @Test
    fun keyboardSendOpensTheChatPage() {
        // Credit set, since this test sends.
        RemoteClient.updateCredit(5)
        val controller = open()
        try {
            val activity = controller.get()
            val chat = activity.supportFragmentManager.fragments.filterIsInstance<AiChatFragment>().single()
            val input = chat.requireView().findViewById<android.widget.EditText>(R.id.input_text)
            input.setText("hello keyboard")
            // Lets the text change take effect before the keyboard's send.
            shadowOf(Looper.getMainLooper()).idle()
            // As the keyboard's send key reports it to the EditText.
            input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEND)
            shadowOf(Looper.getMainLooper()).idle()

            // The send switches the tab to the chat page.
            assertEquals(ai.chat.AIPageFragment::class.java, activity.tabNavigator.currentFragmentFlow.value?.javaClass)
            // Exactly one AIPageFragment: the send opens the page once.
            assertEquals(1, activity.supportFragmentManager.fragments.filterIsInstance<ai.chat.AIPageFragment>().size)
        } finally {
            controller.pause().stop().destroy()
        }
    }
}
