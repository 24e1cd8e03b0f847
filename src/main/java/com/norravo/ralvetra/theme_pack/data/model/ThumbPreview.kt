/*
 * Holds a preview's optional id, which defaults to -1, and an optional image string.
 */
package com.norravo.ralvetra.theme_pack.data.model

data class ThumbPreview(val id: Int? = -1, val image: String? = null)
