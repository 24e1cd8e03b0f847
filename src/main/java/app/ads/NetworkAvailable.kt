package app.ads

import android.content.Context
import com.example.controlcenter.util.ContextUtils

/** True when the active network offers internet (the retry buttons of the paywalls check it). */
val Context.isNetworkAvailable: Boolean
    get() = ContextUtils.isNetworkAvailable(this)
