/*
 * Holds five Double weights whose defaults sum to 1.0.
 */
package app.suggest

data class SuggestionConfig(
    val wUsage: Double = 0.30,
    val wRecency: Double = 0.25,
    val wFrequency: Double = 0.20,
    val wTimeOfDay: Double = 0.20,
    val wSearchHistory: Double = 0.05
)
