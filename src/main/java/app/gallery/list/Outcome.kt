package app.gallery.list

/**
 * Sealed, so a when over Outcome is exhaustive once its six direct subtypes are handled.
 */
sealed class Outcome {

    object Idle : Outcome()
    object Loading : Outcome()
    class Success(
        val name: String,
        val items: List<Any>,
        val flag: Boolean
    ) : Outcome()

    object Failure : Outcome()
    object Cancelled : Outcome()

    /**
     * Transient is not sealed, so subclasses outside this file can extend it and match via is
     * Transient.
     */
    abstract class Transient protected constructor() : Outcome()
}
