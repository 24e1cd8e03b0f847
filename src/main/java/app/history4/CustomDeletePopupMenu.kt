/*
 * Shows a centered popup for deleting history, only while visible is true, with a title and one
 * button that clears all data. The Column stacks clipped rounded backgrounds so that a faint
 * sweep-gradient ring shows as a thin edge around the content. Pressing the button first runs
 * onClearAllData and then onDismissRequest, so the caller's clear runs before the popup is asked
 * to close. The caller owns the visible flag and must set it to false in onDismissRequest, because
 * this composable never hides itself.
 */
package app.history4

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.clickable
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.foundation.background
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import app.calculator.ui2.getCalculatorColors
import app.calculator.ui2.responsiveDimensions
import com.elsanor.calculator.R

@Composable
fun CustomDeletePopupMenu(
    visible: Boolean,
    onDismissRequest: () -> Unit,
    onClearAllData: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The dimensions are read on every composition, even while the popup is hidden, because the
    // call sits outside the visible check.
    val dimensions = responsiveDimensions()

    // When visible is false nothing is emitted, so the Popup leaves composition and its window is
    // removed.
    if (visible) {
        // Popup calls onDismissRequest when the user taps outside it or presses back, and also
        // from the button below.
        Popup(
            alignment = Alignment.Center,
            onDismissRequest = onDismissRequest
        ) {
            // Modifier order sets the layering: the outer background and clip come first, then the
            // translucent ring, then padding(1.dp) pushes the inner layers in by 1.dp so the ring
            // shows at the edge. The surface color is drawn next, and the background color is
            // drawn over it last. The gradient list begins and ends with the primary color, so the
            // sweep has no visible seam where it wraps around.
            Column(
                modifier = modifier
                    .width(200.dp)
                    .wrapContentHeight()
                    .background(
                        MaterialTheme.getCalculatorColors().getBackgroundColor(),
                        RoundedCornerShape(dimensions.getCalculatorPopupRadius())
                    )
                    .clip(RoundedCornerShape(dimensions.getCalculatorPopupRadius()))
                    // Translucent gradient ring drawn as a 1.dp border around the popup
                    .background(
                        brush = Brush.sweepGradient(
                            listOf(
                                MaterialTheme.getCalculatorColors().getPrimaryColor(),
                                MaterialTheme.getCalculatorColors().getSecondaryColor(),
                                MaterialTheme.getCalculatorColors().getSecondaryColor(),
                                MaterialTheme.getCalculatorColors().getTertiaryColor(),
                                MaterialTheme.getCalculatorColors().getHighlightColor(),
                                MaterialTheme.getCalculatorColors().getSecondaryColor(),
                                MaterialTheme.getCalculatorColors().getPrimaryColor()
                            )
                        ),
                        shape = RoundedCornerShape(dimensions.getCalculatorPopupRadius()),
                        alpha = 0.4f
                    )
                    .padding(1.dp)
                    .clip(RoundedCornerShape(dimensions.getCalculatorPopupRadius()))
                    .background(
                        MaterialTheme.getCalculatorColors().getSurfaceColor(),
                        RoundedCornerShape(dimensions.getCalculatorPopupRadius())
                    )
                    .background(
                        MaterialTheme.getCalculatorColors().getBackgroundColor(),
                        RoundedCornerShape(dimensions.getCalculatorPopupRadius())
                    )
            ) {
                // Title text with a small padding; the shared popup text size keeps it matched to
                // the button label.
                Text(
                    text = stringResource(R.string.delete_history),
                    modifier = Modifier.padding(dimensions.getSpacingSmall()),
                    style = MaterialTheme.typography.bodyMedium.copy(
                        color = MaterialTheme.getCalculatorColors().getTextColor(),
                        fontSize = dimensions.getPopupTextSize(),
                        fontWeight = FontWeight.Medium
                    )
                )
                // Fixed gap between the title and the button.
                Spacer(modifier = Modifier.height(dimensions.getSpacing4()))
                // The outer padding before the clip forms a margin that is neither tinted nor
                // clickable. The clip and primary background give the rounded button, and
                // clickable comes after them so its ripple stays inside the rounded area. The
                // inner padding after clickable enlarges the touch target around the label.
                Text(
                    text = stringResource(R.string.clear_all_data),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(dimensions.getSpacingMedium())
                        .clip(RoundedCornerShape(dimensions.getButtonRadius()))
                        .background(MaterialTheme.getCalculatorColors().getPrimaryColor())
                        .clickable {
                            // Clear first, then dismiss, so the clear is requested while the popup
                            // is still shown.
                            onClearAllData()
                            onDismissRequest()
                        }
                        .padding(
                            horizontal = dimensions.getSpacingSmall(),
                            vertical = dimensions.getSpacingSmall()
                        ),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyMedium.copy(
                        color = Color.Unspecified,
                        fontSize = dimensions.getPopupTextSize(),
                        fontWeight = FontWeight.Medium
                    )
                )
                // Bottom gap so the button does not sit on the popup's lower edge.
                Spacer(modifier = Modifier.height(dimensions.getSpacingMedium()))
            }
        }
    }
}
