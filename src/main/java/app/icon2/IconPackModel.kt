/*
 * Describes an icon pack by id, zip URL and name, thumbnail, optional display name and mockup
 * flag.
 */
package app.icon2

data class IconPackModel(
    val id: Long,
    val iconZipUrl: String,
    val iconThumb: String,
    val iconZipName: String,
    val name: String?,
    val isTransparentMockup: Boolean,
)
