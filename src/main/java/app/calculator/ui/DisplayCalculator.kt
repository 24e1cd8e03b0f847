/*
 * Draws the calculator's top display in one of two modes, picked by shouldShowRecentDividers. When
 * it is false, the display shows the typed expression and, once a result is shown, the formatted
 * result below it. When it is true, it shows a unit converter with an input row, a converted row,
 * a swap button and drop-down arrows that open a unit selection bottom sheet. Each text area
 * records its own layout coordinates and height, so a long press can open a shared copy/paste
 * popup just above the pressed point. Unit choices and paste actions go through
 * CalculatorViewModel; uiState and its flows supply what is drawn.
 */
package app.calculator.ui

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.node.Ref
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import app.calculator.converter.UnitCategories
import app.calculator.converter.ui.UnitSelectionSheet
import app.calculator.format.formatNumbers
import app.calculator.format.formatResult
import app.calculator.ui2.adjustedFontSize as adaptiveFontSize
import app.calculator.ui2.customColors
import app.calculator.ui2.responsiveDimensions
import ui.CalculatorUiState
import ui.CalculatorViewModel
import com.elsanor.calculator.R

/**
 * Stateless for the values it is given: the expression, result, scroll state and converter sheet
 * visibility come from the caller, and sheet visibility changes are sent back through
 * onShowConverterSheetChange. Local state covers only the popup flags, the menu position, the
 * measured layout data and the current category. The four ClipboardPopupMenu calls at the end all
 * share one menuOffset, which is overwritten by whichever long press happened last.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DisplayCalculator(
    mathExpression: String,
    evaluationResult: String,
    expressionScrollState: ScrollState,
    uiState: CalculatorUiState,
    viewModel: CalculatorViewModel,
    showConverterSheet: Boolean,
    onShowConverterSheetChange: (Boolean) -> Unit,
    shouldShowRecentDividers: Boolean
) {
    val clipboardManager = LocalClipboardManager.current
    val responsiveDim = responsiveDimensions()

    // Tells the unit sheet which side is being picked. The drop-down arrows set it to true for the
    // input unit and false for the converted unit just before they open the sheet.
    var isSelectingFromUnit by remember { mutableStateOf(true) }
    // Starts as "length" and is later overwritten by the LaunchedEffect below or by a unit picked
    // in the sheet. It is used as the fallback category when the current units don't settle one.
    var selectedCategory by remember { mutableStateOf("length") }
    // skipPartiallyExpanded opens the sheet straight to its full height, and confirmValueChange
    // returning true accepts every drag or dismiss state change.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
        confirmValueChange = { true }
    )
    // Collected as state, so a new value from the view model recomposes this display. The checks
    // below compare it with == true rather than using it as a plain Boolean.
    val showResult by viewModel.isResultShownFlow.collectAsState()
    // Raw converter input text. It is shown as "0" when it is empty or already "0", and formatted
    // otherwise.
    val converterInput by viewModel.resultDisplayFlow.collectAsState()

    // Only one of these four flags is set by each long press, and each is cleared by its own
    // menu's dismiss, copy or paste.
    var showExpressionMenu by remember { mutableStateOf(false) }
    var showResultMenu by remember { mutableStateOf(false) }
    var showConverterInputMenu by remember { mutableStateOf(false) }
    var showConverterResultMenu by remember { mutableStateOf(false) }
    // Window position of the last long press, already moved up by three times the pressed view's
    // height. It is truncated to whole pixels when passed to the popups.
    var menuOffset by remember { mutableStateOf(Offset.Zero) }

    // Each Ref and height pair is filled by onGloballyPositioned on every layout. The long-press
    // handlers read them later to turn a touch offset local to the view into a window position.
    // Before the first layout the Ref is null, and the handlers fall back to Offset.Zero.
    val expressionCoordinates = remember { Ref<LayoutCoordinates>() }
    var expressionHeight by remember { mutableFloatStateOf(0f) }
    val converterResultCoordinates = remember { Ref<LayoutCoordinates>() }
    var converterResultHeight by remember { mutableFloatStateOf(0f) }
    val converterInputCoordinates = remember { Ref<LayoutCoordinates>() }
    var converterInputHeight by remember { mutableFloatStateOf(0f) }
    val resultCoordinates = remember { Ref<LayoutCoordinates>() }
    var resultHeight by remember { mutableFloatStateOf(0f) }
    // Shared by the calculator result text and the converter's converted text. It starts at 0,
    // which shows the start of the result text because reverseScrolling is false there.
    val resultScrollState = rememberScrollState(0)
    val resultScrollTrigger by remember { mutableIntStateOf(0) }
    // Result text width in pixels, written on each layout. It is one of the keys of the
    // scroll-reset effect, so a width change scrolls the result back to 0.
    var resultWidth by remember { mutableIntStateOf(0) }

    // Keeps the selected category in sync with the chosen units
    LaunchedEffect(uiState.fromUnit, uiState.toUnit) {
        // Runs again only when fromUnit or toUnit changes. The first category in
        // UnitCategories.categories that contains the relevant units wins. If no category matches,
        // selectedCategory keeps its previous value.
        val fromUnit = uiState.fromUnit
        val toUnit = uiState.toUnit
        // With both units set, only a category holding both counts. For example, if the two units
        // are in the same category, that category's id is stored. If no single category holds
        // both, nothing changes.
        if (fromUnit != null && toUnit != null) {
            val category = UnitCategories.categories.firstOrNull {
                it.units.contains(fromUnit) && it.units.contains(toUnit)
            }
            if (category != null) {
                selectedCategory = category.id
            }
        } else if (fromUnit != null) {
            val category = UnitCategories.categories.firstOrNull { it.units.contains(fromUnit) }
            if (category != null) {
                selectedCategory = category.id
            }
        } else if (toUnit != null) {
            val category = UnitCategories.categories.firstOrNull { it.units.contains(toUnit) }
            if (category != null) {
                selectedCategory = category.id
            }
        }
    }

    // Category Selection Bottom Sheet
    if (showConverterSheet) {
        // Shown only while the caller's showConverterSheet is true. Both a swipe or outside
        // dismiss and the sheet's own onDismiss report false back to the caller rather than hiding
        // the sheet locally.
        ModalBottomSheet(
            onDismissRequest = { onShowConverterSheetChange(false) },
            sheetState = sheetState,
            containerColor = MaterialTheme.customColors.bottomSheetBackground,
            dragHandle = null
        ) {
            // The box fills 96% of the available height, leaving a thin strip visible above the
            // sheet.
            Box(modifier = Modifier.fillMaxWidth().fillMaxHeight(0.96f)) {
                val fromUnit = uiState.fromUnit
                val toUnit = uiState.toUnit
                // Worked out again on every recomposition instead of waiting for the effect above.
                // If both units belong to one category, the sheet opens on it right away.
                // Otherwise it falls back to selectedCategory.
                val sheetCategory = if (fromUnit != null && toUnit != null) {
                    UnitCategories.categories.firstOrNull {
                        it.units.contains(fromUnit) && it.units.contains(toUnit)
                    }?.id ?: selectedCategory
                } else {
                    selectedCategory
                }
                UnitSelectionSheet(
                    onDismiss = { onShowConverterSheetChange(false) },
                    onUnitSelected = { unit, isFromUnit, categoryId ->
                        if (selectedCategory != categoryId) {
                            selectedCategory = categoryId
                        }
                        if (isFromUnit) {
                            viewModel.selectFromUnit(unit, categoryId)
                        } else {
                            viewModel.selectToUnit(unit, categoryId)
                        }
                    },
                    isSelectingFromUnit = isSelectingFromUnit,
                    selectedCategoryId = sheetCategory,
                    fromUnit = uiState.fromUnit,
                    toUnit = uiState.toUnit
                )
            }
        }
    }

    // Children stack from the bottom and align to the end, so the display hugs the bottom-right
    // corner of its space.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.End
    ) {
        // The false branch draws the calculator view and the else branch draws the converter view.
        // Both branches reuse the same scroll states and Refs.
        if (!shouldShowRecentDividers) {
            // Formatted with formatNumbers. An empty or whitespace-only result from the formatter
            // shows "0", so the area never collapses to nothing.
            val displayExpression = formatNumbers(mathExpression).ifBlank { "0" }
            Text(
                text = displayExpression,
                modifier = Modifier
                    .padding(horizontal = responsiveDim.horizontalPadding)
                    .fillMaxWidth()
                    .onGloballyPositioned { coordinates ->
                        expressionCoordinates.value = coordinates
                        // Stored as a float because it is only used to offset the popup's y
                        // coordinate in the long-press handler below.
                        expressionHeight = coordinates.size.height.toFloat()
                    }
                    .horizontalScroll(expressionScrollState, reverseScrolling = true)
                    .pointerInput(Unit) {
                        // pointerInput is keyed on Unit, so this detector is set up once. It reads
                        // the latest Ref value and height on each press instead of capturing them
                        // at setup.
                        detectTapGestures(
                            onLongPress = { offset ->
                                // Place the menu above the pressed point
                                val position = expressionCoordinates.value?.localToWindow(offset) ?: Offset.Zero
                                menuOffset = position.copy(y = position.y - expressionHeight * 3)
                                showExpressionMenu = true
                            }
                        )
                    },
                fontSize = adaptiveFontSize(
                    if (showResult == true && mathExpression.isNotEmpty()) {
                        responsiveDim.mediumFontSize
                    } else {
                        responsiveDim.largeFontSize
                    },
                    displayExpression
                ),
                textAlign = TextAlign.End,
                style = MaterialTheme.typography.displayLarge.copy(
                    color = if (showResult == true && mathExpression.isNotEmpty()) {
                        MaterialTheme.customColors.textSecondary
                    } else {
                        MaterialTheme.customColors.textPrimary
                    },
                    fontWeight = FontWeight.Normal
                )
            )

            // The same condition as the expression's size and color, so the result row appears
            // exactly when the expression is dimmed.
            if (showResult == true && mathExpression.isNotEmpty()) {
                val formattedResult = formatResult(evaluationResult)
                // formatResult's four special strings are swapped for localized text and drawn 10
                // sp smaller than the large size. For example, a large size of 60 sp gives 50 sp
                // for "Overflow". Any other string is shown as is at the large size.
                val (resultText, resultFontSize) = when (formattedResult) {
                    "Overflow" -> stringResource(R.string.overflow) to (responsiveDim.largeFontSize.value - 10).sp
                    "Underflow" -> stringResource(R.string.underflow) to (responsiveDim.largeFontSize.value - 10).sp
                    "Indeterminate" -> stringResource(R.string.indeterminate) to (responsiveDim.largeFontSize.value - 10).sp
                    "Undefined" -> stringResource(R.string.undefined) to (responsiveDim.largeFontSize.value - 10).sp
                    else -> formattedResult to responsiveDim.largeFontSize
                }

                // Scrolls the result back to position 0 whenever the text, the trigger value or
                // the measured width changes, so a new or wider result starts at the same place.
                LaunchedEffect(resultText, resultScrollTrigger, resultWidth) {
                    resultScrollState.scrollTo(0)
                }

                // Here horizontalScroll comes before the padding. The padding is therefore inside
                // the scrolling content, while the expression above pads outside its scroll area.
                Text(
                    text = resultText,
                    modifier = Modifier
                        .fillMaxWidth()
                        .onGloballyPositioned { coordinates ->
                            resultCoordinates.value = coordinates
                            resultHeight = coordinates.size.height.toFloat()
                            resultWidth = coordinates.size.width
                        }
                        .horizontalScroll(resultScrollState, reverseScrolling = false)
                        .padding(horizontal = responsiveDim.horizontalPadding)
                        .pointerInput(Unit) {
                            // The menu is placed like the expression's, three result heights above
                            // the touch. For example, a press at window y 800 on a 60 px tall
                            // result puts the popup at y 620.
                            detectTapGestures(
                                onLongPress = { offset ->
                                    val position = resultCoordinates.value?.localToWindow(offset) ?: Offset.Zero
                                    menuOffset = position.copy(y = position.y - resultHeight * 3)
                                    showResultMenu = true
                                }
                            )
                        },
                    fontSize = adaptiveFontSize(resultFontSize, resultText),
                    textAlign = TextAlign.End,
                    style = MaterialTheme.typography.bodyLarge.copy(
                        color = MaterialTheme.customColors.textPrimary,
                        fontWeight = FontWeight.Normal
                    )
                )
            }
        } else {
            // Swapping units flips which converter row uses the primary color and which is dimmed.
            // Both colors fade over 100 ms.
            val inputTextColor by animateColorAsState(
                targetValue = if (uiState.isUnitsSwapped) {
                    MaterialTheme.customColors.textSecondary
                } else {
                    MaterialTheme.customColors.textPrimary
                },
                animationSpec = tween(100),
                label = "swap_animation_color"
            )
            val resultTextColor by animateColorAsState(
                targetValue = if (uiState.isUnitsSwapped) {
                    MaterialTheme.customColors.textPrimary
                } else {
                    MaterialTheme.customColors.textSecondary
                },
                animationSpec = tween(100),
                label = "result_text_color"
            )

            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Tapping the swap icon only calls viewModel.swapUnits. The new colors and values
                // arrive through uiState.
                Image(
                    painter = painterResource(R.drawable.ic_swap),
                    contentDescription = stringResource(R.string.image_description),
                    modifier = Modifier.clickable { viewModel.swapUnits() }
                )
                Column(
                    modifier = Modifier.padding(
                        start = responsiveDim.mediumPadding,
                        end = responsiveDim.horizontalPadding
                    ),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.End
                ) {
                    Row(
                        horizontalArrangement = Arrangement.End,
                        verticalAlignment = Alignment.Bottom
                    ) {
                        // "0" and empty input both show "0". Any other input passes through
                        // formatNumbers.
                        val inputText = if (converterInput != "0" && converterInput.isNotEmpty()) {
                            formatNumbers(converterInput)
                        } else {
                            "0"
                        }
                        // A plain tap clears everything through viewModel.clearAll, and a long
                        // press opens the input copy menu. The input reuses the expression's
                        // scroll state, with reverseScrolling, as the calculator view does.
                        Text(
                            text = inputText,
                            modifier = Modifier
                                .fillMaxWidth()
                                .onGloballyPositioned { coordinates ->
                                    converterInputCoordinates.value = coordinates
                                    converterInputHeight = coordinates.size.height.toFloat()
                                }
                                .horizontalScroll(expressionScrollState, reverseScrolling = true)
                                .weight(1f)
                                .clickable { viewModel.clearAll() }
                                .pointerInput(Unit) {
                                    detectTapGestures(
                                        onLongPress = { offset ->
                                            val position = converterInputCoordinates.value?.localToWindow(offset)
                                                ?: Offset.Zero
                                            menuOffset = position.copy(y = position.y - converterInputHeight * 3)
                                            showConverterInputMenu = true
                                        }
                                    )
                                },
                            fontSize = adaptiveFontSize(responsiveDim.largeFontSize, inputText),
                            textAlign = TextAlign.End,
                            style = MaterialTheme.typography.displayMedium.copy(
                                color = inputTextColor,
                                fontWeight = FontWeight.Normal
                            )
                        )
                        // An empty string is shown when no input unit is chosen, which leaves only
                        // the padding.
                        Text(
                            text = uiState.fromUnit?.symbol ?: "",
                            modifier = Modifier.padding(
                                start = responsiveDim.smallPadding,
                                end = responsiveDim.smallPadding,
                                bottom = responsiveDim.mediumPadding
                            ),
                            fontSize = responsiveDim.unitFontSize,
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.bodySmall.copy(
                                color = inputTextColor,
                                fontWeight = FontWeight.Medium
                            )
                        )
                        // Marks the sheet as picking the input unit, then asks the caller to show
                        // it. The order matters because the sheet reads isSelectingFromUnit when
                        // it is composed.
                        Image(
                            painter = painterResource(R.drawable.ic_arrow_drop_down),
                            contentDescription = stringResource(R.string.image_description),
                            modifier = Modifier
                                .padding(bottom = responsiveDim.mediumPadding)
                                .clickable {
                                    isSelectingFromUnit = true
                                    onShowConverterSheetChange(true)
                                },
                            colorFilter = ColorFilter.tint(inputTextColor)
                        )
                    }

                    // A 1 dp divider, tinted with the input color at 30% alpha, separates the
                    // input row from the converted row.
                    Spacer(modifier = Modifier.height(responsiveDim.smallPadding))
                    HorizontalDivider(thickness = 1.dp, color = inputTextColor.copy(alpha = 0.3f))
                    Spacer(modifier = Modifier.height(responsiveDim.smallPadding))

                    Row(
                        horizontalArrangement = Arrangement.End,
                        verticalAlignment = Alignment.Bottom
                    ) {
                        // uiState.result is shown without extra formatting. An empty result shows
                        // "0".
                        val convertedText = uiState.result.ifEmpty { "0" }
                        // Like the input row, a tap clears all and a long press opens a copy menu.
                        // This row uses resultScrollState with reverseScrolling = true, unlike the
                        // calculator result.
                        Text(
                            text = convertedText,
                            modifier = Modifier
                                .weight(1f)
                                .padding(horizontal = responsiveDim.smallPadding)
                                .onGloballyPositioned { coordinates ->
                                    converterResultCoordinates.value = coordinates
                                    converterResultHeight = coordinates.size.height.toFloat()
                                }
                                .horizontalScroll(resultScrollState, reverseScrolling = true)
                                .clickable { viewModel.clearAll() }
                                .pointerInput(Unit) {
                                    detectTapGestures(
                                        onLongPress = { offset ->
                                            val position = converterResultCoordinates.value?.localToWindow(offset)
                                                ?: Offset.Zero
                                            menuOffset = position.copy(y = position.y - converterResultHeight * 3)
                                            showConverterResultMenu = true
                                        }
                                    )
                                },
                            fontSize = adaptiveFontSize(responsiveDim.largeFontSize, convertedText),
                            textAlign = TextAlign.End,
                            style = MaterialTheme.typography.displayLarge.copy(
                                color = resultTextColor,
                                fontWeight = FontWeight.Normal
                            )
                        )
                        // The converted unit's symbol and arrow are tinted with inputTextColor,
                        // not resultTextColor, so they don't take part in the swap color exchange.
                        Text(
                            text = uiState.toUnit?.symbol ?: "",
                            modifier = Modifier.padding(
                                start = responsiveDim.smallPadding,
                                end = responsiveDim.smallPadding,
                                bottom = responsiveDim.mediumPadding
                            ),
                            fontSize = responsiveDim.unitFontSize,
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.bodySmall.copy(
                                color = inputTextColor,
                                fontWeight = FontWeight.Medium
                            )
                        )
                        Image(
                            painter = painterResource(R.drawable.ic_arrow_drop_down),
                            contentDescription = stringResource(R.string.image_description),
                            modifier = Modifier
                                .padding(bottom = responsiveDim.mediumPadding)
                                .clickable {
                                    // Same as the input arrow, but the sheet is set to pick the
                                    // converted unit.
                                    isSelectingFromUnit = false
                                    onShowConverterSheetChange(true)
                                },
                            colorFilter = ColorFilter.tint(inputTextColor)
                        )
                    }
                }
            }
        }
    }

    // Expression menu: copy puts the same text that is displayed on the clipboard. Paste sends the
    // clipboard text, or "" when the clipboard has no text, to viewModel.pasteText. Because
    // ClipboardPopupMenu draws Paste only when isPasteEnabled is false, Paste shows here only
    // while no result is displayed.
    ClipboardPopupMenu(
        offset = IntOffset(menuOffset.x.toInt(), menuOffset.y.toInt()),
        showMenu = showExpressionMenu,
        onDismiss = { showExpressionMenu = false },
        onCopy = {
            clipboardManager.setText(AnnotatedString(formatNumbers(mathExpression).ifBlank { "0" }))
            showExpressionMenu = false
        },
        onPaste = {
            viewModel.pasteText(clipboardManager.getText()?.text ?: "")
            showExpressionMenu = false
        },
        isPasteEnabled = showResult == true && mathExpression.isNotEmpty()
    )

    // Result menu: copy takes formatResult's raw string, not the localized word shown for the
    // special cases. Its isPasteEnabled is the negation of the expression menu's value.
    ClipboardPopupMenu(
        offset = IntOffset(menuOffset.x.toInt(), menuOffset.y.toInt()),
        showMenu = showResultMenu,
        onDismiss = { showResultMenu = false },
        onCopy = {
            clipboardManager.setText(AnnotatedString(formatResult(evaluationResult)))
            showResultMenu = false
        },
        onPaste = {
            viewModel.pasteText(clipboardManager.getText()?.text ?: "")
            showResultMenu = false
        },
        isPasteEnabled = showResult != true || mathExpression.isEmpty()
    )

    // Converter input menu: copy is built from mathExpression rather than converterInput, giving
    // "0" for an empty or "0" expression. isPasteEnabled is false, so Paste is drawn.
    ClipboardPopupMenu(
        offset = IntOffset(menuOffset.x.toInt(), menuOffset.y.toInt()),
        showMenu = showConverterInputMenu,
        onDismiss = { showConverterInputMenu = false },
        onCopy = {
            clipboardManager.setText(
                AnnotatedString(
                    if (mathExpression != "0" && mathExpression.isNotEmpty()) formatNumbers(mathExpression) else "0"
                )
            )
            showConverterInputMenu = false
        },
        onPaste = {
            viewModel.pasteText(clipboardManager.getText()?.text ?: "")
            showConverterInputMenu = false
        },
        isPasteEnabled = false
    )

    // Converter result menu: copy takes uiState.result, or "0" when it is empty. isPasteEnabled is
    // true, so Paste is never drawn and the empty onPaste is never reached.
    ClipboardPopupMenu(
        offset = IntOffset(menuOffset.x.toInt(), menuOffset.y.toInt()),
        showMenu = showConverterResultMenu,
        onDismiss = { showConverterResultMenu = false },
        onCopy = {
            clipboardManager.setText(AnnotatedString(uiState.result.ifEmpty { "0" }))
            showConverterResultMenu = false
        },
        onPaste = {},
        isPasteEnabled = true
    )
}

/**
 * Draws nothing unless showMenu is true. The caller owns the flag and clears it through onDismiss
 * or inside the callbacks. The offset is in window pixels, as computed by the long-press handlers.
 */
@Composable
fun ClipboardPopupMenu(
    offset: IntOffset,
    showMenu: Boolean,
    onDismiss: () -> Unit,
    onCopy: () -> Unit,
    onPaste: () -> Unit,
    isPasteEnabled: Boolean = true
) {
    val responsiveDim = responsiveDimensions()
    if (showMenu) {
        // Focusable, so it takes the back press. Both back and an outside tap call onDismiss.
        Popup(
            offset = offset,
            onDismissRequest = onDismiss,
            properties = PopupProperties(
                focusable = true,
                dismissOnBackPress = true,
                dismissOnClickOutside = true
            )
        ) {
            // Layered background: an outer rounded popupBackground, then a sweep gradient at 20%
            // alpha that the 1 dp padding leaves showing as a border ring, then the inner clipped
            // area painted with popupSurface and then popupBackground over it. The final padding
            // spaces out the text items.
            Row(
                modifier = Modifier
                    .wrapContentWidth()
                    .height(42.dp)
                    .background(
                        MaterialTheme.customColors.popupBackground,
                        RoundedCornerShape(responsiveDim.cornerRadius)
                    )
                    .clip(RoundedCornerShape(responsiveDim.cornerRadius))
                    .background(
                        brush = Brush.sweepGradient(
                            listOf(
                                MaterialTheme.customColors.gradientStart,
                                MaterialTheme.customColors.gradientMiddle,
                                MaterialTheme.customColors.gradientEnd,
                                MaterialTheme.customColors.gradientMiddle
                            )
                        ),
                        alpha = 0.2f
                    )
                    .padding(1.dp)
                    .clip(RoundedCornerShape(responsiveDim.cornerRadius))
                    .background(
                        MaterialTheme.customColors.popupSurface,
                        RoundedCornerShape(responsiveDim.cornerRadius)
                    )
                    .background(
                        MaterialTheme.customColors.popupBackground,
                        RoundedCornerShape(responsiveDim.cornerRadius)
                    )
                    .padding(
                        horizontal = responsiveDim.horizontalPadding,
                        vertical = responsiveDim.smallPadding
                    ),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.copy),
                    modifier = Modifier.clickable {
                        // onDismiss is called after onCopy even though the menus built above
                        // already clear their own flag in onCopy. Dismissing twice only sets the
                        // flag to false again.
                        onCopy()
                        onDismiss()
                    },
                    style = MaterialTheme.typography.bodyMedium.copy(
                        color = MaterialTheme.customColors.textPrimary
                    )
                )
                // Paste and its divider are drawn only when isPasteEnabled is false. Tapping Paste
                // calls onPaste alone, and the popup closes only if that callback clears the flag.
                if (!isPasteEnabled) {
                    VerticalDivider(
                        modifier = Modifier.padding(horizontal = responsiveDim.dividerPadding),
                        thickness = responsiveDim.dividerThickness,
                        color = MaterialTheme.customColors.dividerColor
                    )
                    Text(
                        text = stringResource(R.string.paste),
                        modifier = Modifier.clickable { onPaste() },
                        style = MaterialTheme.typography.bodyMedium.copy(
                            color = MaterialTheme.customColors.textPrimary
                        )
                    )
                }
            }
        }
    }
}
