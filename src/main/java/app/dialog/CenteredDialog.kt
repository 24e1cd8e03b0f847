/*
 * Shows a dialog with a given title that stays centered and cannot be canceled. It ties a
 * ShardAnimator, built over the header view, to the dialog's visibility by calling its show and
 * hide along with the dialog's own.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import app.iconpack.ShardAnimator
import app.ralvetra.binding.TabHeaderBinding
import app.ui.binding2.LinearItemBinding

class CenteredDialog(context: Context, private val title: String) :
    Dialog(context, 2132083028) {
    lateinit var binding: LinearItemBinding

    /**
     * This is created on first use only, after binding exists; the isInitialized checks in show
     * and dismiss keep it from reading binding before onCreate.
     */
    private val presenter: ShardAnimator by lazy {
        val padView = TabHeaderBinding.bind(binding.header)
        ShardAnimator(context, padView)
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When restored from saved state, the dialog closes itself instead of rebuilding, so
        // binding stays uninitialized and the presenter is never touched.
        if (savedInstanceState != null) {
            dismiss()
            return
        }
        binding = LinearItemBinding.inflate(getLayoutInflater())
        setContentView(binding.getRoot())
        binding.titleText.setText(title)
        val window = getWindow()
        if (window != null) {
            val lp = WindowManager.LayoutParams()
            lp.copyFrom(window.getAttributes())
            lp.gravity = Gravity.CENTER
            window.setAttributes(lp)
        }
        setCancelable(false)
    }

    override fun dismiss() {
        super.dismiss()
        if (this::binding.isInitialized) presenter.hide()
    }

    override fun show() {
        super.show()
        if (this::binding.isInitialized) presenter.show()
    }
}
