package nativead

/** Layout sizes of a native ad slot. */
enum class AdSize {
    EXTREME_SMALL
}
