package helpers

import com.norravo.common.ads.adapter.config.AdManagerProvider

/**
 * The store detail screens' ad bookkeeping (phase2.detail.BaseDetailActivity), on the app's ad
 * managers: tracker() names the screen the interstitial is shown for; share() keeps the resume ad
 * from showing when the user comes back from the share sheet.
 */
object AppEvents {
    @JvmStatic
    fun get(): AppEvents = this

    fun tracker(): Tracker = Tracker

    fun share(): Share = Share

    object Tracker {
        /** The screen the interstitial is shown for; null names none. */
        fun setScreen(screen: String?) = AdManagerProvider.getInstance().interLoadManager.setScreen(screen)

        fun onScreenResume(screen: String) = setScreen(screen)
    }

    object Share {
        fun track() = AdManagerProvider.getInstance().resumeAdsManager.disableOneTime()
    }
}
