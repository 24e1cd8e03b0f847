package app.calc

data class Calculation(
    val expressionText: String = "",
    val resultText: String = "0"
) {
    val expression: String get() = expressionText
    val result: String get() = resultText

    /**
     * True if result contains Infinity or NaN anywhere, e.g. "-Infinity".
     */
    fun isInfinityOrNaN(): Boolean {
        return "-?Infinity|NaN".toRegex().containsMatchIn(result)
    }
}

/** The keys' copy, named by the key classes: copy(expression = ..., result = ...). */
fun Calculation.copy(expression: String = expressionText, result: String = resultText): Calculation =
    Calculation(expression, result)
