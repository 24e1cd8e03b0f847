/*
 * Holds one appearance choice: a display name, an integer mode passed to click callbacks, and a
 * mutable checked flag.
 */
package appearance.picker

data class AppearanceModel(private val name: String, private val mode: Int, private var checked: Boolean) {
    fun isChecked(): Boolean {
        return checked
    }
    fun getMode(): Int {
        return mode
    }
    fun getName(): String {
        return name
    }
    fun setChecked(isChecked: Boolean) {
        checked = isChecked
    }
}
