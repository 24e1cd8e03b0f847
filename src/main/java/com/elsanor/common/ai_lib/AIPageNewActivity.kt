/*
 * Hosts the AI screens. onCreate creates the tab navigator and wires the bottom bar, drawer
 * buttons and history list before any tab is shown. The two view models feed the history list, the
 * model list and the header through flows collected in lifecycleScope. RemoteClient's user data
 * flow drives the credit display. Fragments call back through public helpers such as
 * navigateToImageResult, refreshCoinCount and toggleDrawer.
 */
package com.elsanor.common.ai_lib

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.view.MotionEvent
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.lifecycleScope
import ai.chat2.AiChatFragment
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.PopupWindow
import app.ai.dialogs.DeleteConversationDialog
import app.chat.HistoryAdapter
import app.chat.PromptItemAdapter
import app.imageeditor.ImageResultFragment
import app.media.FileHelper
import app.tabs.TabNavigator
import app.upload.ChatItem
import chat.ChatViewModel
import com.elsanor.common.ai_lib.databinding.ActivityAiNewPageBinding
import com.elsanor.common.ai_lib.databinding.HistoryMenuLayoutBinding
import com.elsanor.common.ai_lib.ui.dialog.RenameConversationDialog
import com.elsanor.common.ai_lib.ui.settings.SettingActivity
import com.norravo.common.ads.adapter.remote.RemoteClient
import com.norravo.common.viewlib.view.BottomNavView
import com.quaravex.eventlog.lib.common.EventScreen
import com.quaravex.eventlog.lib.data.EventFactory
import imagecategory.ImageFragment
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * The AI page: a bottom bar with Chat and Image, each tab a stack of screens kept by tabNavigator
 * in main_frame, and a drawer with the past conversations. Opened from the launcher's bottom page,
 * SplashAiPageActivity (extra_nav selects the tab, extra_conversation_id opens a conversation) and
 * the settings. Back pops the current tab's stack, then leaves.
 */
class AIPageNewActivity : AppCompatActivity(), EventScreen {
    /**
     * Set in onCreate before anything reads it; fragments can read it, but only this class can
     * assign it.
     */
    lateinit var binding: ActivityAiNewPageBinding
        private set
    lateinit var tabNavigator: TabNavigator
        private set
    /**
     * Both view models are created through their factories on first access and are scoped to this
     * activity.
     */
    private val viewModel: AIPageViewModel by viewModels { AIPageViewModel.Factory(this) }
    private val chatViewModel: ChatViewModel by viewModels { ChatViewModel.ChatViewModelFactory(applicationContext) }

    /**
     * Tapping a past conversation opens it and a long press shows its menu; the payment callbacks
     * do nothing here.
     */
    val historyAdapter = HistoryAdapter(
        onHistoryClick = { item -> openConversation(item) },
        onHistoryPayment = {},
        onHistoryClosePayment = {},
        onCallBackLongClick = { view, item -> showHistoryMenu(view, item) },
    )
    val modelAdapter = PromptItemAdapter(onItemClick = {})

    override fun getScreen(): String = "ai_page"

    override fun getContext(): Context = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The chat's attachments read their files through FileHelper's application context.
        FileHelper.init(this)
        binding = ActivityAiNewPageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Must exist before restoreState or selectTab below use it; it places fragments in
        // main_frame.
        tabNavigator = TabNavigator(supportFragmentManager, R.id.main_frame)

        binding.rcvHistory.adapter = historyAdapter
        // Both items share the ic_menu icon; tapping one selects tab 0 or tab 1.
        binding.bottomNav.listItems = listOf(
            BottomNavView.MenuItem(getString(R.string.ai_tab_chat), ContextCompat.getDrawable(this, R.drawable.ic_menu)!!) { _, _ -> selectTab(0) },
            BottomNavView.MenuItem(getString(R.string.ai_tab_image), ContextCompat.getDrawable(this, R.drawable.ic_menu)!!) { _, _ -> selectTab(1) },
        )
        // New chat returns both tabs to their first screens, then toggles the drawer, closing it
        // when open.
        binding.btnNewChat.setOnClickListener { resetTabs(); toggleDrawer() }
        binding.btnSetting.setOnClickListener { startActivity(Intent(this, SettingActivity::class.java)) }
        binding.tvClose.setOnClickListener { toggleDrawer() }
        // Keeps the view model's drawer flag in step with the drawer's actual opening and closing.
        binding.drawerLayout.addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
            override fun onDrawerOpened(drawerView: android.view.View) = viewModel.setDrawerOpen(true)
            override fun onDrawerClosed(drawerView: android.view.View) = viewModel.setDrawerOpen(false)
        })

        // After recreation the navigator rebuilds its stacks from the bundle and the extras are
        // ignored. On a fresh start extra_nav is clamped, so 5 gives tab 1 and -3 gives tab 0.
        if (savedInstanceState != null) {
            tabNavigator.restoreState(savedInstanceState)
        } else {
            val tab = intent.getIntExtra("extra_nav", 0).coerceIn(0, 1)
            binding.bottomNav.selectedIndex = tab
            selectTab(tab)
        }

        // Each fragment the navigator reports as current goes to the title listener; the next
        // collector skips null.
        lifecycleScope.launch { tabNavigator.currentFragmentFlow.collect(FragmentTitleListener(this@AIPageNewActivity)) }
        lifecycleScope.launch {
            tabNavigator.currentFragmentFlow.collect { it?.let { f -> ChatHeaderListener(this@AIPageNewActivity).emit(f) } }
        }
        // Every emitted history or model list is handed to a new helper bound to this activity.
        lifecycleScope.launch { viewModel.historyItems.collect { ItemsLoadSuspendLambda(this@AIPageNewActivity).invokeWithLoadedItems(it) } }
        lifecycleScope.launch { viewModel.modelItems.collect { ItemsSuspendLambda(this@AIPageNewActivity).invokeWithItems(it) } }
        // The top bar: the user's chat credit and the chosen model's icon and name.
        lifecycleScope.launch { RemoteClient.userDataFlow.collect { UserDataSuspendLambda(this@AIPageNewActivity).invokeWithUserData(it) } }
        lifecycleScope.launch { chatViewModel.currentModelFlow.collect(HeaderBindListener(this@AIPageNewActivity)) }

        // Registered with this activity as owner, so the callback is removed when the activity is
        // destroyed.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                when {
                    // An open drawer takes the first back press; otherwise, when popTab has
                    // nothing left to pop, the activity finishes.
                    binding.drawerLayout.isDrawerOpen(GravityCompat.START) -> toggleDrawer()
                    !tabNavigator.popTab() -> finish()
                }
            }
        })
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Runs after super so the navigator's stacks go into the same bundle that restoreState
        // reads.
        tabNavigator.saveState(outState)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Only ACTION_DOWN is forwarded, with raw screen coordinates; super still passes the event
        // on to the views.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val point = Point(ev.rawX.toInt(), ev.rawY.toInt())
            lifecycleScope.launch { MainContentTouchLambda(this@AIPageNewActivity, point).invoke(this) }
        }
        return super.dispatchTouchEvent(ev)
    }

    private fun selectTab(tab: Int) {
        // 0 builds the chat fragment, and any other index builds the image fragment.
        tabNavigator.selectTab(tab) { if (tab == 0) AiChatFragment() else ImageFragment() }
    }

    fun viewModelOf(): AIPageViewModel = viewModel

    fun hasActiveGeneration(): Boolean = viewModel.isGenerating.value

    /** Back to each tab's first screen, on the selected tab. */
    fun resetTabs() {
        // Keeps popping until popTab reports nothing left.
        while (tabNavigator.popTab(false)) Unit
    }

    fun toggleDrawer() {
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START)
        } else {
            binding.drawerLayout.openDrawer(GravityCompat.START)
        }
    }

    private fun openConversation(item: ChatItem) {
        // Only conversation rows open; other ChatItem kinds are ignored.
        if (item !is ChatItem.ConversationItem) return
        toggleDrawer()
        binding.bottomNav.selectedIndex = 0
        // The chat is pushed onto the navigator's current stack with the conversation id as its
        // argument.
        tabNavigator.pushFragment(ai.chat.AIPageFragment(), Bundle().apply {
            putInt("extra_conversation_id", item.conversation.id)
        }, true)
    }

    /** A long press on a past conversation opens its menu: Rename, or Delete once confirmed. */
    private fun showHistoryMenu(anchor: android.view.View, item: ChatItem) {
        if (item !is ChatItem.ConversationItem) return
        val menu = HistoryMenuLayoutBinding.inflate(layoutInflater)
        // Focusable, so it takes input; however it is dismissed, the listener ends edit mode.
        val popup = PopupWindow(menu.root, WRAP_CONTENT, WRAP_CONTENT, true)
        // Rows ignore taps while the menu is open.
        historyAdapter.setEditMode(true)
        popup.setOnDismissListener { historyAdapter.setEditMode(false) }
        menu.tvRename.setOnClickListener {
            popup.dismiss()
            // The new name is trimmed before saving, so " Trip " is stored as "Trip".
            RenameConversationDialog.showDialog(supportFragmentManager, { viewModel.renameConversation(item.conversation.id, it.trim()) }, item, binding.root)
        }
        menu.tvDelete.setOnClickListener { popup.dismiss(); confirmDelete(item) }
        popup.showAsDropDown(anchor)
    }

    /** Asks to delete a past conversation; confirmed, it and its messages go. */
    private fun confirmDelete(item: ChatItem) {
        if (item !is ChatItem.ConversationItem) return
        DeleteConversationDialog.show(supportFragmentManager, { viewModel.deleteConversation(item.conversation.id) }, binding.root)
    }

    /** Opens the image result screen for a suggested prompt (id, prompt and its credit). */
    fun navigateToImageResult(id: Int?, prompt: String?, credit: Int?) {
        tabNavigator.pushFragment(ImageResultFragment(), Bundle().apply {
            // A null id or credit leaves its key out, while prompt is stored even when null.
            id?.let { putInt("id", it) }
            putString("prompt", prompt)
            credit?.let { putInt("credit", it) }
        }, true)
    }

    /** The voice-input language, as "en-US". */
    fun getPairKey(context: Context): String = getCurrentLocale(context)

    fun getCurrentLocale(context: Context): String {
        val locale = context.resources.configuration.locales[0] ?: Locale.getDefault()
        // Language en with country US gives en-US; a locale with no country, such as plain fr,
        // gives fr.
        return if (locale.country.isNullOrEmpty()) locale.language else "${locale.language}-${locale.country}"
    }

    /** Logs the impression of the tab screen just shown, under that screen's name. */
    fun pushEventName(name: String) {
        EventFactory.newImpressionEvent().screen(name).push(this)
    }

    fun refreshCoinCount(credit: Int) {
        // The number shows at once; its visibility is settled later in a coroutine.
        binding.topBar.tvCoin.text = credit.toString()
        lifecycleScope.launch { CountVisibilitySuspendLambda(this@AIPageNewActivity).invokeWithCount(credit) }
    }

    fun refreshProVisibility() {
        // Billing stays unpaid here: the PRO badge shows only for a premium user.
        lifecycleScope.launch { PremiumVisibilitySuspendLambda(this@AIPageNewActivity).invokeWithState(Triple(false, 0, false)) }
    }
}
