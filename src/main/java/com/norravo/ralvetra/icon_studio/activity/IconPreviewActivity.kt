package com.norravo.ralvetra.icon_studio.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.norravo.ralvetra.R
import com.norravo.ralvetra.databinding.ActivityIconPreviewBinding
import com.norravo.ralvetra.icon_studio.model.ProProperty
import com.norravo.ralvetra.icon_studio.model.isProIconPack
import com.norravo.ralvetra.icon_studio.view.preview.IconPreviewFragment
import com.norravo.ralvetra.icon_studio.viewmodel.common.UiState
import com.norravo.ralvetra.icon_studio.viewmodel.preview.IconsPreviewViewModel
import com.norravo.ralvetra.util.IconPackConstants
import com.norravo.ralvetra.view.dialog.ConfirmDialogFragment
import com.norravo.ralvetra.view.dialog.ProNoticeDialog
import com.norravo.ralvetra.view.safeShow
import com.quaravex.eventlog.lib.common.EventScreen
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * One icon pack on this device (made in the studio or downloaded), opened from "My icon packs"
 * and the launcher's icon-pack sheet with its local id in "extra_id"; without an id it shows the
 * launcher's own icons. IconPreviewFragment draws the home screen with the pack (both share
 * IconsPreviewViewModel); Apply makes it the launcher's pack, Edit opens it in EditIconActivity,
 * More deletes it. The result tells the caller whether the packs changed ("extra_theme_data_changed").
 */
class IconPreviewActivity : AppCompatActivity(), EventScreen {

    lateinit var binding: ActivityIconPreviewBinding

    private val packId by lazy { intent.getIntExtra("extra_id", -1) }

    val viewModel: IconsPreviewViewModel by viewModels { IconsPreviewViewModel.Factory(applicationContext) }

    private var changed = false

    override fun getScreen(): String = "icon_preview"

    override fun getContext(): Context = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityIconPreviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        pushImpEvent()
        binding.topBar.backButton.setOnClickListener { finish() }
        binding.topBar.backText.setOnClickListener { finish() }
        // Edit opens the pack in EditIconActivity, which reads the same local id from "extra_id".
        binding.editButton.setOnClickListener {
            startActivity(Intent(this, EditIconActivity::class.java).putExtra("extra_id", packId))
        }
        binding.applyButton.setOnClickListener {
            if (viewModel.uiState.value == UiState.LOADING) return@setOnClickListener
            pushActionEvent("click", "apply_icon_pack_$packId")
            val model = viewModel.iconModel.value
            // A pack with premium effects is applied as it is only for a pro user (or after an
            // upgrade or a reward); otherwise its free form is applied.
            if (model != null && !IconPackConstants.isAtLeastPro() && model.isProIconPack()) {
                ProNoticeDialog.showDialog(
                    supportFragmentManager, ProProperty.entries.filter { it.simpleProVerifier(model) },
                    action = object : ProNoticeDialog.ProNoticeNextAction {
                        override fun invoke(isUpgraded: Boolean, isRewarded: Boolean) {
                            if (!isUpgraded) viewModel.resetToFree()
                            val applied = viewModel.iconModel.value
                            viewModel.applyOnly(!applied?.wallpaper.isNullOrEmpty(), applied)
                        }
                    })
                return@setOnClickListener
            }
            viewModel.applyOnly(!model?.wallpaper.isNullOrEmpty(), model)
        }
        binding.moreButton.setOnClickListener { confirmDelete() }
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.main_frame, IconPreviewFragment()).commitNow()
        }
        viewModel.loadIcon(packId)

        lifecycleScope.launch {
            viewModel.iconModel.collectLatest { model ->
                val name = model?.name.orEmpty()
                binding.topBar.topBarTitle.text = name
                binding.previewName.text = name
                // The launcher's own icons can be neither applied from here, edited nor deleted.
                binding.editButton.visibility = if (model == null) View.GONE else View.VISIBLE
                binding.moreButton.visibility = if (model == null) View.GONE else View.VISIBLE
                binding.applyButton.visibility = if (model == null) View.GONE else View.VISIBLE
            }
        }
        lifecycleScope.launch {
            viewModel.uiState.collectLatest { state ->
                when (state) {
                    UiState.SUCCESS_APPLY, UiState.SUCCESS_SAVE_AND_APPLY -> {
                        changed = true
                        Toast.makeText(this@IconPreviewActivity, R.string.save_success, Toast.LENGTH_SHORT).show()
                    }
                    UiState.FAILED ->
                        Toast.makeText(this@IconPreviewActivity, R.string.apply_icon_pack_failed, Toast.LENGTH_SHORT).show()
                    UiState.SUCCESS_DELETE -> {
                        changed = true
                        finish()
                    }
                    else -> {}
                }
                if (state != UiState.LOADING && state != UiState.IDLE) viewModel.resetUiState()
            }
        }
        lifecycleScope.launch {
            viewModel.message.collectLatest { res ->
                res ?: return@collectLatest
                Toast.makeText(this@IconPreviewActivity, res, Toast.LENGTH_SHORT).show()
                viewModel.resetMessage()
            }
        }
    }

    private fun confirmDelete() {
        val name = viewModel.iconModel.value?.name ?: return
        val dialog = (supportFragmentManager.findFragmentByTag(CONFIRM_DIALOG) as? ConfirmDialogFragment)
            ?: ConfirmDialogFragment()
        dialog.setContent(
            getString(R.string.delete_s, name), getString(R.string.are_you_sure_delete_s, name), false,
            okButtonText = R.string.delete
        ) {
            viewModel.delete()
            true
        }
        dialog.safeShow(supportFragmentManager, CONFIRM_DIALOG)
    }

    override fun finish() {
        setResult(RESULT_OK, Intent().putExtra("extra_theme_data_changed", changed))
        super.finish()
    }

    companion object {
        private const val CONFIRM_DIALOG = "confirm_dialog"
    }
}
