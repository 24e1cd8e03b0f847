package com.android.launcher3.feature.calculator

import ads.callbacks.NoOpAdDisplayCallback
import ads.interstitial.InterstitialShowManager
import ads3.AdManagerProvider
import ads3.AppConfig
import android.content.Intent
import android.os.Looper
import com.android.launcher3.ads.NativeAdsConfig
import com.elsanor.calculator.CalculatorActivity
import com.quaravex.eventlog.lib.AppExecutors
import com.quaravex.eventlog.lib.common.EventConfig
import com.quaravex.eventlog.lib.database.EventDB
import java.util.concurrent.FutureTask
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Consent and the splash's ad step find no ad (the stand-in SDKs never fill), and the flow goes on. */
@RunWith(RobolectricTestRunner::class)
class SplashCalculatorActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        AppConfig.getInstance().removeLocalConfig(ADS_TYPE)
        AppConfig.getInstance().setLocalOverride(false)
        AdManagerProvider.getInstance().setDefaultShowInter(NoOpAdDisplayCallback())
        EventConfig.getInstance().setQuaravexTracking(false)
    }

    /** The ad events the event log stored, read after its pending writes. */
    private fun adEvents(): List<Pair<String?, String?>> {
        val read = FutureTask { EventDB.getInstance(app).trackingEventDao().getAll().map { it.adEvent to it.adUnitId } }
        AppExecutors.get().diskIO.execute(read)
        return read.get(10, TimeUnit.SECONDS)
    }

    /** Starts the splash by intent, as the launcher's calculator icon does, with the ad type the config names. */
    private fun openSplash(adsType: Long): SplashCalculatorActivity {
        AppConfig.getInstance().setLocalOverride(true)
        AppConfig.getInstance().setLong(ADS_TYPE, adsType)
        val intent = Intent(app, SplashCalculatorActivity::class.java)
        val splash = Robolectric.buildActivity(SplashCalculatorActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return splash
    }

    private fun assertOpenedCalculator(splash: SplashCalculatorActivity) {
        val next = shadowOf(app).nextStartedActivity
        assertEquals(CalculatorActivity::class.java.name, next.component?.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun interstitialWithNoFillOpensTheCalculator() {
        // Installed as the start installs it (AdsSetup.initAds): the splash interstitial on its AdMob unit.
        EventConfig.getInstance().setQuaravexTracking(true)
        val unit = "ca-app-pub-XXXXXXXXXXXXXXXX/AD_UNIT_07"
        AdManagerProvider.getInstance().setDefaultShowInter(
            InterstitialShowManager(false).apply { init(app, NativeAdsConfig.provider.interstitialSplash) })

        assertOpenedCalculator(openSplash(1L))
        assertTrue(adEvents().contains("ad_load_failed" to unit))
    }

    private companion object {
        const val ADS_TYPE = "splash_calculator_ads_type"
    }
}
