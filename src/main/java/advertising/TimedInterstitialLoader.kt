package advertising

/**
 * Splash interstitial: a splash names the placement its full-screen ad is loaded and shown for
 * (BaseSplashActivity.adConfig).
 */
class TimedInterstitialLoader {

    data class SplashAdConfig(val screen: String)
}
