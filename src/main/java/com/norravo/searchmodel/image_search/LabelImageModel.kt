/*
 * Label text with a confidence; toString renders it as, for example, "cat (0.93)", with two
 * decimals.
 */
package com.norravo.searchmodel.image_search

data class LabelImageModel(
    val text: String,
    val confidence: Float
) {
    override fun toString(): String {
        return "$text (${"%.2f".format(confidence)})"
    }
}
