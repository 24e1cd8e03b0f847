/*
 * Bundles the adjust and filter lists with a mutable, nullable selected filter.
 */
package com.elsanor.iosgallery.lib.edit.model

data class Properties(
    val adjustProperties: List<Property> = listOf(),
    val filterProperties: List<Property> = listOf(),
    var selectingFilter: Property? = null
)
