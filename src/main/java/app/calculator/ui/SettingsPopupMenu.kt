/*
 * Draws the mode-selection popup: a rounded, bordered panel with a Basic item and a Convert item,
 * separated by a divider. The popup is shown only while the caller passes expanded = true.
 * settingsPopupMenu builds the panel, and the private showMenuItem draws each row. Tapping a row
 * only reports its CalculatorMode through onItemSelected and never changes expanded, so the caller
 * must update currentMode and collapse the menu. Sizes come from responsiveDimensions() and colors
 * from MaterialTheme.calculatorColors.
 */
package app.calculator.ui

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import com.elsanor.calculator.R
import app.calculator.ui2.calculatorColors
import app.calculator.ui2.responsiveDimensions
import ui.CalculatorMode

@Composable
fun settingsPopupMenu(
    expanded: Boolean,
    onDismissRequest: () -> Unit,
    onItemSelected: (CalculatorMode) -> Unit,
    currentMode: CalculatorMode,
    modifier: Modifier = Modifier
) {
    val dimensions = responsiveDimensions()

    // When expanded is false, nothing is composed, so the popup leaves the screen on the next
    // recomposition after the caller clears the flag.
    if (expanded) {
        // Placed at the top end of its parent layout. onDismissRequest is only forwarded, so the
        // caller decides whether a dismiss request collapses the menu.
        Popup(
            alignment = Alignment.TopEnd,
            onDismissRequest = onDismissRequest
        ) {
            // Modifiers apply in order, and each later background draws over earlier ones. The
            // sweep gradient at 20% alpha fills the clipped rounded box. padding(1.dp) then insets
            // everything after it, so the gradient stays visible only as a 1dp ring around the
            // inner backgrounds. Both clips use the same corner radius so the ring and the inner
            // fill share the same curve. The width is fixed at 160dp.
            Column(
                modifier = modifier
                    .width(160.dp)
                    .wrapContentWidth()
                    .background(
                        MaterialTheme.calculatorColors.popupBackgroundColor,
                        RoundedCornerShape(dimensions.calculatorPopupRadius)
                    )
                    .clip(RoundedCornerShape(dimensions.calculatorPopupRadius))
                    .background(
                        Brush.sweepGradient(
                            listOf(
                                MaterialTheme.calculatorColors.popupGradientStartColor,
                                MaterialTheme.calculatorColors.popupGradientMiddleColor,
                                MaterialTheme.calculatorColors.popupGradientEndColor,
                                MaterialTheme.calculatorColors.popupGradientMiddleColor
                            )
                        ),
                        alpha = 0.2f
                    )
                    .padding(1.dp)
                    .clip(RoundedCornerShape(dimensions.calculatorPopupRadius))
                    .background(
                        MaterialTheme.calculatorColors.popupInnerBackgroundColor,
                        RoundedCornerShape(dimensions.calculatorPopupRadius)
                    )
                    .background(
                        MaterialTheme.calculatorColors.popupBackgroundColor,
                        RoundedCornerShape(dimensions.calculatorPopupRadius)
                    )
                    .padding(vertical = dimensions.popupVerticalPadding),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The check mark appears on whichever item equals currentMode. Clicking an item
                // reports CalculatorMode.BASIC and leaves the closing to the caller.
                showMenuItem(
                    text = stringResource(id = R.string.basic_mode),
                    icon = R.drawable.ic_basic_mode,
                    selected = currentMode == CalculatorMode.BASIC,
                    onClick = { onItemSelected(CalculatorMode.BASIC) },
                )

                // Inset horizontally by the same value as the popup corner radius. The vertical
                // gap comes from dividerVerticalPadding.
                HorizontalDivider(
                    modifier = Modifier.padding(
                        horizontal = dimensions.calculatorPopupRadius,
                        vertical = dimensions.dividerVerticalPadding
                    ),
                    thickness = 1.dp,
                    color = MaterialTheme.calculatorColors.separatorColor
                )

                showMenuItem(
                    text = stringResource(id = R.string.convert_mode),
                    icon = R.drawable.ic_convert_mode,
                    selected = currentMode == CalculatorMode.CONVERT,
                    onClick = { onItemSelected(CalculatorMode.CONVERT) },
                )
            }
        }
    }
}

/**
 * Draws one menu row: a check mark slot, the item icon, then the label. clickable comes before
 * padding in the chain, so the touch target covers the padded area as well as the content.
 */
@Composable
private fun showMenuItem(
    text: String,
    @DrawableRes icon: Int,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val dimensions = responsiveDimensions()
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 8.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Unselected rows put a Spacer of the same width (spacingMedium) in place of the check
        // mark. This keeps icons and labels in both rows lined up at the same x position.
        if (selected) {
            Image(
                painterResource(id = R.drawable.ic_check),
                contentDescription = stringResource(R.string.selected),
                modifier = Modifier
                    .size(dimensions.spacingMedium),
                colorFilter = ColorFilter.tint(MaterialTheme.calculatorColors.iconColor)
            )
        } else {
            Spacer(
                modifier = Modifier.width(dimensions.spacingMedium)
            )
        }
        Spacer(modifier = Modifier.width(dimensions.spacingMediumSize))
        // Drawn as a square whose side is calculatorPopupRadius. The label text serves as its
        // content description.
        Image(
            painterResource(id = icon),
            contentDescription = text,
            modifier = Modifier
                .width(dimensions.calculatorPopupRadius)
                .height(dimensions.calculatorPopupRadius)
        )
        Spacer(modifier = Modifier.width(dimensions.spacingSmall))
        // The label color is taken from dividerColor; `copy()` with no arguments returns an equal
        // Color. The font size comes from menuTextSize.
        Text(
            text = text,
            style = MaterialTheme.typography.bodyLarge.copy(
                color = MaterialTheme.calculatorColors.dividerColor.copy(),
                fontSize = dimensions.menuTextSize,
                fontWeight = FontWeight.Normal
            ),
        )
    }
}
