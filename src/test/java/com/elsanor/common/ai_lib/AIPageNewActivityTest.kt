package com.elsanor.common.ai_lib

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import ai.chat.AIPageFragment
import ai.chat2.AiChatFragment
import app.ai.dialogs.DeleteConversationDialog
import com.elsanor.common.ai_lib.ui.dialog.BottomSheetUpgradePro
import app.chat.model.Conversation
import app.upload.UploadState
import com.norravo.common.ads.adapter.remote.RemoteClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import kotlinx.coroutines.flow.first
import testenv.tapThroughWindow
import testenv.isSeenInWindow
import testenv.layoutWindow
import org.junit.Rule
import testenv.userBackendAtChatDomainAfterRegistration
import testenv.freshHistoryDatabase
import testenv.allowNextAiClick
import testenv.awaitUntil
import testenv.boxInWindow
import testenv.tapThroughLatestDialog
import testenv.viewsOf
import testenv.groundInWindow
import testenv.groundOverPage
import testenv.wordsReadOverPage

/** From the AI page's host: the Chat tab's input sends a prompt and the chat page shows its answer. */
@RunWith(RobolectricTestRunner::class)
class AIPageNewActivityTest {
    @get:Rule val chatServer = userBackendAtChatDomainAfterRegistration()
    /** Each test's AI page is ended with it: left running, its window laid out in later tests (its chat's layout listener reading the display while the next test's Application was not yet made). */
    @get:Rule val screens = testenv.EndsScreens()

    @Before
    fun setUp() {
        RemoteClient.updateCredit(5)
        freshHistoryDatabase()
        // One click timestamp is shared by every throttled view: a send of an earlier test must not block this one.
        allowNextAiClick()
    }

    private fun open(): AIPageNewActivity {
        val intent = Intent(org.robolectric.RuntimeEnvironment.getApplication(), AIPageNewActivity::class.java).putExtra("extra_nav", 0)
        return Robolectric.buildActivity(AIPageNewActivity::class.java, intent).setup().get()
    }

    // Simulated time moves too: the answer is shown through delayed main-thread steps.
    private fun idleUntil(check: () -> Boolean) = awaitUntil(java.time.Duration.ofMillis(50), check)

    @Test
    fun chatTabSendsThePromptAndTheChatPageAnswersIt() {
        val activity = open()
        val chat = activity.supportFragmentManager.fragments.filterIsInstance<AiChatFragment>().single()
        val root = chat.requireView()
        root.findViewById<EditText>(R.id.input_text).setText("hello brave world")
        shadowOf(Looper.getMainLooper()).idle()
        root.findViewById<View>(R.id.send_button).tapThroughWindow()

        val page = activity.supportFragmentManager.fragments.filterIsInstance<AIPageFragment>().single()
        val adapter = page.requireView().findViewById<RecyclerView>(R.id.rcv_chat).adapter as app.chat.ChatAdapter
        fun answer() = adapter.snapshot().items
            .filterIsInstance<UploadState.Success>().firstOrNull { it.model.isAnswer && it.model.isFullAnswer }
        idleUntil { answer() != null }
        assertTrue(answer()?.model?.text.orEmpty(), answer()?.model?.text.orEmpty().contains("\"hello brave world\" (3 words)"))
        // The chat page shows the model header in the top bar (ChatHeaderListener).
        assertEquals(View.VISIBLE, activity.binding.topBar.llModelAl.visibility)
    }

    /** From the chat: without credit, send offers the upgrade sheet, whose upgrade opens the AI paywall; the user stays unpaid. */
    @Test
    fun withoutCreditSendOffersTheUpgradeWhichOpensTheAiPaywall() {
        RemoteClient.updateCredit(0)
        val activity = open()
        val root = activity.supportFragmentManager.fragments.filterIsInstance<AiChatFragment>().single().requireView()
        root.findViewById<EditText>(R.id.input_text).setText("hello")
        RemoteClient.updateCredit(0) // again: a backend answer may have set it while the page opened
        root.findViewById<View>(R.id.send_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val sheet = activity.supportFragmentManager.findFragmentByTag("BottomSheetUpgradePro") as BottomSheetUpgradePro
        assertTrue(activity.supportFragmentManager.fragments.none { it is AIPageFragment })
        // The sheet's buttons share one debounce time with every debounced view: let it pass.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        sheet.requireView().findViewById<View>(R.id.tvUpPro).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(com.norravo.common.ads.adapter.billing.ui.activity.PaymentAiActivity::class.java.name, started.component?.className)
        assertTrue(!RemoteClient.instance.isPremiumAiUser())
    }

    /** The upgrade sheet's watch-an-ad button, tapped through the window with no network (as here), tells the user so. */
    @Test
    fun theUpgradeSheetsWatchAnAdTellsAnOfflineUserOfTheNetworkError() {
        RemoteClient.updateCredit(0)
        val activity = open()
        val root = activity.supportFragmentManager.fragments.filterIsInstance<AiChatFragment>().single().requireView()
        root.findViewById<EditText>(R.id.input_text).setText("hello")
        RemoteClient.updateCredit(0)
        root.findViewById<View>(R.id.send_button).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        val sheet = activity.supportFragmentManager.findFragmentByTag("BottomSheetUpgradePro") as BottomSheetUpgradePro

        // The sheet's throttle keeps one click time for the process (ai_lib's ViewExtentions): an earlier test's click must not hold this one.
        com.elsanor.common.ai_lib.extentions.lastClickTime = 0L
        sheet.requireView().findViewById<View>(R.id.btn_ads_watch).tapThroughWindow()
        assertEquals(activity.getString(R.string.network_error), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun longPressedConversationIsDeletedOnConfirm() {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        val dao = com.elsanor.common.ai_lib.data.local.HistoryDatabase.getInstance(app).conversationDao()
        val id = kotlinx.coroutines.runBlocking { dao.insert(Conversation(title = "Trip plans")).toInt() }
        val activity = open()
        activity.toggleDrawer()
        val list = activity.binding.rcvHistory
        idleUntil {
            list.measure(exactly(1080), exactly(1920)); list.layout(0, 0, 1080, 1920)
            list.childCount > 0
        }
        list.getChildAt(0).performLongClick()
        // The long press opens the conversation's menu (Rename, Delete).
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.tvDelete).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<DeleteConversationDialog>().single()
        val confirm = activity.getString(R.string.delete_conversation_confirm)
        dialog.requireView().viewsOf<android.widget.TextView>().first { it.text.toString() == confirm }.tapThroughWindow()
        idleUntil { kotlinx.coroutines.runBlocking { dao.getById(id) } == null }
        assertEquals(null, kotlinx.coroutines.runBlocking { dao.getById(id) })
    }

    /**
     * A past conversation opened from the drawer shows its last answer's suggested questions: on a phone's window the
     * answer's arrow, tapped through it, opens them readable, and a tap asks one.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp")
    fun openedConversationOffersItsSuggestedQuestions() {
        val db = com.elsanor.common.ai_lib.data.local.HistoryDatabase.getInstance(org.robolectric.RuntimeEnvironment.getApplication())
        val id = kotlinx.coroutines.runBlocking {
            val id = db.conversationDao().insert(Conversation(title = "Trip plans")).toInt()
            db.chatMessageDao().insertChat(app.chat.model.ChatMessage(text = "Where to go?", conversationId = id, createdTime = 1_000))
            db.chatMessageDao().insertChat(app.chat.model.ChatMessage(text = "Lisbon.", conversationId = id, createdTime = 2_000, isAnswer = true, listSuggest = listOf("What to eat there?")))
            id
        }
        val activity = open()
        activity.toggleDrawer()
        val history = activity.binding.rcvHistory
        idleUntil { history.measure(exactly(1080), exactly(1920)); history.layout(0, 0, 1080, 1920); history.childCount > 0 }
        history.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val page = activity.supportFragmentManager.fragments.filterIsInstance<AIPageFragment>().single()
        val list = page.requireView().findViewById<RecyclerView>(R.id.rcv_chat)
        fun suggested() = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.findViewById<View>(R.id.tvSuggestQue) != null }
        idleUntil { activity.layoutWindow(); suggested()?.findViewById<View>(R.id.btnExpand)?.isSeenInWindow() == true }
        val row = suggested()!!
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.ll_suggested).visibility)
        row.findViewById<View>(R.id.btnExpand).tapThroughWindow()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        activity.layoutWindow()
        val question = row.findViewById<android.widget.TextView>(R.id.tvSuggestQue)
        assertEquals("What to eat there?", question.text.toString())
        assertTrue("the question shows: ${question.width}x${question.height}", question.isSeenInWindow())
        allowNextAiClick()
        row.findViewById<View>(R.id.ll_question).tapThroughWindow()
        fun asked() = (kotlinx.coroutines.runBlocking { db.chatMessageDao().observeChatMessages(id, 10).first() } as List<*>)
            .any { it is app.chat.model.ChatMessage && !it.isAnswer && it.text == "What to eat there?" }
        idleUntil { asked() }
        assertTrue(asked())
    }

    /**
     * A past conversation with a photo: its drawer row shows the title beside the icon, and its opened user row the text beside the photo;
     * nothing of the page lies over that top row, and a tap on its photo opens the photo.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp")
    fun rowsShowTheirTextBesideTheirPictures() {
        val context = org.robolectric.RuntimeEnvironment.getApplication()
        val photo = java.io.File(context.cacheDir, "beach.png").apply {
            outputStream().use { android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        }
        val db = com.elsanor.common.ai_lib.data.local.HistoryDatabase.getInstance(context)
        kotlinx.coroutines.runBlocking {
            val id = db.conversationDao().insert(Conversation(title = "Trip plans")).toInt()
            db.chatMessageDao().insertChat(app.chat.model.ChatMessage(text = "Where is this?", conversationId = id, createdTime = 1_000,
                fileItemEntities = listOf(app.chat.model.FileItemEntity(android.net.Uri.fromFile(photo), app.upload.MediaKind.IMAGE, "image/png", "beach.png", 100, null))))
        }
        val activity = open()
        activity.toggleDrawer()
        val history = activity.binding.rcvHistory
        idleUntil { activity.layoutWindow(); history.childCount > 0 }
        val row = history.getChildAt(0)
        apart(row.findViewById(R.id.row_label), row.findViewById(R.id.row_icon))

        row.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val page = activity.supportFragmentManager.fragments.filterIsInstance<AIPageFragment>().single()
        val list = page.requireView().findViewById<RecyclerView>(R.id.rcv_chat)
        fun asked() = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.findViewById<View>(R.id.imageView) != null }
        idleUntil { activity.layoutWindow(); asked() != null }
        apart(asked()!!.findViewById(R.id.toggle_label), asked()!!.findViewById(R.id.imageView))

        val root = page.requireView() as android.view.ViewGroup
        val branch = generateSequence(list as View) { it.parent as View }.first { it.parent === root }
        val rowBoxes = listOf<View>(asked()!!.findViewById(R.id.toggle_label), asked()!!.findViewById(R.id.imageView)).map { it.boxInWindow() }
        val over = (root.indexOfChild(branch) + 1 until root.childCount).flatMap { root.getChildAt(it).viewsOf<View>() }
            .filter { v -> v.isShown && rowBoxes.any { android.graphics.Rect.intersects(it, v.boxInWindow()) } }
        assertEquals(emptyList<String>(), over.map { activity.resources.getResourceEntryName(it.id) })
        asked()!!.findViewById<View>(R.id.imageView).tapThroughWindow()
        assertEquals(com.elsanor.common.ai_lib.ui.photo.PhotoViewerActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
    }

    /**
     * On a small phone: a past conversation's Rename dialog shows its name field, Cancel and Rename (no "Watch ad" that nothing
     * handles) on its own ground; Rename shows the disabled fill until a new name is typed, then the brand fill, its word read on each.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w320dp-h470dp")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun renameDialogShowsOnlyItsNameCancelAndRename() {
        val db = com.elsanor.common.ai_lib.data.local.HistoryDatabase.getInstance(org.robolectric.RuntimeEnvironment.getApplication())
        kotlinx.coroutines.runBlocking { db.conversationDao().insert(Conversation(title = "Trip plans")) }
        val activity = open()
        activity.toggleDrawer()
        val history = activity.binding.rcvHistory
        idleUntil { activity.layoutWindow(); history.childCount > 0 }
        history.getChildAt(0).performLongClick()
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(R.id.tvRename).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("RenameConversationDialog") as androidx.fragment.app.DialogFragment
        assertEquals(listOf("Trip plans", activity.getString(R.string.cancel), activity.getString(R.string.rename)), dialog.requireView().wordsReadOverPage(dialog.requireActivity()))
        val rename = dialog.requireView().findViewById<android.widget.TextView>(R.id.rename)
        for ((name, fill) in listOf("Trip plans" to R.color.disabled, "Lisbon trip" to R.color.brand)) {
            dialog.requireView().findViewById<EditText>(R.id.dialog_content).setText(name)
            shadowOf(Looper.getMainLooper()).idle()
            val ground = rename.groundOverPage(activity)
            assertEquals(name, Integer.toHexString(activity.getColor(fill)), Integer.toHexString(ground))
            assertTrue(name, androidx.core.graphics.ColorUtils.calculateContrast(rename.currentTextColor, ground) >= 4.5)
        }
    }

    /**
     * On a phone: the chat page's input bar is filled edge to edge by its background (the add and send buttons on it, none
     * outside), the typed words read on it, and no blank attachment card sits between the list and the bar.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun chatInputBarsBackgroundFitsTheBarAndItsWordsRead() {
        kotlinx.coroutines.runBlocking {
            com.elsanor.common.ai_lib.data.local.HistoryDatabase.getInstance(org.robolectric.RuntimeEnvironment.getApplication())
                .conversationDao().insert(Conversation(title = "Trip plans"))
        }
        val activity = open()
        activity.toggleDrawer()
        val history = activity.binding.rcvHistory
        idleUntil { activity.layoutWindow(); history.childCount > 0 }
        history.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val page = activity.supportFragmentManager.fragments.filterIsInstance<AIPageFragment>().single()
        val bar = page.requireView().findViewById<View>(R.id.edit_content_layout)
        val field = page.requireView().findViewById<EditText>(R.id.edt_message)
        idleUntil { activity.layoutWindow(); bar.isShown && bar.height > 0 }
        field.setText("Hi")
        activity.layoutWindow()
        val window = activity.window.decorView
        val look = android.graphics.Bitmap.createBitmap(window.width, window.height, android.graphics.Bitmap.Config.ARGB_8888)
            .also { window.draw(android.graphics.Canvas(it)) }
        fun at(x: Int, y: Int) = look.getPixel(x, y)
        val box = bar.boxInWindow()
        val ground = at(field.boxInWindow().right - 4, field.boxInWindow().centerY())
        val behind = at(box.right - 2, box.top - 2)
        // Just under the outline's top, beside the add button and before the send button, the bar's ground shows;
        // in the top corner, outside the rounded outline, what lies behind the bar.
        val top = box.top + 3
        val add = page.requireView().findViewById<View>(R.id.btn_add).boxInWindow()
        val send = page.requireView().findViewById<View>(R.id.btn_send).boxInWindow()
        fun hex(colors: List<Int>) = colors.map { Integer.toHexString(it) }
        assertTrue("the bar's ground ${hex(listOf(ground, behind))}", ground != behind)
        assertEquals(hex(listOf(ground, ground, behind)), hex(listOf(at(add.right + 2, top), at(send.left - 2, top), at(box.right - 2, box.top + 2))))
        assertTrue(hex(listOf(field.currentTextColor, ground)).toString(),
            androidx.core.graphics.ColorUtils.calculateContrast(field.currentTextColor, ground) >= 4.5)

        assertTrue(!page.requireView().findViewById<View>(R.id.pdf_picked_wrap).isShown)
    }

    /** [text] (not empty) and [picture] each have a size, and neither lies over the other. */
    private fun apart(text: android.widget.TextView, picture: View) {
        val boxes = listOf(text.boxInWindow(), picture.boxInWindow())
        assertTrue("${text.text} $boxes", text.text.isNotEmpty() && boxes.none { it.isEmpty } && !android.graphics.Rect.intersects(boxes[0], boxes[1]))
    }

    /**
     * The Delete-conversation dialog reads its title, Cancel and Delete once each; the Report dialog's confirm reads Report; the
     * Exit-conversation and Remove-background dialogs show only their own words, none over another; each on the dialog's own ground.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun confirmDialogsNameTheirActions() {
        val db = com.elsanor.common.ai_lib.data.local.HistoryDatabase.getInstance(org.robolectric.RuntimeEnvironment.getApplication())
        kotlinx.coroutines.runBlocking {
            val id = db.conversationDao().insert(Conversation(title = "Trip plans")).toInt()
            db.chatMessageDao().insertChat(app.chat.model.ChatMessage(text = "Where to go?", conversationId = id, createdTime = 1_000))
            db.chatMessageDao().insertChat(app.chat.model.ChatMessage(text = "Lisbon.", conversationId = id, createdTime = 2_000, isAnswer = true))
        }
        val activity = open()
        activity.toggleDrawer()
        val history = activity.binding.rcvHistory
        idleUntil { history.measure(exactly(1080), exactly(1920)); history.layout(0, 0, 1080, 1920); history.childCount > 0 }
        history.getChildAt(0).performLongClick()
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(R.id.tvDelete).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val deleteDialog = activity.supportFragmentManager.fragments.filterIsInstance<DeleteConversationDialog>().single()
        val delete = app.ui.binding3.BlurFontListBinding.bind(deleteDialog.requireView())
        assertEquals(listOf("Delete this conversation?", "Cancel", "Delete"), deleteDialog.requireView().wordsReadOverPage(deleteDialog.requireActivity()))
        delete.titleText.tapThroughLatestDialog()

        history.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The drawer, moved by the frames the dialogs' looks drew, slides shut as frames are drawn, and takes the page's taps till a
        // frame is drawn with it shut.
        idleUntil {
            val shut = !activity.binding.drawerLayout.isDrawerVisible(androidx.core.view.GravityCompat.START)
            activity.window.decorView.draw(android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888)))
            shut
        }
        val page = activity.supportFragmentManager.fragments.filterIsInstance<AIPageFragment>().single()
        val list = page.requireView().findViewById<RecyclerView>(R.id.rcv_chat)
        fun report() = (0 until list.childCount).firstNotNullOfOrNull { list.getChildAt(it).findViewById<View>(R.id.ivReport) }
        idleUntil { activity.layoutWindow(); report()?.isSeenInWindow() == true }
        report()!!.tapThroughWindow()
        val dialog = page.childFragmentManager.findFragmentByTag("ReportDialog") as androidx.fragment.app.DialogFragment
        val confirm = app.ui.binding3.BlurFontListBinding.bind(dialog.requireView()).actionText
        assertEquals(activity.getString(R.string.report), confirm.text.toString())
        assertEquals(listOf(R.string.content_feed_back, R.string.cancel, R.string.report).map { activity.getString(it) }, dialog.requireView().wordsReadOverPage(dialog.requireActivity()))
        app.ui.binding3.BlurFontListBinding.bind(dialog.requireView()).titleText.tapThroughLatestDialog()

        // Back while an answer streams asks to leave.
        androidx.lifecycle.ViewModelProvider(activity)[chat.ChatViewModel::class.java].generationFlow.value = Pair(1, true)
        shadowOf(Looper.getMainLooper()).idle()
        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        val exit = page.childFragmentManager.findFragmentByTag("ExitDialog") as androidx.fragment.app.DialogFragment
        assertEquals(listOf(R.string.exit_dialog_title, R.string.exit_dialog_message, R.string.cancel, R.string.exit_dialog_confirm).map { activity.getString(it) },
            exit.requireView().wordsReadOverPage(exit.requireActivity()))
        app.ui.binding3.BlurFourTextBinding.bind(exit.requireView()).titleText.tapThroughLatestDialog()

        val tool = tools.RemoveBackgroundFragment.newInstance("file:///none.png")
        activity.tabNavigator.pushFragment(tool)
        idleUntil { tool.isResumed }
        activity.layoutWindow()
        tool.requireView().viewsOf<android.widget.Button>().first { it.text == activity.getString(R.string.remove_background_action) }.tapThroughWindow()
        val remove = activity.supportFragmentManager.findFragmentByTag("RemoveImageBackgroundDialog") as androidx.fragment.app.DialogFragment
        assertEquals(listOf(R.string.remove_background_title, R.string.remove_background_message, R.string.cancel, R.string.remove_background_action).map { activity.getString(it) },
            remove.requireView().wordsReadOverPage(remove.requireActivity()))
    }

    @Test
    fun topBarCountsTheChatCreditAndNamesTheChosenModel() {
        val db = com.elsanor.common.ai_lib.data.local.HistoryDatabase.getInstance(org.robolectric.RuntimeEnvironment.getApplication())
        kotlinx.coroutines.runBlocking {
            db.modelItemDao().insertItem(app.chat.model.ModelItemEntity(41, "Quill", "quill", "", "", 1, 0, true, 0))
        }
        val activity = open()
        val bar = activity.binding.topBar
        idleUntil { bar.tvNameModel.text.toString() == "Quill" }
        assertEquals("Quill", bar.tvNameModel.text.toString())
        assertEquals("5", bar.tvCoin.text.toString())
        assertEquals(View.VISIBLE, bar.tvCoin.visibility)
        RemoteClient.updateCredit(7)
        idleUntil { bar.tvCoin.text.toString() == "7" }
        assertEquals("7", bar.tvCoin.text.toString())
    }

    /**
     * On a phone and a small one: after each send the newest answer comes into sight and ends as the finished row, its
     * actions and suggested questions shown; scrolled back by hand, once the chat runs only a little past the list and after
     * the twentieth answer, the list stays there and the scroll-to-bottom button shows, and its tap brings the newest answer back.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun theNewestAnswerComesIntoSightAndTheButtonBringsItBack() = listOf("w411dp-h891dp", "w320dp-h470dp").forEach { screen ->
        org.robolectric.RuntimeEnvironment.setQualifiers(screen)
        val (activity, page) = chatPageAfterTheFirstQuestion()
        val list = page.findViewById<RecyclerView>(R.id.rcv_chat)
        fun newestInSight() = list.findViewHolderForAdapterPosition(0)?.itemView?.let { list.boxInWindow().contains(it.boxInWindow()) } == true
        val button = page.findViewById<View>(R.id.btn_scroll_to_bottom)
        fun scrolledBackAndBrought(count: Int) {
            val past = list.computeVerticalScrollRange() - list.computeVerticalScrollExtent()
            list.dragBy(list.height)
            // A row brought into sight renders its answer's markdown off the main thread, and grows once that is in.
            fun rendered() = (0 until list.childCount).map { list.getChildAt(it) }.all { row ->
                val answer = list.getChildAdapterPosition(row).takeIf { it >= 0 }?.let { (list.adapter as app.chat.ChatAdapter).peek(it) } as? UploadState.Success
                answer == null || row.findViewById<android.widget.TextView>(R.id.txt_message)?.text?.toString() == answer.model.text
            }
            idleUntil { activity.layoutWindow(); rendered() }
            val at = list.computeVerticalScrollOffset()
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
            activity.layoutWindow()
            assertTrue("$screen, $count answers: the list stays at $at of $past (now ${list.computeVerticalScrollOffset()}) and the scroll-to-bottom button shows",
                list.computeVerticalScrollOffset() == at && at < past && !newestInSight() && button.isSeenInWindow())
            button.tapThroughWindow()
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
            activity.layoutWindow()
            assertTrue("the newest ${list.findViewHolderForAdapterPosition(0)?.itemView?.boxInWindow()} in ${list.boxInWindow()}", newestInSight() && !button.isShown)
        }
        fun sent(count: Int) {
            page.ask(count)
            activity.answered(list, count)
            assertTrue("answer $count ${list.findViewHolderForAdapterPosition(0)?.itemView?.boxInWindow()} in ${list.boxInWindow()}", newestInSight())
        }
        activity.answered(list, 1)
        // Sent till the chat runs past the list, then on to the twentieth answer.
        val runsPast = (2..20).first { sent(it); list.canScrollVertically(-1) }
        scrolledBackAndBrought(runsPast)
        (runsPast + 1..20).forEach(::sent)
        scrolledBackAndBrought(20)
    }

    /**
     * On a phone and a small one, in a chat of eight answers: an answer that arrives while the list is dragged up leaves it
     * where the finger left it, and one tap of the scroll-to-bottom button brings that answer wholly into sight (its rows grow
     * after they are laid out) and hides the button; a question sent while scrolled up comes into sight, then its answer.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun aScrolledUpChatIsBroughtToItsNewestAnswerByTheButtonAndBySend() = listOf("w411dp-h891dp", "w320dp-h470dp").forEach { screen ->
        org.robolectric.RuntimeEnvironment.setQualifiers(screen)
        val (activity, page) = chatPageAfterTheFirstQuestion()
        val list = page.findViewById<RecyclerView>(R.id.rcv_chat)
        val button = page.findViewById<View>(R.id.btn_scroll_to_bottom)
        fun newest() = list.findViewHolderForAdapterPosition(0)?.itemView
        fun newestInSight() = newest()?.let { list.boxInWindow().contains(it.boxInWindow()) } == true
        fun wordsInSight() = list.viewsOf<android.widget.TextView>().filter { it.isShown && it.text.isNotEmpty() && list.boxInWindow().contains(it.boxInWindow()) }
            .map { "${it.text.take(24)} ${it.boxInWindow().top}" }
        fun arrived(count: Int) {
            idleUntil { activity.layoutWindow(); (list.adapter as app.chat.ChatAdapter).snapshot().items.count { it is UploadState.Success && it.model.isFullAnswer } == count }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
            activity.layoutWindow()
        }
        arrived(1)
        (2..8).forEach { page.ask(it); arrived(it) }
        (9..12).forEach { count ->
            page.ask(count)
            list.dragBy(list.height)
            val left = wordsInSight()
            // The question nearest the list's middle stays in sight; as the answer ends a row out of sight shows or hides its
            // feature bar (llFeature), which may move the rows by its height.
            val middle = left.filter { it.startsWith("question number") }
                .minBy { kotlin.math.abs(it.substringAfterLast(' ').toInt() - list.boxInWindow().centerY()) }.substringBeforeLast(' ')
            arrived(count)
            assertTrue("$screen, answer $count arrived with the list dragged up: $middle of $left stays (now ${wordsInSight()}), the button shows",
                wordsInSight().any { it.substringBeforeLast(' ') == middle } && !newestInSight() && button.isSeenInWindow())
            button.tapThroughWindow()
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
            activity.layoutWindow()
            assertTrue("$screen, answer $count after one tap: the newest ${newest()?.boxInWindow()} in ${list.boxInWindow()}, the button ${button.isShown}",
                newestInSight() && !button.isShown)
        }
        list.dragBy(list.height / 2)
        assertTrue("$screen: dragged up before the send", !newestInSight() && button.isSeenInWindow())
        page.ask(13)
        fun asked() = list.viewsOf<android.widget.TextView>().firstOrNull { it.text.toString() == "question number 13" }
        idleUntil { activity.layoutWindow(); asked()?.isSeenInWindow() == true }
        assertTrue("$screen: the question sent while scrolled up ${asked()?.boxInWindow()} in ${list.boxInWindow()}", asked()?.isSeenInWindow() == true)
        arrived(13)
        assertTrue("$screen: its answer ${newest()?.boxInWindow()} in ${list.boxInWindow()}", newestInSight() && !button.isShown)
    }

    /**
     * On a phone and a small one, after an answer taller than the list (the stand-in's answer repeats a question twice): dragged
     * up a little within it, the scroll-to-bottom button brings its end back; then a short question and a long one, each sent with
     * the list at its bottom, come into sight, then their answers, the button hidden; the list does not scroll up by itself. Last, a
     * question whose answer, taller than the list, is in whole by the list's next frame ends with that answer's end in sight.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun aQuestionSentAfterAnAnswerTallerThanTheListComesIntoSight() = listOf("w411dp-h891dp", "w320dp-h470dp").forEach { screen ->
        org.robolectric.RuntimeEnvironment.setQualifiers(screen)
        val (activity, page) = chatPageAfterTheFirstQuestion()
        val list = page.findViewById<RecyclerView>(R.id.rcv_chat)
        val button = page.findViewById<View>(R.id.btn_scroll_to_bottom)
        fun newest() = list.findViewHolderForAdapterPosition(0)?.itemView
        // The newest row wholly in sight, or, taller than the list, its end at the list's bottom.
        fun newestInSight() = newest()?.boxInWindow()?.let { row -> list.boxInWindow().let { it.contains(row) || row.height() > it.height() && row.bottom == it.bottom } } == true
        fun answers() = (list.adapter as app.chat.ChatAdapter).snapshot().items.filterIsInstance<UploadState.Success>()
        val ups = mutableListOf<Int>()
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) { if (dy < 0) ups += dy }
        })
        activity.answered(list, 1)
        page.ask((1..150).joinToString(" ") { "word$it" })
        activity.answered(list, 2)
        // Its text is drawn from markdown off the main thread: the row grows once that is done.
        idleUntil { activity.layoutWindow(); (newest()?.height ?: 0) > list.height }
        assertTrue("$screen: the answer ${newest()?.boxInWindow()} is taller than the list ${list.boxInWindow()}, at its bottom",
            (newest()?.height ?: 0) > list.height && !list.canScrollVertically(1) && !button.isShown)
        // Dragged up a little, the answer's top still above the list; the button brings its end back.
        list.dragBy(60)
        assertTrue("$screen: dragged up within the answer ${newest()?.boxInWindow()} in ${list.boxInWindow()}, the button ${button.isShown}",
            (newest()?.boxInWindow()?.top ?: 0) < list.boxInWindow().top && list.canScrollVertically(1) && button.isSeenInWindow())
        button.tapThroughWindow()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        activity.layoutWindow()
        assertTrue("$screen: after the button's tap the answer ${newest()?.boxInWindow()} in ${list.boxInWindow()}, the button ${button.isShown}",
            newestInSight() && !list.canScrollVertically(1) && !button.isShown)
        listOf("question number 3", "question number 4, a long one typed on a small phone, which wraps over several lines of the input box").forEachIndexed { i, question ->
            ups.clear()
            page.ask(question)
            fun asked() = list.viewsOf<android.widget.TextView>().firstOrNull { it.text.toString() == question }
            // The clock stands still, so the answer is not typed out yet; but one drawn whole from the start (a slow first render lets
            // it arrive whole) and taller than the small list's room pushes a long question up at once: it lies just above, the
            // answer's end in sight.
            fun askedInSight() = asked()?.let { it.isSeenInWindow() ||
                newestInSight() && it.boxInWindow().bottom <= (newest()?.boxInWindow()?.top ?: 0) && !list.canScrollVertically(1) } == true
            awaitUntil(java.time.Duration.ZERO) { activity.layoutWindow(); askedInSight() }
            assertTrue("$screen: the question sent at the bottom ${asked()?.boxInWindow()} (the newest ${newest()?.boxInWindow()}) in ${list.boxInWindow()}, the button ${button.isShown}, the list scrolled up by $ups",
                askedInSight() && !button.isShown)
            // The adapter holds a streamed piece before the list lays its row out.
            idleUntil { activity.layoutWindow(); answers().size == 3 + i && answers().first().model.text.isNotEmpty() && newestInSight() }
            assertTrue("$screen: its answer as it streams ${newest()?.boxInWindow()} in ${list.boxInWindow()}, the button ${button.isShown}",
                newestInSight() && !button.isShown)
            activity.answered(list, 3 + i)
            assertTrue("$screen: its answer ${newest()?.boxInWindow()} in ${list.boxInWindow()}, the button ${button.isShown}, the list scrolled up by $ups",
                newestInSight() && !button.isShown && ups.isEmpty())
        }
        page.ask((1..150).joinToString(" ") { "word$it" })
        activity.layoutWindow()
        // No frame comes till the answer is in whole (a busy phone): the next one lays out the question and the answer at once.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true)
        awaitUntil(java.time.Duration.ZERO) { answers().count { it.model.isFullAnswer } == 5 }
        org.robolectric.shadows.ShadowChoreographer.setPaused(false)
        idleUntil { activity.layoutWindow(); (newest()?.height ?: 0) > list.height }
        assertTrue("$screen: the answer that came in whole ${newest()?.boxInWindow()} in ${list.boxInWindow()}, the button ${button.isShown}",
            newestInSight() && !button.isShown)
    }

    /** The AI page's chat as the chat tab opens it: the first question, "hello brave world", sent from the tab's input. */
    private fun chatPageAfterTheFirstQuestion(): Pair<AIPageNewActivity, View> {
        allowNextAiClick()
        val activity = open()
        val input = activity.supportFragmentManager.fragments.filterIsInstance<AiChatFragment>().single().requireView()
        input.findViewById<EditText>(R.id.input_text).setText("hello brave world")
        shadowOf(Looper.getMainLooper()).idle()
        input.findViewById<View>(R.id.send_button).tapThroughWindow()
        return activity to activity.supportFragmentManager.fragments.filterIsInstance<AIPageFragment>().single().requireView()
    }

    /** "question number [count]" typed in this chat page and sent with its Send button, through the window. */
    private fun View.ask(count: Int) = ask("question number $count")

    /** [question] typed in this chat page and sent with its Send button, through the window. */
    private fun View.ask(question: String) {
        findViewById<EditText>(R.id.edt_message).setText(question)
        allowNextAiClick()
        findViewById<View>(R.id.btn_send).tapThroughWindow()
    }

    /** [count] answers are in, the newest typed out: its row (at the bottom) shows its feature bar and suggested questions. */
    private fun RecyclerView.finished(count: Int) =
        (adapter as app.chat.ChatAdapter).snapshot().items.count { it is UploadState.Success && it.model.isFullAnswer } == count &&
            findViewHolderForAdapterPosition(0)?.itemView?.let { row -> listOf(R.id.ll_feature, R.id.ll_suggested).all { row.findViewById<View>(it)?.isShown == true } } == true

    /** [count] answers are in and the newest is typed out in [list] (each answer is typed out after it arrives); a second later it still is. */
    private fun AIPageNewActivity.answered(list: RecyclerView, count: Int) {
        idleUntil { layoutWindow(); list.finished(count) }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        layoutWindow()
        assertTrue("answer $count ends as the finished row", list.finished(count))
    }

    /** A finger laid on this view and drawn [by] pixels down, through the window. */
    private fun View.dragBy(by: Int) {
        val box = boxInWindow()
        val time = android.os.SystemClock.uptimeMillis()
        fun touch(action: Int, step: Int) = rootView.dispatchTouchEvent(
            android.view.MotionEvent.obtain(time, time + 20L * step, action, box.exactCenterX(), box.top + 5f + by * step / 10f, 0))
        touch(android.view.MotionEvent.ACTION_DOWN, 0)
        (1..10).forEach { touch(android.view.MotionEvent.ACTION_MOVE, it) }
        touch(android.view.MotionEvent.ACTION_UP, 10)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        (context as android.app.Activity).layoutWindow()
    }

    /**
     * On a small phone: the drawer's conversation rows, the one long pressed (chosen) and the other, each lie on a
     * plain ground of their own inside the drawer, their titles reading on it.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w320dp-h470dp")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun historyRowsLieInTheDrawerAndTheirTitlesRead() {
        val dao = com.elsanor.common.ai_lib.data.local.HistoryDatabase.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).conversationDao()
        kotlinx.coroutines.runBlocking { dao.insert(Conversation(title = "Trip plans")); dao.insert(Conversation(title = "Recipes")) }
        val activity = open()
        activity.toggleDrawer()
        val history = activity.binding.rcvHistory
        idleUntil { activity.layoutWindow(); history.childCount > 1 }
        history.getChildAt(0).performLongClick()
        shadowOf(Looper.getMainLooper()).idle()
        activity.layoutWindow()
        val drawer = generateSequence(history as View) { it.parent as? View }
            .first { (it.layoutParams as? androidx.drawerlayout.widget.DrawerLayout.LayoutParams)?.gravity == androidx.core.view.GravityCompat.START }
        val rows = (0..1).map { history.getChildAt(it) }
        val grounds = rows.map { it.findViewById<View>(R.id.row_label).groundInWindow() }
        rows.zip(grounds).forEach { (row, ground) ->
            val label = row.findViewById<android.widget.TextView>(R.id.row_label)
            assertTrue("${label.text} ${row.boxInWindow()} in ${drawer.boxInWindow()}", drawer.boxInWindow().contains(row.boxInWindow()))
            assertTrue("${label.text} ${Integer.toHexString(label.currentTextColor)} on ${Integer.toHexString(ground)}",
                androidx.core.graphics.ColorUtils.calculateContrast(label.currentTextColor, ground or 0xFF000000.toInt()) >= 4.5)
        }
        assertTrue(grounds[0] != grounds[1])
    }

    private fun exactly(size: Int) = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)
}
