/*
 * Plain data record describing an AI image model.
 */
package app.chat.model

data class AiImageModelEntity(
    val id: Int,
    val model: String,
    val name: String,
    val credit: Int,
    val sampleCredit: Int,
    val isPro: Boolean,
    val icon: String?,
)
