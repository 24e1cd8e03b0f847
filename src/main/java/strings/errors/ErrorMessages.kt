package strings.errors

/** Texts the calculator shows instead of a number; the display maps each to a localised string. */
object ErrorMessages {
    /** 0 ÷ 0: neither a number nor an overflow. */
    const val DIVIDE_ZERO_BY_ZERO = "Indeterminate"
}
