package text.labels

/** Pieces of toString texts (WallpaperResponse.toString: the label between weight and isNew). */
object ToStringLabels {
    const val segment = ", isNew="
}
