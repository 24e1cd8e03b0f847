/*
 * Title-cases only a lowercase first character with the default locale; other first characters and
 * empty strings come back unchanged.
 */
package app.ads

import java.util.Locale

object CapitalizeWord {
    fun capitalizeFirst(word: String): CharSequence {
        return  if (word.length > 0) {
            (word[0].takeIf { it.isLowerCase() }
                ?.let { it.titlecase(Locale.getDefault()) }
                    ?: word[0].toString()) + word.substring(1)
        } else {
            word
        }
    }
}
