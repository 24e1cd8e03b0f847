/*
 * Checks that each of the three search ad layouts, when built with the cross fallback, fills its
 * frame with the library's promo if no ad is given. One launcher activity is set up from a home
 * intent and reused as the context for every frame. For each type the test builds a fresh frame
 * and config, applies a null ad and reads the promo title from the inflated views.
 */
package com.android.launcher3.appsearch.v2.ui.adapter

import android.content.Intent
import android.widget.FrameLayout
import android.widget.TextView
import com.android.launcher3.Launcher
import com.norravo.common.ads.adapter.nativead.FailedNativeType
import com.norravo.common.ads.adapter.nativead.NativeConfig
import com.norravo.common.ads.adapter.nativead.NativeType
import com.norravo.common.launcher.ads.R
import com.norravo.common.launcher.ads.nativead.NativeHelper
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testenv.EndsHomes
import testenv.homeIntent

/**
 * The search page's ad rows (the result list's BaseViewHolder.NativeHolder: SEARCH_ITEM; the
 * suggestion list's NativeFrameViewHolder: SEARCH_MEDIA or SEARCH_SIMPLE; all SHOW_CROSS) show
 * the library's own promo when no ad is at hand.
 */
@RunWith(RobolectricTestRunner::class)
class SearchNativeRowTest {
    @get:Rule val homes = EndsHomes()

    @Test
    fun withNoAdTheSearchAdRowShowsThePromo() {
        val app = RuntimeEnvironment.getApplication()
        val home = homeIntent(app)
        // setup() drives the activity through create, start and resume before it is used as the
        // context.
        val launcher = Robolectric.buildActivity(Launcher::class.java, home).setup().get()
        for (type in listOf(NativeType.SEARCH_ITEM, NativeType.SEARCH_MEDIA, NativeType.SEARCH_SIMPLE)) {
            // A new frame for each type keeps one type's views from being found by the next
            // lookup.
            val frame = FrameLayout(launcher)
            val config = NativeConfig.Builder().setType(type)
                .setFailedType(FailedNativeType.SHOW_CROSS).build()

            // The cast picks the applyNative overload that takes a Google Mobile Ads NativeAd;
            // null stands for no ad at hand.
            NativeHelper(frame, config, launcher).applyNative(null as com.google.android.gms.ads.nativead.NativeAd?)

            // The promo title must be the same for all three types.
            assertEquals("Launcher iOS 17 Pro", frame.findViewById<TextView>(R.id.g).text.toString())
        }
    }
}
