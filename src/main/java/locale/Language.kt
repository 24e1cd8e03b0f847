package locale

import android.content.Context
import com.elsanor.common.ai_lib.common.getLanguageCode

/** The language the AI server should answer in: the one chosen in the app, else the device's. */
fun Context.getLanguage(): String = getLanguageCode(this)
