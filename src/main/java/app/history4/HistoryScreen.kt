/*
 * Renders the calculation history screen: a toolbar row whose controls change with a local
 * selection mode, above a list of past calculations grouped under sticky date headers.
 * HistoryScreen owns the selection flag, the set of selected calculations and the clear-all dialog
 * flag, and passes them down to HistoryItemsList. Deletions from either composable go to the
 * HistoryViewModel, while the list itself is drawn from the uiState passed in. HistoryItemsList
 * groups and orders the items, sizes itself from the optional bottom-sheet offset, and opens a
 * per-item delete sheet.
 */
package app.history4

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.elsanor.calculator.R
import app.calc.Calculation
import app.history4.HistoryItem
import app.calculator.ui2.appColors
import app.calculator.ui2.rememberDimens
import app.calculator2.DateUtils
import app.calculator2.DayLabels
import app.calculator2.isTabletDevice

/**
 * Toolbar and list for the history. Tapping a row either toggles its selection or reports it
 * through onCalculationClick, depending on selection mode. Deleting with nothing selected opens a
 * confirmation dialog instead of deleting at once. sheetState is only forwarded to the list for
 * sizing.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HistoryScreen(
    uiState: HistoryUiState,
    onBackPress: () -> Unit,
    onCalculationClick: (Calculation) -> Unit,
    sheetState: SheetState? = null
) {
    val dimens = rememberDimens()
    // Selection state lives only in this composition, so it resets whenever the screen leaves
    // composition. Set membership uses Calculation equality, so adding an equal item twice keeps a
    // single entry.
    var selectionMode by remember { mutableStateOf(false) }
    var selectedItems by remember { mutableStateOf<Set<Calculation>>(emptySet()) }
    val context = LocalContext.current
    // Computed once when first composed, because remember has no keys; later recompositions reuse
    // the first answer.
    val isTablet = remember { isTabletDevice(context) }
    val screenWidth = LocalConfiguration.current.screenWidthDp.dp

    // The ViewModel receives the delete and clear calls; the rows shown come from uiState, not
    // from this instance.
    val viewModel = viewModel<HistoryViewModel>()

    // Controls the visibility of the clear-history dialog; the dialog's dismiss callback hides it,
    // and its confirm callback asks the ViewModel to clear everything.
    val dialog = remember {
        mutableStateOf(false)
    }
    ClearHistoryDialog(
        dialog.value,
        { dialog.value = false },
        { viewModel.clearHistory() }
    )

    // On tablets the screen is a half-width column that starts 16dp below the status-bar inset; on
    // other devices it fills the available space.
    val screenModifier = if (isTablet) {
        Modifier
            .background(MaterialTheme.appColors.backgroundColor)
            .padding(top = WindowInsets.statusBars.asPaddingValues().calculateTopPadding())
            .padding(top = 16.dp)
            .width(screenWidth / 2)
    } else {
        Modifier.fillMaxSize()
    }
    Column(modifier = screenModifier) {
        Row(
            modifier = Modifier
                .padding(start = dimens.screenPadding, end = dimens.screenPadding, bottom = dimens.screenPadding)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // This image exists only while selection mode is on, so its toggle always switches the
            // mode off and then empties the selection.
            if (selectionMode) {
                Image(
                    painter = painterResource(R.drawable.e),
                    contentDescription = stringResource(R.string.x),
                    modifier = Modifier
                        .width(dimens.closeIconSize)
                        .height(dimens.closeIconSize)
                        .clickable {
                            selectionMode = !selectionMode
                            if (!selectionMode) selectedItems = emptySet()
                        }
                )
            } else {
                // Shown only outside selection mode, so its click always turns selection mode on;
                // the 1dp padding between the gradient layer and the inner backgrounds leaves the
                // gradient visible as a thin ring.
                Text(
                    text = stringResource(R.string.edit),
                    style = MaterialTheme.typography.bodyLarge.copy(
                        color = MaterialTheme.appColors.primaryTextColor,
                        fontSize = dimens.titleTextSize
                    ),
                    // Button background with a translucent sweep-gradient border
                    modifier = Modifier
                        .background(MaterialTheme.appColors.buttonColor, RoundedCornerShape(dimens.cornerRadius))
                        .background(
                            Brush.sweepGradient(
                                listOf(
                                    MaterialTheme.appColors.gradientPrimary,
                                    MaterialTheme.appColors.gradientSecondary,
                                    MaterialTheme.appColors.gradientSecondary,
                                    MaterialTheme.appColors.gradientTertiary,
                                    MaterialTheme.appColors.gradientQuaternary,
                                    MaterialTheme.appColors.gradientSecondary,
                                    MaterialTheme.appColors.gradientPrimary
                                )
                            ),
                            RoundedCornerShape(dimens.cornerRadius),
                            0.3f
                        )
                        .padding(1.dp)
                        .clip(RoundedCornerShape(dimens.cornerRadius))
                        .background(MaterialTheme.appColors.backgroundColor, RoundedCornerShape(dimens.cornerRadius))
                        .background(MaterialTheme.appColors.buttonColor, RoundedCornerShape(dimens.cornerRadius))
                        .padding(horizontal = dimens.mediumPadding, vertical = dimens.smallPadding)
                        .clickable { selectionMode = !selectionMode }
                )
            }

            // The action label shows one string when nothing is selected and a count-formatted
            // string otherwise, for example 3 when three rows are checked.
            if (selectionMode) {
                Text(
                    text = when {
                        selectedItems.isEmpty() -> stringResource(R.string.u)
                        else -> stringResource(R.string.M, selectedItems.size)
                    },
                    modifier = Modifier
                        .background(MaterialTheme.appColors.buttonColor, RoundedCornerShape(dimens.cornerRadius))
                        .background(
                            Brush.sweepGradient(
                                listOf(
                                    MaterialTheme.appColors.gradientPrimary,
                                    MaterialTheme.appColors.gradientSecondary,
                                    MaterialTheme.appColors.gradientSecondary,
                                    MaterialTheme.appColors.gradientTertiary,
                                    MaterialTheme.appColors.gradientQuaternary,
                                    MaterialTheme.appColors.gradientSecondary,
                                    MaterialTheme.appColors.gradientPrimary
                                )
                            ),
                            RoundedCornerShape(dimens.cornerRadius),
                            0.3f
                        )
                        .padding(1.dp)
                        .clip(RoundedCornerShape(dimens.cornerRadius))
                        .background(MaterialTheme.appColors.backgroundColor, RoundedCornerShape(dimens.cornerRadius))
                        .background(MaterialTheme.appColors.buttonColor, RoundedCornerShape(dimens.cornerRadius))
                        .padding(dimens.smallPadding)
                        .clickable {
                            // Nothing selected: ask before clearing the whole history
                            if (selectedItems.isEmpty()) {
                                dialog.value = true
                            } else {
                                // Each selected calculation is deleted with its own ViewModel
                                // call; there is no batch delete.
                                for (item in selectedItems) {
                                    viewModel.deleteCalculation(item)
                                }
                            }
                            // Runs after both branches, so the selection is emptied but selection
                            // mode stays on for further picks.
                            selectedItems = emptySet()
                        },
                    color = MaterialTheme.appColors.primaryTextColor,
                    fontSize = dimens.smallTextSize
                )
            }
            // The back control is hidden during selection mode, leaving the leading image as the
            // only way to leave it.
            if (!selectionMode) {
                Image(
                    painter = painterResource(R.drawable.f),
                    contentDescription = stringResource(R.string.back),
                    modifier = Modifier
                        .width(dimens.iconSize)
                        .height(dimens.iconSize)
                        .background(MaterialTheme.appColors.buttonColor, RoundedCornerShape(dimens.cornerRadius))
                        .background(
                            Brush.sweepGradient(
                                listOf(
                                    MaterialTheme.appColors.gradientPrimary,
                                    MaterialTheme.appColors.gradientSecondary,
                                    MaterialTheme.appColors.gradientSecondary,
                                    MaterialTheme.appColors.gradientTertiary,
                                    MaterialTheme.appColors.gradientQuaternary,
                                    MaterialTheme.appColors.gradientSecondary,
                                    MaterialTheme.appColors.gradientPrimary
                                )
                            ),
                            RoundedCornerShape(dimens.cornerRadius),
                            0.3f
                        )
                        .padding(1.dp)
                        .clip(RoundedCornerShape(dimens.cornerRadius))
                        .background(MaterialTheme.appColors.backgroundColor, RoundedCornerShape(dimens.cornerRadius))
                        .background(MaterialTheme.appColors.buttonColor, RoundedCornerShape(dimens.cornerRadius))
                        .padding(dimens.smallPadding)
                        .clickable { onBackPress() }
                )
            }
        }
        // The checked-change callback covers both modes: in selection mode it adds or removes the
        // row, and outside it it forwards the row to onCalculationClick, so taps never change the
        // set when selection mode is off.
        HistoryItemsList(
            historyItems = uiState.historyItems,
            onCalculationClick = onCalculationClick,
            onCalculationDelete = {
                viewModel.deleteCalculation(it)
            },
            selectionMode = selectionMode,
            selectedItems = selectedItems,
            onItemCheckedChange = { item, checked ->
                if (selectionMode) selectedItems = if (checked) {
                    selectedItems + item   // Add the item
                } else {
                    selectedItems - item   // Remove the item
                }

                if (!selectionMode) {
                    onCalculationClick(item)
                }
            },
            sheetState = sheetState
        )
    }
}

/**
 * Groups history items by date header, orders them, and renders them in a LazyColumn with sticky
 * headers, or an empty-state message when there is nothing to show. It also owns the per-item
 * delete sheet and limits its own height to the part of the screen below an open bottom sheet.
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterial3Api::class)
@Composable
fun HistoryItemsList(
    historyItems: List<HistoryItem>,
    onCalculationClick: (Calculation) -> Unit,
    onCalculationDelete: ((Calculation) -> Unit),
    selectionMode: Boolean,
    selectedItems: Set<Calculation>,
    onItemCheckedChange: (Calculation, Boolean) -> Unit,
    sheetState: SheetState? = null
) {
    val context = LocalContext.current
    // Labels are read from resources once at first composition and reused; they feed DateUtils
    // when building and ordering group headers.
    val weekDayNames = remember {
        DayLabels(
            weekday0 = context.getString(R.string.I),
            weekday1 = context.getString(R.string.K),
            weekday2 = context.getString(R.string.C),
            weekday3 = context.getString(R.string.H),
            weekday4 = context.getString(R.string.E),
            weekday5 = context.getString(R.string.G),
            weekday6 = context.getString(R.string.D),
            other = context.getString(R.string.history_earlier),
            today = context.getString(R.string.J)
        )
    }

    // Regrouped only when historyItems changes. Within a group, rows are newest first by numeric
    // timestamp, and an unparsable timestamp counts as 0: timestamps "200", "abc", "100" end up as
    // 200, 100, abc. Groups are then ordered by DateUtils.getSortOrder of the header text before
    // the first " • ", or the whole header if none is found.
    val groupedHistory = remember(historyItems) {
        historyItems.groupBy {
            DateUtils.formatHeader(DateUtils.getDateGroup(it.timestamp, weekDayNames))
        }
            .mapValues { (_, items) ->
                items.sortedByDescending { calculation ->
                    calculation.timestamp.toLongOrNull() ?: 0L
                }
            }
            .toList()
            .sortedBy { (dateKey, _) ->
                val datePart = dateKey.split(" • ").firstOrNull() ?: dateKey
                DateUtils.getSortOrder(datePart, weekDayNames)
            }
    }

    val dimens = rememberDimens()
    // openMenuFor keeps the last row chosen for the delete sheet; dismissing the sheet hides it
    // but leaves that row stored until another is chosen.
    var showDeleteMenu by remember { mutableStateOf(false) }
    var openMenuFor by remember { mutableStateOf<Calculation?>(null) }

    val density = LocalDensity.current
    // Screen height in pixels, so it can be compared directly with the sheet offset, which is also
    // in pixels.
    val heightPx = with(density) { LocalConfiguration.current.screenHeightDp.dp.toPx() }

    // Current offset of the bottom sheet, 0 while it is hidden or its offset is not yet known
    val headerHeight by remember(sheetState?.currentValue) {
        // The remember key recreates the derived state when the sheet settles on a new value, and
        // derivedStateOf also tracks isVisible and the offset reads inside it. requireOffset
        // throws while the offset is not initialized, so runCatching turns that case into 0.
        derivedStateOf {
            if (sheetState?.isVisible == true) {
                val result = kotlin.runCatching { sheetState.requireOffset() }
                result.getOrNull() ?: 0f
            } else {
                0f
            }
        }
    }
    // List height in pixels is the screen height minus the sheet's top offset; for example, a
    // 2000px screen with the sheet offset at 800px gives 1200px.
    val targetHeight = heightPx - headerHeight

    // Limit the list to the visible part of the sheet
    val listModifier = if (headerHeight == 0f) {
        // A zero offset means there is no sheet height to follow, so the list just wraps its
        // content.
        Modifier.wrapContentHeight()
    } else {
        Modifier.height(with(LocalDensity.current) { targetHeight.toDp() })
    }

    // After a confirmed delete the calculation goes to onCalculationDelete first, and the sheet is
    // hidden afterwards.
    DeleteCalculationSheet(
        showDeleteMenu,
        { showDeleteMenu = false },
        { selectedItem ->
            onCalculationDelete(selectedItem)
            showDeleteMenu = false
        },
        calculation = openMenuFor
    )

    // The Box takes the computed height, and the layoutId tag lets a parent layout identify this
    // list.
    Box(modifier = listModifier.layoutId("history_list")) {
        // Empty state: an image and a message centred in the Box instead of the list.
        if (groupedHistory.isEmpty()) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(R.drawable.u),
                    contentDescription = stringResource(R.string.O),
                    modifier = Modifier.width(dimens.iconSize).height(dimens.iconSize)
                )
                Text(
                    text = stringResource(R.string.no_history),
                    modifier = Modifier.padding(top = dimens.textTopPadding),
                    style = MaterialTheme.typography.bodyLarge.copy(
                        color = MaterialTheme.appColors.secondaryTextColor,
                        fontSize = dimens.titleTextSize,
                        fontWeight = FontWeight.Bold
                    )
                )
            }
        } else {
            // A LazyColumn requires every key to be unique. Header keys are unique because groupBy
            // produces each header once, and item keys rely on each calculation id being unique
            // and unlike any "header_" string.
            LazyColumn(
                modifier = Modifier.align(Alignment.TopCenter),
                state = rememberLazyListState(),
                contentPadding = PaddingValues(top = dimens.smallPadding)
            ) {
                groupedHistory.forEach { (dateHeader, calculations) ->
                    stickyHeader(key = "header_$dateHeader") {
                        HistoryDateHeader(dateHeader)
                    }
                    calculations.forEach { calculation ->
                        item(key = calculation.id) {
                            // Each lazy item passes a one-element list, so every calculation is
                            // its own keyed item. Opening the menu stores the row and shows the
                            // delete sheet in one step.
                            HistoryItems(
                                items = listOf(calculation),
                                onItemClick = onCalculationClick,
                                openMenuFor = { item ->
                                    openMenuFor = item
                                    showDeleteMenu = true
                                },
                                selectionMode = selectionMode,
                                selectedItems = selectedItems,
                                onItemCheckedChange = onItemCheckedChange,
                                onCalculationDelete = onCalculationDelete
                            )
                        }
                    }
                }
            }
        }
    }
}
