/*
 * Records one icon of a pack: its component, name, file path and unlock flag.
 */
package app.icon2

data class IconDetailPackModel(
    val componentName: String,
    val iconName: String,
    val iconFilePath: String,
    val unlock: Boolean,
)
