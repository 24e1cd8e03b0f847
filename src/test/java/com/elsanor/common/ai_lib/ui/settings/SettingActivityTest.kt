package com.elsanor.common.ai_lib.ui.settings

import android.content.ClipboardManager
import testenv.tapThroughWindow
import android.os.Looper
import androidx.appcompat.app.AppCompatDelegate
import app.chat.model.ChatMessage
import com.elsanor.common.ai_lib.data.local.HistoryDatabase
import com.norravo.common.viewlib.getThemeAppearancePref
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The AI settings, opened by intent as the AI page's setting button opens them. */
@RunWith(RobolectricTestRunner::class)
class SettingActivityTest {
    @Test
    fun clearHistoryCopyIdAndSwipeUpSetting() {
        val activity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        val db = HistoryDatabase.getInstance(activity)
        val conversation = runBlocking { db.conversationDao().addMessage(db.chatMessageDao(), ChatMessage(text = "hi")).first!!.id }

        activity.binding.itemClearChatHistory.tapThroughWindow()
        val end = System.currentTimeMillis() + 10_000
        while (runBlocking { db.conversationDao().getById(conversation) } != null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertNull(runBlocking { db.conversationDao().getById(conversation) })
        assertNull(runBlocking { db.chatMessageDao().getLastMessage(conversation) })

        activity.binding.itemCopyDeviceId.tapThroughWindow()
        val clip = activity.getSystemService(ClipboardManager::class.java).primaryClip!!
        assertEquals(activity.binding.tvInfo.text.toString(), clip.getItemAt(0).text.toString())

        assertTrue(activity.binding.switchView.isChecked)
        activity.binding.switchView.tapThroughWindow()
        // Off for the home screen's swipe up to the AI page, which reads the launcher's setting.
        assertFalse(com.android.launcher3.Utilities.getPrefs(activity).getBoolean(com.android.launcher3.Utilities.KEY_BOTTOM_SHEET_OPTION_PREFERENCE, true))

        // Light is kept where LauncherApplication reads the appearance at start. (A tap on Dark
        // recreates the screen, which Robolectric repeats without end once the looper runs.)
        activity.binding.layoutThemeAppearance.ibLightMode.tapThroughWindow()
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, activity.getThemeAppearancePref())
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }
}
