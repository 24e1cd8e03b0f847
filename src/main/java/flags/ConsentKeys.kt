package flags

import ads3.AppConfig

/**
 * Remote Config switches of the onboarding pages (OnBoardingActivity). All are off unless Remote
 * Config sets them, so the pages show the local items with one native ad frame and swipe enabled.
 */
object ConsentKeys {
    /** Name of the AppsFlyer conversion field that holds the campaign's onboarding JSON URL. */
    fun getCampaign(): String = AppConfig.getInstance().getString("onboarding_campaign_param") ?: ""

    /** Pages with a cacheAdsKey show the cached native ad stored under that key. */
    fun isCacheAdsEnabled(): Boolean = AppConfig.getInstance().getBoolean("onboarding_cache_ads")

    /** Preloads the "start-page-second" cached native ad while the pages load. */
    fun isSecondStartPageEnabled(): Boolean = AppConfig.getInstance().getBoolean("onboarding_start_page_second")

    fun isSwipeDisabled(): Boolean = AppConfig.getInstance().getBoolean("onboarding_disable_swipe")

    /** The native ad keeps the start-page config's own style instead of the blue rounded one. */
    fun useDefaultAdStyle(): Boolean = AppConfig.getInstance().getBoolean("onboarding_default_ad_style")

    fun useStartPageMediumLayout(): Boolean = AppConfig.getInstance().getBoolean("onboarding_start_page_medium_layout")
}
