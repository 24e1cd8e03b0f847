/*
 * Holds the chat draft in a full-height bottom sheet and hands it back in one of two ways.
 * create() stores the draft in the arguments, and onViewCreated puts it into the field with the
 * cursor at its end. onViewCreated also sets the length cap and keeps the counter coloured on each
 * edit. Send trims the text and passes it to the Listener, while collapse returns it exactly as
 * typed. Either way the sheet then dismisses.
 */
package app.ai.dialogs

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.media.setTextCountColor
import com.elsanor.common.ai_lib.R
import com.elsanor.common.ai_lib.databinding.BottomSheetExpandBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The chat input opened full height ("BottomSheetExpandText"): the text being written, with the
 * 2000-character limit and its counter. Send hands the text to the Listener to send; collapse
 * hands it back to the input. The Listener is the fragment that shows this sheet with its
 * childFragmentManager (AiChatFragment), or the activity.
 */
class ExpandTextSheet : BottomSheetDialogFragment() {

    interface Listener {
        fun onSendText(text: String)
        fun onTextApplied(text: String)
    }

    private lateinit var binding: BottomSheetExpandBinding

    /**
     * This is looked up again on each access, so it follows the current host, and a parent
     * fragment wins over the activity. With neither implementing Listener it is null and both
     * buttons only dismiss.
     */
    private val listener: Listener?
        get() = parentFragment as? Listener ?: activity as? Listener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // DialogFragment needs the style before its dialog is built, so it is set here rather than
        // in onViewCreated.
        setStyle(STYLE_NORMAL, R.style.TransparentBottomSheetDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = BottomSheetExpandBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The filter is installed before setText, so a longer draft passed in is cut to the cap as
        // well.
        binding.edtMessage.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(MAX_LENGTH))
        binding.edtMessage.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                // A null Editable counts as zero characters.
                binding.tvCharactersLimit.setTextCountColor(s?.length ?: 0, MAX_LENGTH)
            }
        })
        // Missing arguments or a missing key give an empty field.
        val text = arguments?.getString(ARG_TEXT).orEmpty()
        binding.edtMessage.setText(text)
        binding.edtMessage.setSelection(binding.edtMessage.text.length)
        binding.tvCharactersLimit.setTextCountColor(text.length, MAX_LENGTH)

        binding.btnSend.setOnClickListener {
            // Trimming makes a whitespace-only draft count as empty, and "  hi " is sent as "hi".
            val current = binding.edtMessage.text.toString().trim()
            // Nothing to send: the sheet stays open.
            if (current.isEmpty()) return@setOnClickListener
            listener?.onSendText(current)
            dismiss()
        }
        binding.btnExpand.setOnClickListener {
            // Collapse passes the text untrimmed, even when it is empty, so the input gets back
            // exactly what was typed.
            listener?.onTextApplied(binding.edtMessage.text.toString())
            dismiss()
        }
    }

    companion object {
        private const val ARG_TEXT = "arg_text"
        private const val MAX_LENGTH = 2000

        /**
         * The draft travels in the arguments bundle, which the fragment manager restores when the
         * sheet is recreated.
         */
        fun create(text: String): ExpandTextSheet = ExpandTextSheet().apply {
            arguments = Bundle().apply { putString(ARG_TEXT, text) }
        }
    }
}
