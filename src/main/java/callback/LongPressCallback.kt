package callback

import android.view.View
import app.upload.UploadState

/** A long press on a chat row: the row's state, its view and the touch point (raw x, y) where the options menu opens. */
typealias LongPressCallback = (item: UploadState, view: View, x: Float, y: Float) -> Unit
