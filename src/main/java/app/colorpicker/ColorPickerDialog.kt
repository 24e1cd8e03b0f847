/*
 * Shows a dialog fragment for picking a color, keeping the current pick (hue, saturation, value,
 * alpha and a display mode) in one MutableStateFlow. Every input writes a new copy into that flow:
 * the picker surface, the hue and alpha sliders, the three numeric fields, the alpha field and the
 * history swatches. A collector tied to the view lifecycle redraws the numeric fields and the mode
 * checkmark from each emission. A second collector rebuilds a swatch grid from the stored history,
 * topped up from a fixed palette. Submitting passes the packed color to the caller's callback,
 * saves the data through the store and dismisses.
 */
package app.colorpicker

import android.animation.Animator
import android.graphics.Color
import android.graphics.Outline
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.inputmethod.EditorInfo
import android.widget.GridLayout
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import app.util.safeShow
import com.norravo.common.osview.R
import com.norravo.common.osview.databinding.DialogColorPickerBinding
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ColorPickerDialog : DialogFragment() {
    /**
     * Assigned in onCreateView, so any use before the view is inflated throws.
     */
    private lateinit var binding: DialogColorPickerBinding

    companion object {
        /**
         * Reuses a fragment already registered under "OsColorDialog" or creates a new one. When
         * initialColor is given, it is converted with the fragment's current mode, which is the
         * initial RGB unless an existing fragment is reused. The callback is set after showing,
         * which works because the click handlers read the field only when clicked.
         */
        fun show2(
            fragmentManager: FragmentManager,
            initialColor: Int? = null,
            onColorSubmit: (Int) -> Unit
        ) {
            val fragment =
                (fragmentManager.findFragmentByTag("OsColorDialog") as? ColorPickerDialog)
                    ?: ColorPickerDialog()
            initialColor?.let {
                fragment.state.value = fromColor(it, fragment.uiState.value.mode)
            }
            fragment.safeShow(fragmentManager, "OsColorDialog")
            fragment.setOnColorSubmit(
                onColorSubmit
            )
        }

        /**
         * Thirteen hex strings parsed with Color.parseColor in updateHistory to fill the swatch
         * grid when history has fewer than 16 distinct colors.
         */
        private val paletteColors = listOf(
            "#FF2525", "#FF7D26", "#FDD354", "#8E18A3", "#FF7373",
            "#AD9B9B", "#C0E238", "#681A1A", "#091644", "#2E0505",
            "#5A1975", "#376F03", "#2D8B93"
        )
    }

    /**
     * Built in onCreateView, so loadInitialState and the history collector can only run after it.
     */
    private lateinit var repository: ColorHistoryStore
    /**
     * Starts as a no-op and is reset to one in onDestroy, so the destroyed fragment no longer
     * holds the caller's lambda.
     */
    private var onColorSubmit: (Int) -> Unit = {}
    /**
     * Single holder of the pick; the color is kept as HSV components, and the HSL and RGB inputs
     * convert into them.
     */
    private val state = MutableStateFlow(ColorPickerData(mode = ColorModel.RGB))
    /**
     * Read-only view of the same flow; reading uiState.value and state.value gives the same
     * object.
     */
    private val uiState: StateFlow<ColorPickerData> = state.asStateFlow()

    /**
     * Clears the end drawable on all three mode rows, then puts the check drawable on the row
     * matching data.mode. It returns early without touching views when the fragment has no
     * context.
     */
    private fun updateModeIcons(data: ColorPickerData) {
        val context = context ?: return

        // 1. Reset tất cả về trạng thái không có icon
        binding.rgbOption.setCompoundDrawablesRelativeWithIntrinsicBounds(
            null,
            null,
            null,
            null
        )
        binding.hslOption.setCompoundDrawablesRelativeWithIntrinsicBounds(
            null,
            null,
            null,
            null
        )
        binding.hsvOption.setCompoundDrawablesRelativeWithIntrinsicBounds(
            null,
            null,
            null,
            null
        )


        // 2. Áp dụng icon cho chế độ đang được chọn
        when (data.mode) {
            ColorModel.RGB -> {
                binding.rgbOption.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null,
                    null,
                    ContextCompat.getDrawable(context, R.drawable.ic_selected_mode),
                    null
                )
            }

            ColorModel.HSV -> {
                binding.hsvOption.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null,
                    null,
                    ContextCompat.getDrawable(context, R.drawable.ic_selected_mode),
                    null
                )
            }

            ColorModel.HSL -> {
                binding.hslOption.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null,
                    null,
                    ContextCompat.getDrawable(context, R.drawable.ic_selected_mode),
                    null
                )
            }

        }
    }

    private fun hideModeOptions() {
        // Runs only when the menu is fully shown; a tap while the show animation is still running
        // (alpha between 0 and 1) is ignored.
        if (binding.modeOptions.visibility == View.VISIBLE && binding.modeOptions.alpha == 1f) {
            binding.modeOptions.animate()
                .alpha(0.0f)
                .scaleX(0.0f)
                .scaleY(0.0f)
                .setDuration(300)
                .setListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}
                    override fun onAnimationEnd(animation: Animator) {
                        binding.modeOptionsOverlay.visibility = View.GONE
                        binding.modeOptions.visibility = View.GONE
                    }

                    override fun onAnimationCancel(animation: Animator) {
                        binding.modeOptionsOverlay.visibility = View.GONE
                        binding.modeOptions.visibility = View.GONE
                    }


                    override fun onAnimationRepeat(animation: Animator) {}
                }).start()
        }
    }


    /**
     * Copies only the stored mode into the state, so color components already set by show2
     * survive.
     */
    private fun loadInitialState() {
        state.value = state.value.copy(mode = repository.getMode())
    }

    /**
     * collectLatest drops an unfinished redraw when a newer value arrives; both coroutines use the
     * view lifecycle scope, so they stop when the view is destroyed.
     */
    private fun observeFlows() {
        // So they both use the viewLifecycleOwner
        viewLifecycleOwner.lifecycleScope.launch {
            uiState.collectLatest {
                updateColorFields(it)
                updateModeIcons(it)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            repository.historyFlow().collectLatest {
                updateHistory(it)
            }
        }
    }

    private fun bindListeners() {
        // The surface reports saturation and value, the hue slider reports hue and the alpha
        // slider reports alpha; each writes only its own components and leaves the rest of the
        // state as it is.
        binding.colorPickerView.setColorChanged {
            state.value = state.value.copy(saturation = it.saturation, value = it.value)
        }

        binding.hueSlider.setOnColorChangedListener {
            state.value = state.value.copy(hue = it.hue)
        }

        binding.alphaSlider.setOnColorChangedListener {
            state.value = state.value.copy(alpha = it.alpha)
        }

        // Nút chọn Mode
        binding.modeButton.setOnClickListener {
            showModeOptions()
        }
        binding.modeOptionsOverlay.setOnClickListener {
            hideModeOptions()
        }
        binding.hslOption.setOnClickListener {
            // Changing mode keeps all color components; the collector then re-renders the three
            // fields in the new model.
            state.value = uiState.value.copy(mode = ColorModel.HSL)
            hideModeOptions()
        }
        binding.hsvOption.setOnClickListener {
            state.value = uiState.value.copy(mode = ColorModel.HSV)
            hideModeOptions()
        }
        binding.rgbOption.setOnClickListener {
            state.value = uiState.value.copy(mode = ColorModel.RGB)
            hideModeOptions()
        }

        binding.cancelButton.setOnClickListener {
            dismiss()
        }
        binding.submitButton.setOnClickListener {
            // Order is: callback with the packed int, then save the full data including its mode,
            // then dismiss.
            onColorSubmit(uiState.value.toColor())
            repository.saveColorData(uiState.value)
            dismiss()
        }
        // On IME Done the text is parsed; non-numeric text throws, is caught and shows a toast.
        // Returning false leaves the action to the default IME handling, and true consumes it. In
        // RGB mode this field is red (0..255); in HSL and HSV it is hue (0..360).
        binding.value1Input.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                try {
                    val value = v.text.toString().toInt()
                    when (uiState.value.mode) {
                        ColorModel.RGB -> {
                            if (value in 0..255) {
                                val c = uiState.value.toColor()
                                // Keeps alpha, green and blue from the current color and replaces
                                // red; for c = 0xFF336699 and value 200 this gives argb(255, 200,
                                // 0x66, 0x99), which fromColor turns back into state.
                                val color = Color.argb(
                                    c ushr 24 and 0xFF,
                                    value,
                                    c ushr 8 and 0xFF,
                                    c and 0xFF
                                )
                                state.value = fromColor(color, uiState.value.mode)
                            } else {
                                Toast.makeText(context, "Invalid range", Toast.LENGTH_SHORT).show()
                                return@setOnEditorActionListener false
                            }
                        }
                        ColorModel.HSL, ColorModel.HSV -> {
                            if (value in 0..360) {
                                // Hue is written straight into the state because HSL and HSV share
                                // the same hue.
                                state.value = state.value.copy(hue = value.toFloat())
                            } else {
                                Toast.makeText(context, "Invalid range", Toast.LENGTH_SHORT).show()
                                return@setOnEditorActionListener false
                            }
                        }
                    }
                } catch (e: Exception) {
                    Log.w("OsColorDialog", "initViews: value1", e)
                    Toast.makeText(context, "Error Color", Toast.LENGTH_SHORT).show()
                    return@setOnEditorActionListener false
                }
                true
            } else false
        }

        // Field two is green in RGB (0..255), saturation percent in HSV, and HSL saturation
        // percent in HSL (both 0..100).
        binding.value2Input.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                try {
                    val value = v.text.toString().toInt()
                    when (state.value.mode) {
                        ColorModel.RGB -> {
                            if (value in 0..255) {
                                val c = uiState.value.toColor()
                                val color = Color.argb(
                                    c ushr 24 and 0xFF,
                                    c ushr 16 and 0xFF,
                                    value,
                                    c and 0xFF
                                )
                                state.value = fromColor(color, uiState.value.mode)
                            } else {
                                Toast.makeText(context, "Invalid range", Toast.LENGTH_SHORT).show()
                                return@setOnEditorActionListener false
                            }
                        }
                        ColorModel.HSV -> {
                            if (value in 0..100) {
                                // Percent maps to a fraction, for example 40 becomes 0.4.
                                state.value = state.value.copy(saturation = value / 100f)
                            } else {
                                Toast.makeText(context, "Invalid range", Toast.LENGTH_SHORT).show()
                                return@setOnEditorActionListener false
                            }
                        }
                        ColorModel.HSL -> {
                            if (value in 0..100) {
                                // The state holds HSV, so HSL saturation goes through a color. The
                                // current color is converted to HSL, the S component is replaced,
                                // the result is converted back to RGB, and that color's HSV
                                // saturation and value are stored. Hue stays as it is in the
                                // state.
                                val c = uiState.value.toColor()
                                val hsl = FloatArray(3)
                                ColorUtils.colorToHSL(c, hsl)
                                hsl[1] = value / 100f
                                val newColor = ColorUtils.HSLToColor(hsl)
                                val hsv = FloatArray(3)
                                Color.colorToHSV(newColor, hsv)
                                state.value = state.value.copy(saturation = hsv[1], value = hsv[2])
                            } else {
                                Toast.makeText(context, "Invalid range", Toast.LENGTH_SHORT).show()
                                return@setOnEditorActionListener false
                            }
                        }
                    }
                } catch (e: Exception) {
                    Log.w("OsColorDialog", "initViews: value2", e)
                    Toast.makeText(context, "Error Color", Toast.LENGTH_SHORT).show()
                    return@setOnEditorActionListener false
                }
                true
            } else false
        }

        // Field three is blue in RGB, value percent in HSV and lightness percent in HSL; parsing
        // follows the same pattern as the other two fields.
        binding.value3Input.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                try {
                    val value = v.text.toString().toInt()
                    when (state.value.mode) {
                        ColorModel.RGB -> {
                            if (value in 0..255) {
                                val c = uiState.value.toColor()
                                val color = Color.argb(
                                    c ushr 24 and 0xFF,
                                    c ushr 16 and 0xFF,
                                    c ushr 8 and 0xFF,
                                    value
                                )
                                state.value = fromColor(color, uiState.value.mode)
                            } else {
                                Toast.makeText(context, "Invalid range", Toast.LENGTH_SHORT).show()
                            }
                        }
                        ColorModel.HSV -> {
                            if (value in 0..100) {
                                state.value = state.value.copy(value = value / 100f)
                            } else {
                                Toast.makeText(context, "Invalid range", Toast.LENGTH_SHORT).show()
                            }
                        }
                        ColorModel.HSL -> {
                            // Same round trip as the HSL saturation branch, but replacing
                            // lightness; entering 100 gives white, so the stored saturation
                            // becomes 0 and the value becomes 1.
                            if (value in 0..100) {
                                val c = uiState.value.toColor()
                                val hsl = FloatArray(3)
                                ColorUtils.colorToHSL(c, hsl)
                                hsl[2] = value / 100f
                                val newColor = ColorUtils.HSLToColor(hsl)
                                val hsv = FloatArray(3)
                                Color.colorToHSV(newColor, hsv)
                                state.value = state.value.copy(saturation = hsv[1], value = hsv[2])
                            } else {
                                Toast.makeText(context, "Invalid range", Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                } catch (e: Exception) {
                    Log.w("OsColorDialog", "initViews: value2", e)
                    Toast.makeText(context, "Error Color", Toast.LENGTH_SHORT).show()
                }
                true
            } else false
        }

        // Accepts text such as "80%", the way updateColorFields writes it. The percent signs are
        // stripped, and 80 is stored as alpha 0.8; only 1..100 is accepted.
        binding.alphaInput.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                try {
                    var text = v.text.toString()
                    if (text.contains("%")) {
                        text = text.filter { it != '%' }
                    }
                    val value = text.toInt()
                    if (value in 1..100) {
                        state.value = state.value.copy(alpha = value / 100f)
                    } else {
                        Toast.makeText(context, "Invalid range", Toast.LENGTH_SHORT).show()
                    }
                } catch (e: Exception) {
                    Log.w("OsColorDialog", "initViews: value alpha", e)
                    Toast.makeText(context, "Error Color", Toast.LENGTH_SHORT).show()
                }
                true
            } else false
        }

        // Cấu hình view mode options
        val context = context ?: return
        // If context is null, the early return above skips all of the outline and menu setup. The
        // outline providers read the view size each time the outline is requested, so the rounded
        // clip follows layout changes.
        val radius =
            context.resources.getDimensionPixelSize(R.dimen.color_picker_corner_radius).toFloat()
        binding.colorPickerView.clipToOutline = true
        binding.colorPickerView.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, radius)
            }
        }
        val cornerRadius =
            context.resources.getDimensionPixelSize(R.dimen.dialog_corner_radius).toFloat()
        binding.modeOptions.clipToOutline = true
        binding.modeOptions.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, cornerRadius)
            }
        }
        // The menu is raised above the content and starts GONE, so the first showModeOptions call
        // begins from hidden.
        binding.modeOptions.elevation = 10f
        binding.modeOptions.visibility = View.GONE
    }


    /**
     * Makes the menu and overlay visible, resets them to alpha and scale 0, and animates to 1 with
     * the default duration.
     */
    private fun showModeOptions() {
        binding.modeOptions.visibility = View.VISIBLE
        binding.modeOptionsOverlay.visibility = View.VISIBLE
        binding.modeOptions.alpha = 0f
        binding.modeOptions.scaleX = 0f
        binding.modeOptions.scaleY = 0f
        // A ViewPropertyAnimator keeps its listener between animations. Clearing it stops the hide
        // listener from setting the views to GONE when this show animation ends.
        binding.modeOptions.animate()
            .alpha(1f)
            .scaleX(1f)
            .scaleY(1f)
            .setListener(null) // Reset listener
            .start()
    }


    /**
     * Fills the fields by mode. RGB uses the packed channels of the color. HSV uses the stored
     * fields times 100, truncated, so a saturation of 0.456 shows as 45. HSL takes hue from the
     * state, and saturation and lightness from converting the color.
     */
    private fun updateColorFields(colorData: ColorPickerData) {
        val color = colorData.toColor()
        val (value1, value2, value3) = when (colorData.mode) {
            ColorModel.RGB -> {
                binding.modeButton.text = "RGB"
                Triple(
                    (color shr 16 and 0xFF).toString(),
                    (color shr 8 and 0xFF).toString(),
                    (color and 0xFF).toString()
                )
            }
            ColorModel.HSV -> {
                binding.modeButton.text = "HSV"
                Triple(
                    colorData.hue.toInt().toString(),
                    (colorData.saturation * 100).toInt().toString(),
                    (colorData.value * 100).toInt().toString()
                )
            }
            ColorModel.HSL -> {
                val hsl = FloatArray(3)
                ColorUtils.colorToHSL(color, hsl)
                binding.modeButton.text = "HSL"
                Triple(
                    colorData.hue.toInt().toString(),
                    (hsl[1] * 100).toInt().toString(),
                    (hsl[2] * 100).toInt().toString()
                )
            }
        }

        // setText runs only when the text differs, so a field whose number is unchanged keeps its
        // text and cursor.
        if (value1 != binding.value1Input.text.toString()) binding.value1Input.setText(value1)
        if (value2 != binding.value2Input.text.toString()) binding.value2Input.setText(value2)
        if (value3 != binding.value3Input.text.toString()) binding.value3Input.setText(value3)
        // The alpha field is always rewritten, with a percent suffix that the alpha handler strips
        // again.
        binding.alphaInput.setText("${(colorData.alpha * 100).toInt()}%")
    }

    // Main function to update history
    private fun updateHistory(historyList: List<ColorPickerData>) {
        val actualColors = mutableListOf<Int>()
        val addedColors = mutableSetOf<Int>()

        // Add history colors
        for (colorPickerData in historyList) {
            val color = colorPickerData.toColor()
            // The set removes repeated packed colors, keeping each color's first position; add
            // returns false for a repeat.
            if (addedColors.add(color)) {
                actualColors.add(color)
            }
        }

        // Add default colors if history is not full
        if (actualColors.size < 16) {
            for (hex in paletteColors) {
                if (actualColors.size >= 16) break // Stop if we've filled the grid
                try {
                    val color = Color.parseColor(hex)
                    if (addedColors.add(color)) { // add() returns true if it was not already present
                        actualColors.add(color)
                    }
                } catch (e: IllegalArgumentException) {
                    Log.e("OsColorDialog", "Invalid color string in PALETTE_COLORS: $hex", e)
                    // Skip this color and continue to the next one
                }
            }
        }

        binding.historyGrid.removeAllViews()
        binding.historyGrid.columnCount = 8
        // Rounds up to whole rows of 8: 16 colors give 2 rows, 9 give 2 rows and 0 give 0 rows.
        binding.historyGrid.rowCount = (actualColors.size + 7) / 8

        // If the fragment is detached here, the grid stays empty after the clear above.
        val context = context ?: return
        val swatchSize = context.resources.getDimensionPixelSize(R.dimen.swatch_size)
        val swatchMargin =
            context.resources.getDimensionPixelSize(R.dimen.swatch_spacing)
        val rowStartMargin =
            context.resources.getDimensionPixelSize(R.dimen.swatch_row_start_margin)
        actualColors.forEachIndexed { index, color ->
            val view = View(context).apply {
                // Light theme means any mode except night. A stroke is drawn when the swatch would
                // fade into the background: luminance above 0.9 in light mode (white is 1.0), or
                // below 0.1 in dark mode.
                val isLight = (context.resources.configuration.uiMode and
                        android.content.res.Configuration.UI_MODE_NIGHT_MASK) !=
                        android.content.res.Configuration.UI_MODE_NIGHT_YES
                val luminance = ColorUtils.calculateLuminance(color)
                val showStroke = if (isLight) luminance > 0.9 else luminance < 0.1

                val params = GridLayout.LayoutParams().apply {
                    width = swatchSize
                    height = swatchSize
                    // The first swatch of each row gets the row start margin. Every row except the
                    // last gets a bottom margin, so index 9 in a 2-row grid is in the last row and
                    // gets none.
                    if (index % 8 == 0) marginStart = rowStartMargin
                    if (index / 8 < binding.historyGrid.rowCount - 1) bottomMargin = swatchMargin
                    marginEnd = swatchMargin
                }
                layoutParams = params

                val bg = GradientDrawable().apply {
                    setColor(color)
                    shape = GradientDrawable.OVAL
                    if (showStroke) {
                        setStroke(
                            context.resources.getDimensionPixelSize(
                                R.dimen.swatch_stroke_width
                            ), ContextCompat.getColor(context, android.R.color.darker_gray)
                        )
                    }
                }
                background = bg
                setOnClickListener { onHistorySwatchClick(color, it) }
            }
            binding.historyGrid.addView(view)
        }
    }

    /**
     * Loads the swatch color into the state while keeping the current mode.
     */
    private fun onHistorySwatchClick(color: Int, view: View) {
        state.value = fromColor(color, uiState.value.mode)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fragment recreated from saved state is dismissed at once, since the callback and the
        // pick live only in fields that are not written to the bundle.
        if (savedInstanceState != null) {
            dismiss()
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogColorPickerBinding.inflate(layoutInflater, container, false)
        // Uses the application context, so the store does not hold the hosting activity.
        repository =
            ColorHistoryStore(requireContext().applicationContext)
        return binding.root
    }


    override fun onDestroy() {
        super.onDestroy()
        onColorSubmit = {}
    }

    /**
     * The dialog window exists by this point. Its width is set from a dimension, and its
     * background is replaced with a rounded shape in the dialog background color.
     */
    override fun onResume() {
        super.onResume()
        val context = context ?: return
        dialog?.window?.apply {
            val params = attributes
            if (params != null) {
                params.width = context.resources.getDimensionPixelSize(R.dimen.dialog_width)
                attributes = params
            }
            val backgroundDrawable = GradientDrawable().apply {
                setColor(context.getColor(R.color.dialog_background))
                cornerRadius =
                    context.resources.getDimensionPixelSize(R.dimen.dialog_corner_radius)
                        .toFloat()
            }
            setBackgroundDrawable(backgroundDrawable)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The repository is already set in onCreateView. The mode is loaded before the collector
        // starts, so the first redraw shows the stored mode.
        loadInitialState()
        bindListeners()
        observeFlows()
    }


    /**
     * Replaces the submit callback; it can be called after showing, because submit reads the field
     * only at click time.
     */
    fun setOnColorSubmit(onColorSubmit: (Int) -> Unit) {
        this.onColorSubmit = onColorSubmit
    }
}
