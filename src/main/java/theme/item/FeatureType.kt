package theme.item

/**
 * The two ways the widget store lists its categories: by feature or by style. value is what the
 * widget API sends as its "format" query. In the filter popup STYLE is the first row, FEATURE the
 * second.
 */
enum class FeatureType(val value: Int) {
    STYLE_VALUE(1),
    FEATURE_VALUE(2)
}
