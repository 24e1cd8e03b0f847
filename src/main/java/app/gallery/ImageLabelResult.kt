/*
 * Bundles an image URI with labels, timestamp, place, album, text and favorite flag.
 */
package app.gallery

data class ImageLabelResult(
    val uri: String,
    val labels: List<String>,
    val timestamp: Long,
    val location: String?,
    val locationName: String?,
    val albumName: String?,
    val textContent: String?,
    val isFavorited: Boolean
)
