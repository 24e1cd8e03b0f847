/*
 * Holds a default UI config and an optional dark variant, and picks one from the context's
 * is_dark_mode boolean resource, using the default when no dark config exists.
 */
package app.model

import android.content.Context
import com.norravo.common.ads.adapter.R
import com.google.gson.annotations.SerializedName

data class GeneralPaymentUIConfig(
    @field:SerializedName("default") val default: UiConfig,
    @field:SerializedName("dark_config") val darkConfig: UiConfig?
) {
    fun resolveConfig(context: Context) : UiConfig {
        return if (context.resources.getBoolean(R.bool.is_dark_mode)) {
            darkConfig ?: default
        } else {
            default
        }
    }
}
