/*
 * Shows a confirmation dialog, optionally with a text field, and passes the entered text to a
 * suspend callback. Callers configure it through one of two setContent overloads, which store
 * values in fields and push them into the views once the views exist. onViewCreated runs the same
 * apply step, so setContent may be called before or after inflation. OK launches onConfirm on
 * lifecycleScope and dismisses only when it returns true. When recreated from saved state the
 * dialog dismisses itself, because the callbacks held in fields are not part of that state.
 */
package com.norravo.ralvetra.view.dialog

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.norravo.ralvetra.R
import com.norravo.ralvetra.databinding.DialogIconPackConfirmBinding
import kotlinx.coroutines.launch
import kotlin.math.min

class ConfirmDialogFragment : DialogFragment() {
    private var binding: DialogIconPackConfirmBinding? = null

    /**
     * The default returns true, so OK simply dismisses when no callback was given; a callback that
     * returns false keeps the dialog open.
     */
    var onConfirm: suspend (String) -> Boolean = { true }

    private var onCancel: () -> Unit = {}

    private var defaultText = ""

    private var titleRes = R.string.save_as

    private var contentRes = R.string.name_your_new_icon_pack

    /**
     * When non-null, these take precedence over titleRes and contentRes; only the String overload
     * sets them.
     */
    private var titleText: String? = null

    private var contentText: String? = null

    private var showEditText = false

    /**
     * These stay null unless the String overload sets them, and then the layout's own button text
     * and colour are kept.
     */
    private var okButtonText: Int? = null

    private var cancelButtonText: Int? = null

    private var okButtonColorRes: Int? = null

    private var cancelButtonColorRes: Int? = null

    /**
     * Unlike the String overload, this one leaves button texts, colours and onCancel at their
     * earlier values.
     */
    fun setContent(
        titleRes: Int,
        contentRes: Int,
        showEditText: Boolean,
        defaultText: String = "",
        onConfirm: suspend (String) -> Boolean
    ) {
        this.titleRes = titleRes
        this.contentRes = contentRes
        this.showEditText = showEditText
        this.onConfirm = onConfirm
        this.defaultText = defaultText
        applyContentIfNeed()
    }

    fun setContent(
        title: String,
        content: String,
        showEditText: Boolean,
        okButtonText: Int = R.string.ok,
        okButtonColorRes: Int = R.color.icon_pack_button_color,
        cancelButtonText: Int = R.string.cancel,
        cancelButtonColorRes: Int = R.color.icon_pack_button_color,
        onCancel: () -> Unit = {},
        onConfirm: suspend (String) -> Boolean
    ) {
        this.titleText = title
        this.contentText = content
        this.showEditText = showEditText
        this.onConfirm = onConfirm
        this.okButtonText = okButtonText
        this.okButtonColorRes = okButtonColorRes
        this.cancelButtonText = cancelButtonText
        this.cancelButtonColorRes = cancelButtonColorRes
        this.onCancel = onCancel
        applyContentIfNeed()
    }

    /**
     * Does nothing while binding is null, that is before onCreateView; otherwise it writes all
     * stored state into the views.
     */
    private fun applyContentIfNeed() {
        binding?.run {
            dialogInput.isVisible = showEditText
            titleText?.let {
                dialogTitle.text = it
            } ?: run {
                dialogTitle.setText(titleRes)
            }
            contentText?.let {
                dialogContent.text = it
            } ?: run {
                dialogContent.setText(contentRes)
            }
            okButtonText?.let {
                okButton.setText(it)
            }
            cancelButtonText?.let {
                cancelButton.setText(it)
            }
            okButtonColorRes?.let {
                // Falls back to Color.BLUE when the fragment has no context.
                okButton.setTextColor(context?.getColor(it) ?: Color.BLUE)
            }
            cancelButtonColorRes?.let {
                cancelButton.setTextColor(context?.getColor(it) ?: Color.BLUE)
            }
            // In edit mode, whether OK is enabled follows the text, and its click handler is
            // attached the first time the text is non-empty.
            if (showEditText) {
                dialogInput.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                    }

                    override fun afterTextChanged(s: Editable?) {
                        // Only non-empty text enables OK; for example, "" sets alpha 0.5 and
                        // disables it.
                        if (s?.length != 0 && s?.length!! > 0) {
                            okButton.alpha = 1f
                            okButton.isEnabled = true
                            okButton.setOnClickListener {
                                lifecycleScope.launch {
                                    // The name is read when the button is clicked, not when the
                                    // listener was attached.
                                    val name = dialogInput.text.toString()
                                    if (onConfirm(name)) {
                                        dismiss()
                                    }
                                }
                            }
                        } else {
                            okButton.alpha = 0.5f
                            okButton.isEnabled = false
                        }
                    }
                })
            } else {
                // Without an input field, OK is active at once, and onConfirm receives the hidden
                // field's text, which is the defaultText set below.
                okButton.alpha = 1f
                okButton.isEnabled = true
                okButton.setOnClickListener {
                    lifecycleScope.launch {
                        val name = dialogInput.text.toString()
                        if (onConfirm(name)) {
                            dismiss()
                        }
                    }
                }
            }
            // Set after the listener is registered, so the default text enables OK and attaches its
            // click handler in edit mode.
            dialogInput.setText(defaultText)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A non-null bundle means the fragment was recreated, so it closes right away; any
        // exception from dismissing is swallowed.
        if (savedInstanceState != null) {
            try {
                dismissAllowingStateLoss()
            } catch (ignore: Exception) {
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = DialogIconPackConfirmBinding.inflate(inflater, container, false).also {
        binding = it
    }.root

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Replaces the caller's callback with the default, so the dismissed fragment no longer
        // holds it.
        onConfirm = { true }
    }

    override fun onResume() {
        super.onResume()
        val context = context ?: return
        dialog?.window?.let { window ->
            window.attributes?.apply {
                // Width is a percentage of screen width, capped by a dimension; for example, 1080
                // px at 80 gives 1080*80/100 = 864 px, unless the cap is smaller. Multiplying
                // before dividing keeps integer precision.
                width = min(
                    (context.resources.displayMetrics.widthPixels
                            * context.resources.getInteger(R.integer.dialog_confirm_default_width))
                        .div(100),
                    context.resources.getDimensionPixelSize(R.dimen.max_confirm_dialog_width),
                )
                height = WindowManager.LayoutParams.WRAP_CONTENT
            }?.let {
                window.attributes = it
            }
            // The window background is transparent, so only the layout's background shows, and
            // content behind the dialog is dimmed to half.
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            window.setDimAmount(0.5f)
        }
        if (showEditText) {
            binding?.dialogInput?.requestFocus()
            // The keyboard is requested 400 ms later on the main looper; binding is read when the
            // task runs, so a null input is possible by then.
            Handler(Looper.getMainLooper()).postDelayed({
                val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(binding?.dialogInput, InputMethodManager.SHOW_IMPLICIT)
            }, 400)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Cancel calls onCancel before dismissing; onConfirm is not called.
        binding?.cancelButton?.setOnClickListener {
            onCancel()
            dismiss()
        }
        // OK starts dimmed; the apply step below then sets its final state for the current mode.
        binding?.okButton?.alpha = 0.5f
        applyContentIfNeed()
    }
}
