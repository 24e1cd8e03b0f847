/*
 * Holds an icon category's id, name, new flag and weight, all nullable.
 */
package app.jalrovik.dao

data class IconCategory(
    val id: Int?,
    val name: String?,
    val isNew: Boolean?,
    val weight: Int?
)
