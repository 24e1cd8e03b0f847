/*
 * Tags a Property as belonging to the adjust set or the filters set.
 */
package com.elsanor.iosgallery.lib.edit.model

enum class PropertyType {
    ADJUST,
    FILTERS
}
