/*
 * Keeps process-wide icon-pack state: the chosen pack name, a table of launcher component strings
 * to drawables, a one-second tap guard, and whether the user may use icon packs. init must run
 * before isIconPackAvailable reaches its billing check, or the lateinit context throws.
 */
package app.iconpack

import android.content.Context
import com.norravo.common.ads.adapter.remote.RemoteClient
import com.norravo.common.ads.adapter.billing.BillingManager
import com.norravo.ralvetra.R

object ChangedIconManager {
    private lateinit var appContext: Context
    var selectedIconPack = ""

    /**
     * Keys are package/activity component strings; values are drawable resource ids.
     */
    val launcherIconMap = hashMapOf(
        "com.android.chrome/com.google.android.apps.chrome.Main" to R.drawable.b0,
        "com.skype.raider/com.skype4life.MainActivity" to R.drawable.c0,
        "com.skype.insiders/com.skype4life.MainActivity" to R.drawable.d0
    )

    var changedIconActivity: String =
        "com.android.launcher3.settings.changed_app_icon.ChangedAppIconActivity"

    fun init(context: Context) {
        appContext = context.applicationContext
    }

    private var lastClickTime = 0L

    // Returns false when called again within one second of the last accepted call.
    fun shouldThrottle(): Boolean {
        val now = System.currentTimeMillis()
        // A negative difference, from the clock moving back, falls outside 0..1000 and the call is
        // accepted.
        if (now - lastClickTime in 0..1000) return false
        lastClickTime = now
        return true
    }

    val isIconPackAvailable: Boolean
        get() {
            return RemoteClient.isBasicUser || RemoteClient.isPremiumThemeUser ||
                BillingManager.getInstance().hasPurchasedRemoveAds(appContext)
        }
}
