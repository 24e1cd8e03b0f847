/*
 * Shows an ad on a splash screen before opening the icon pack screen. adLoader is either the
 * interstitial manager with placement "splash_icon_pack" or a native load-done callback, depending
 * on Utilities.isSplashInterEnabled(). onCreate also starts AppCore. launchTargetActivity opens
 * IconPackActivity in a cleared task and finishes this screen.
 */
package com.android.launcher3.bottompage

import android.content.Intent
import android.os.Bundle
import ads3.AdManagerProvider
import ads.AdsLoader
import com.android.launcher3.BaseAdActivity
import com.android.launcher3.Utilities
import com.android.launcher3.ads.NativeAdUtils
import core.AppCore
import com.norravo.ralvetra.icon_studio.activity.IconPackActivity
import o2.PWs.IiwQtxpeSNCxPq

class SplashIconPackActivity : BaseAdActivity() {
    override fun getScreen(): String = "splash_icon_pack"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The studio's own start loads the user's record, which the store's lists wait for.
        AppCore.initialize(applicationContext)
    }

    override val adLoader: AdsLoader.AdPresenterCallback by lazy {
        createAdLoader()
    }

    companion object {
        private fun createAdLoader(): AdsLoader.AdPresenterCallback {
            return if (Utilities.isSplashInterEnabled()) {
                AdManagerProvider.getInstance().interShowManager.setPlacement("splash_icon_pack")
                AdManagerProvider.getInstance().interShowManager
            } else {
                NativeAdUtils.createLoadDoneCallback()
            }
        }
    }

    override fun launchTargetActivity() {
        val intent = Intent(this, IconPackActivity::class.java)
        intent.putExtra("extra_from_launcher", true)
        intent.putExtra("extra_auto_show_payment", false)
        // IiwQtxpeSNCxPq.IqsO is used as an extra key and set to false, alongside the launcher and
        // payment flags.
        intent.putExtra(IiwQtxpeSNCxPq.IqsO, false)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
        finish()
    }
}
