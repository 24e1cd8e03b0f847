/*
 * Provides a rounded chat input card with a text field, an attach button and one action button
 * that sends text, starts or stops dictation, or stops generation depending on the current state.
 * The `status` field drives everything: `applyStatus` is the only writer, and it sets the action
 * button's icon, padding and visibility and whether the field is editable. `onActionClicked` then
 * picks the behaviour from that same status. Typed text and speech recognizer results both land in
 * `edtMessage`. The host receives events through the nullable callbacks. The recognizer is created
 * in `init`, destroyed on detach and recreated on the next attach.
 */
package com.elsanor.common.ai_lib.customView

import app.ai.decodeBase64Bitmap
import app.briritro.setThrottledClickListener
import app.attachment.FilePreviewItem
import app.media.FileInfo
import app.media.dpToPx
import app.media.setTextCountColor
import state.ActionStatus
import app.ui.binding3.InputCardBinding
import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.elsanor.common.ai_lib.R
import com.bumptech.glide.Glide

class TextInputCustom @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    /**
     * Inflating with this card as parent and attachToRoot set to true places the layout's views
     * directly inside the card.
     */
    private val binding = InputCardBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Null between `onDetachedFromWindow` and the next `onAttachedToWindow`; every use goes
     * through `?.`, so calls in that window do nothing.
     */
    private var speechRecognizer: SpeechRecognizer? = null

    // Callback functions
    var onSendMessage: ((text: String) -> Unit)? = null
    var onRemoveFile: (() -> Unit)? = null
    var onStartVoiceRecognition: (() -> Unit)? = null
    var onStopVoiceRecognition: (() -> Unit)? = null
    /**
     * When RECORD_AUDIO is missing, only this callback fires; the next tap on the action button
     * checks the permission again.
     */
    var onRequestPermission: ((permission: String) -> Unit)? = null
    var onPickImage: (() -> Unit)? = null
    var onStopGeneration: (() -> Unit)? = null


    /**
     * Passed as `EXTRA_LANGUAGE` when dictation starts, so `setLanguage` only affects sessions
     * started afterwards.
     */
    private var language = "vi-VN"
    /**
     * Holds the field's content from before the current utterance, so partial results are joined
     * onto it instead of onto earlier partials.
     */
    private var previousText = ""

    private var status = ActionStatus.DEFAULT
    /**
     * The setter replaces the whole filter array with a single `LengthFilter`, so any other filter
     * set on `edtMessage` is dropped.
     */
    var maxCharacters = 1000
        set(value) {
            field = value
            binding.edtMessage.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(value))
        }
    var hint: String = ""
        set(value) {
            field = value
            binding.edtMessage.hint = field
        }
    private var voiceEnabled: Boolean = true

    fun setVoiceEnabled(enabled: Boolean) {
        voiceEnabled = enabled
        // when disabled, restore send icon immediately
        refreshActionButton()
    }

    /**
     * With voice off, the button is given the no-padding layout and drawable `n` whatever the
     * status is. Otherwise the current status is re-applied as it stands.
     */
    private fun refreshActionButton() {
        if (!voiceEnabled) {
            resetActionPadding()
            binding.btnAction.setImageResource(R.drawable.n)
        } else {
            applyStatus(status)
        }
    }

    private fun startVoiceOrRequestPermission() {
        val hasPermission =
            ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
        if (hasPermission) {
            startVoiceRecognition()
        } else {
            onRequestPermission?.invoke(Manifest.permission.RECORD_AUDIO)
        }
    }

    private var filePickerEnabled: Boolean = true

    /**
     * `GONE` also removes the button's space from the layout, unlike the `INVISIBLE` used for the
     * action button.
     */
    fun setFilePickerEnabled(enabled: Boolean) {
        filePickerEnabled = enabled
        binding.btnAdd.visibility = if (enabled) View.VISIBLE else View.GONE
    }

    /**
     * Attributes are applied before `setupViews`. `setVoiceEnabled` already applies `DEFAULT`
     * here, and `setupViews` applies it again and reinstalls the length filter.
     */
    init {
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.styleAttrIds013)
            try {
                hint = typedArray.getString(R.styleable.styleAttrIds014).orEmpty()
                setFilePickerEnabled(typedArray.getBoolean(R.styleable.styleAttrIds015, true))
                setVoiceEnabled(typedArray.getBoolean(R.styleable.styleAttrIds016, true))
                maxCharacters = typedArray.getInteger(R.styleable.styleAttrIds017, 1000)
            } finally {
                typedArray.recycle()
            }
        }

        setupViews()
        bindListeners()
        createSpeechRecognizer()
    }

    /**
     * Any exception from `destroy` is discarded. Nulling the field lets `onAttachedToWindow` know
     * a new recognizer is needed.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        try {
            speechRecognizer?.destroy()
        } catch (_: Exception) {
        }
        speechRecognizer = null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // On the first attach, the recognizer made in `init` still exists, so nothing is created
        // twice.
        if (speechRecognizer == null) createSpeechRecognizer()
    }

    private fun bindListeners() {
        // Throttled click listeners ignore rapid repeated taps.
        binding.btnAdd.setThrottledClickListener(onClick = { onAddClicked(it) })
        binding.btnAction.setThrottledClickListener(onClick = { onActionClicked(it) })

        binding.edtMessage.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?, start: Int, count: Int, after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val text = s?.toString().orEmpty()
                val textLength = text.length

                // Status only toggles between `DEFAULT` and `ADD_TEXT`; text changes during
                // dictation, generation or `STOP_VOICE` leave it alone. Whitespace-only text such
                // as "   " counts as empty and gives `DEFAULT`.
                if (status == ActionStatus.DEFAULT || status == ActionStatus.ADD_TEXT)
                    setStatus(
                        if (text.trim().isNotEmpty()) ActionStatus.ADD_TEXT
                        else ActionStatus.DEFAULT
                    )

                // The counter appears near the limit: with `maxCharacters` 1000, it shows from 990
                // characters on.
                binding.titleView.isVisible = textLength >= maxCharacters - 10
                binding.titleView.setTextCountColor(textLength, maxCharacters)
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        binding.edtMessage.setOnEditorActionListener { v, actionId, event ->
            onEditorAction(v, actionId, event)
        }
    }


    private fun onAddClicked(view: View) {
        onPickImage?.invoke()
    }

    private fun onActionClicked(view: View) {
        // Taps in VOICE_ERROR do nothing.
        when (status) {
            ActionStatus.DEFAULT, ActionStatus.STOP_VOICE -> {
                // In DEFAULT and STOP_VOICE the same button is the mic when the field is blank and
                // send when it holds text.
                if (binding.edtMessage.text.trim().isEmpty()) {
                    // Empty text: start voice input
                    startVoiceOrRequestPermission()
                } else {
                    // Has text: send
                    val text = binding.edtMessage.text.toString().trim().take(maxCharacters)
                    // "  hi  " is sent as "hi". This path leaves the field's text in place;
                    // clearing it is up to the host.
                    if (text.isNotEmpty()) {
                        onSendMessage?.invoke(text)
                    }
                }
            }

            // While listening, the same button ends the session and moves to `STOP_VOICE`.
            ActionStatus.START_VOICE -> stopVoiceRecognition()
            ActionStatus.SEND -> onStopGeneration?.invoke()
            ActionStatus.ADD_TEXT -> {
                // Has text: send
                val text = binding.edtMessage.text.toString().trim().take(maxCharacters)
                if (text.isNotEmpty()) {
                    onSendMessage?.invoke(text)
                }
            }

            else -> {}
        }
    }

    // Sends the message when the keyboard's send action is pressed
    private fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Returning false for other actions or a blank field lets the default editor handling run.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            val current: CharSequence? = binding.edtMessage.text
            if (!current.isNullOrBlank()) {
                val text = binding.edtMessage.text.toString().trim()
                    .take(maxCharacters)
                onSendMessage?.invoke(text)
                // Unlike the button path, the keyboard path clears the field itself after sending.
                clearText()
                return true
            }
        }
        return false
    }

    private fun createSpeechRecognizer() {
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(context)
    }

    private fun setupViews() {
        // The corner radius (30 dp) and elevation (16 dp) are converted to pixels, because
        // `CardView` takes pixel values.
        radius = dpToPx(30, context).toFloat()
        cardElevation = dpToPx(
            16, context
        ).toFloat()
        binding.edtMessage.apply {
            // Apply max character limit
            filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxCharacters))
            hint = this.hint
        }

        applyStatus(ActionStatus.DEFAULT)
    }

    private fun startVoiceRecognition() {
        // Re-checked here because dictation can also be reached when the button is visible for
        // other statuses.
        if (!voiceEnabled) return
        // `START_VOICE` disables the field and hides its cursor, so typing cannot interleave with
        // text the recognizer writes.
        setStatus(ActionStatus.START_VOICE)
        onStartVoiceRecognition?.invoke()

        // Prepare intent
        val speechIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
            putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
            putExtra(RecognizerIntent.EXTRA_LANGUAGE, language)
            putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true)
            // The recognizer reads these extras in milliseconds: at least 5 s of input, and 3 s of
            // silence to end.
            putExtra("android.speech.extras.SPEECH_INPUT_MINIMUM_LENGTH_MILLIS", 5000)
            putExtra("android.speech.extras.SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS", 3000)
            putExtra(
                "android.speech.extras.SPEECH_INPUT_POSSIBLY_COMPLETE_SILENCE_LENGTH_MILLIS", 3000
            )
        }

        // A fresh listener is installed on every start, replacing the previous one.
        speechRecognizer?.setRecognitionListener(object : RecognitionListener {
            override fun onReadyForSpeech(p0: Bundle?) {
                binding.btnAction.setImageResource(R.drawable.p)
            }

            override fun onBeginningOfSpeech() {
                setStatus(ActionStatus.START_VOICE)
                // The snapshot is taken when speech begins, so text present at that point is kept
                // in front of the dictated phrase.
                previousText = binding.edtMessage.text.toString()
            }

            override fun onRmsChanged(p0: Float) {}
            override fun onBufferReceived(p0: ByteArray?) {}
            override fun onEndOfSpeech() {}

            override fun onError(error: Int) {
                setStatus(ActionStatus.DEFAULT)
                binding.btnAction.setImageResource(R.drawable.g)
            }

            override fun onResults(p0: Bundle?) {
                val results = p0?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
                val text = results?.firstOrNull() ?: ""
                if (text.isNotEmpty()) {
                    // Joins the earlier text and the recognized phrase through string resource voice_text_join.
                    val newText = context.getString(R.string.voice_text_join, previousText, text)
                    binding.edtMessage.setText(newText)
                    // Updating the snapshot means a later session appends to this result instead
                    // of replacing it.
                    previousText = binding.edtMessage.text.toString()
                    binding.edtMessage.requestFocus()
                    setStatus(ActionStatus.STOP_VOICE)
                } else {
                    // `ADD_TEXT` is set even when the field is blank; a tap then sends nothing,
                    // because the trimmed text is empty.
                    setStatus(ActionStatus.ADD_TEXT)
                }
            }

            override fun onPartialResults(p0: Bundle?) {
                val results = p0?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
                val text = results?.firstOrNull() ?: ""
                if (text.isNotEmpty()) {
                    // Each partial is joined to the same snapshot. For example, "how" and then
                    // "how are" give the snapshot plus "how", then the snapshot plus "how are",
                    // not both.
                    val newText = context.getString(R.string.voice_text_join, previousText, text)
                    binding.edtMessage.setText(newText)
                    binding.edtMessage.requestFocus()
                }
            }

            override fun onEvent(p0: Int, p1: Bundle?) {}
        })
        try {
            // Exceptions from `startListening` are discarded, and the status stays `START_VOICE`.
            speechRecognizer?.startListening(speechIntent)
        } catch (e: Exception) {
        }
    }

    private fun stopVoiceRecognition() {
        speechRecognizer?.stopListening()
        setStatus(ActionStatus.STOP_VOICE)
        onStopVoiceRecognition?.invoke()
    }

    /**
     * Restores the attach button's colour and enabled state; hiding the preview is left to a later
     * `bindFilePreview(null)`.
     */
    private fun onRemoveClicked(view: View) {
        binding.btnAdd.imageTintList =
            ColorStateList.valueOf(context.getColor(R.color.m))
        binding.btnAdd.isEnabled = true
        onRemoveFile?.invoke()
    }

    private fun applyStatus(newStatus: ActionStatus) {
        status = newStatus
        when (newStatus) {
            ActionStatus.DEFAULT -> {
                applyActionPadding()
                binding.btnAction.setImageResource(R.drawable.g)
                // With voice disabled, the button is `INVISIBLE`, so it keeps its space but cannot
                // be tapped.
                binding.btnAction.visibility = if (voiceEnabled) View.VISIBLE else View.INVISIBLE
                binding.btnAction.setBackgroundResource(R.drawable.F)
                binding.edtMessage.isEnabled = true
                binding.edtMessage.isCursorVisible = true
            }

            ActionStatus.START_VOICE -> {
                applyActionPadding()
                binding.btnAction.setImageResource(R.drawable.p)
                binding.btnAction.visibility = View.VISIBLE
                // Editing stays off until a later status re-enables it; `SEND` does not change the
                // field's enabled state.
                binding.edtMessage.isEnabled = false
                binding.edtMessage.isCursorVisible = false
            }

            ActionStatus.SEND -> {
                applyActionPadding()
                binding.btnAction.setImageResource(R.drawable.p)
                // `SEND` also swaps the button's background, which no other branch except
                // `DEFAULT` sets again.
                binding.btnAction.setBackgroundResource(R.drawable.H)
                binding.btnAction.visibility = View.VISIBLE
            }

            ActionStatus.ADD_TEXT -> {
                resetActionPadding()
                binding.btnAction.setImageResource(R.drawable.n)
                binding.btnAction.visibility = View.VISIBLE
                binding.edtMessage.isEnabled = true
                binding.edtMessage.isCursorVisible = true
            }

            // A blank field shows the `g` drawable with padding; text in the field switches to the
            // no-padding `n` layout, so a tap sends.
            ActionStatus.STOP_VOICE -> {
                applyActionPadding()
                binding.btnAction.setImageResource(R.drawable.g)
                binding.btnAction.visibility =
                    if (binding.edtMessage.text.toString().trim().isEmpty()) View.VISIBLE else View.INVISIBLE
                if (binding.edtMessage.text.toString().trim().isNotEmpty()) {
                    resetActionPadding()
                    binding.btnAction.setImageResource(R.drawable.n)
                    binding.btnAction.visibility = View.VISIBLE
                }
                binding.edtMessage.isEnabled = true
                binding.edtMessage.isCursorVisible = true
            }

            ActionStatus.VOICE_ERROR -> { /* no-op */
            }
        }
    }

    /**
     * Only the text field's focus is cleared; the card's own `super.clearFocus()` is not called.
     */
    override fun clearFocus() {
        binding.edtMessage.clearFocus()
    }

    // Public API
    fun setLanguage(language: String) {
        this.language = language
    }

    /**
     * Public entry for hosts, for example to enter `SEND` while a reply is generated.
     */
    fun setStatus(status: ActionStatus) {
        applyStatus(status)
    }

    var viewBlur: ViewGroup? = null

    fun getText(): String = binding.edtMessage.text.toString()
    fun setText(text: String) {
        binding.edtMessage.setText(text)
    }

    fun resetActionPadding() {
        binding.btnAction.setPadding(0, 0, 0, 0)
    }

    fun clearText() {
        binding.edtMessage.setText("")
    }

    fun hideKeyboard() {
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(binding.edtMessage.windowToken, 0)
    }

    /**
     * Resets the padding, then applies 6 dp on all four sides, converted to pixels with the
     * button's own context.
     */
    fun applyActionPadding() {
        resetActionPadding()
        binding.btnAction.setPadding(
            dpToPx(6, binding.btnAction.context),
            dpToPx(6, binding.btnAction.context),
            dpToPx(6, binding.btnAction.context),
            dpToPx(6, binding.btnAction.context),
        )
    }

    /**
     * Passing null re-enables the attach button and hides the preview, remove button and divider.
     * A non-null file disables attaching, so only one preview is shown at a time.
     */
    suspend fun bindFilePreview(file: FilePreviewItem?) {
        binding.btnRemove.setOnClickListener { onRemoveClicked(it) }
        if (file == null) {
            binding.btnAdd.imageTintList =
                ColorStateList.valueOf(context.getColor(R.color.m))
            binding.btnAdd.isEnabled = true
        } else {
            binding.btnAdd.imageTintList =
                ColorStateList.valueOf(context.getColor(R.color.n))
            binding.btnAdd.isEnabled = false
        }
        binding.filePreviewLayout.isVisible = file != null
        binding.btnRemove.isVisible = file != null
        binding.messageDivider.isVisible = file != null
        if (file != null) {
            // The file's data is decoded from Base64 into a bitmap, which Glide then loads into
            // the preview image.
            Glide.with(binding.actionImageView.context).load(decodeBase64Bitmap(file.data))
                .into(binding.actionImageView)
            binding.textView.text = file.name
            // `FileInfo.formatSize` turns the raw size into the subtitle text.
            binding.subtitleView.text = FileInfo.formatSize(file.size)
        }
    }
}
