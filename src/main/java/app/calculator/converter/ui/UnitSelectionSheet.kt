package app.calculator.converter.ui

import androidx.compose.runtime.Composable
import app.calc.ConversionUnit
import app.converter.ConverterScreen

/**
 * The unit picker shown in the calculator's bottom sheet: the converter screen opened on the
 * category of the current pair; picking a unit reports it with the side it is for and closes.
 */
@Composable
fun UnitSelectionSheet(
    onDismiss: () -> Unit,
    onUnitSelected: (ConversionUnit, Boolean, String) -> Unit,
    isSelectingFromUnit: Boolean,
    selectedCategoryId: String,
    fromUnit: ConversionUnit?,
    toUnit: ConversionUnit?
) {
    ConverterScreen(
        onBackPress = onDismiss,
        onUnitSelected = onUnitSelected,
        isFromUnitSelection = isSelectingFromUnit,
        initialCategoryId = selectedCategoryId,
        initialUnit = fromUnit,
        initialToUnit = toUnit
    )
}
