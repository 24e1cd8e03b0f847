/*
 * Builds the Compose screen where the user picks a conversion category or unit: a search box, a
 * recent-units list, and a category row above the current category's units. ConverterScreen reads
 * UI state, recent units and a saved scroll index from ConverterViewModel, and keeps the search
 * text and focus flag in local remembered state. From those it shows one of three bodies. A
 * non-blank query shows filtered results through AllUnitsListScreen or EmptySearchResult. An
 * empty, focused search field with recents shows RecentUnitsBar. Otherwise it shows the category
 * row and unit list. Every unit row is a UnitItem, and each tap goes to viewModel.selectUnit and
 * then to the optional onUnitSelected callback with the isFromUnitSelection flag and a category
 * id.
 */
package app.converter

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.elsanor.calculator.R
import app.calc.ConversionCategory
import app.calc.ConversionUnit
import app.calc.UnitCatalog
import resources.strings.QueryConstants
import app.calculator.ui2.calculatorColors
import app.calculator.ui2.responsiveDimensions

/**
 * One pill in the horizontal category row. When selected it fills with the primary color and draws
 * its label in textPrimary; otherwise the background is transparent and the label takes the
 * primary color.
 */
@Composable
fun CategoryItem(
    category: ConversionCategory,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    val dimens = responsiveDimensions()

    Box(
        modifier = modifier
            .clip(RoundedCornerShape(dimens.cornerRadius))
            .background(if (selected) MaterialTheme.calculatorColors.primary else Color.Transparent)
            .clickable(onClick = onClick)
            .padding(horizontal = dimens.itemHorizontalPadding, vertical = dimens.itemVerticalPadding),
        contentAlignment = Alignment.Center
    ) {
        // Drops everything from the first " (" onward, so a name like "Length (m)" shows as
        // "Length"; a name without " (" is shown whole, because substringBefore returns the full
        // string when the delimiter is absent.
        Text(
            text = category.getName(context).substringBefore(" ("),
            style = MaterialTheme.typography.titleMedium.copy(
                color = if (selected) {
                    MaterialTheme.calculatorColors.textPrimary
                } else {
                    MaterialTheme.calculatorColors.primary
                },
                fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Medium
            )
        )
    }
}

/**
 * Main screen for unit conversion functionality.
 *
 * @param onBackPress Callback for when the back button is pressed
 * @param onUnitSelected Callback for when a unit is selected, with category ID
 * @param viewModel The converter ViewModel
 * @param isFromUnitSelection Passed on to [onUnitSelected] together with the chosen unit
 * @param initialCategoryId Optional initial category ID to select
 * @param initialUnit Optional initial unit to select
 * @param initialToUnit Optional initial to unit to select
 */
@Composable
fun ConverterScreen(
    onBackPress: () -> Unit,
    onUnitSelected: ((ConversionUnit, Boolean, String) -> Unit)? = null,
    viewModel: ConverterViewModel = viewModel(),
    isFromUnitSelection: Boolean = true,
    initialCategoryId: String? = null,
    initialUnit: ConversionUnit? = null,
    initialToUnit: ConversionUnit? = null
) {
    // Keyed on the callback instance, so a new lambda is registered again with the view model; a
    // null callback is skipped and leaves any earlier registration in place.
    LaunchedEffect(onUnitSelected) {
        if (onUnitSelected != null) {
            viewModel.setOnUnitSelected(onUnitSelected)
        }
    }
    // Three outcomes: with an id and both units, those units are applied; with only an id (or only
    // one unit), the category's default from/to units are used; an id that matches no catalog
    // category changes nothing.
    LaunchedEffect(initialCategoryId, initialUnit, initialToUnit) {
        if (initialCategoryId != null && initialUnit != null && initialToUnit != null) {
            val category = UnitCatalog.getCategories().firstOrNull { it.id == initialCategoryId }
            if (category != null) {
                viewModel.selectCategory(category, initialUnit, initialToUnit)
            }
        } else if (initialCategoryId != null) {
            val category = UnitCatalog.getCategories().firstOrNull { it.id == initialCategoryId }
            if (category != null) {
                viewModel.selectCategory(category, category.defaultFromUnit, category.defaultToUnit)
            }
        }
    }

    // These three view-model flows are collected as Compose state, so any emission recomposes the
    // screen.
    val state: ConverterUiState by viewModel.state.collectAsState()
    val recentUnits: List<ConversionUnit> by viewModel.recentUnits.collectAsState()
    val scrollValue: Int by viewModel.scrollValue.collectAsState()
    val dimens = responsiveDimensions()
    // Held with remember, so the query and focus flag survive recomposition but start again empty
    // and unfocused when the composable leaves the composition.
    var searchQuery: String by remember { mutableStateOf("") }
    var isSearchFocused: Boolean by remember { mutableStateOf(false) }
    val focusManager = LocalFocusManager.current
    val listState = rememberLazyListState(scrollValue)
    // The effect below is keyed on the index this derived state yields. It restarts whenever the
    // first visible item changes, not on every scroll offset change.
    val firstVisibleIndex = remember { derivedStateOf { listState.firstVisibleItemIndex } }
    LaunchedEffect(firstVisibleIndex.value) {
        viewModel.setScrollValue(listState.firstVisibleItemIndex)
    }
    // Bring the selected category into view in the category row
    LaunchedEffect(state.selectedCategory.id) {
        // indexOfFirst gives -1 when the id is absent from the catalog, so the guard skips
        // scrolling rather than animating to an invalid index.
        val index = UnitCatalog.getCategories().indexOfFirst { it.id == state.selectedCategory.id }
        if (index >= 0) {
            listState.animateScrollToItem(index)
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.calculatorColors.background)
    ) {
        // Back button row, pushed to the end edge by Arrangement.End and inset by the same size48
        // value on top and end.
        Row(
            modifier = Modifier
                .padding(top = dimens.size48, end = dimens.size48)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.End
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_back),
                contentDescription = stringResource(R.string.back),
                modifier = Modifier
                    .width(dimens.backIconSize)
                    .height(dimens.backIconSize)
                    .clickable { onBackPress() }
            )
        }
        Spacer(modifier = Modifier.size(dimens.sectionSpacing))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dimens.screenHorizontalPadding, vertical = dimens.searchVerticalPadding),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The search field takes all width the Cancel label leaves; its focus changes feed
            // isSearchFocused, which drives both the Cancel label and the recents branch below.
            SearchBar(
                query = searchQuery,
                onQueryChange = { searchQuery = it },
                modifier = Modifier
                    .weight(1f)
                    .onFocusChanged { isSearchFocused = it.isFocused },
                onClear = {
                    searchQuery = ""
                    focusManager.clearFocus()
                }
            )
            // Cancel appears while the field is focused or holds non-whitespace text, so an
            // unfocused field with a real query still offers a way to dismiss it.
            if (isSearchFocused || !searchQuery.isBlank()) {
                Spacer(modifier = Modifier.width(dimens.spacing12))
                Text(
                    text = stringResource(R.string.cancel),
                    modifier = Modifier
                        .clickable {
                            // The focus flag is reset here directly as well as through clearFocus,
                            // so this recomposition already hides Cancel and the recents list.
                            searchQuery = QueryConstants.RESET_QUERY
                            isSearchFocused = false
                            focusManager.clearFocus()
                        }
                        .padding(dimens.spacing8),
                    color = MaterialTheme.calculatorColors.textSecondary,
                    style = MaterialTheme.typography.titleMedium
                )
            }
        }
        Spacer(modifier = Modifier.size(dimens.sectionSpacing))
        if (!searchQuery.isBlank()) {
            // Matches a unit when its name or symbol contains the query ignoring case, e.g. "KM"
            // matches symbol "km". Each category is copied with only its matching units, and
            // categories with none are dropped, so results stay grouped under their category
            // headers.
            val filteredCategories = UnitCatalog.getCategories().mapNotNull { category ->
                val filteredUnits = category.units.filter { unit ->
                    unit.name.contains(searchQuery, ignoreCase = true) ||
                            unit.symbol.contains(searchQuery, ignoreCase = true)
                }
                if (filteredUnits.isNotEmpty()) category.copy(units = filteredUnits) else null
            }

            if (filteredCategories.isEmpty()) {
                EmptySearchResult(searchQuery)
            } else {
                // AllUnitsListScreen's rows pass no after-click action, so going back happens
                // here, after the view model and the external callback have seen the unit.
                AllUnitsListScreen(
                    categories = filteredCategories,
                    onUnitSelected = { unit, categoryId ->
                        viewModel.selectUnit(unit)
                        onUnitSelected?.invoke(unit, isFromUnitSelection, categoryId)
                        onBackPress()
                    }
                )
            }
        } else {
            // The outer branch already knows the query is blank; isEmpty additionally excludes
            // whitespace-only text, so a query of "  " shows the category row rather than recents.
            if (recentUnits.isNotEmpty() && isSearchFocused && searchQuery.isEmpty()) {
                // Here onBackPress is given as the rows' after-click action, so it runs after
                // onUnitSelected has reported the unit.
                RecentUnitsBar(
                    recentUnits = recentUnits,
                    onUnitSelected = { unit, categoryId ->
                        viewModel.selectUnit(unit)
                        onUnitSelected?.invoke(unit, isFromUnitSelection, categoryId)
                    },
                    onBackPress = onBackPress,
                    onClearRecentUnits = {
                        viewModel.clearRecent()}
                )
            } else {
                LazyRow(
                    state = listState,
                    contentPadding = PaddingValues(horizontal = dimens.screenHorizontalPadding),
                    horizontalArrangement = Arrangement.spacedBy(dimens.spacing12)
                ) {
                    // Tapping a category always resets both units to that category's defaults,
                    // whatever units were chosen before.
                    items(UnitCatalog.getCategories()) {
                        CategoryItem(
                            it,
                            it.id == state.selectedCategory.id,
                            onClick =  {
                                viewModel.selectCategory(it, it.defaultFromUnit, it.defaultToUnit)
                            }
                        )
                    }
                }
                Spacer(modifier = Modifier.height(dimens.size48))
                Divider(
                    thickness = 1.dp,
                    color = MaterialTheme.calculatorColors.divider
                )
                Spacer(modifier = Modifier.height(dimens.spacing8))
                LazyColumn(
                    modifier = Modifier
                        .padding(horizontal = dimens.listHorizontalPadding)
                        .fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(dimens.spacing8)
                ) {
                    // No row is marked selected here. A click calls selectUnit, reports the unit
                    // like the search and recents rows do, and then onBackPress.
                    items(state.selectedCategory.units) { unit ->
                        UnitItem(
                            unit = unit,
                            selected = false,
                            onClick = {
                                viewModel.selectUnit(unit)
                                onUnitSelected?.invoke(unit, isFromUnitSelection, state.selectedCategory.id)
                            },
                            onAfterClick = onBackPress
                        )
                    }
                }
            }
        }
    }
}

/**
 * Placeholder shown when no unit in any category matches the query; it repeats the query inside
 * the no_results string and adds a retry hint below.
 */
@Composable
fun EmptySearchResult(query: String) {
    val dimens = responsiveDimensions()
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = dimens.topBarPadding),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The icon's size reuses topBarPadding, the same value as the column's top padding.
        Icon(
            imageVector = Icons.Default.Search,
            contentDescription = null,
            modifier = Modifier.size(dimens.topBarPadding),
            tint = MaterialTheme.calculatorColors.textSecondary
        )

        Spacer(modifier = Modifier.height(dimens.spacing12))

        Text(
            text = stringResource(R.string.no_results, query),
            color = MaterialTheme.calculatorColors.textPrimary.copy(alpha = 0.8f),
            style = MaterialTheme.typography.bodyLarge
        )
        Spacer(modifier = Modifier.height(dimens.spacing8))
        Text(
            text = stringResource(R.string.try_again),
            color = MaterialTheme.calculatorColors.textSecondary,
            style = MaterialTheme.typography.bodySmall
        )
    }
}

/**
 * Header row with a Clear action above a list of recently used units. Tapping a row finds its
 * category, reports the unit with that id, then runs onBackPress as the row's after-click action.
 */
@Composable
fun RecentUnitsBar(
    recentUnits: List<ConversionUnit>,
    onUnitSelected: (ConversionUnit, String) -> Unit, // unit và categoryId
    onBackPress: () -> Unit,
    onClearRecentUnits: () -> Unit,
    modifier: Modifier = Modifier
) {
    val dimens = responsiveDimensions()
    
    Column(modifier = modifier) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.recent),
                modifier = Modifier.padding(vertical = dimens.textVerticalPadding),
                style = MaterialTheme.typography.bodyLarge.copy(
                    color = MaterialTheme.calculatorColors.textSecondary,
                    fontWeight = FontWeight.Bold
                )
            )
            // Only forwards the tap; emptying the list is up to the caller, which here calls
            // viewModel.clearRecent.
            Text(
                text = stringResource(R.string.clear),
                modifier = Modifier
                    .clickable { onClearRecentUnits() }
                    .padding(horizontal = dimens.itemHorizontalPadding, vertical = dimens.textVerticalPadding),
                style = MaterialTheme.typography.bodyMedium.copy(
                    color = MaterialTheme.calculatorColors.textSecondary
                )
            )
        }
        LazyColumn(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(dimens.itemHorizontalPadding / 2)
        ) {
            items(recentUnits) { unit ->
                UnitItem(
                    unit = unit,
                    selected = false,
                    onClick = {
                        val categoryId = UnitCatalog.getCategories()
                            .firstOrNull { it.units.contains(unit) }?.id ?: ""
                        onUnitSelected(unit, categoryId)
                    },
                    onAfterClick = onBackPress
                )
            }
        }
    }
}

/**
 * Compact 36.dp search field built on BasicTextField with a Material DecorationBox for the
 * placeholder, search icon and clear icon. Container and indicator colors are transparent, so only
 * the clipped translucent black background shows. Zero content padding keeps the text inside the
 * fixed height.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SearchBar(
    query: String,
    onQueryChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    onClear: (() -> Unit)? = null
) {
    val dimens = responsiveDimensions()
    // The same interaction source goes to the text field and to the decoration box, so the
    // decoration sees the field's focus and press state.
    val interactionSource = remember { MutableInteractionSource() }

    BasicTextField(
        value = query,
        onValueChange = onQueryChange,
        modifier = modifier
            .height(36.dp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(dimens.cornerRadius))
            .background(Color(0x33000000)),
        enabled = true,
        textStyle = MaterialTheme.typography.bodyLarge.copy(
            color = MaterialTheme.calculatorColors.textPrimary
        ),
        singleLine = true,
        interactionSource = interactionSource,
        cursorBrush = SolidColor(MaterialTheme.calculatorColors.primary),
        decorationBox = { innerTextField ->
            TextFieldDefaults.DecorationBox(
                value = query,
                innerTextField = innerTextField,
                enabled = true,
                singleLine = true,
                visualTransformation = VisualTransformation.None,
                interactionSource = interactionSource,
                isError = false,
                placeholder = {
                    Text(text = stringResource(R.string.search))
                },
                leadingIcon = {
                    Icon(
                        imageVector = Icons.Default.Search,
                        contentDescription = null
                    )
                },
                trailingIcon = {
                    if (query.isNotEmpty()) {
                        // The clear icon exists only while the query is non-empty; with a null
                        // onClear, tapping it does nothing.
                        Icon(
                            imageVector = Icons.Default.Close,
                            contentDescription = null,
                            modifier = Modifier.clickable { onClear?.invoke() }
                        )
                    }
                },
                colors = TextFieldDefaults.colors(
                    focusedContainerColor = Color.Transparent,
                    unfocusedContainerColor = Color.Transparent,
                    disabledContainerColor = Color.Transparent,
                    cursorColor = MaterialTheme.calculatorColors.primary,
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                    disabledIndicatorColor = Color.Transparent
                ),
                contentPadding = PaddingValues(0.dp)
            )
        }
    )
}

/**
 * One unit row with its name, symbol and a divider. Text color follows selected first, then
 * disabled, then normal. A tap runs onClick and then onAfterClick, so callers that pass
 * onBackPress as the after-click action record the unit before navigating away.
 */
@Composable
private fun UnitItem(
    unit: ConversionUnit,
    selected: Boolean,
    disabled: Boolean = false,
    onClick: () -> Unit,
    onAfterClick: () -> Unit = {}
) {
    val dimens = responsiveDimensions()
    
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(enabled = !disabled) {
                    // clickable(enabled = !disabled) already blocks taps; this check also keeps
                    // both callbacks from running if the lambda is called while disabled.
                    if (!disabled) {
                        onClick()
                        onAfterClick()
                    }
                }
                .padding(dimens.spacing4),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column {
                Text(
                    text = unit.name,
                    color = if (selected) {
                        MaterialTheme.calculatorColors.primary
                    } else if (disabled) {
                        MaterialTheme.calculatorColors.textSecondary.copy(alpha = 0.5f)
                    } else {
                        MaterialTheme.calculatorColors.textPrimary
                    },
                    style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.Medium)
                )
                Text(
                    text = unit.symbol,
                    color = if (selected) {
                        MaterialTheme.calculatorColors.primary
                    } else if (disabled) {
                        MaterialTheme.calculatorColors.textSecondary.copy(alpha = 0.5f)
                    } else {
                        MaterialTheme.calculatorColors.textSecondary
                    },
                    style = MaterialTheme.typography.bodySmall
                )
            }

            // A check image is drawn at the end of the row only for a selected unit.
            if (selected) {
                Image(
                    painter = painterResource(id = R.drawable.ic_check),
                    contentDescription = null,
                    modifier = Modifier.size(dimens.size48)
                )
            }
        }
        Divider(
            modifier = Modifier.padding(horizontal = dimens.spacing4),
            thickness = dimens.dividerThickness,
            color = MaterialTheme.calculatorColors.divider
        )
    }
}

/**
 * Flat lazy list of search results. Each category adds a header item with its full name, one
 * UnitItem per unit, and a spacer item after its units. Rows report the unit with the owning
 * category's id and pass no after-click action, so any navigation is left to onUnitSelected.
 */
@Composable
fun AllUnitsListScreen(
    categories: List<ConversionCategory>,
    onUnitSelected: (ConversionUnit, String) -> Unit,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    val dimens = responsiveDimensions()
    
    LazyColumn(
        modifier = modifier
            .fillMaxSize()
            .background(MaterialTheme.calculatorColors.background)
    ) {
        categories.forEach { category ->
            item {
                // Unlike CategoryItem, the header shows the full name without cutting at " (".
                Text(text = category.getName(context))
            }
            items(category.units) { unit ->
                UnitItem(
                    unit = unit,
                    selected = false,
                    onClick = { onUnitSelected(unit, category.id) }
                )
            }
            item {
                Spacer(modifier = Modifier.height(dimens.spacing8))
            }
        }
    }
}
