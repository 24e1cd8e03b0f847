package helpers

import android.widget.PopupWindow

/** True while the popup exists and is shown (AiChatFragment's attachment popup toggles on it). */
fun PopupWindow?.isPopupShowing(): Boolean = this?.isShowing == true
