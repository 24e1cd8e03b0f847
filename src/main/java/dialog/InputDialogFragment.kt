/*
 * A reusable dialog that shows a title, a message, OK and Cancel buttons and an optional text
 * input. Callers configure it through showConfirmDialog or showEditDialog, which store the
 * settings in fields and call refreshViews. onViewCreated also calls refreshViews, so settings
 * given before or after the view is inflated still reach the screen. OK runs the suspend onConfirm
 * callback in lifecycleScope and dismisses only when it returns true. Cancel runs onCancel and
 * then dismisses. onResume sizes and dims the window, and raises the keyboard when the input is
 * shown.
 */
package dialog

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
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.norravo.common.viewlib.R
import databinding.DialogInputBinding
import kotlinx.coroutines.launch
import kotlin.math.min

class InputDialogFragment : DialogFragment() {
    private var darkMode = false
    private var title: String? = null
    private var content: String? = null
    /**
     * String resource id for the OK label. Null keeps whatever text the layout defines.
     */
    private var okButtonText: Int? = null
    /**
     * Color resource id, resolved in refreshViews. It falls back to Color.BLUE when the fragment
     * has no context.
     */
    private var okButtonColorRes: Int? = null
    private var cancelButtonText: Int? = null
    private var cancelButtonColorRes: Int? = null
    private var hintRes: Int? = null
    private var showEditText: Boolean = false
    /**
     * When null, refreshViews installs no length filter on the input.
     */
    private var maxLength: Int? = null

    /**
     * Null until onCreateView inflates it. Before then, refreshViews changes no views, so the show
     * methods only store state.
     */
    private var binding: DialogInputBinding? = null

    private var defaultText: String = ""
    /**
     * Used only while title is null. A title string set by showConfirmDialog takes precedence over
     * this.
     */
    private var titleRes: Int = R.string.dialog_default_title
    private var contentRes: Int = R.string.dialog_default_content
    /**
     * Returning true closes the dialog and returning false keeps it open. The default closes it.
     */
    private var onConfirm: suspend (inputText: String) -> Boolean = { true }
    private var onCancel: () -> Unit = {}

    /**
     * Copies every stored setting onto the bound views. It may run several times (from the show
     * methods and from onViewCreated), and each run rewrites the views from the fields.
     */
    private fun refreshViews() {
        binding?.let { b ->
            context?.let { ctx ->
                if (darkMode) {
                    b.root.backgroundTintList =
                        ColorStateList.valueOf(ctx.getColor(R.color.dialog_background_dark))
                    val textColor = ctx.getColor(R.color.dialog_text_dark)
                    b.contentView.setTextColor(textColor)
                    b.titleView.setTextColor(textColor)
                    b.inputEditText.setTextColor(textColor)
                    val dividerColor = ctx.getColor(R.color.dialog_divider_dark)
                    b.dividerLeft.backgroundTintList = ColorStateList.valueOf(dividerColor)
                    b.dividerRight.backgroundTintList = ColorStateList.valueOf(dividerColor)
                } else {
                    b.root.backgroundTintList =
                        ColorStateList.valueOf(ctx.getColor(R.color.dialog_background_light))
                    val textColor = ctx.getColor(R.color.dialog_text_light)
                    b.contentView.setTextColor(textColor)
                    b.titleView.setTextColor(textColor)
                    b.inputEditText.setTextColor(textColor)
                    val dividerColor = ctx.getColor(R.color.dialog_divider_light)
                    b.dividerLeft.backgroundTintList = ColorStateList.valueOf(dividerColor)
                    b.dividerRight.backgroundTintList = ColorStateList.valueOf(dividerColor)
                }
            }
            // GONE rather than INVISIBLE, so the hidden input takes no space in the layout.
            b.inputEditText.visibility = if (showEditText) View.VISIBLE else View.GONE
            title?.let { b.titleView.text = it } ?: kotlin.run { b.titleView.setText(titleRes) }
            content?.let { b.contentView.text = it } ?: kotlin.run { b.contentView.setText(contentRes) }
            okButtonText?.let { b.okButton.setText(it) }
            cancelButtonText?.let { b.cancelButton.setText(it) }
            okButtonColorRes?.let { b.okButton.setTextColor(context?.getColor(it) ?: Color.BLUE) }
            cancelButtonColorRes?.let { b.cancelButton.setTextColor(context?.getColor(it) ?: Color.BLUE) }
            // Each refresh resets the input to defaultText, replacing anything typed before.
            b.inputEditText.setText(defaultText)
            hintRes?.let { b.inputEditText.setHint(it) }
            if (showEditText) {
                b.okButton.apply {
                    // The initial OK state follows defaultText. With "", OK shows at 0.5 alpha and
                    // stays disabled until the user types something.
                    alpha = if (defaultText.isEmpty()) 0.5f else 1.0f
                    isEnabled = defaultText.isNotEmpty()
                    setOnClickListener {
                        onConfirmClicked(b, it)
                    }
                }
                b.inputEditText.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                    // Empty text dims and disables OK; non-empty text enables it again.
                    override fun afterTextChanged(s: Editable?) {
                        if (s?.length == 0 || s?.length!! <= 0) {
                            b.okButton.apply {
                                alpha = 0.5f
                                isEnabled = false
                            }
                        } else {
                            b.okButton.apply {
                                alpha = 1.0f
                                isEnabled = true
                            }
                        }
                    }
                })
            } else {
                // With no input to validate, OK is always enabled.
                b.okButton.apply {
                    alpha = 1.0f
                    isEnabled = true
                    setOnClickListener {
                        onConfirmClicked(b, it)
                    }
                }
            }

            // For example, maxLength 20 truncates typed or pasted text beyond 20 characters.
            // Assigning the array replaces any filters already on the EditText.
            maxLength?.let {
                val filterArray: Array<InputFilter> = arrayOf(InputFilter.LengthFilter(it))
                b.inputEditText.filters = filterArray
            }
        }
    }

    /**
     * lifecycleScope ties the suspend callback to the fragment, so the coroutine is cancelled if
     * the fragment is destroyed. dismiss runs only after onConfirm returns true.
     */
    private fun onConfirmClicked(binding: DialogInputBinding, view: View) {
        lifecycleScope.launch {
            val isSuccess = onConfirm(binding.inputEditText.text.toString())
            if (isSuccess) dismiss()
        }
    }

    /**
     * Sets every configurable field, including colors, dark mode, onCancel and maxLength. titleRes
     * and contentRes are left as they are, but the non-null title and content strings take
     * precedence over them.
     */
    fun showConfirmDialog(
        title: String,
        content: String,
        showEditText: Boolean,
        okButtonText: Int = R.string.dialog_ok,
        okButtonColorRes: Int = R.color.dialog_button,
        cancelButtonText: Int = R.string.dialog_cancel,
        cancelButtonColorRes: Int = R.color.dialog_button,
        defaultText: String = "",
        @StringRes hintRes: Int? = null,
        darkMode: Boolean = false,
        onCancel: () -> Unit = {},
        maxLength: Int? = null,
        onConfirm: suspend (String) -> Boolean
    ) {
        this.title = title
        this.content = content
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
        refreshViews()
    }

    /**
     * Sets only the listed fields. Dark mode, button texts and colors, maxLength and onCancel keep
     * earlier or default values. Title and content show the resource ids only while no title or
     * content string has been set.
     */
    fun showEditDialog(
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
        refreshViews()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A recreated dialog is closed instead of being restored
        savedInstanceState?.let {
            // Any exception thrown by dismiss at this early point is ignored.
            try {
                dismiss()
            } catch (e: Exception) {
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because DialogFragment adds the returned view to the dialog
        // itself.
        binding = DialogInputBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Drops the caller's confirm lambda after dismissal. onCancel is not reset.
        onConfirm = { true }
    }

    override fun onResume() {
        super.onResume()
        context?.let { ctx ->
            dialog?.window?.let { w ->
                w.attributes?.apply {
                    // The width is a percentage of the screen width, capped by a maximum
                    // dimension. For example, 1080 px at 80 percent gives 864, then min() with
                    // dialog_max_width picks the smaller value.
                    width = min(
                        ctx.resources.displayMetrics.widthPixels * ctx.resources.getInteger(R.integer.dialog_width_percent) / 100,
                        ctx.resources.getDimensionPixelSize(R.dimen.dialog_max_width)
                    )
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                    // Reassigns the attributes so the window applies the new width and height.
                    w.attributes = this
                }
                // A transparent window background lets the tinted root layout show as the visible
                // dialog surface.
                w.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                w.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                w.setDimAmount(0.5f)
            }

            if (showEditText) {
                binding?.inputEditText?.requestFocus()
                // The 400 ms delay gives the window time to gain focus before the keyboard is
                // requested. A SHOW_IMPLICIT request may be ignored when the window is not yet
                // focused.
                Handler(Looper.getMainLooper()).postDelayed({
                    showKeyboard(ctx)
                }, 400)
            }
        }
    }

    private fun showKeyboard(context: Context) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(binding?.inputEditText, InputMethodManager.SHOW_IMPLICIT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.cancelButton?.setOnClickListener {
            onCancelClicked(it)
        }
        // OK starts dimmed. The refreshViews call that follows sets the final alpha from
        // showEditText and defaultText.
        binding?.okButton?.alpha = 0.5f
        refreshViews()
    }

    /**
     * onCancel runs before dismiss, so the callback executes while the dialog is still shown.
     */
    private fun onCancelClicked(view: View) {
        onCancel()
        dismiss()
    }
}
