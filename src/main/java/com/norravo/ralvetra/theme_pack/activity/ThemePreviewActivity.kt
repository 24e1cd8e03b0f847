package com.norravo.ralvetra.theme_pack.activity

import android.content.Intent
import android.os.Bundle
import com.norravo.ralvetra.util.sendThemeDataChanged
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.recyclerview.widget.RecyclerView
import com.norravo.common.ads.adapter.remote.RemoteClient
import com.norravo.ralvetra.R
import com.norravo.ralvetra.di.ThemeAppModule
import com.norravo.ralvetra.icon_studio.data.IconRepository
import com.norravo.ralvetra.icon_studio.viewmodel.common.UiState
import com.norravo.ralvetra.phase2.detail.BaseDetailActivity
import com.norravo.ralvetra.theme_pack.common.getThemeListSpanCount
import com.norravo.ralvetra.theme_pack.data.model.ThemePreviewItem
import com.norravo.ralvetra.theme_pack.dialog.BriveNixDialog
import com.norravo.ralvetra.theme_pack.viewModel.ThemePreviewViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import model.DetailItem
import theme.ThemeType

/**
 * One theme of the store, opened with its server id in "extra_theme_id": the thumbs pager,
 * the detail row (likes, favourite, price or owned), a native-ad slot and the suggested themes,
 * all from ThemePreviewViewModel, on the store's detail base. Apply owns the theme on the server
 * and applies its icon pack and wallpaper; a priced theme the user doesn't own is offered in
 * BriveNixDialog first: its coins (the server takes the price), the coin store, or premium. The
 * result tells the caller whether the theme changed.
 */
open class ThemePreviewActivity : BaseDetailActivity<DetailItem.ThemeItem>() {

    private val themeId by lazy { intent.getIntExtra("extra_theme_id", 0) }

    override val viewModel: ThemePreviewViewModel by viewModels {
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

    override val themeType = ThemeType.THEME

    override val themeSlug = "theme"

    override val spanCount by lazy { getThemeListSpanCount() }

    override val previewLayoutId = R.string.apply

    override val spanViewType = ThemePreviewItem.ThemeDetail().type

    override val errorMessage = R.string.something_went_wrong

    override val shareTitleRes = R.string.share

    /** The rows above the suggestion grid fill the width; each suggestion takes a cell. */
    override fun getSpanSize(position: Int, spanCount: Int): Int =
        if (position < viewModel.startGridIndex.value) spanCount else 1

    override fun createItemDecoration(spanCountValue: Int, spanValue: Int) = object : RecyclerView.ItemDecoration() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch {
            viewModel.themePreviewItem.collectLatest { binding.label.text = it?.name.orEmpty() }
        }
        lifecycleScope.launch {
            viewModel.message.collectLatest { res ->
                res ?: return@collectLatest
                Toast.makeText(this@ThemePreviewActivity, res, Toast.LENGTH_SHORT).show()
                viewModel.resetMessage()
            }
        }
    }

    /** The detail row's apply. */
    override fun onItemAction(item: DetailItem, view: View?) {
        if (item is ThemePreviewItem.ThemeDetail) onApply()
    }

    override fun onApply() {
        val theme = viewModel.themePreviewItem.value ?: return
        if (viewModel.uiState.value == UiState.LOADING) return
        pushActionEvent("click", "apply_theme_$themeId")
        if (theme.isOwned || theme.notNullCredit == 0 || RemoteClient.isPremiumThemeUser()) {
            viewModel.applyTheme()
        } else {
            BriveNixDialog.showDialog(supportFragmentManager, { viewModel.applyTheme() }, { startSubscription() }, theme.notNullCredit)
        }
    }

    override fun showSuccessDialog() {
        viewModel.updateThemeApplied(true)
        super.showSuccessDialog()
    }

    override fun finish() {
        val changed = viewModel.themeEntry
        setResult(RESULT_OK, Intent().putExtra("extra_theme_data_changed", changed))
        if (changed) sendThemeDataChanged()
        super.finish()
    }
}
