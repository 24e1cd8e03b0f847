package app.quanotor

/** A style inside an image style category ("Auto", id 0, first). */
data class SubStyleOption(
    val id: Int,
    val categoryId: Int,
    val name: String,
    val icon: String,
    val type: String,
    val hidden: Boolean,
    val isPro: Boolean,
    val order: Int
)
