/*
 * Draws a full-width row holding two square icon buttons: the left one invokes onHistoryNav and
 * the right one invokes onMenuClick. Sizes and paddings come from responsiveDimensions() and
 * colours from MaterialTheme.getCalculatorColors(). The two buttons use the same modifier chain,
 * differing only in icon, content description and callback, so a style change must be made in both
 * to keep them matching.
 */
package app.calculator.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.elsanor.calculator.R
import app.calculator.ui2.getCalculatorColors
import app.calculator.ui2.responsiveDimensions

/**
 * Holds no state of its own; each tap just calls the matching lambda, and the caller decides what
 * navigation or menu action follows.
 */
@Composable
fun CalculatorTopBar(
    onHistoryNav: () -> Unit,
    onMenuClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Read once per composition and shared by the row padding and both buttons; topBarPadding is
    // applied both horizontally and vertically, so one value sets the margin on all four sides.
    val dimensions = responsiveDimensions()

    // SpaceBetween with exactly two children pins the first to the start edge and the second to
    // the end edge; a third child would land between them. CenterVertically lines the buttons up
    // if their heights ever differ.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                horizontal = dimensions.topBarPadding,
                vertical = dimensions.topBarPadding
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Each button: a sweep-gradient rim at 40% alpha, inset by 1dp and filled with the button background
        Image(
            modifier = Modifier
                .width(dimensions.topBarButtonSize)
                .height(dimensions.topBarButtonSize)
                .background(
                    MaterialTheme.getCalculatorColors().topBarBackground,
                    RoundedCornerShape(dimensions.topBarCornerRadius)
                )
                .background(
                    Brush.sweepGradient(
                        listOf(
                            MaterialTheme.getCalculatorColors().topBarBorderEdge,
                            MaterialTheme.getCalculatorColors().topBarBorderMid,
                            MaterialTheme.getCalculatorColors().topBarBorderMid,
                            MaterialTheme.getCalculatorColors().topBarBorderAccent,
                            MaterialTheme.getCalculatorColors().topBarBorderHighlight,
                            MaterialTheme.getCalculatorColors().topBarBorderMid,
                            MaterialTheme.getCalculatorColors().topBarBorderEdge,
                        )
                    ),
                    RoundedCornerShape(dimensions.topBarCornerRadius),
                    0.4f
                )
                .padding(1.dp)
                .clip(RoundedCornerShape(dimensions.topBarCornerRadius))
                .background(
                    MaterialTheme.getCalculatorColors().topBarBackground,
                    RoundedCornerShape(dimensions.topBarCornerRadius)
                )
                .background(
                    MaterialTheme.getCalculatorColors().topBarOverlay,
                    RoundedCornerShape(dimensions.topBarCornerRadius)
                )
                .padding(dimensions.topBarIconPadding)
                .clickable { onHistoryNav() },
            painter = painterResource(id = R.drawable.r),
            contentDescription = stringResource(id = R.string.history),
            colorFilter = ColorFilter.tint(MaterialTheme.getCalculatorColors().topBarIcon)
        )

        // Modifier order shapes the look. The gradient is drawn over the first solid fill, so its
        // 0.4 alpha blends with topBarBackground rather than whatever lies behind the bar. The
        // inner fill and overlay then cover all but the outer 1dp. The colour list starts and ends
        // with topBarBorderEdge, so the sweep's 0° start and 360° end meet with no hard seam.
        // clickable comes after both paddings, so the tap and ripple area is the region inside the
        // 1dp rim and topBarIconPadding, not the whole button.
        Image(
            modifier = Modifier
                .width(dimensions.topBarButtonSize)
                .height(dimensions.topBarButtonSize)
                .background(
                    MaterialTheme.getCalculatorColors().topBarBackground,
                    RoundedCornerShape(dimensions.topBarCornerRadius)
                )
                .background(
                    Brush.sweepGradient(
                        listOf(
                            MaterialTheme.getCalculatorColors().topBarBorderEdge,
                            MaterialTheme.getCalculatorColors().topBarBorderMid,
                            MaterialTheme.getCalculatorColors().topBarBorderMid,
                            MaterialTheme.getCalculatorColors().topBarBorderAccent,
                            MaterialTheme.getCalculatorColors().topBarBorderHighlight,
                            MaterialTheme.getCalculatorColors().topBarBorderMid,
                            MaterialTheme.getCalculatorColors().topBarBorderEdge,
                        )
                    ),
                    RoundedCornerShape(dimensions.topBarCornerRadius),
                    0.4f
                )
                .padding(1.dp)
                .clip(RoundedCornerShape(dimensions.topBarCornerRadius))
                .background(
                    MaterialTheme.getCalculatorColors().topBarBackground,
                    RoundedCornerShape(dimensions.topBarCornerRadius)
                )
                .background(
                    MaterialTheme.getCalculatorColors().topBarOverlay,
                    RoundedCornerShape(dimensions.topBarCornerRadius)
                )
                .padding(dimensions.topBarIconPadding)
                .clickable { onMenuClick() },
            painter = painterResource(id = R.drawable.z),
            contentDescription = stringResource(id = R.string.menu),
            colorFilter = ColorFilter.tint(MaterialTheme.getCalculatorColors().topBarIcon)
        )
    }
}
