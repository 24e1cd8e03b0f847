package com.norravo.ralvetra.icon_studio.activity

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
import androidx.paging.insertHeaderItem
import androidx.recyclerview.widget.GridLayoutManager
import com.norravo.common.ads.adapter.config.AdManagerProvider
import com.norravo.ralvetra.R
import com.norravo.ralvetra.databinding.ActivityLorveVexPreviewBinding
import com.norravo.ralvetra.di.ThemeAppModule
import com.norravo.ralvetra.icon_studio.view.preview.RemotePreviewAdapter
import com.norravo.ralvetra.icon_studio.viewmodel.common.UiState
import com.norravo.ralvetra.icon_studio.viewmodel.icon_list.IconItem
import com.norravo.ralvetra.icon_studio.viewmodel.preview.IconsRemotePreviewViewModel
import com.norravo.ralvetra.util.LoadingHelper
import com.quaravex.eventlog.lib.common.EventScreen
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * One icon pack of the store, opened with its server id in "extra_id": the pack's row (name,
 * likes, favourite, price or owned) holding LorveVexPreviewFragment's home-screen preview, then
 * the suggested packs, all from IconsRemotePreviewViewModel (shared with the fragment). Apply owns
 * the pack on the server (coins are charged there), downloads its drawn icons and applies it. The
 * result tells the caller whether the pack changed.
 */
open class LorveVexPreviewActivity : AppCompatActivity(), EventScreen, RemotePreviewAdapter.IconItemClickListener {

    lateinit var binding: ActivityLorveVexPreviewBinding

    private val packId by lazy { intent.getIntExtra("extra_id", -1) }

    val viewModel: IconsRemotePreviewViewModel by viewModels {
        ThemeAppModule.injectAppContext(applicationContext)
        IconsRemotePreviewViewModel.Factory(applicationContext, packId)
    }

    val adapter by lazy {
        RemotePreviewAdapter(
            this, AdManagerProvider.getInstance().interLoadManager,
            { viewModel.updateLikedState(it) }, { viewModel.updateFavoritedState(it) }, this
        )
    }

    private val loadingHelper by lazy { LoadingHelper(this, binding.progressItem) }

    override fun getScreen(): String = "icon_remote_preview"

    override fun getContext(): Context = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLorveVexPreviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        pushImpEvent()
        binding.topBar.backButton.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        handBackToStoreOnDeepLink(1)
        binding.btnShare.visibility = View.GONE
        // Editing a copy of the pack is EditIconActivity's; no given code shows how this button starts it
        // (the remote pack's editor, EditRemoteIconFragment, has no host in the tree).
        binding.btnEdit.visibility = View.GONE
        binding.applyButton.setOnClickListener { apply() }
        binding.list.layoutManager = GridLayoutManager(this, 2).apply {
            // The pack's row and the suggestions title fill the width; each suggestion takes a cell.
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int =
                    if (adapter.getItemAt(position) is IconItem.Icon) 1 else 2
            }
        }
        binding.list.adapter = adapter
        viewModel.loadIcon(packId)

        lifecycleScope.launch {
            combine(viewModel.suggestionPacks, viewModel.previewModel) { packs, preview ->
                if (preview == null) packs
                else packs.insertHeaderItem(item = IconItem.SuggestionTitle).insertHeaderItem(item = preview)
            }.collectLatest { adapter.submitData(it) }
        }
        lifecycleScope.launch {
            // "Try again" shows only while nothing could be loaded.
            adapter.loadStateFlow.collectLatest {
                binding.noItemView.root.visibility = if (adapter.itemCount == 0 && it.refresh !is androidx.paging.LoadState.Loading) View.VISIBLE else View.GONE
            }
        }
        lifecycleScope.launch {
            viewModel.previewModel.collectLatest { preview ->
                binding.topBar.topBarTitle.text = preview?.iconModel?.name.orEmpty()
                binding.applyButton.visibility = if (preview == null) View.GONE else View.VISIBLE
                binding.ownerCoin.visibility =
                    if (preview != null && !preview.isOwned && preview.credit > 0) View.VISIBLE else View.GONE
                binding.ownerCoin.text = preview?.credit?.toString().orEmpty()
            }
        }
        lifecycleScope.launch {
            viewModel.uiState.collectLatest { state ->
                if (state == UiState.LOADING) loadingHelper.show() else loadingHelper.hide()
                if (state == UiState.SUCCESS_SAVE_AND_APPLY) {
                    viewModel.updateIconApplied(true)
                    binding.successAnim.visibility = View.VISIBLE
                }
                // Each result of apply is told once: the message the view model set with it, or, for a failure it sets
                // none with (the pack's download), the words IconPreviewActivity says.
                (viewModel.message.value ?: R.string.apply_icon_pack_failed.takeIf { state == UiState.FAILED })
                    ?.let { Toast.makeText(this@LorveVexPreviewActivity, it, Toast.LENGTH_SHORT).show() }
                if (state != UiState.LOADING && state != UiState.IDLE) { viewModel.resetMessage(); viewModel.resetUiState() }
            }
        }
    }

    private fun apply() {
        if (viewModel.uiState.value == UiState.LOADING) return
        pushActionEvent("click", "apply_icon_pack_$packId")
        val model = viewModel.iconModel.value
        viewModel.save(true, !model?.wallpaper.isNullOrEmpty(), model)
    }

    override fun onIconItemClick(iconId: Int, fromServer: Boolean) {
        startActivity(Intent(this, LorveVexPreviewActivity::class.java).putExtra("extra_id", iconId))
    }

    override fun finish() {
        val changed = viewModel.updateFavoriteIcon || viewModel.isIconApplied
        setResult(RESULT_OK, Intent().putExtra("extra_theme_data_changed", changed))
        if (changed) sendThemeDataChanged()
        super.finish()
    }
}
