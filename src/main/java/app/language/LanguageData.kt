/*
 * Identifies a language by code and country, with optional icon and name.
 */
package app.language

data class LanguageData(
    val code: String,
    val country: String,
    val iconRes: Int = -1,
    val name: String = ""
)
