package app.converter

import androidx.lifecycle.ViewModel
import app.calc.ConversionCategory
import app.calc.ConversionUnit
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/**
 * State of the unit picker (ConverterScreen): the category shown with its unit pair, the units
 * picked lately (newest first, at most MAX_RECENT, no repeats) and the category row's scroll.
 */
class ConverterViewModel : ViewModel() {
    private val _state = MutableStateFlow(ConverterUiState())
    val state: StateFlow<ConverterUiState> = _state

    private val _recentUnits = MutableStateFlow<List<ConversionUnit>>(emptyList())
    val recentUnits: StateFlow<List<ConversionUnit>> = _recentUnits

    private val _scrollValue = MutableStateFlow(0)
    val scrollValue: StateFlow<Int> = _scrollValue

    private var onUnitSelected: ((ConversionUnit, Boolean, String) -> Unit)? = null

    fun setOnUnitSelected(callback: (ConversionUnit, Boolean, String) -> Unit) {
        onUnitSelected = callback
    }

    fun selectCategory(category: ConversionCategory, fromUnit: ConversionUnit, toUnit: ConversionUnit) {
        _state.update { it.copy(selectedCategory = category, fromUnit = fromUnit, toUnit = toUnit) }
    }

    /** Remembers a picked unit; the screen passes it on to its caller. */
    fun selectUnit(unit: ConversionUnit) {
        _recentUnits.update { (listOf(unit) + it.filter { recent -> recent != unit }).take(MAX_RECENT) }
    }

    fun clearRecent() {
        _recentUnits.value = emptyList()
    }

    fun setScrollValue(index: Int) {
        _scrollValue.value = index
    }

    private companion object {
        const val MAX_RECENT = 8
    }
}
