package utils

/** Targeting of the games portal's ad requests. */
object AdConfig {
    /** No targeting keys are sent by default. */
    fun defaultTargeting(): Map<String, String> = emptyMap()
}
