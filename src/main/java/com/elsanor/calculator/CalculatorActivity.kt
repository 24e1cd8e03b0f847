/*
 * Builds the calculator UI in Compose over view models that all come from this activity's own
 * factory. onCreate installs the preferences first, because the factory reads them when the first
 * view model is requested, and only then sets the content. A saveable flag chooses between the
 * history screen and CalculatorScreen; a picked history entry is written into the calculator's
 * view model before the flag is cleared. CalculatorScreen reads the view model's state flows and
 * sends key taps and mode choices back to it.
 */
package com.elsanor.calculator

import android.content.res.Configuration
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.viewModelFactory
import app.history4.HistoryScreen
import app.history4.HistoryViewModel
import app.calculator.setup.CalculatorPreferencesBinder
import app.converter.ConverterViewModel
import app.calculator.ui.CalculatorTopBar
import app.calculator.ui.DisplayCalculator
import app.calculator.ui.KeyLayoutPortrait
import app.calculator.ui.settingsPopupMenu
import app.calculator.ui2.CalculatorTheme
import app.calculator.ui2.calculatorColors
import com.elsanor.calculator.data.preferences.CalculatorModePreferences
import com.elsanor.calculator.data.preferences.CalculatorPreferences
import kotlinx.coroutines.Dispatchers
import repository.HistoryRepository
import ui.CalculatorMode
import ui.CalculatorViewModel

/**
 * The calculator (entered from SplashCalculatorActivity and the launcher's function list): the
 * display, the keypad (with the scientific keys while shown), the unit converter of the convert
 * mode, and the history, over one CalculatorViewModel.
 */
class CalculatorActivity : ComponentActivity() {
    // Set by CalculatorPreferencesBinder before the view model is made.
    lateinit var preferences: CalculatorPreferences

    /**
     * Made once on first use from the application context and passed to both the calculator and
     * history view models, so they share one repository instance.
     */
    val historyRepository: HistoryRepository by lazy { HistoryRepository(applicationContext) }

    /**
     * Made on first read through defaultViewModelProviderFactory below and kept in the activity's
     * ViewModelStore across configuration changes.
     */
    val viewModel: CalculatorViewModel by viewModels()

    // The screens' view models (calculator, converter, history) come from this factory, which
    // gives them the history store and the stored mode.
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = viewModelFactory {
            // The factory picks an initializer by the requested view model class, so each type
            // gets its own constructor call here.
            initializer {
                // createSavedStateHandle hands the view model state that is restored after process
                // recreation; Dispatchers.Default is passed in as its coroutine dispatcher.
                CalculatorViewModel(
                    createSavedStateHandle(),
                    historyRepository,
                    CalculatorModePreferences(preferences),
                    Dispatchers.Default
                )
            }
            initializer { ConverterViewModel() }
            initializer { HistoryViewModel(historyRepository) }
        }

    @OptIn(ExperimentalMaterial3Api::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before anything can request a view model; the factory reads the lateinit
        // preferences field, and reading it unset would throw
        // UninitializedPropertyAccessException.
        CalculatorPreferencesBinder.setPreferences(this, CalculatorPreferences(this))
        super.onCreate(savedInstanceState)
        setContent {
            CalculatorTheme {
                // rememberSaveable keeps whether history is open across rotation and recreation,
                // unlike CalculatorScreen's menu flags, which use plain remember.
                var showHistory by rememberSaveable { mutableStateOf(false) }
                if (showHistory) {
                    // Resolved from the activity's store with the same factory, so the history
                    // view model is made only when history is first opened and is kept after that.
                    val historyViewModel: HistoryViewModel = viewModel()
                    val historyState by historyViewModel.uiState.collectAsState()
                    // Registered only while history shows, so back returns to the calculator
                    // instead of finishing the activity.
                    BackHandler { showHistory = false }
                    HistoryScreen(
                        uiState = historyState,
                        onBackPress = { showHistory = false },
                        // A picked row comes back to the display as a shown result.
                        onCalculationClick = {
                            viewModel.setExpressionAndResult(it.expressionText, it.resultText, true)
                            showHistory = false
                        }
                    )
                } else {
                    CalculatorScreen(viewModel, onHistory = { showHistory = true })
                }
            }
        }
    }
}

/**
 * Gets its view model from the caller, reads three of its flows and sends key taps, mode picks and
 * converter-sheet changes back.
 */
@Composable
fun CalculatorScreen(viewModel: CalculatorViewModel, onHistory: () -> Unit) {
    val uiState by viewModel.uiState.collectAsState()
    val mode by viewModel.mode.collectAsState()
    val keys by viewModel.scientificButtonsFlow.collectAsState()
    // Both flags use remember, so the menu and the converter sheet are closed again after a
    // configuration change.
    var showMenu by remember { mutableStateOf(false) }
    var showConverterSheet by remember { mutableStateOf(false) }
    // Held at this level so the expression keeps its scroll offset while DisplayCalculator
    // recomposes.
    val expressionScrollState = rememberScrollState()

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.calculatorColors.background)
    ) {
        Box {
            CalculatorTopBar(onHistoryNav = onHistory, onMenuClick = { showMenu = true })
            // Picking a mode stores it through the view model and closes the menu in the same tap.
            settingsPopupMenu(
                expanded = showMenu,
                onDismissRequest = { showMenu = false },
                onItemSelected = {
                    viewModel.setMode(it)
                    showMenu = false
                },
                currentMode = mode
            )
        }
        // Weight 1 takes the free height, pushing the display and keypad to the bottom of the
        // screen.
        Spacer(Modifier.weight(1f))
        // The converter-sheet flag lives here and is passed down with its setter, so
        // DisplayCalculator changes it only through onShowConverterSheetChange.
        DisplayCalculator(
            mathExpression = uiState.currentExpression.expressionText,
            evaluationResult = uiState.currentExpression.resultText,
            expressionScrollState = expressionScrollState,
            uiState = uiState,
            viewModel = viewModel,
            showConverterSheet = showConverterSheet,
            onShowConverterSheetChange = { showConverterSheet = it },
            shouldShowRecentDividers = mode == CalculatorMode.CONVERT
        )
        Box(Modifier.fillMaxWidth()) {
            // Every key tap goes to onButtonClicked; normalPart gets the list collected from
            // scientificButtonsFlow, so the keypad redraws whenever that flow emits.
            KeyLayoutPortrait(
                onButtonClick = { viewModel.onButtonClicked(it) },
                // The scientific keys show while the screen is turned sideways.
                second = LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE,
                normalPart = keys
            )
        }
    }
}
