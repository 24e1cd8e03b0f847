/*
 * Renders history entries as rows that can be swiped, selected and tapped. HistoryItem walks the
 * list and wraps each entry in key(id). It works out whether that entry's calculation is in the
 * selected set, then hands everything to HistoryItemContent. HistoryItemContent keeps a horizontal
 * offset in remembered state: dragging left slides the foreground row over to uncover copy and
 * delete buttons, and a tap either opens the calculation or toggles its selection, depending on
 * selection mode. Copying goes straight to the clipboard, while every other action is reported
 * through the callbacks, so the caller owns the list and the selection.
 */
package app.history4

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.elsanor.calculator.R
import components.ImageCheckbox
import kotlin.math.roundToInt
import app.calc.Calculation
import app.calc.History
import app.calculator.ui2.getCalculatorColors
import app.calculator.ui2.responsiveDimensions
import app.calculator2.NumberFormatter

@Composable
fun HistoryItem(
    historyItems: List<History>,
    onCalculationClick: (Calculation) -> Unit,
    onCalculationLongClick: (Calculation) -> Unit,
    isSelectionMode: Boolean,
    selectedItems: Set<Calculation>,
    onItemCheckedChange: (Calculation, Boolean) -> Unit,
    onCalculationDelete: (Calculation) -> Unit
) {
    for (historyItem in historyItems) {
        // Keying by id ties each row's remembered swipe offset to its entry rather than to its
        // position. Without it, deleting or inserting an entry could leave a different entry
        // showing as swiped open.
        key(historyItem.id) {
            val calculation = historyItem.calculation
            // Membership is tested on the calculation, not the history entry, because the
            // selection set and all callbacks work in terms of Calculation.
            val isChecked = selectedItems.contains(calculation)
            // The lambda binds this entry's calculation, so the content composable only has to
            // report the new checked value.
            HistoryItemContent(
                history = historyItem,
                onCalculationClick = onCalculationClick,
                onCalculationLongClick = onCalculationLongClick,
                onCalculationDelete = onCalculationDelete,
                isSelectionMode = isSelectionMode,
                isChecked = isChecked,
                onCheckedChange = { isChecked -> onItemCheckedChange(historyItem.calculation, isChecked) },
            )
        }
    }
}

@Composable
fun HistoryItemContent(
    history: History,
    onCalculationClick: (Calculation) -> Unit,
    onCalculationLongClick: (Calculation) -> Unit,
    onCalculationDelete: (Calculation) -> Unit,
    isSelectionMode: Boolean,
    isChecked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
) {
    val responsiveDimensions = responsiveDimensions()

    val clipboardManager: ClipboardManager = LocalClipboardManager.current
    val calculation = history.calculation
    // This limit is in raw pixels, the same unit as the drag deltas and the IntOffset below, so
    // the on-screen distance it covers varies with screen density.
    val maxSwipeWidth = 360f
    // Holds the row's shift: 0 means closed, and negative values mean shifted left, never below
    // -360. It is remembered without keys, so it survives recomposition but starts at 0 again when
    // the row re-enters composition.
    val offsetX = remember { mutableStateOf(0f) }

    Box(
        modifier = Modifier.fillMaxWidth().pointerInput(Unit) {
            // Each drag adds its delta and clamps the result to -360..0, so dragging right past
            // closed or left past fully open is ignored. On release, anything beyond halfway snaps
            // open and the rest snaps shut, with no animation. For example, releasing at -200
            // gives -360, and releasing at -150 gives 0.
            detectHorizontalDragGestures(
                onDragEnd = {
                    if(offsetX.value < -maxSwipeWidth/2){
                        offsetX.value = -maxSwipeWidth
                    }else{
                        offsetX.value = 0f
                    }
                },
                onHorizontalDrag = { change, dragAmount ->
                    offsetX.value = (offsetX.value + dragAmount).coerceIn(-maxSwipeWidth, 0f)
                }
            )
        }
    ) {
        // Copy and delete actions revealed behind the row while it is swiped
        if(offsetX.value < -10f){
            // The buttons are composed only once the row has moved more than 10 px, so a slight
            // accidental drag draws nothing. They are end-aligned in the strip the swipe uncovers,
            // and the foreground Row, composed after them, covers them while closed.
            Row(
                modifier = Modifier.fillMaxWidth().fillMaxHeight(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier
                        .padding(top = responsiveDimensions.spacing12)
                        .size(responsiveDimensions.actionButtonSize)
                        .background(getCalculatorColors(MaterialTheme).actionButtonBackground, CircleShape)
                        .clickable {
                            // Copies the raw expression and result joined as "expression =
                            // result". It uses neither the NumberFormatter output shown in the row
                            // nor the unit symbol.
                            clipboardManager.setText(AnnotatedString(calculation.expressionText + " = " + calculation.resultText))
                        },
                    contentAlignment = Alignment.Center
                ) {
                    Image(
                        painter = painterResource(R.drawable.k),
                        contentDescription = stringResource(R.string.copy),
                        modifier = Modifier.size(responsiveDimensions.actionIconSize),
                        colorFilter = ColorFilter.tint(getCalculatorColors(MaterialTheme).calculatorButtonText),
                    )
                }
                Spacer(modifier = Modifier.width(responsiveDimensions.actionSpacing))
                // Delete is a bare clickable image without the circular background the copy button
                // has. It only reports the calculation and leaves offsetX unchanged.
                Image(
                    painter = painterResource(R.drawable.m),
                    contentDescription = stringResource(R.string.delete),
                    modifier = Modifier
                        .width(responsiveDimensions.actionButtonSize)
                        .padding(top = responsiveDimensions.spacing12)
                        .height(responsiveDimensions.actionButtonSize)
                        .clickable {
                            onCalculationDelete(calculation)
                        }
                )
                // Trailing gap that keeps the delete icon off the row's edge.
                Spacer(modifier = Modifier.width(responsiveDimensions.spacing12))
            }
        }
        // The visible row is moved by offsetX, rounded to whole pixels. Because it is composed
        // after the actions, it is drawn over them.
        Row(
            modifier = Modifier
                .offset { IntOffset(offsetX.value.roundToInt(), 0) }
                .fillMaxWidth()
                .fillMaxHeight()
                .background(
                    if (offsetX.value == 0f) {
                        // While closed, the row is tinted only if it is checked and selection mode
                        // is on. Any nonzero offset uses the swiped colour with rounded corners,
                        // so a partly dragged row always stands out from the actions behind it.
                        if (isChecked && isSelectionMode) {
                            getCalculatorColors(MaterialTheme).historyItemSwiped
                        } else {
                            Color.Transparent
                        }
                    } else {
                        getCalculatorColors(MaterialTheme).historyItemSwiped
                    },
                    if (offsetX.value == 0f) RectangleShape else RoundedCornerShape(16.dp)
                )
                .combinedClickable(
                    onLongClick = {
                        onCalculationLongClick(calculation)
                    },
                    onClick = {
                        if (!isSelectionMode) {
                            // A long click is always reported, whatever the mode; a plain click
                            // opens the calculation only outside selection mode.
                            onCalculationClick(calculation)
                        } else {
                            // In selection mode a tap anywhere on the row flips the current
                            // checked state, so it matches tapping the checkbox itself.
                            onCheckedChange(!isChecked)
                        }
                    }
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (isSelectionMode) {
                // Shown only in selection mode. It gets the same onCheckedChange as the row tap,
                // so both paths end in onItemCheckedChange for this calculation.
                ImageCheckbox(
                    isChecked,
                    onCheckedChange,
                    R.drawable.d,
                    R.drawable.y,
                    Modifier.padding(start = responsiveDimensions.spacing12),
                    responsiveDimensions.checkboxSize,
                )
            }

            // Weight 1 gives the text column whatever width is left after the optional checkbox.
            Column(
                modifier = Modifier.weight(1f),
            ) {
                // The expression is passed through NumberFormatter for display only; the clipboard
                // copy uses the unformatted text.
                Text(
                    text = NumberFormatter.formatNumbers(calculation.expressionText),
                    modifier = Modifier.padding(
                        start = responsiveDimensions.spacing12,
                        top = responsiveDimensions.spacing12,
                        end = responsiveDimensions.spacing12
                    ),
                    color = getCalculatorColors(MaterialTheme).historyItemTitle,
                    fontSize = responsiveDimensions.historyItemTitleFontSize,
                    style = MaterialTheme.typography.headlineLarge.copy(fontWeight = FontWeight.SemiBold),
                )
                // Lays out the result and the optional unit symbol side by side on one line.
                Row {
                    Text(
                        text = NumberFormatter.formatNumbers(calculation.resultText),
                        modifier = Modifier.padding(
                            start = responsiveDimensions.spacing12,
                            top = 2.dp,
                            end = responsiveDimensions.spacing12
                        ),
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodyMedium.copy(
                            color = getCalculatorColors(MaterialTheme).historyItemDescription,
                            fontSize = responsiveDimensions.historyItemDescriptionFontSize,
                            fontWeight = FontWeight.Medium,
                        ),
                    )
                    // The unit symbol appears only for conversion entries that have one. Its small
                    // start padding keeps it close to the number.
                    if (history.isConversion && history.toUnitSymbol != null) {
                        Text(
                            text = history.toUnitSymbol,
                            modifier = Modifier.padding(
                                start = responsiveDimensions.spacing4,
                                top = 2.dp,
                                end = responsiveDimensions.spacing12
                            ),
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.bodyMedium.copy(
                                color = getCalculatorColors(MaterialTheme).historyItemDescription,
                                fontSize = responsiveDimensions.historyItemDescriptionFontSize,
                                fontWeight = FontWeight.Medium,
                            ),
                        )
                    }
                }
                // The divider sits inside the column, so it is indented like the text and slides
                // with the row when swiped.
                Divider(
                    modifier = Modifier.padding(
                        start = responsiveDimensions.spacing12,
                        top = responsiveDimensions.spacing12,
                        end = responsiveDimensions.spacing12
                    ),
                    thickness = 1.dp,
                    color = getCalculatorColors(MaterialTheme).historyDivider
                )
            }
        }
    }
}
