/*
 * A dialog fragment that shows a title, a message, an optional text field and Cancel/OK buttons,
 * configured through one of two setContent overloads. Each overload stores its values in fields
 * and calls applyContentIfNeed, which returns early until onCreateView has inflated the binding;
 * onViewCreated calls it again, so configuration may come before or after the view exists.
 * onResume sizes and dims the window and, when the text field is shown, focuses it and opens the
 * keyboard. OK runs the suspending onConfirm in lifecycleScope and closes the dialog only when it
 * returns true.
 */
package com.norravo.common.viewlib.dialog

import android.content.Context
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.norravo.common.viewlib.R
import com.norravo.common.viewlib.databinding.DialogIosConfirmBinding
import kotlinx.coroutines.launch
import kotlin.math.min

class ConfirmDialogFragment : DialogFragment() {

    private var binding: DialogIosConfirmBinding? = null

    /**
     * Resource title and message, used only while the matching String field is null; the String
     * overload of setContent sets those, and the String then wins.
     */
    private var titleRes = R.string.save_as
    private var titleText: String? = null

    private var contentRes = R.string.name_your_new_icon_pack
    private var contentText: String? = null
    private var showEditText = false

    /**
     * Returning true lets the dialog close; the default closes on the first OK tap.
     */
    private var onConfirm: suspend (input: String) -> Boolean = { true }
    private var onCancel: () -> Unit = {}
    private var defaultText: String = ""

    /**
     * Null in any of these nullable fields means the layout's own value is kept.
     */
    private var hintRes: Int? = null

    private var cancelButtonText: Int? = null
    private var okButtonText: Int? = null
    private var cancelButtonColorRes: Int? = null
    private var okButtonColorRes: Int? = null
    private var darkMode = false
    private var maxLength: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation from saved state the fields hold lambdas and settings that are not written
        // to the bundle, so the fragment closes itself; any exception from dismiss is ignored.
        if (savedInstanceState != null) {
            try {
                dismiss()
            } catch (ex: Exception) {
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogIosConfirmBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Replaces the caller's lambda with the default once the dialog is gone, so the fragment
        // no longer references it.
        onConfirm = { true }
    }

    override fun onResume() {
        super.onResume()

        val ctx = context ?: return

        // Width is a percentage of the screen, capped by a dimension. For example, 1080 px wide
        // with an integer of 80 gives 1080 * 80 / 100 = 864 px, then min with the cap; multiplying
        // before the integer division keeps precision.
        dialog?.window?.let { window ->
            window.attributes?.let { attributes ->
                attributes.width = min(
                    ctx.resources.displayMetrics.widthPixels
                        .times(ctx.resources.getInteger(R.integer.dialog_confirm_default_width))
                        .div(100),
                    ctx.resources.getDimensionPixelSize(R.dimen.max_confirm_dialog_width)
                )
                attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
                window.attributes = attributes
            }
            // A transparent window background leaves only the root view's tinted background
            // visible, while the window behind is dimmed to half.
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            window.setDimAmount(0.5f)
        }
        if (showEditText) {
            binding?.dialogInput?.requestFocus()
            // The keyboard is requested 400 ms later on the main looper rather than at once;
            // binding is read again when the delayed block runs.
            Handler(Looper.getMainLooper()).postDelayed({
                val imm = ctx.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

                imm.showSoftInput(binding?.dialogInput, InputMethodManager.SHOW_IMPLICIT)
            }, 400)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Cancel runs onCancel before closing the dialog.
        binding?.cancelButton?.setOnClickListener {
            onCancel()
            dismiss()
        }
        // OK starts half transparent; applyContentIfNeed sets it fully opaque at once when there
        // is no text field, or later through the text watcher.
        binding?.okButton?.alpha = 0.50f
        applyContentIfNeed()
    }

    private fun applyContentIfNeed() {
        val binding = binding ?: return
        val context = context
        // set style
        if (context != null) {
            // Colors are applied only when a context is available; darkMode chooses between the
            // two color sets.
            if (darkMode) {
                binding.root.backgroundTintList =
                    ColorStateList.valueOf(context.getColor(R.color.common_dialog_bg_color_dark))
                binding.dialogContent.setTextColor(context.getColor(R.color.common_main_text_color_dark))
                binding.dialogTitle.setTextColor(context.getColor(R.color.common_main_text_color_dark))
                binding.dialogInput.setTextColor(context.getColor(R.color.common_main_text_color_dark))
                binding.dividerTop.backgroundTintList =
                    ColorStateList.valueOf(context.getColor(R.color.divider_color_dark))
                binding.dividerBottom.backgroundTintList =
                    ColorStateList.valueOf(context.getColor(R.color.divider_color_dark))
            } else {
                binding.root.backgroundTintList =
                    ColorStateList.valueOf(context.getColor(R.color.common_dialog_bg_color))
                binding.dialogContent.setTextColor(context.getColor(R.color.common_main_text_color))
                binding.dialogTitle.setTextColor(context.getColor(R.color.common_main_text_color))
                binding.dialogInput.setTextColor(context.getColor(R.color.common_main_text_color))
                binding.dividerTop.backgroundTintList =
                    ColorStateList.valueOf(context.getColor(R.color.divider_color))
                binding.dividerBottom.backgroundTintList =
                    ColorStateList.valueOf(context.getColor(R.color.divider_color))
            }
        }
        binding.dialogInput.visibility = if (showEditText) View.VISIBLE else View.GONE
        titleText?.let {
            binding.dialogTitle.text = it
        } ?: run {
            binding.dialogTitle.setText(this.titleRes)
        }

        contentText?.let {
            binding.dialogContent.text = it
        } ?: run {
            binding.dialogContent.setText(this.contentRes)
        }

        okButtonText?.let {
            binding.okButton.setText(it)
        }

        cancelButtonText?.let {
            binding.cancelButton.setText(it)
        }

        okButtonColorRes?.let {
            // Falls back to Color.BLUE when the fragment has no context.
            binding.okButton.setTextColor(context?.getColor(it) ?: Color.BLUE)
        }

        cancelButtonColorRes?.let {
            binding.cancelButton.setTextColor(context?.getColor(it) ?: Color.BLUE)
        }

        hintRes?.let {
            binding.dialogInput.setHint(it)
        }
        if (showEditText) {
            // OK becomes usable only while the field holds at least one character.
            binding.dialogInput.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    if (s?.isEmpty() != true && s?.length!! > 0) {
                        binding.okButton.alpha = 1f
                        binding.okButton.isEnabled = true
                        // The click listener reads the field at click time, so the text passed to
                        // onConfirm is whatever is typed when OK is pressed.
                        binding.okButton.setOnClickListener {
                            // The coroutine is tied to the fragment's lifecycle; when onConfirm
                            // returns false the dialog stays open, for example so the caller can
                            // reject a name.
                            lifecycleScope.launch {
                                if (onConfirm(binding.dialogInput.text.toString())) {
                                    dismiss()
                                }
                            }
                        }
                    } else {
                        binding.okButton.alpha = 0.5f
                        binding.okButton.isEnabled = false
                    }
                }
            })
        } else {
            // Without a text field OK is enabled immediately; onConfirm still receives the hidden
            // field's text, which is defaultText.
            binding.okButton.alpha = 1f
            binding.okButton.isEnabled = true
            binding.okButton.setOnClickListener {
                lifecycleScope.launch {
                    if (onConfirm(binding.dialogInput.text.toString())) {
                        dismiss()
                    }
                }
            }
        }

        // Set after the watcher is attached, so a non-empty defaultText such as "Pack 1" enables
        // OK before the user types.
        binding.dialogInput.setText(defaultText)

        maxLength?.let {
            // The filter array replaces any existing filters. Because it is set after defaultText,
            // it limits later edits, and a longer defaultText is not shortened by this call.
            binding.dialogInput.filters = arrayOf(InputFilter.LengthFilter(it))
        }
    }

    /**
     * Resource-based overload. It leaves button texts, button colors, darkMode, onCancel and
     * maxLength at their current values, and if titleText or contentText were set earlier, those
     * Strings still override the resources.
     */
    fun setContent(
        @StringRes titleRes: Int,
        @StringRes contentRes: Int,
        showEditText: Boolean,
        defaultText: String = "",
        @StringRes hintRes: Int? = null,
        onConfirm: suspend (String) -> Boolean
    ) {
        this.titleRes = titleRes
        this.contentRes = contentRes
        this.showEditText = showEditText
        this.onConfirm = onConfirm
        this.defaultText = defaultText
        this.hintRes = hintRes
        applyContentIfNeed()
    }

    /**
     * String-based overload that sets every option. The default arguments supply the OK and Cancel
     * labels and the button color resource.
     */
    fun setContent(
        title: String,
        content: String,
        showEditText: Boolean,
        @StringRes okButtonText:Int = R.string.ok,
        @ColorRes okButtonColorRes:Int = R.color.ios_button_color,
        @StringRes cancelButtonText:Int = R.string.cancel,
        @ColorRes cancelButtonColorRes:Int = R.color.ios_button_color,
        defaultText: String = "",
        @StringRes hintRes: Int? = null,
        darkMode: Boolean = false,
        onCancel: () -> Unit={},
        maxLength: Int? = null,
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
        this.hintRes = hintRes
        this.defaultText = defaultText
        this.darkMode = darkMode
        this.maxLength = maxLength
        applyContentIfNeed()
    }
}
