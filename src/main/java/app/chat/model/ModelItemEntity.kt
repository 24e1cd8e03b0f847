/*
 * Describes one selectable model by name, code, description and icon.
 */
package app.chat.model

/**
 * isPublic, proType and isDefault are Ints, while isSelect is the only Boolean.
 */
data class ModelItemEntity(
    val id: Int,
    val name: String,
    val code: String,
    val description: String,
    val icon: String,
    val isPublic: Int,
    val proType: Int,
    val isSelect: Boolean,
    val isDefault: Int
)
