/*
 * Describes a selectable model whose Int flags are read as Booleans by the computed properties
 * below.
 */
package app.quanotor

data class ModelItem(
    val id: Int,
    val name: String,
    val code: String,
    val description: String,
    val icon: String,
    val isPublic: Int,
    val proType: Int,
    val isSelect: Boolean,
    val isDefault: Int
) {
    /**
     * True only when proType is exactly 1; any other value counts as not pro.
     */
    val isPro: Boolean
        get() = proType == 1
    /**
     * Likewise true only when isPublic equals 1.
     */
    val isPublicModel: Boolean
        get() = isPublic == 1
}
