/*
 * Percent-encodes reserved URL characters as lowercase hex, so "/" becomes "%2f".
 */
package app.calculator2

object UrlEncoder {
    fun String.encode(): String {
        val pattern = "[!*'();:@&=+$,/?%#\\[\\]]"
        return pattern.toRegex().replace(this) {
            "%${it.value.single().code.toString(16)}"
        }
    }
}
