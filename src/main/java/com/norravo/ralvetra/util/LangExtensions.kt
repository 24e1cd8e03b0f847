package com.norravo.ralvetra.util

import android.content.Context
import java.util.Locale

/**
 * The language code sent to the content server ("lang" parameter): the language the user picked
 * in the app (stored as language_region, such as "pt_BR", in the "language" preferences), else the
 * device's language.
 */
fun Context.getLang(): String {
    val stored = getSharedPreferences("language", Context.MODE_PRIVATE)
        .getString("language_selected", "") ?: ""
    return stored.substringBefore('_').ifEmpty { Locale.getDefault().language }
}

/** The same language code, for callers that pass the context. */
@JvmName("getLangOf")
fun getLang(context: Context): String = context.getLang()
