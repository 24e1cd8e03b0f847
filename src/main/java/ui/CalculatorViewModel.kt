/*
 * Holds the calculator's expression and unit-conversion state and exposes it to the UI as
 * StateFlows. Key presses enter through onButtonClicked on a single-threaded dispatcher, go
 * through handleButton (and handleOperatorInput on equals), and are followed by updateConversion
 * and loadButtonSets, so the converted value and the clear key's label track every change.
 * _previousInput and _isResultShown together mark the last finished calculation, which decides
 * whether the next key continues from its result or starts fresh. Finished calculations are saved
 * to history in BASIC mode, and conversions in CONVERT mode, skipping a conversion identical to
 * the last one saved.
 */
package ui

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elsanor.calculator.data.preferences.CalculatorModePreferences
import app.calculator2.Calculator
import app.calculator2.UnitConverter
import app.calculator.AllClearButton
import app.calculator.ClearButton
import app.calculator.ClearExpressionButton
import app.calculator.DecimalButton
import keypad.CalculatorButton
import keypad.alphaKeys
import keypad.compactKeys
import keypad.fullKeys
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import functionkeys.EqualsButton
import functionkeys.PercentButton
import functionkeys.SignButton as ToggleSignButton
import app.calc.Calculation
import app.calc.ConversionUnit
import app.calc.UnitCatalog
import calc.operator.AddOperator
import calc.operator.DivideOperator
import calc.operator.MultiplyOperator
import calc.operator.SubtractOperator
import repository.HistoryRepository

class CalculatorViewModel(
    savedStateHandle: SavedStateHandle,
    private val historyRepository: HistoryRepository,
    private val calculatorModePreferences: CalculatorModePreferences,
    private val defaultDispatcher: CoroutineDispatcher
) : ViewModel() {
    /**
     * The expression being edited; currentExpression reads its value without subscribing.
     */
    private var _currentExpression = MutableStateFlow(Calculation())
    val currentExpression get() = _currentExpression.value

    private var _fromUnit = MutableStateFlow<ConversionUnit?>(null)
    private var _toUnit = MutableStateFlow<ConversionUnit?>(null)
    /**
     * Formatted converted value shown for the selected units; "0" whenever conversion is not
     * possible.
     */
    private var _result = MutableStateFlow("0")
    private var _categoryId = MutableStateFlow("")
    /**
     * Category of the last full unit selection; selectUnits compares against it to decide whether
     * to reset the expression.
     */
    private var _lastCategoryId: String = ""
    /**
     * Key of the last saved conversion, used by recordConversion to skip repeats.
     */
    private var _lastConversion: String = ""
    /**
     * The last finished calculation; null when none is pending, for example after clearAll or
     * after an operator is pressed.
     */
    private val _previousInput = MutableStateFlow<Calculation?>(null)
    /**
     * null after clearing or before any result, true once equals produced a result, false while
     * the user is editing.
     */
    private val _isResultShown = MutableStateFlow<Boolean?>(null)
    val isResultShownFlow: StateFlow<Boolean?> = _isResultShown
    private val _buttons = MutableStateFlow<List<CalculatorButton>>(emptyList())
    val buttonsFlow: StateFlow<List<CalculatorButton>> = _buttons
    private val _scientificButtonsFlow = MutableStateFlow<List<CalculatorButton>>(emptyList())
    val scientificButtonsFlow: StateFlow<List<CalculatorButton>> = _scientificButtonsFlow
    /**
     * Text shown above the conversion: the typed expression, or the result once one is shown.
     */
    private val _resultDisplay = MutableStateFlow("")
    val resultDisplayFlow: StateFlow<String> = _resultDisplay
    private val _isUnitsSwapped = MutableStateFlow(false)
    private var _lastExpression: String = currentExpression.expressionText
    // Key presses run one at a time, in the order they were made.
    @OptIn(ExperimentalCoroutinesApi::class)
    private val buttonDispatcher = defaultDispatcher.limitedParallelism(1)

    /**
     * Emits a new CalculatorUiState whenever any of the five source flows changes, starting from
     * the default state until collected.
     */
    val uiState: StateFlow<CalculatorUiState> = combine(
        _currentExpression,
        _fromUnit,
        _toUnit,
        _result,
        _isUnitsSwapped,
    ) { expression, fromUnit, toUnit, result, isUnitsSwapped ->
        CalculatorUiState(
            currentExpression = expression,
            fromUnit = fromUnit,
            toUnit = toUnit,
            result = result,
            isUnitsSwapped = isUnitsSwapped
        )
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), CalculatorUiState())

    val mode: StateFlow<CalculatorMode> = calculatorModePreferences.observeMode()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), CalculatorMode.BASIC)

    /**
     * selectUnits is launched, so it may run before or after _lastCategoryId is set below; in both
     * cases its reset check is false and the restored expression is kept.
     */
    init {
        loadButtonSets()
        restoreExpression(savedStateHandle["expression"], savedStateHandle["result"])
        _scientificButtonsFlow.value = mapButtons(alphaKeys)
        val lengthCategory = UnitCatalog.getCategories().find { it.id == "length" }
        if (lengthCategory != null) {
            val sourceUnit = lengthCategory.units.find { it.symbol == "m" }
            val targetUnit = lengthCategory.units.find { it.symbol == "ft" }
            if (sourceUnit != null && targetUnit != null) {
                selectUnits(sourceUnit, targetUnit, lengthCategory.id)
                _lastCategoryId = lengthCategory.id
            }
        }
    }

    /**
     * Chooses which clear key to show: AllClearButton when the expression is empty, ends in + - ×
     * ÷, or _isResultShown is null or true; otherwise ClearExpressionButton. For example "12+"
     * gives AllClearButton, "12+3" while editing gives ClearExpressionButton.
     */
    private fun resolveEqualsButton(): CalculatorButton {
        val lastChar = currentExpression.expressionText.lastOrNull()
        return when {
            (lastChar != null && "+-×÷".contains(lastChar)) ||
                    currentExpression.expressionText.isEmpty() ||
                    _isResultShown.value != false -> AllClearButton
            else -> ClearExpressionButton
        }
    }

    fun clearAll() {
        _isResultShown.value = null
        _previousInput.value = null
        _currentExpression.value = Calculation()
    }

    /**
     * When a finished result exists and nothing has been typed since, so the expression still
     * equals _previousInput, any key other than clear or equals is applied to the history instead
     * of the current text.
     */
    private fun handleButton(button: CalculatorButton) {
        val input = _currentExpression.value
        val previous = _previousInput.value
        if (previous != null &&
            button !in listOf(ClearButton, AllClearButton, EqualsButton, ClearExpressionButton) &&
            input.expressionText == previous.expressionText
        ) {
            _isResultShown.value = false
            applyButtonToHistory(previous, button)
        } else {
            // An operator starts a new step, so the finished result no longer applies.
            if (button in listOf(AddOperator.INSTANCE, SubtractOperator.INSTANCE, MultiplyOperator.INSTANCE, DivideOperator.INSTANCE)) {
                _previousInput.value = null
                _isResultShown.value = false
            }
            _currentExpression.update { expr ->
                val updated = button.apply(expr)
                return@update if (button == EqualsButton) handleOperatorInput(updated) else updated
            }
        }
    }

    /**
     * Replaces the expression with the current result text and resets the result to "0"; a result
     * of one character or less clears everything and leaves "0". The caller then still passes
     * ClearButton to handleButton, which applies it to this new expression.
     */
    private fun deleteLast() {
        var result = _currentExpression.value.resultText
        _isResultShown.value = false
        if (result.length <= 1) {
            clearAll()
            result = "0"
        }
        _currentExpression.update { it.copy(result, "0") }
    }

    /**
     * Only a complete expression (non-empty, not ending in an operator or '.', not Infinity or
     * NaN) is finalized: it becomes _previousInput, is saved to history in BASIC mode, and marks
     * the result as shown.
     */
    private fun handleOperatorInput(input: Calculation): Calculation {
        var updatedInput = input
        if (updatedInput.isEndsWithOperator().not() && updatedInput.isInfinityOrNaN().not()) {
            // A plain number after a finished calculation repeats the last operator and operand
            if (_previousInput.value != null && updatedInput.expressionText.none { it in "+-×÷" }) {
                val calculator = Calculator()
                val prevExpr = _previousInput.value!!.expressionText
                val (operator, rightHandSide) = splitTrailingOperand(prevExpr) ?: return updatedInput
                val expression = "${updatedInput.expressionText}$operator$rightHandSide"
                calculator.setExpression(expression)
                updatedInput = updatedInput.copy(expressionText = expression, resultText = calculator.evaluate())
            }
            _previousInput.value = updatedInput.copy()
            viewModelScope.launch(defaultDispatcher) {
                if (mode.value == CalculatorMode.BASIC) {
                    saveExpression(updatedInput)
                }
            }
            _isResultShown.value = true
        }
        return updatedInput
    }

    /**
     * Operators, percent, sign and decimal continue from the previous result, e.g. after "5+3" =
     * "8", pressing × gives expression "8" with × applied. Any other key, such as a digit, starts
     * from an empty Calculation.
     */
    private fun applyButtonToHistory(history: Calculation, input: CalculatorButton) {
        val shouldUseHistoryResult = input in listOf(
            AddOperator.INSTANCE, DivideOperator.INSTANCE, MultiplyOperator.INSTANCE, SubtractOperator.INSTANCE, PercentButton, ToggleSignButton, DecimalButton
        )
        val base = if (shouldUseHistoryResult) {
            Calculation(expressionText = history.resultText, resultText = "0")
        } else {
            Calculation()
        }
        _currentExpression.value = input.apply(base)
        // Continuing from the result consumes it, so a further key will not reuse the history
        // again.
        if (shouldUseHistoryResult) {
            _previousInput.value = null
        }
    }

    private fun Calculation.isEndsWithOperator(): Boolean {
        // Treats an empty expression and a trailing '.' the same as a trailing operator, e.g. "5."
        // counts as unfinished.
        if (expressionText.isEmpty() || expressionText.matches(Regex(".*[+\\-×÷.]$"))) {
            return true
        }
        return false
    }

    /**
     * Swaps each AllClearButton in the list for whichever clear key resolveEqualsButton picks for
     * the current state.
     */
    private fun mapButtons(list: List<CalculatorButton>): List<CalculatorButton> {
        return list.map { button ->
            if (button is AllClearButton) resolveEqualsButton() else button
        }
    }

    private suspend fun saveExpression(input: Calculation) {
        historyRepository.saveHistory(input)
        _lastExpression = input.expressionText
    }

    /**
     * Skips empty or "0" results, and skips saving when amount, units and category match the last
     * saved entry, e.g. key "5_m_ft_length" twice saves once.
     */
    private suspend fun recordConversion(amount: String, from: String, to: String, category: String, resultText: String) {
        if (resultText != "0" && resultText.isNotEmpty()) {
            val key = amount + "_" + from + "_" + to + "_" + category
            if (key != _lastConversion) {
                val conversionEntry = Calculation(amount + " " + from, resultText)
                historyRepository.saveConversion(conversionEntry, from, to, category)
                _lastConversion = key
            }
        }
    }

    /**
     * Uses fullKeys only if the current button list already contains every key of fullKeys;
     * otherwise compactKeys. Rebuilding both lists refreshes the clear key label.
     */
    private fun loadButtonSets() {
        val mainKeys = mapButtons(
            if (_buttons.value.containsAll(fullKeys)) fullKeys else compactKeys
        )
        _buttons.value = mainKeys
        val sciKeys = mapButtons(alphaKeys)
        _scientificButtonsFlow.value = sciKeys
    }

    /**
     * Restores only when both the saved expression and result are present.
     */
    private fun restoreExpression(storedExpression: String?, storedResult: String?) {
        if (storedExpression != null && storedResult != null) {
            _currentExpression.update { it.copy(expressionText = storedExpression, resultText = storedResult) }
            _lastExpression = storedExpression
        }
    }

    /**
     * Without both units and a category the converted value is "0". The amount is the result text
     * when it parses as a non-zero number; otherwise the expression is evaluated, e.g. expression
     * "2+3" with result "0" converts the evaluated value.
     */
    private fun updateConversion() {
        val input = _currentExpression.value
        val from = _fromUnit.value
        val to = _toUnit.value
        val category = _categoryId.value
        if (from == null || to == null || category.isEmpty()) {
            _result.value = "0"
            return
        }
        val calculator = Calculator()
        calculator.setExpression(input.expressionText)
        var amount = if (input.resultText.toDoubleOrNull() == null || input.resultText.toDoubleOrNull() == 0.0) {
            calculator.evaluate().toDoubleOrNull()
        } else {
            input.resultText.toDoubleOrNull()
        }

        // Display the typed expression until a result is shown
        if (_previousInput.value != null && (_previousInput.value?.resultText?.length ?: 0) > 0) {
            // After a finished calculation, new typing (result "0" and an expression differing
            // from the finished one) shows the expression; otherwise the result is shown.
            if (_currentExpression.value.resultText == "0" && _currentExpression.value.expressionText != _previousInput.value?.expressionText) {
                _resultDisplay.value = _currentExpression.value.expressionText
            } else {
                _resultDisplay.value = _currentExpression.value.resultText
            }
        } else {
            _resultDisplay.value = _currentExpression.value.expressionText
        }

        if (amount != null) {
            try {
                val converted = UnitConverter.convert(amount, from, to, category)
                val formatted = UnitConverter.formatValue(converted)
                _result.value = formatted
                // Recording runs as a separate coroutine and only in CONVERT mode; a conversion
                // error leaves the value at "0" and records nothing.
                viewModelScope.launch {
                    if (mode.value == CalculatorMode.CONVERT) {
                        recordConversion(UnitConverter.formatValue(amount), from.symbol, to.symbol, category, formatted)
                    }
                }
            } catch (e: Exception) {
                _result.value = "0"
            }
        } else {
            _result.value = "0"
        }
    }

    /**
     * Returns the last operator and the number after it, allowing an optional minus sign,
     * parentheses and decimals: "12+3" gives ("+", "3"), "2×-3" gives ("×", "-3"); no trailing
     * operator and number gives null.
     */
    fun splitTrailingOperand(expression: String): Pair<String, String>? {
        val trimmed = expression.trim()
        val regex = "([+\\-×÷])\\s*(-?\\(?\\d+(\\.\\d+)?\\)?)\\s*$"
        val match = Regex(regex).find(trimmed) ?: return null
        val operator = match.groupValues[1]
        val rhs = match.groupValues[2]
        return Pair(operator, rhs)
    }

    /**
     * Accepts an optional sign and digits with at most one '.', ending in a digit: "-3.5" matches,
     * "3." and "NaN" do not.
     */
    fun isNumeric(str: String): Boolean {
        val numericRegex = "[-+]?\\d*\\.?\\d+"
        return str.matches(Regex(numericRegex))
    }

    /**
     * Evaluates the pasted text off the main thread and acts only if the result is numeric. With
     * no finished calculation and a non-empty expression, the value is appended as a factor, e.g.
     * "4" then pasting "2+3" gives "4×" plus its evaluation; otherwise everything is cleared and
     * the value becomes the expression.
     */
    fun pasteText(pastedText: String) {
        val calculator = Calculator()
        viewModelScope.launch(defaultDispatcher) {
            calculator.setExpression(pastedText)
            if (isNumeric(calculator.evaluate())) {
                if (_previousInput.value == null && _currentExpression.value.expressionText.isNotEmpty()) {
                    _currentExpression.update {
                        currentExpression.copy(
                            expressionText = "${currentExpression.expressionText}×${calculator.evaluate()}"
                        )
                    }
                } else {
                    clearAll()
                    updateConversion()
                    loadButtonSets()
                    _currentExpression.update {
                        currentExpression.copy(
                            expressionText = calculator.evaluate()
                        )
                    }
                }
            }
        }
    }

    /**
     * Work is queued on buttonDispatcher and the method returns true at once, before the key is
     * applied. A "0" on an empty expression is ignored.
     */
    fun onButtonClicked(calculatorButton: CalculatorButton): Boolean {
        viewModelScope.launch(buttonDispatcher) {
            if (calculatorButton.label == "0" && currentExpression.expressionText.isEmpty()) {
                return@launch
            }
            // With a finished result, ClearButton first moves the result into the expression via
            // deleteLast, then falls through to handleButton below.
            if (calculatorButton == ClearButton && _previousInput.value != null) {
                deleteLast()
            }
            if (calculatorButton == AllClearButton) {
                clearAll()
            } else {
                handleButton(calculatorButton)
            }
            updateConversion()
            loadButtonSets()
        }
        return true
    }

    /**
     * With isResultShown set, the pair is treated as a finished calculation, so the next key
     * continues from its result.
     */
    fun setExpressionAndResult(expression: String, result: String, isResultShown: Boolean) {
        _currentExpression.value = Calculation(expressionText = expression, resultText = result)
        if (isResultShown) {
            _isResultShown.value = true
            _previousInput.value = Calculation(expressionText = expression, resultText = result)
        }
    }

    /**
     * Persists the mode; entering CONVERT mode recomputes the conversion for the current
     * expression.
     */
    fun setMode(mode: CalculatorMode) {
        viewModelScope.launch {
            calculatorModePreferences.saveMode(mode)
            if (mode == CalculatorMode.CONVERT) {
                updateConversion()
            }
        }
    }

    fun setConvertMode(enabled: Boolean) {
        setMode(if (enabled) CalculatorMode.CONVERT else CalculatorMode.BASIC)
    }

    /**
     * Does nothing until both units are chosen; each swap flips _isUnitsSwapped and recomputes the
     * conversion.
     */
    fun swapUnits() {
        viewModelScope.launch {
            val from = _fromUnit.value
            val to = _toUnit.value
            if (from != null && to != null) {
                _isUnitsSwapped.value = !_isUnitsSwapped.value
                _fromUnit.value = to
                _toUnit.value = from
                updateConversion()
            }
        }
    }

    /**
     * Switching to a different category after one was already chosen resets the expression and
     * result to "0"; the first selection and same-category changes keep them.
     */
    fun selectUnits(fromUnit: ConversionUnit, toUnit: ConversionUnit, categoryId: String) {
        viewModelScope.launch {
            val shouldReset = _lastCategoryId != categoryId && _lastCategoryId.isNotEmpty()
            _fromUnit.value = fromUnit
            _toUnit.value = toUnit
            _categoryId.value = categoryId
            _lastCategoryId = categoryId
            if (shouldReset) {
                _currentExpression.update { it.copy("0", "0") }
            }
            updateConversion()
        }
    }

    /**
     * Unlike selectUnits, this does not update _lastCategoryId or reset the expression.
     */
    fun selectFromUnit(fromUnit: ConversionUnit, categoryId: String) {
        viewModelScope.launch {
            _fromUnit.value = fromUnit
            _categoryId.value = categoryId
            updateConversion()
        }
    }

    /**
     * Like selectFromUnit, this leaves _lastCategoryId unchanged and only recomputes the
     * conversion.
     */
    fun selectToUnit(toUnit: ConversionUnit, categoryId: String) {
        viewModelScope.launch {
            _toUnit.value = toUnit
            _categoryId.value = categoryId
            updateConversion()
        }
    }
}
