/*
 * Shows the pack being designed as a home-screen preview and saves it, optionally applying it too.
 * onCreate wires the buttons and adds IconPreviewFragment on a fresh start. It then loads the
 * temporary model into the view model and watches three of its flows: the name, the save state and
 * one-off messages. A save tap runs onSave, which may first show the premium notice. saveOrName
 * then either saves directly or asks for a name. The view model's iconModel and uiState are the
 * state every step reads.
 */
package com.norravo.ralvetra.icon_studio.activity

import android.content.Context
import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.norravo.ralvetra.R
import com.norravo.ralvetra.databinding.ActivityEditPreviewBinding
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
 * The home screen drawn with the pack being designed, started by EditIconActivity for a result
 * after it stored the pack as the temporary model. "Save" stores it, "Save and apply" also makes it
 * the launcher's pack; a new pack is named first. RESULT_OK tells the editor the pack was saved,
 * back leaves the editor open.
 */
class EditPreviewActivity : AppCompatActivity(), EventScreen {

    lateinit var binding: ActivityEditPreviewBinding

    val viewModel: IconsPreviewViewModel by viewModels { IconsPreviewViewModel.Factory(applicationContext) }

    override fun getScreen(): String = "edit_preview_icon_pack"

    override fun getContext(): Context = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEditPreviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        pushImpEvent()
        binding.backButton.setOnClickListener { finish() }
        binding.saveOnlyButton.setOnClickListener { onSave(apply = false) }
        binding.saveApply.setOnClickListener { onSave(apply = true) }
        // After a recreation the fragment manager restores the preview fragment itself, so it is
        // added only on a fresh start.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.main_frame, IconPreviewFragment()).commitNow()
        }
        // This runs on every creation, including after a configuration change, so the model is
        // reloaded each time.
        viewModel.loadTempIconModel()

        lifecycleScope.launch {
            viewModel.iconModel.collectLatest { model ->
                binding.label.text = model?.name.orEmpty()
            }
        }
        lifecycleScope.launch {
            viewModel.uiState.collectLatest { state ->
                if (state == UiState.SUCCESS_SAVE || state == UiState.SUCCESS_SAVE_AND_APPLY) {
                    // Only the two save results close the screen; any other state leaves the user
                    // on the preview.
                    setResult(RESULT_OK)
                    finish()
                }
            }
        }
        lifecycleScope.launch {
            viewModel.message.collectLatest { res ->
                res ?: return@collectLatest
                Toast.makeText(this@EditPreviewActivity, res, Toast.LENGTH_SHORT).show()
                // Clearing the message stops a restarted collector from showing the same toast
                // again.
                viewModel.resetMessage()
            }
        }
    }

    private fun onSave(apply: Boolean) {
        // This stops a second tap from starting another save while one is still running.
        if (viewModel.uiState.value == UiState.LOADING) return
        val model = viewModel.iconModel.value ?: return
        pushActionEvent("click", if (apply) "save_apply" else "save")
        // Premium effects are kept only for a pro user (or after an upgrade or a reward);
        // otherwise the pack is saved in its free form.
        if (!IconPackConstants.isAtLeastPro() && model.isProIconPack()) {
            ProNoticeDialog.showDialog(
                supportFragmentManager, ProProperty.entries.filter { it.simpleProVerifier(model) },
                action = object : ProNoticeDialog.ProNoticeNextAction {
                    override fun invoke(isUpgraded: Boolean, isRewarded: Boolean) {
                        // Only isUpgraded is read here: without an upgrade the model is reduced to
                        // its free form, then saved like any free pack.
                        if (!isUpgraded) viewModel.resetToFree()
                        saveOrName(apply)
                    }
                })
            return
        }
        saveOrName(apply)
    }

    private fun saveOrName(apply: Boolean) {
        // The model is read again because resetToFree may have just replaced it.
        val model = viewModel.iconModel.value ?: return
        val withWallpaper = !model.wallpaper.isNullOrEmpty()
        // An existing pack (id above 0) or a named one saves at once; for example, id 0 with an
        // empty name opens the name dialog.
        if (model.id > 0 || model.name.isNotBlank()) {
            viewModel.save(apply, withWallpaper)
            return
        }
        // A dialog restored under the same tag is reused, so its callback is set again instead of
        // showing a second dialog.
        val dialog = (supportFragmentManager.findFragmentByTag(NAME_DIALOG) as? ConfirmDialogFragment)
            ?: ConfirmDialogFragment()
        dialog.setContent(
            getString(R.string.name_your_new_icon_pack), "", true, okButtonText = R.string.save
        ) { name ->
            val trimmed = name.trim()
            // A name of only spaces trims to empty and saves nothing; the boolean result goes back
            // to ConfirmDialogFragment.
            if (trimmed.isEmpty()) return@setContent false
            viewModel.saveAs(trimmed, apply, withWallpaper)
            true
        }
        dialog.safeShow(supportFragmentManager, NAME_DIALOG)
    }

    companion object {
        /**
         * findFragmentByTag and safeShow use this same tag, which is what lets a restored dialog
         * be found.
         */
        private const val NAME_DIALOG = "name_dialog"
    }
}
