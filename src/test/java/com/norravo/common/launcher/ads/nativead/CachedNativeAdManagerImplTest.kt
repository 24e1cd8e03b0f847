package com.norravo.common.launcher.ads.nativead

import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import com.norravo.common.ads.adapter.nativead.FailedNativeType
import com.norravo.common.ads.adapter.nativead.NativeConfig
import com.norravo.common.ads.adapter.nativead.NativeMediaType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A cached native slot (the scan dialogs' "install_app" cache) after the ad is cleared mid-load. */
@RunWith(RobolectricTestRunner::class)
class CachedNativeAdManagerImplTest {

    @Test
    fun aLoadClearedMidwayDoesNotLeaveTheNextSlotLoadingForever() {
        val app = RuntimeEnvironment.getApplication()
        val manager = CachedNativeAdManagerImpl().apply { init(app, "install-unit") }
        manager.loadNative(NativeMediaType.ALL, null)
        manager.clearAd()

        val frame = FrameLayout(app)
        manager.applyNative(frame, NativeConfig.Builder().setFailedType(FailedNativeType.GONE).build())
        manager.loadNative(NativeMediaType.ALL, null)
        shadowOf(Looper.getMainLooper()).idle()

        // The new load runs and finds no fill, so the slot is hidden rather than shimmering.
        assertEquals(View.GONE, frame.visibility)
    }
}
