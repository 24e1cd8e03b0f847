/*
 * Adjusts the activity's top bar and drawer each time the collected flow emits a fragment. For an
 * AIPageFragment the bar shows the model selector, hides the action button and locks the drawer
 * shut. For an AiChatFragment the bar shows a menu button that toggles the drawer, which is
 * unlocked. For any other fragment the bar is hidden and the drawer locked closed. Each emission
 * replaces the action button's click listener, so the latest fragment decides what a tap does.
 */
package com.elsanor.common.ai_lib

import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import app.ai.setThrottledClickListener
import ai.chat.AIPageFragment
import ai.chat2.AiChatFragment
import kotlinx.coroutines.flow.FlowCollector

internal class ChatHeaderListener(private val activity: AIPageNewActivity) :
    FlowCollector<Fragment> {
    override suspend fun emit(value: Fragment) {
        updateForFragment(value)
    }

    private suspend fun updateForFragment(fragment: Fragment?) {
        when (fragment) {
            is AIPageFragment -> {
                activity.binding.apply {
                    topBar.root.visibility = View.VISIBLE
                    topBar.actionBtn.visibility = View.GONE
                    topBar.llModelAl.visibility = View.VISIBLE
                    topBar.actionBtn.setThrottledClickListener {
                        onNewChatClick(activity, it)
                    }
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
                }
            }

            is AiChatFragment -> {
                activity.binding.apply {
                    topBar.root.visibility = View.VISIBLE
                    topBar.actionBtn.visibility = View.VISIBLE
                    topBar.llModelAl.visibility = View.GONE
                    topBar.actionBtn.setImageResource(R.drawable.ic_menu)
                    topBar.actionBtn.setThrottledClickListener {
                        onCloseClick(activity, it)
                    }
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
                }
            }

            else -> {
                activity.binding.apply {
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
                    topBar.root.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Only the first fragment in the manager is checked for input focus. The chat is reset only
     * when the activity reports no generation in progress, so a tap during generation resets just
     * the tabs.
     */
    private fun onNewChatClick(activity: AIPageNewActivity, view: View) {
        (activity.supportFragmentManager.fragments.firstOrNull() as? AIPageFragment)?.clearInputFocus()
        if (!activity.hasActiveGeneration()) {
            activity.viewModelOf().resetChat()
        }
        activity.resetTabs()
    }

    private fun onCloseClick(activity: AIPageNewActivity, view: View) {
        activity.toggleDrawer()
    }
}
