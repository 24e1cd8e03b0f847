package com.norravo.ralvetra.theme_pack.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.norravo.ralvetra.util.handBackToStoreOnDeepLink
import com.norravo.ralvetra.util.sendThemeDataChanged
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.recyclerview.widget.GridLayoutManager
import com.norravo.ralvetra.R
import com.norravo.ralvetra.databinding.ActivityThemePreviewBinding
import com.norravo.ralvetra.di.ThemeAppModule
import com.norravo.ralvetra.icon_studio.data.IconRepository
import com.norravo.ralvetra.icon_studio.viewmodel.common.UiState
import com.norravo.ralvetra.theme_pack.RalveTraActivity
import com.norravo.ralvetra.theme_pack.common.getThemeListSpanCount
import com.norravo.ralvetra.theme_pack.dialog.SuccessSetThemeDialog
import com.norravo.ralvetra.theme_pack.viewModel.ThemePreviewViewModel
import com.norravo.ralvetra.util.LoadingHelper
import com.norravo.ralvetra.util.ThemeConstants
import com.quaravex.eventlog.lib.common.EventScreen
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ralvetra.adapters.ThemePreviewAdapter

/**
 * One theme of the store (J44), opened with its server id in "extra_theme_id": the thumbs pager,
 * the detail row (likes, favourite, price or owned), a native-ad slot and the suggested themes,
 * all from ThemePreviewViewModel. Apply owns the theme on the server (coins are charged there)
 * and applies its icon pack and wallpaper, then shows SuccessSetThemeDialog. The result tells the
 * caller whether the theme changed.
 */
open class ThemePreviewActivity : AppCompatActivity(), EventScreen {

    lateinit var binding: ActivityThemePreviewBinding

    private val themeId by lazy { intent.getIntExtra("extra_theme_id", 0) }

    private val viewModel: ThemePreviewViewModel by viewModels {
        viewModelFactory {
            initializer {
                ThemeAppModule.injectAppContext(applicationContext)
                ThemePreviewViewModel(
                    applicationContext,
                    themeId,
                    iconRepository = IconRepository.getInstance(applicationContext),
                )
            }
        }
    }

    /** The detail row reports 1 (like), 2 (favourite) with the new value, 4 to apply. */
    val adapter = ThemePreviewAdapter { action, value ->
        when (action) {
            1, 2 -> viewModel.updateTheme(action, value == true)
            4 -> applyTheme()
        }
    }

    private val loadingHelper by lazy { LoadingHelper(this, binding.progressItem) }

    override fun getScreen(): String = "theme_preview"

    override fun getContext(): Context = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityThemePreviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        pushImpEvent()
        binding.backButton.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        handBackToStoreOnDeepLink(0)
        binding.btnShare.visibility = View.GONE
        binding.apply.setOnClickListener { applyTheme() }

        val spanCount = getThemeListSpanCount()
        binding.rvPreview.layoutManager = GridLayoutManager(this, spanCount).apply {
            // The rows above the suggestion grid fill the width; each suggestion takes a cell.
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int =
                    if (position < viewModel.startGridIndex.value) spanCount else 1
            }
        }
        binding.rvPreview.adapter = adapter

        lifecycleScope.launch { viewModel.themePreview.collectLatest { adapter.submitData(it) } }
        lifecycleScope.launch {
            viewModel.loadingThemeItem.collectLatest { if (it) loadingHelper.show() else loadingHelper.hide() }
        }
        lifecycleScope.launch {
            viewModel.themePreviewItem.collectLatest { theme ->
                binding.label.text = theme?.name.orEmpty()
                binding.noItemContainer.visibility = if (theme == null) View.VISIBLE else View.GONE
                binding.apply.visibility = if (theme == null) View.GONE else View.VISIBLE
                binding.ownerCoin.visibility = if (theme?.isOwned == false && theme.notNullCredit > 0) View.VISIBLE else View.GONE
                binding.ownerCoin.text = theme?.notNullCredit?.toString().orEmpty()
            }
        }
        lifecycleScope.launch {
            viewModel.uiState.collectLatest { state ->
                if (state == UiState.LOADING) loadingHelper.show() else loadingHelper.hide()
                when (state) {
                    UiState.SUCCESS_SAVE_AND_APPLY -> {
                        viewModel.updateThemeApplied(true)
                        binding.successAnim.visibility = View.VISIBLE
                        // Applying ends in the success dialog, as in the other detail hosts; its
                        // "go to home" opens the store at the theme tab as the task's root.
                        SuccessSetThemeDialog.showDialog(supportFragmentManager, "theme") {
                            startActivity(Intent(this@ThemePreviewActivity, RalveTraActivity::class.java)
                                .putExtra(ThemeConstants.EXTRA_THEME_NAV, 0)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
                            finish()
                        }
                        viewModel.resetUiState()
                    }
                    UiState.FAILED -> viewModel.resetUiState()
                    else -> {}
                }
            }
        }
        lifecycleScope.launch {
            // Each failure once, from the view model's queue: the FAILED state alone can be missed.
            viewModel.failures.collect {
                Toast.makeText(this@ThemePreviewActivity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
            }
        }
        lifecycleScope.launch {
            viewModel.message.collectLatest { res ->
                res ?: return@collectLatest
                Toast.makeText(this@ThemePreviewActivity, res, Toast.LENGTH_SHORT).show()
                viewModel.resetMessage()
            }
        }
    }

    private fun applyTheme() {
        if (viewModel.uiState.value == UiState.LOADING) return
        pushActionEvent("click", "apply_theme_$themeId")
        viewModel.applyTheme()
    }

    override fun finish() {
        val changed = viewModel.updateTheme || viewModel.isThemeApplied
        setResult(RESULT_OK, Intent().putExtra("extra_theme_data_changed", changed))
        if (changed) sendThemeDataChanged()
        super.finish()
    }
}
