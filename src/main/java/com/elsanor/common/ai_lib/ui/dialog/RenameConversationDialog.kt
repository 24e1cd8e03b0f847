/*
 * Shows a bottom-anchored dialog with a single text field for entering a new name, working in one
 * of two modes chosen by isEditNameSetting. showDialog sets the plain fields on a new or reused
 * instance and then shows it. onCreateView attaches the blur, onViewCreated sizes the window, and
 * then initView wires the chosen mode. In edit-name mode the Save button is enabled locally; in
 * rename-conversation mode, validity goes through ChatViewModel.setCheckRename and returns through
 * the isCheckRename flow. Either mode hands the new text to onRename and dismisses the dialog.
 */
package com.elsanor.common.ai_lib.ui.dialog

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.norravo.common.viewlib.safeShow
import com.elsanor.common.ai_lib.databinding.DialogRenameBinding
import app.upload.ChatItem
import chat.ChatViewModel
import com.quaravex.eventlog.lib.common.EventScreen
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class RenameConversationDialog : DialogFragment(), EventScreen {

    /**
     * Scoped to the host activity, so isCheckRename outlives this dialog and is shared with that
     * activity's other users of the view model.
     */
    private val chatViewModel by activityViewModels<ChatViewModel> {
        ChatViewModel.ChatViewModelFactory(requireContext().applicationContext)
    }

    override fun getScreen() = "rename_conversation_dialog"

    /**
     * Replaced by showDialog and set back to a no-op in onDestroy, so the caller's lambda is not
     * kept past destruction.
     */
    var onRename: (name: String) -> Unit = {}
    /**
     * Gives the starting text and the comparison baseline in rename-conversation mode; when it is
     * null the baseline becomes an empty string.
     */
    var itemHistory: ChatItem.ConversationItem? = null

    /**
     * Used only in onCreateView, so it must be set before the view is created, as showDialog does.
     */
    private var blurRootView: ViewGroup? = null
    private var isEditNameSetting = false
    private var title = com.elsanor.common.ai_lib.R.string.edit_name
    private var content = com.elsanor.common.ai_lib.R.string.content_edit_name
    private var titleReport = com.elsanor.common.ai_lib.R.string.save
    /**
     * Gives the starting text and baseline in edit-name mode; it is trimmed before use.
     */
    private var yourName = ""

    private lateinit var binding: DialogRenameBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogRenameBinding.inflate(inflater, container, false)
        // The fields are plain properties that are not restored from saved state, so a recreated
        // dialog would hold only defaults; it closes itself instead.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss()
        }
        setupBlurView()
        return binding.root
    }

    private fun initView() {
        binding.tvContent.isVisible = isEditNameSetting

        if (isEditNameSetting) {
            setUpEditNameSetting()
        } else {
            setUpRenameConversation()
        }
    }

    private fun setUpEditNameSetting() {
        // For example, yourName " abc " gives originalName "abc", so typing "abc " trims back to
        // "abc" and keeps Save disabled.
        val originalName = yourName.trim()

        with(binding.dialogContent) {
            setText(originalName)
            // Puts the cursor after the last character.
            setSelection(text?.length ?: 0)
            requestFocus()
        }

        binding.dialogTitle.text = getString(title)
        binding.rename.setText(com.elsanor.common.ai_lib.R.string.save)
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)

        // Starts disabled because the field still holds the unchanged name.
        setUpEnableRename(false)

        binding.dialogContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val newName = s?.toString().orEmpty().trim()

                // Empty input after trimming, or input equal to the original, counts as invalid.
                val isValid = newName.isNotEmpty() && newName != originalName

                setUpEnableRename(isValid)
            }

            override fun afterTextChanged(s: Editable?) = Unit
        })

        binding.rename.setOnClickListener {
            val newName = binding.dialogContent.text.toString().trim()

            // Checks the same rule again on click and passes on the trimmed name.
            if (newName.isNotEmpty() && newName != originalName) {
                onRename(newName)
                dismissAllowingStateLoss()
            }
        }

        binding.cancel.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Switches the tint, the text colour and the enabled flag together, so the look always matches
     * whether the button can be clicked.
     */
    private fun setUpEnableRename(isCheck: Boolean) {
        if (isCheck) {
            binding.rename.backgroundTintList =
                resources.getColorStateList(com.elsanor.common.ai_lib.R.color.brand, null)
            binding.rename.setTextColor(
                resources.getColorStateList(com.elsanor.common.ai_lib.R.color.contentonbrand, null)
            )
            binding.rename.isEnabled = true
        } else {
            binding.rename.backgroundTintList =
                resources.getColorStateList(com.elsanor.common.ai_lib.R.color.disabled, null)
            binding.rename.setTextColor(
                resources.getColorStateList(com.elsanor.common.ai_lib.R.color.ondisabled, null)
            )
            binding.rename.isEnabled = false
        }
    }

    private fun setUpRenameConversation() {
        binding.dialogContent.setText(itemHistory?.conversation?.title)
        binding.dialogContent.setSelection(binding.dialogContent.text.length)
        binding.dialogContent.requestFocus()

        // The button follows each value isCheckRename emits. onDestroy sets the flag back to false
        // so that a later dialog does not start with a stale true.
        lifecycleScope.launch {
            chatViewModel.isCheckRename.collectLatest { isCheck ->
                if (isCheck) {
                    binding.rename.backgroundTintList =
                        resources.getColorStateList(com.elsanor.common.ai_lib.R.color.brand, null)
                    binding.rename.setTextColor(
                        resources.getColorStateList(com.elsanor.common.ai_lib.R.color.contentonbrand, null)
                    )
                    binding.rename.isEnabled = true
                } else {
                    binding.rename.backgroundTintList =
                        resources.getColorStateList(com.elsanor.common.ai_lib.R.color.disabled, null)
                    binding.rename.setTextColor(
                        resources.getColorStateList(com.elsanor.common.ai_lib.R.color.ondisabled, null)
                    )
                    binding.rename.isEnabled = false
                }
            }
        }

        binding.dialogContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val newTitle = s?.toString().orEmpty().trim()

                // The baseline is worked out again on every keystroke from itemHistory, not
                // cached.
                val originalTitle = itemHistory?.conversation?.title?.trim().orEmpty()

                val isValid = newTitle.isNotEmpty() && newTitle != originalTitle

                // Validity goes through the shared view model; the collector above then restyles
                // the button.
                chatViewModel.setCheckRename(isValid)
            }

            override fun afterTextChanged(s: Editable?) = Unit
        })

        binding.rename.setOnClickListener {
            // Passes the field text as typed, without trimming.
            onRename(binding.dialogContent.text.toString())
            dismissAllowingStateLoss()
        }

        binding.cancel.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Does nothing when no root view was given.
     */
    private fun setupBlurView() = blurRootView?.let {
        binding.blurView.setBlurTarget(it)
    }

    override fun onDestroy() {
        super.onDestroy()
        onRename = {}
        chatViewModel.setCheckRename(false)
    }

    override fun onResume() {
        super.onResume()

        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Leaves onResume early if the fragment is not attached to a context.
            val context = this@RenameConversationDialog.context ?: return
            // Waits 500 ms after resume before asking for the keyboard for the field that initView
            // focused.
            binding.dialogContent.postDelayed({
                val imm =
                    context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(binding.dialogContent, InputMethodManager.SHOW_IMPLICIT)
            }, 500)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pushImpEvent()

        dialog?.window?.apply {
            // Width is 90% of the screen's pixel width; for example, 1080 px gives 972 px.
            setLayout(
                (Resources.getSystem().displayMetrics.widthPixels * 0.9).toInt(),
                WindowManager.LayoutParams.WRAP_CONTENT
            )
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            setDimAmount(0.5F)
            // Anchored to the bottom with a 50% dim behind it.
            setGravity(Gravity.BOTTOM)
        }
        // Runs after the binding exists and the window is configured, because both modes touch the
        // binding and edit-name mode sets the window's soft-input mode.
        initView()
    }

    companion object {
        private const val TAG = "RenameConversationDialog"

        /**
         * Reuses any dialog already added under the tag and overwrites all its fields. An already
         * visible dialog is not shown again. It still gets the new onRename, which its click
         * listeners read when clicked, but values that initView used have no further effect until
         * the view is created again.
         */
        fun showDialog(
            fragmentManager: FragmentManager,
            onRename: (name: String) -> Unit,
            itemHistory: ChatItem.ConversationItem? = null,
            rootView: ViewGroup? = null,
            isEditNameSetting: Boolean = false,
            title: Int = com.elsanor.common.ai_lib.R.string.edit_name,
            content: Int = com.elsanor.common.ai_lib.R.string.content_edit_name,
            titleReport: Int = com.elsanor.common.ai_lib.R.string.save,
            yourName: String = ""
        ): RenameConversationDialog {
            val tag = "RenameConversationDialog"
            val fragment = fragmentManager.findFragmentByTag(tag) as? RenameConversationDialog
                ?: RenameConversationDialog()
            fragment.onRename = onRename
            fragment.itemHistory = itemHistory
            fragment.blurRootView = rootView
            fragment.isEditNameSetting = isEditNameSetting
            fragment.title = title
            fragment.content = content
            fragment.titleReport = titleReport
            fragment.yourName = yourName
            if (fragment.isHidden || !fragment.isVisible) {
                fragment.safeShow(fragmentManager = fragmentManager, tag = tag)
            }
            return fragment
        }
    }
}
