package tracking

import android.content.Context
import com.android.launcher3.tracking.BottomPageTracking

/** A screen of the games portal that logs its views and clicks under its screen name. */
interface ScreenProvider {
    fun getContext(): Context
    fun getScreen(): String

    fun logScreenView() {
        BottomPageTracking.pushBottomPageEvent(getContext(), getScreen())
    }

    fun logEvent(action: String, label: String) {
        BottomPageTracking.pushBottomPageEvent(getContext(), "${getScreen()}_${action}_$label")
    }
}
