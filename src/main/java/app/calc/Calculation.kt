package app.calc

data class Calculation(
    val expression: String = "",
    val result: String = "0"
) {
    /**
     * True if result contains Infinity or NaN anywhere, e.g. "-Infinity".
     */
    fun isInfinityOrNaN(): Boolean {
        return "-?Infinity|NaN".toRegex().containsMatchIn(result)
    }
}
