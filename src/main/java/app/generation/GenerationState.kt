package app.generation

/** Where an image generation stands, as the image result screen shows it. */
sealed class GenerationState {
    /** Nothing asked yet (or stopped). */
    object Idle : GenerationState()
    object Loading : GenerationState()
    data class Success(val imageUrl: String) : GenerationState()
    /** Not enough image credit for the picture. */
    object QuotaFailure : GenerationState()
    /** The server refused; its message goes only to the log. */
    data class ErrorWithMessage(val message: String) : GenerationState()
    /** Timed out or failed otherwise. */
    object Failure : GenerationState()
    object NetworkFailure : GenerationState()
}
