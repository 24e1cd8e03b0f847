/*
 * Holds one image model option with its credit and sample credit costs, pro flag and optional
 * icon.
 */
package app.quanotor

data class ModelAiImageItem(
    val id: Int,
    val model: String,
    val name: String,
    val credit: Int,
    val sampleCredit: Int,
    val isPro: Boolean,
    val icon: String?
)
