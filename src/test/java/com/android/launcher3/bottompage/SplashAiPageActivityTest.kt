package com.android.launcher3.bottompage

import android.content.Intent
import android.os.Looper
import com.elsanor.common.ai_lib.AIPageNewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The AI splash (opened by the launcher's AI widget and the search bar) opens the AI page on
 * the asked tab and conversation, as a new task, and closes itself.
 */
@RunWith(RobolectricTestRunner::class)
class SplashAiPageActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun opened(extras: Intent.() -> Unit): Intent {
        val splash = Robolectric.buildActivity(
            SplashAiPageActivity::class.java, Intent(app, SplashAiPageActivity::class.java).apply(extras)
        ).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(splash.isFinishing)
        return shadowOf(app).nextStartedActivity.also {
            assertEquals(AIPageNewActivity::class.java.name, it.component?.className)
            assertTrue(it.getBooleanExtra("extra_from_launcher", false))
            assertTrue(it.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        }
    }

    @Test
    fun opensTheAskedTabAndConversation() {
        val next = opened { putExtra("extra_nav", 2); putExtra("extra_conversation_id", 7) }
        assertEquals(2, next.getIntExtra("extra_nav", 0))
        assertEquals(7, next.getIntExtra("extra_conversation_id", -1))
    }
}
