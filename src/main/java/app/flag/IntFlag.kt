/*
 * Holds an enabled state that starts false and is exposed read-only.
 */
package app.flag

class IntFlag private constructor(private val value: Int) : Flag {
    private var enabled = false

    val isEnabled get() = enabled

}
