/*
 * Shows an ad on a splash screen before opening the AI page. adLoader is built on first read: the
 * interstitial manager with placement "splash_ai_page" when Utilities.isSplashInterEnabled() is
 * true, otherwise a native load-done callback. launchTargetActivity, an override of
 * BaseAdActivity, passes the nav value and an optional conversation id from the incoming intent to
 * AIPageNewActivity, then closes this screen.
 */
package com.android.launcher3.bottompage

import android.content.Intent
import ads3.AdManagerProvider
import ads.AdsLoader
import com.android.launcher3.BaseAdActivity
import com.android.launcher3.Utilities
import com.android.launcher3.ads.NativeAdUtils
import com.elsanor.common.ai_lib.AIPageNewActivity

class SplashAiPageActivity : BaseAdActivity() {
    override fun getScreen(): String = "splash_ai_page"

    /**
     * Being lazy, the config check and the placement call run only once, when adLoader is first
     * read.
     */
    override val adLoader: AdsLoader.AdPresenterCallback by lazy {
        createAdLoader()
    }

    companion object {
        private fun createAdLoader(): AdsLoader.AdPresenterCallback {
            return if (Utilities.isSplashInterEnabled()) {
                AdManagerProvider.getInstance().interShowManager.setPlacement("splash_ai_page")
                AdManagerProvider.getInstance().interShowManager
            } else {
                NativeAdUtils.createLoadDoneCallback()
            }
        }
    }

    override fun launchTargetActivity() {
        val navValue = intent.getIntExtra("extra_nav", 0)
        // For example, opened with no conversation extra this reads -1, and the target intent then
        // carries no conversation extra at all.
        val conversationId = intent.getIntExtra("extra_conversation_id", -1) // -1 means no conversation_id

        val intent = Intent(this, AIPageNewActivity::class.java)
        intent.putExtra("extra_from_launcher", true)
        intent.putExtra("extra_auto_show_payment", false)
        intent.putExtra("extra_show_in_app_dialog", false)
        intent.putExtra("extra_nav", navValue)

        // Only add conversation_id if it's valid (>= 0)
        if (conversationId >= 0) {
            intent.putExtra("extra_conversation_id", conversationId)
        }

        // NEW_TASK with CLEAR_TASK makes the AI page the root of a fresh task, so going back from
        // it does not land on this splash.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
        finish()
    }
}
