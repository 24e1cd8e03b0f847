package analytics

import android.content.Context
import com.android.launcher3.tracking.BottomPageTracking

/** A screen of the games portal that logs its views and clicks under its screen name. */
interface ScreenProvider {
    val context: Context
    val screen: String

    fun trackScreen() {
        BottomPageTracking.pushBottomPageEvent(context, screen)
    }

    fun trackEvent(action: String, label: String) {
        BottomPageTracking.pushBottomPageEvent(context, "${screen}_${action}_$label")
    }
}
