/*
 * Holds the package whose theme content provider is queried and reports theme errors. Both log
 * functions run two independent checks: Logcat output only in debug mode, and a "theme_error"
 * event only when the remote flag is on.
 */
package app.iconpack

import ads3.AppConfig
import android.content.Context
import android.net.Uri
import android.util.Log
import app.analytics.flow.AppSettings
import com.quaravex.eventlog.lib.data.EventFactory

object ThemeConfig {
    var retryCount = 0
    var packageName = "com.alretra.dortanix"
    fun getThemeProviderUri(): Uri {
        return Uri.parse("content://${packageName}.theme.provider")
    }

    private const val TAG = "ThemeConfig"
    private const val ENABLE_LOG_FAIL_REQUEST = "enable_log_fail_request"

    fun isFailLogEnabled(): Boolean {
        return AppConfig.getInstance().getBoolean(ENABLE_LOG_FAIL_REQUEST)
    }

    fun logFailException(context: Context, exception: Exception) {
        if (AppSettings.getInstance().isDebugMode()) {
            Log.e(TAG, "logFailRequest: ", exception)
        }
        if (isFailLogEnabled()) {
            // A null exception message is sent as the text "null" because of toString().
            EventFactory.newEvent().eventName("theme_error").message(exception.message.toString())
                .build(context.applicationContext)
        }
    }

    fun logFailMessage(context: Context, message: String) {
        if (AppSettings.getInstance().isDebugMode()) {
            Log.e(TAG, "logFailRequest: $message")
        }
        if (isFailLogEnabled()) {
            EventFactory.newEvent().eventName("theme_error").message(message)
                .build(context.applicationContext)
        }
    }
}
