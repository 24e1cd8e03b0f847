/*
 * Holds one editable property with its effect metadata and an integer value. Callers read the
 * value through getValue and change it through emitValue, which stores the new value before
 * invoking onValueChange.
 */
package com.elsanor.iosgallery.lib.edit.model

data class Property(
    val name: String, val drawableRes: Int, private var value: Int, val type: PropertyType,
    val effectName: String,
    val params: Array<String>,
    val offset: Float,
    val minValue: Float,
    val maxValue: Float,
    val onValueChange: (Int) -> Unit
) {
    // Read-only from outside; the value only changes through emitValue.
    fun getValue(): Int = value

    fun emitValue(value: Int) {
        this.value = value
        onValueChange(value)
    }
}
