/*
 * Shows a popup menu for one calculation-history entry, with two rows that copy the entry's
 * expression or result to the clipboard and one row that hands the entry back to the caller for
 * deletion. CustomPopupMenu builds the bordered card and wires each row's click lambda;
 * MenuItemWithSubtext and MenuItemDelete only draw a row and run the lambda they are given. Each
 * action ends by calling onDismissRequest, so the caller has to set expanded to false there for
 * the popup to close.
 */
package app.history4

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import app.calc.Calculation
import app.calculator.ui2.getCalculatorColors
import app.calculator.ui2.responsiveDimensions
import com.elsanor.calculator.R

/**
 * Renders nothing while expanded is false. With a null calculation both subtexts are empty, both
 * copy rows put an empty string on the clipboard, and Delete only dismisses the menu without
 * calling onItemClick.
 */
@Composable
fun CustomPopupMenu(
    expanded: Boolean,
    onDismissRequest: () -> Unit,
    onItemClick: (Calculation?) -> Unit,
    modifier: Modifier = Modifier,
    calculation: Calculation?
) {

    val dimens = responsiveDimensions()
    // Read during composition, outside the Popup, and captured by the copy lambdas below.
    val localClipboardManager = LocalClipboardManager.current

    if (expanded) {
        // The popup is pinned to the top end of its parent with no offset; a tap outside it or a
        // back press calls onDismissRequest directly.
        Popup(
            alignment = Alignment.TopEnd,
            offset = IntOffset.Zero,
            onDismissRequest = onDismissRequest
        ) {
            val calculatorColors = MaterialTheme.getCalculatorColors()
            // The caller's modifier comes first, so the fixed 240dp width and the layered
            // background are applied after it. Layers paint in chain order: the outer
            // popupBackground fill, the gradient ring, and then popupSurface and popupBackground
            // inside the 1dp inset. Because popupBackground is painted last, popupSurface shows
            // only where popupBackground is not opaque.
            Column(
                modifier = modifier
                    .width(240.dp)
                    .wrapContentHeight()
                    .background(calculatorColors.popupBackground, RoundedCornerShape(dimens.popupCornerRadius))
                    .clip(RoundedCornerShape(dimens.popupCornerRadius))
                    // Faint sweep-gradient border that shows through the 1dp inset below
                    .background(
                        brush = Brush.sweepGradient(
                            listOf(
                                calculatorColors.menuItemBackground,
                                calculatorColors.borderGradientPrimary,
                                calculatorColors.borderGradientPrimary,
                                calculatorColors.borderGradientSecondary,
                                calculatorColors.borderGradientTertiary,
                                calculatorColors.borderGradientPrimary,
                                calculatorColors.menuItemBackground
                            )
                        ),
                        shape = RoundedCornerShape(dimens.popupCornerRadius),
                        alpha = 0.2f
                    )
                    .padding(1.dp)
                    .clip(RoundedCornerShape(dimens.popupCornerRadius))
                    .background(calculatorColors.popupSurface, RoundedCornerShape(dimens.popupCornerRadius))
                    .background(calculatorColors.popupBackground, RoundedCornerShape(dimens.popupCornerRadius))
            ) {
                // The subtext previews exactly the string that is copied. Both are read from
                // calculation when they run, so a click copies the value current at that moment.
                MenuItemWithSubtext(
                    title = stringResource(id = R.string.copy_expression),
                    subtext = calculation?.expressionText?.toString().orEmpty(),
                    onClick = {
                        localClipboardManager.setText(AnnotatedString(calculation?.expressionText?.toString().orEmpty()))
                        onDismissRequest()
                    }
                )
                // Same pattern as the expression row, but for resultText; a null resultText gives
                // an empty preview and an empty clipboard entry.
                MenuItemWithSubtext(
                    title = stringResource(id = R.string.copy_result),
                    subtext = calculation?.resultText?.toString().orEmpty(),
                    onClick = {
                        localClipboardManager.setText(AnnotatedString(calculation?.resultText?.toString().orEmpty()))
                        onDismissRequest()
                    }
                )

                // Padding on all sides insets the line from the card edges and adds space above
                // and below it.
                HorizontalDivider(
                    modifier = Modifier.padding(dimens.spacingSmall),
                    thickness = 1.dp,
                    color = calculatorColors.dividerColor
                )
                
                Spacer(Modifier.height(dimens.spacingUltraSmall))
               
                // onItemClick is only called with a non-null calculation, so its nullable
                // parameter never receives null from this menu. Dismissal runs after onItemClick
                // in both cases.
                MenuItemDelete(
                    title = "Delete",
                    iconRes = R.drawable.ic_delete,
                    onClick = {
                        calculation?.let { onItemClick(it) }
                        onDismissRequest()
                    }
                )
                
                // Bottom gap so the rounded Delete tile does not touch the card's lower edge.
                Spacer(Modifier.height(dimens.spacingSmall))
            }
        }
    }
}


/**
 * Unlike the copy rows, the icon is drawn untinted and the title is always red, whatever the theme
 * colors are.
 */
@Composable
fun MenuItemDelete(
    title: String,
    iconRes: Int,
    onClick: () -> Unit
) {
    val dimens = responsiveDimensions()
    val calculatorColors = MaterialTheme.getCalculatorColors()
    
    // Outer padding comes before clip, background and clickable, so the rounded tinted tile and
    // its ripple sit inset from the row edges. The second padding spaces the icon and text inside
    // the tile.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(dimens.spacingSmall)
            .clip(RoundedCornerShape(dimens.menuItemCornerRadius))
            .background(calculatorColors.menuItemBackground)
            .clickable { onClick() }
            .padding(horizontal = dimens.padding12, vertical = dimens.padding12),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(id = iconRes),
            contentDescription = stringResource(id = R.string.icon_description)
        )
        Spacer(Modifier.width(dimens.spacingSmall))
        Text(
            text = title,
            style = MaterialTheme.typography.bodyMedium.copy(
                color = Color.Red,
                fontSize = dimens.historyItemTitleFontSize,
                fontWeight = FontWeight.Medium
            )
        )
    }
}

/**
 * Draws a full-width copy row: a tinted copy icon followed by a column with the title above the
 * smaller, secondary-colored subtext.
 */
@Composable
fun MenuItemWithSubtext(
    title: String,
    subtext: String,
    onClick: () -> Unit
) {
    val dimens = responsiveDimensions()
    val calculatorColors = MaterialTheme.getCalculatorColors()
    
    // clickable is placed before padding and without a clip, so the whole padded row is the touch
    // target and its ripple is rectangular.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick() }
            .padding(horizontal = dimens.padding12, vertical = dimens.padding12),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_copy),
            contentDescription = stringResource(id = R.string.icon_description),
            colorFilter = ColorFilter.tint(calculatorColors.iconTint)
        )
        // The gap between icon and text uses padding12 here, while the Delete row uses
        // spacingSmall.
        Spacer(Modifier.width(dimens.padding12))
        Column {
            Text(
                text = title,
                style = MaterialTheme.typography.bodyMedium.copy(
                    color = calculatorColors.textPrimary,
                    fontSize = dimens.historyItemTitleFontSize,
                    fontWeight = FontWeight.Medium
                )
            )
            Text(
                text = subtext,
                style = MaterialTheme.typography.bodySmall.copy(
                    color = calculatorColors.textSecondary,
                    fontSize = dimens.historyItemDescriptionFontSize,
                    fontWeight = FontWeight.Medium
                )
            )
        }
    }
}
