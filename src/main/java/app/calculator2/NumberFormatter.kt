/*
 * Rewrites numbers inside text for display, with ',' as the decimal mark and '.' grouping
 * thousands, so "1234567.5" becomes "1.234.567,5". formatNumbers reads '.' decimals and optional E
 * exponents, and normalizeNumbers also accepts ',' decimals. Both switch to a scientific form,
 * with ',' in the mantissa and no '+' in the exponent, for a nonzero magnitude of at least 1e11 or
 * at most 1e-11. formatNumbers also does this whenever an exponent was written. A match that does
 * not parse as a number is left unchanged.
 */
package app.calculator2

import java.math.BigDecimal
import java.util.Locale

object NumberFormatter {
    /**
     * Values beyond ±1e308, and nonzero ones smaller than 1e-308 in magnitude, become "Overflow"
     * or "Underflow" by sign. Others keep 8 mantissa decimals with trailing zeros dropped:
     * 123456789012 gives "1,23456789e11" and 1E-12 gives "1e-12".
     */
    fun BigDecimal.formatBigDecimal(): String {
        val max = BigDecimal("1e308")
        val min = BigDecimal("1e-308")
        val negMax = max.negate()

        return when {
            this > max -> "Overflow"
            this < negMax -> "Underflow"
            this.abs() < min && this.compareTo(BigDecimal.ZERO) != 0 ->
                if (this.signum() < 0) "Underflow" else "Overflow"
            this.compareTo(BigDecimal.ZERO) == 0 -> "0"
            else -> {
                val sci = String.format(Locale.ROOT, "%.8e", this).split("e")
                val mantissa = sci[0].trimEnd('0').trimEnd('.')
                    .replace(".", ",")
                val exponent = sci[1].removePrefix("+")
                "${mantissa}e${exponent}"
            }
        }
    }

    @JvmName("formatNumbersOf")
    fun formatNumbers(text: String): String = text.formatNumbers()

    /**
     * Sign, integer, dot, fraction and exponent are captured separately and reassembled, so the
     * sign stays outside digit grouping.
     */
    fun String.formatNumbers(): String {
        val pattern = "(-)?(\\d+)(\\.)?(\\d*)(E-?)?(\\d+)?"
        return pattern.toRegex(RegexOption.IGNORE_CASE).replace(this) { match ->
            val (sign, intPart, dot, fracPart, expSign, expValue) = match.destructured
            val hasExp = expSign.isNotEmpty() && expValue.isNotEmpty()

            buildString {
                append(sign)
                append(intPart)
                if (dot.isNotEmpty()) append('.')
                append(fracPart)
                if (hasExp) {
                    append(expSign)
                    append(expValue)
                }
            }.toBigDecimalOrNull()?.let { bd ->
                when {
                    // Zero lands here because its magnitude is at most 1e-11, and formatBigDecimal
                    // returns "0" for it. In the other branch trailing fraction zeros are dropped,
                    // so "12.50" shows "12,5".
                    hasExp || bd.abs() >= BigDecimal("1e11") || bd.abs() <= BigDecimal("1e-11") ->
                        bd.formatBigDecimal()
                    else ->
                        "$sign${intPart.groupDigits()}${
                            fracPart.trimEnd('0').let { if (it.isNotEmpty()) ",$it" else "" }
                        }"
                }
            } ?: match.value
        }
    }

    fun String.normalizeNumbers(): String {
        val pattern = "-?\\d+([.,]\\d*)?(e[+-]?\\d+)?".toRegex(RegexOption.IGNORE_CASE)
        return pattern.replace(this) { match ->
            val value = match.value.replace(",", ".")
            value.toBigDecimalOrNull()?.let { bd ->
                val absVal = bd.abs()
                when {
                    // Zero is excluded here, so it takes the plain branch instead of an exponent
                    // form.
                    absVal >= BigDecimal("1e11") || (absVal.compareTo(BigDecimal.ZERO) != 0 && absVal <= BigDecimal("1e-11")) -> {
                        String.format(Locale.ROOT, "%.9e", bd)
                            .split("e")
                            .let { parts ->
                                val mantissa = parts[0]
                                val exp = parts[1]
                                "${mantissa.trimEnd('0').trimEnd('.').replace(".", ",")}e${
                                    if (exp.startsWith("+") || exp.startsWith("-")) exp.removePrefix("+") else exp
                                }"
                            }
                    }
                    else -> {
                        value.split(".").let { parts ->
                            when {
                                // A number ending in its separator keeps it, so "1234." becomes
                                // "1.234,".
                                parts.size == 2 && parts[1].isEmpty() -> "${parts[0].groupDigits()},"
                                else -> {
                                    val intPart = parts[0].groupDigits()
                                    val fracPart = parts.getOrNull(1)?.trimEnd('0')
                                    if (fracPart.isNullOrEmpty()) intPart else "$intPart,$fracPart"
                                }
                            }
                        }
                    }
                }
            } ?: match.value
        }
    }

    // Groups the digits in threes from the right, separated by '.'
    fun String.groupDigits(): String = this.takeIf { it.startsWith("-") }
        ?.let { "-${it.substring(1).reversed().chunked(3).joinToString(".").reversed()}" }
        ?: this.reversed().chunked(3).joinToString(".").reversed()
}
