package app.dialog2

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.LinearLayout
import app.popup2.CustomPadding
import app.position.DialogPosition

/**
 * Configuration data for dialogs.
 */
data class DialogConfig(
    var title: String? = null,
    var description: String? = null,
    var position: DialogPosition = DialogPosition.CENTER,
    var cancelable: Boolean = false,
    var shouldIDismissOnClick: Boolean = true,
    var customContentView: View? = null,
    var customContentViewTop: View? = null,
    var isBottomSheet: Boolean = false,
    var canceledOnTouchOutside: Boolean = true,
    var radius: Int = 24,
    var dialogBackgroundResource: Int = 0,
    var dialogBackgroundColor: Int = Color.WHITE,
    var dialogElevation: Float = 0f,
    var dialogBackgroundDrawable: Drawable? = null,
    var minWidth: Int = 0,
    var width: Int = 0,
    var buttonsArrange: Int = LinearLayout.HORIZONTAL,
    var marginButtons: CustomPadding = CustomPadding(0, 16, 0, 0),
    var marginDescription: CustomPadding = CustomPadding(0, 8, 0, 12),
    var marginTitle: CustomPadding = CustomPadding(0, 0, 0, 0),
    var paddingDialog: CustomPadding = CustomPadding(16, 16, 16, 16),
    var compoundDialogDrawablePadding: Int = 0,
    var isBlurView: Boolean = true,
    var colorBlur: Int = 0,
    var backgroundBlur: Int = 0,
    var viewBlur: View? = null,
    var paddingBorder: CustomPadding = CustomPadding(1, 1, 1, 1),
    var colorErrorBlur: Int? = null,
    var alphaColorBlur: Int = 255,
    var colorSolid: Int? = null,
)
