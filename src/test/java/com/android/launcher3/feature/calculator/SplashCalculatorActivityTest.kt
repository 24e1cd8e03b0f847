package com.android.launcher3.feature.calculator

import ads3.AppConfig
import android.content.Intent
import android.os.Looper
import com.elsanor.calculator.CalculatorActivity
import com.norravo.common.launcher.ads.consent.ConsentManagerImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J88: consent and the splash's ad step find no ad (the stand-in SDKs never fill), and the flow goes on. */
@RunWith(RobolectricTestRunner::class)
class SplashCalculatorActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        AppConfig.getInstance().removeLocalConfig(ADS_TYPE)
        AppConfig.getInstance().setLocalOverride(false)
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
        assertOpenedCalculator(openSplash(1L))
    }

    @Test
    fun appOpenAdWithNoFillOpensTheCalculator() {
        assertOpenedCalculator(openSplash(2L))
    }

    @Test
    fun consentNotRequiredLetsTheFlowGoOn() {
        val splash = Robolectric.buildActivity(SplashCalculatorActivity::class.java).create().get()
        var goneOn = false
        ConsentManagerImpl(splash).gatherConsent(splash) { goneOn = true }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(goneOn)
    }

    private companion object {
        const val ADS_TYPE = "splash_calculator_ads_type"
    }
}
