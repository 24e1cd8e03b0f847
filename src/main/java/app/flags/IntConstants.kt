/*
 * Provides the Int constants 0, 1 and 3 through static getters first, second and fourth, each
 * built by the identity function toValue, plus an equal helper that compares two Ints by value.
 */
package app.flags

abstract class IntConstants {
    companion object {

        private val FIRST: Int = toValue(0)
        private val SECOND: Int = toValue(1)
        private val THIRD: Int = toValue(2)
        private val FOURTH: Int = toValue(3)

        @JvmStatic
        val fourth: Int
            get() = FOURTH

        @JvmStatic
        val first: Int
            get() = FIRST

        @JvmStatic
        val second: Int
            get() = SECOND

        @JvmStatic
         fun toValue(value: Int): Int {
            return value
        }

        @JvmStatic
         fun equal(a: Int, b: Int): Boolean {
            return a == b
        }
    }
}
