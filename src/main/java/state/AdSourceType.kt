/*
 * Idle, Loading, NoInternet and Timeout carry no data; Success carries the result URL and scale,
 * and both error states carry a message.
 */
package state

/** The state of an upscale request (UpscaleViewModel.uiState). */
sealed class AdSourceType {
    object Idle : AdSourceType()
    object Loading : AdSourceType()
    object NoInternet : AdSourceType()
    object Timeout : AdSourceType()
    data class Success(val imageUrl: String, val scale: Int) : AdSourceType()
    data class Error(val message: String) : AdSourceType()
    data class UnexpectedError(val message: String) : AdSourceType()
}
