/*
 * Lays out the portrait calculator keypad as a column: a six-column scientific grid that animates
 * in only while second is true, a spacer, then a four-column grid of the caller's normalPart keys.
 * Taps pass the pressed CalculatorButton to onButtonClick, and long-pressing the delete key sends
 * AllClearButton instead. The second flag also drives animated aspect ratios and label size for
 * the main grid, so main keys become flatter with smaller text while the scientific rows take up
 * space above them.
 */
package app.calculator.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.calculator.AllClearButton
import app.calculator.ClearButton as DeleteButton
import app.calculator.R
import app.calculator.ui.neumorphic.NeuButton
import app.calculator.ui2.calculatorColors
import app.calculator.ui2.rememberResponsiveDimensions
import app.calculator.util.isLargeScreen
import keypad.CalculatorButton
import keypad.KeyboardLayouts

/**
 * Reads all sizing from rememberResponsiveDimensions and takes normalPart in display order,
 * filling four keys per row.
 */
@Composable
fun KeyLayoutPortrait(
    onButtonClick: (CalculatorButton) -> Unit,
    second: Boolean,
    normalPart: List<CalculatorButton>
) {
    val responsive = rememberResponsiveDimensions()
    val context = LocalContext.current
    // Computed once with no remember key, so a configuration change during this composition does
    // not re-evaluate it.
    val largeScreen = remember { isLargeScreen(context) }

    // Used as the width-to-height ratio of main keys on regular screens: 1 gives square cells, 2
    // makes each cell half as tall as it is wide, which frees height for the scientific grid.
    val keyWeight by animateFloatAsState(
        targetValue = if (second) 2f else 1f,
        label = ""
    )
    // Large-screen counterpart of keyWeight, animating from 2 to 3, so those keys are always
    // flatter than on regular screens.
    val functionKeyWeight by animateFloatAsState(
        targetValue = if (second) 3f else 2f,
        label = ""
    )
    val textSize by animateFloatAsState(
        targetValue = (if (second) responsive.compactTextSize else responsive.normalTextSize).value,
        animationSpec = tween(300)
    )

    val keys = KeyboardLayouts.getNumericKeys()
    val haptic = LocalHapticFeedback.current

    Column {
        AnimatedVisibility(visible = second) {
            // Scrolling is turned off so the grid acts as a fixed keypad rather than a scrollable
            // list.
            LazyVerticalGrid(
                columns = GridCells.Fixed(6),
                modifier = Modifier.fillMaxWidth().wrapContentHeight(),
                userScrollEnabled = false
            ) {
                items(keys.size) { index ->
                    val button = keys[index]
                    // Scientific keys use a fixed aspect ratio (2 on large screens, 1.4 otherwise)
                    // and scientificTextSize, so they do not follow the second-flag animations.
                    NeuButton(
                        modifier = Modifier
                            .padding(responsive.scientificKeyPadding)
                            .aspectRatio(if (largeScreen) 2f else 1.4f),
                        color = KeyColors.backgroundColor(button),
                        contentAlignment = button.alignment,
                        onClick = { onButtonClick(button) },
                        onLongClick = {
                            // Long-pressing delete clears everything
                            if (button == DeleteButton) {
                                onButtonClick(AllClearButton)
                                haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                            }
                        }
                    ) {
                        if (button.icon != null) {
                            Image(
                                painter = painterResource(button.icon),
                                contentDescription = stringResource(R.string.key_icon),
                                modifier = Modifier.padding(vertical = responsive.spacing),
                                colorFilter = ColorFilter.tint(MaterialTheme.calculatorColors.iconTint)
                            )
                        } else {
                            Text(
                                text = button.label,
                                color = MaterialTheme.calculatorColors.keyText,
                                textAlign = TextAlign.Center,
                                style = MaterialTheme.typography.displaySmall.copy(
                                    fontSize = responsive.scientificTextSize,
                                    fontWeight = FontWeight.Medium
                                )
                            )
                        }
                    }
                }
            }
        }

        // Present even while the scientific grid is hidden, so the main grid always keeps one
        // spacing gap above it.
        Spacer(Modifier.height(responsive.spacing))

        LazyVerticalGrid(
            columns = GridCells.Fixed(4),
            modifier = Modifier.wrapContentHeight().fillMaxWidth(),
            userScrollEnabled = false
        ) {
            items(normalPart.size) { index ->
                val hapticFeedback = LocalHapticFeedback.current
                val button = normalPart[index]
                // On a regular screen with second true, keyWeight settles at 2, so a key in a 90
                // dp wide cell is laid out 45 dp tall, minus nothing from the ratio since padding
                // is applied before it.
                NeuButton(
                    modifier = Modifier
                        .padding(responsive.keyPadding)
                        .aspectRatio(if (largeScreen) functionKeyWeight else keyWeight),
                    color = KeyColors.backgroundColor(button),
                    contentAlignment = button.alignment,
                    onClick = { onButtonClick(button) },
                    onLongClick = {
                        // Long-pressing delete clears everything
                        if (button == DeleteButton) {
                            onButtonClick(AllClearButton)
                            hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
                        }
                    }
                ) {
                    if (button.icon != null) {
                        // This icon gets extra bottom space while the scientific keys are hidden
                        val bottomPadding = if (button.icon != R.drawable.ic_bottom_padded) {
                            responsive.spacing
                        } else if (second) {
                            responsive.spacing
                        } else {
                            responsive.spacing * (if (largeScreen) 2 else 4)
                        }
                        Image(
                            painter = painterResource(button.icon),
                            contentDescription = stringResource(R.string.key_icon),
                            modifier = Modifier.padding(
                                top = responsive.spacing,
                                end = if (button.icon != R.drawable.ic_end_padded) 0.dp else responsive.iconEndPadding,
                                bottom = bottomPadding
                            ),
                            colorFilter = ColorFilter.tint(MaterialTheme.calculatorColors.iconTint)
                        )
                    } else {
                        Text(
                            text = button.label,
                            color = MaterialTheme.calculatorColors.keyText,
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.displaySmall.copy(
                                fontSize = textSize.sp,
                                fontWeight = FontWeight.Medium
                            )
                        )
                    }
                }
            }
        }
    }
}
