/*
 * Offers a bottom sheet for choosing an upscale quality, HD or IMAGE4K, and passes the choice to a
 * caller callback when the generate row is tapped. The selection lives in a MutableStateFlow. The
 * two quality rows write to it, and a collector started in onViewCreated restyles both rows and
 * shows the matching credit count on each change. Callers use show, which reuses a fragment tagged
 * "UpscaleImageDialog" or creates one, installs the callback and shows it when not visible.
 */
package app.ai.dialogs

import Ob.UpscaleQuality
import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import app.settings2.getUpscale4kCredits
import app.settings2.getUpscaleHdCredits
import app.ui.binding3.CardListBinding
import app.ui.dialog.showDialog
import com.elsanor.common.ai_lib.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class UpscaleImageDialog : BottomSheetDialogFragment() {

    private lateinit var binding: CardListBinding

    /**
     * Starts at HD, so the HD row is highlighted on first display. A reused instance keeps
     * whatever was last chosen.
     */
    private val selectedQuality = MutableStateFlow(UpscaleQuality.HD)

    private var onGenerate: (UpscaleQuality) -> Unit = { defaultQualityChange(it) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            STYLE_NORMAL,
            R.style.b,
        )
        // The callback is held only in a field and is not saved, so an instance restored from
        // saved state is dismissed.
        if (null != savedInstanceState) {
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog?
        dialog?.run {
            setCanceledOnTouchOutside(false)
            setCancelable(false)
            setOnShowListener {
                expandBottomSheet(it)
            }
        }
        return dialog!!
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = CardListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // After destroy, a late call passes the quality to a no-op instead of the caller's lambda.
        onGenerate = { ignoreQualityChange(it) }
    }

    override fun onResume() {
        super.onResume()
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.apply {
            val displayMetrics = Resources.getSystem().displayMetrics
            val screenWidth = displayMetrics.widthPixels
            setLayout(
                screenWidth,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            setDimAmount(0.5f)
            setGravity(Gravity.BOTTOM)
        }

        bindClickListeners()
        binding.apply {
            // HD labels go in textFour and textSix, the row4 pair. IMAGE4K labels go in textOne
            // and textFive, the row2 pair, matching the styling in the collector below.
            textFour.run { text = UpscaleQuality.HD.toString() }
            textOne.run { text = UpscaleQuality.IMAGE4K.toString() }

            textSix.run { text = UpscaleQuality.HD.resourceName.toString() }
            textFive.run { text = UpscaleQuality.IMAGE4K.resourceName.toString() }
        }
        // Collection runs in the view lifecycle scope, so it stops when the view is destroyed. A
        // StateFlow delivers its current value at once, so this first runs immediately with HD.
        viewLifecycleOwner.lifecycleScope.launch {
            selectedQuality.collect { quality ->
                context?.let {
                    val defaultColor = R.color.m

                    // Both rows are first reset to no background and the default text color, so
                    // only the selected row ends up highlighted.
                    binding.row2.setBackgroundResource(0)
                    binding.textOne.setTextColor(it.getColor(defaultColor))
                    binding.textFive.setTextColor(it.getColor(defaultColor))

                    binding.row4.setBackgroundResource(0)
                    binding.textFour.setTextColor(it.getColor(defaultColor))
                    binding.textSix.setTextColor(it.getColor(defaultColor))

                    // Any value other than IMAGE4K takes the HD styling. textTwo shows the credit
                    // count for the chosen quality.
                    when (quality) {
                        UpscaleQuality.IMAGE4K -> {
                            binding.row2.setBackgroundResource(R.drawable.b)
                            binding.textOne.setTextColor(Color.WHITE)
                            binding.textFive.setTextColor(Color.WHITE)
                            binding.apply {
                                textTwo.run { text = getUpscale4kCredits().toString() }
                            }
                        }

                        else -> {
                            binding.row4.setBackgroundResource(R.drawable.b)
                            binding.textFour.setTextColor(Color.WHITE)
                            binding.textSix.setTextColor(Color.WHITE)
                            binding.apply {
                                textTwo.run { text = getUpscaleHdCredits().toString() }
                            }
                        }
                    }
                }
            }
        }
    }

    private fun bindClickListeners() {
        binding.apply {
            row3.setOnClickListener(::onGenerateClicked)
            iconImage.setOnClickListener(::onCancelClicked)
            row4.setOnClickListener(::onHdClicked)
            row2.setOnClickListener(::onImage4kClicked)
        }
    }

    private fun onGenerateClicked(view: View) {
        // Passes the value current at tap time, then dismisses with the state-loss variant, so it
        // does not throw after state is saved.
        onGenerate.invoke(selectedQuality.value)
        dismissAllowingStateLoss()
    }

    private fun onCancelClicked(view: View) {
        dismissAllowingStateLoss()
    }

    private fun onHdClicked(view: View) {
        // A StateFlow ignores an equal value, so tapping the row that is already selected triggers
        // no restyle.
        selectedQuality.value = UpscaleQuality.HD
    }

    private fun onImage4kClicked(view: View) {
        selectedQuality.value = UpscaleQuality.IMAGE4K
    }

    private fun expandBottomSheet(dialog: DialogInterface?) {
        val d = dialog as BottomSheetDialog
        val bottomSheet =
            d.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
        if (bottomSheet != null) {
            val behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.apply {
                state = BottomSheetBehavior.STATE_EXPANDED
                skipCollapsed = true
            }
            // Reassigning the same params requests a new layout through setLayoutParams; the width
            // itself is unchanged.
            bottomSheet.layoutParams.width = bottomSheet.layoutParams.width
            bottomSheet.layoutParams = bottomSheet.layoutParams
        }
    }

    private fun ignoreQualityChange(quality: UpscaleQuality) = Unit
    private fun defaultQualityChange(quality: UpscaleQuality) = Unit

    fun setOnGenerate(onGenerate: (UpscaleQuality) -> Unit) {
        this.onGenerate = onGenerate
    }

    companion object {
        fun show(
            fragmentManager: FragmentManager,
            onGeneration: (UpscaleQuality) -> Unit
        ): UpscaleImageDialog {
            val upscaleImageDialog = fragmentManager.findFragmentByTag("UpscaleImageDialog")
                    as? UpscaleImageDialog
                ?: UpscaleImageDialog()

            upscaleImageDialog.setOnGenerate(onGeneration)

            // Only a dialog that is hidden or not visible is shown again; a visible one just gets
            // the new callback.
            if (upscaleImageDialog.isHidden || !upscaleImageDialog.isVisible) {
                upscaleImageDialog.showDialog(fragmentManager, "UpscaleImageDialog")
            }

            return upscaleImageDialog
        }

        val tag = "upscale_image_dialog"
    }
}
