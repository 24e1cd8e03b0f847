package background

import android.graphics.Bitmap

/** RemoveBackgroundViewModel's progress: nothing asked, working, the cut-out picture, or why it failed. */
sealed class RemoveBackgroundState {
    object Idle : RemoveBackgroundState()
    object Loading : RemoveBackgroundState()

    /** [bitmap] is null when the offline model is not on the device. */
    class Success(val bitmap: Bitmap?) : RemoveBackgroundState()
    class Error(val message: String) : RemoveBackgroundState()
}
