/*
 * A closed set of icon pack events, so a `when` over them can cover every case without an else
 * branch.
 */
package app.icon2

sealed interface IconPackEvent {
    object Empty : IconPackEvent
    data class IconPackItem(val iconPack: IconPackModel) : IconPackEvent
    data class IconChangePackItem(val appIconItem: AppIconItem) : IconPackEvent
    object Dismissed : IconPackEvent
}
