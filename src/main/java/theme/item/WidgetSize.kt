/*
 * Lists the supported widget sizes with a display label, a numeric code and an aspect ratio, and
 * looks a size up by its label.
 */
package theme.item

enum class WidgetSize(val label: String, val code: Int, private val ratio: String) {
    WIDGET_2X2("2x2", -27, "1:1"),
    /**
     * The label is "4x2", so fromLabel needs "4x2" to find this entry.
     */
    WIDGET_2X4("4x2", -28, "4:2"),
    WIDGET_4X4("4x4", -29, "4:4");


    companion object Factory {
        /**
         * Matches with == against each label, so only a String equal to a label finds an entry;
         * anything else returns null.
         */
        fun fromLabel(type: Comparable<*>): WidgetSize? {
            for (layout in entries) {
                if (layout.label == type) return layout
            }
            return null

        }
    }

}
