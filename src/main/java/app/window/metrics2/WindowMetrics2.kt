/*
 * Pairs window bounds with a display density as a value object whose equality, hash and text form
 * cover both fields.
 */
package app.window.metrics2

import android.graphics.Rect
import app.window.bounds.WindowBoundsInfo

class WindowMetrics(
    private val _bounds: WindowBoundsInfo,
    private val density: Float
) {
    fun getBounds(): Rect {
        return _bounds.toRect()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as WindowMetrics

        if (_bounds != other._bounds) return false
        if (density != other.density) return false

        return true
    }

    override fun hashCode(): Int {
        var result = _bounds.hashCode()
        // Combines the two hashes with 31, so a bounds hash of 2 and a density hash of 5 give 67.
        result = 31 * result + density.hashCode()
        return result
    }

    override fun toString(): String {
        return "WindowMetrics(_bounds=$_bounds, density=$density)"
    }
}
