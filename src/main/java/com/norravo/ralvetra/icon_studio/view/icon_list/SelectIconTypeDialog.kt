/*
 * Shows a bottom sheet with six choices that pair off into three icon styles. A click either
 * passes the clicked view's id to a callback set by the caller or, when no callback is set, opens
 * the editor activity for the matching style. All six click listeners use the same expression, so
 * a set callback always replaces the default handling. After the default handling starts the
 * editor, the sheet dismisses itself.
 */
package com.norravo.ralvetra.icon_studio.view.icon_list

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.norravo.ralvetra.R
import com.norravo.ralvetra.databinding.DialogSelectIconTypeBinding
import com.norravo.ralvetra.icon_studio.activity.EditIconActivity
import com.norravo.ralvetra.icon_studio.model.style.IconStyle
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class SelectIconTypeDialog : BottomSheetDialogFragment() {

    /**
     * Receives the dialog and the clicked view's id. It is cleared in onDestroy so the fragment
     * drops its reference to the caller's lambda.
     */
    var onSelected: ((SelectIconTypeDialog, Int) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = DialogSelectIconTypeBinding.inflate(inflater, container, false)
        binding.adaptiveIcon.setOnClickListener {
            // invoke returns a non-null Unit when the callback exists, so the elvis branch runs
            // only when onSelected is null.
            onSelected?.invoke(this, it.id) ?: handleSelected(context, it.id)
        }
        binding.adaptiveText.setOnClickListener {
            onSelected?.invoke(this, it.id) ?: handleSelected(context, it.id)
        }
        binding.simpleIcon.setOnClickListener {
            onSelected?.invoke(this, it.id) ?: handleSelected(context, it.id)
        }
        binding.simpleText.setOnClickListener {
            onSelected?.invoke(this, it.id) ?: handleSelected(context, it.id)
        }
        binding.textIcon.setOnClickListener {
            onSelected?.invoke(this, it.id) ?: handleSelected(context, it.id)
        }
        binding.textIconText.setOnClickListener {
            onSelected?.invoke(this, it.id) ?: handleSelected(context, it.id)
        }
        binding.closeButton.setOnClickListener {
            dismiss()
        }
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        onSelected = null
    }

    /**
     * Maps both the icon view and the text view of a row to one style. Ids not listed match no
     * branch and do nothing, which leaves the sheet open.
     */
    fun handleSelected(context: Context?, id: Int) {
        when (id) {
            R.id.adaptive_icon, R.id.adaptive_text -> {
                newAdaptive(context)
            }

            R.id.simple_icon, R.id.simple_text -> {
                newSimple(context)
            }

            R.id.text_icon, R.id.text_icon_text -> {
                newText(context)
            }
        }
    }

    private fun newAdaptive(context: Context?) {
        context?.apply {
            val intent = Intent(this, EditIconActivity::class.java)
            // The style travels as its ordinal under "extra_style", so reordering the
            // IconStyle.Style constants changes which style the editor receives.
            intent.putExtra("extra_style", IconStyle.Style.ADAPTIVE.ordinal)
            context.startActivity(intent)
        }
        // Runs even when context is null, so the sheet closes without launching anything. The
        // state-loss variant avoids an exception if the fragment's state was already saved.
        dismissAllowingStateLoss()
    }

    private fun newSimple(context: Context?) {
        context?.apply {
            val intent = Intent(this, EditIconActivity::class.java)
            intent.putExtra("extra_style", IconStyle.Style.SIMPLE.ordinal)
            context.startActivity(intent)
        }
        dismissAllowingStateLoss()
    }

    private fun newText(context: Context?) {
        context?.apply {
            val intent = Intent(this, EditIconActivity::class.java)
            intent.putExtra("extra_style", IconStyle.Style.TEXTURE.ordinal)
            context.startActivity(intent)
        }
        dismissAllowingStateLoss()
    }
}
