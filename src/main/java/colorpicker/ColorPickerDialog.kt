/*
 * Bottom sheet that lets the user pick a swatch color and a transparency level, then pushes both
 * into one of two view models. onViewCreated styles the sheet by the parent type from its
 * arguments, wires the grid and seek bar, and seeds the color and progress fields from the current
 * model state, falling back to a fixed color when parsing fails. Those two fields are the shared
 * state: grid clicks replace color, seek bar drags replace progress, and both are mapped through
 * the 25-100 seek range before becoming an alpha. setWallpaperType should be called before
 * interaction, since applyColor and applyAlpha do nothing while the type is null.
 */
package colorpicker

import com.norravo.common.viewlib.dialog.BaseBottomSheet

import app.wallpaper.picker.ColorSwatchAdapter

import wallpaper.viewmodel.HomeWallpaperViewModel
import wallpaper.viewmodel.WallpaperViewModel

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.GridView
import android.widget.SeekBar

import androidx.cardview.widget.CardView
import androidx.core.graphics.ColorUtils

import com.norravo.common.settings.R
import com.norravo.common.settings.custom.CustomSeekBarColor
import com.android.launcher3.settings.wallpaper.model.WallpaperType
import com.quaravex.eventlog.lib.common.EventScreen

import app.wallpaper2.WallpaperLoader

import app.settings.binding.BlurGridBinding

class ColorPickerDialog : BaseBottomSheet(), EventScreen {
    /**
     * Created on first access from the host activity, so it must not be touched before the
     * fragment is attached.
     */
    private val wallpaperModel: WallpaperViewModel by lazy {
        WallpaperViewModel.create(requireActivity())
    }

    private val emojiModel: HomeWallpaperViewModel by lazy {
        HomeWallpaperViewModel.create(requireActivity())
    }

    private lateinit var gridView: GridView
    private lateinit var seekbar: CustomSeekBarColor
    private lateinit var colorSelectorButton: CardView

    private var wallpaperType: WallpaperType? = null

    private lateinit var binding: BlurGridBinding
    private var listener: ColorDialogListener? = null
    /**
     * Current hex color string, replaced by grid clicks, setColor and the seeding in
     * onViewCreated.
     */
    private var color: String = "#ffffff"
    /**
     * Fade percent on the 0-100 scale, not a seek value or an alpha; each use maps it through
     * progressToSeekValue first.
     */
    private var progress: Int = 100

    // Đổi fade progress (0-100%) sang giá trị seek bar (25-100)
    private fun progressToSeekValue(fadeProgress: Int) : Int {
        // For example 0 gives 25, 50 gives 25 + 3750/100 = 62, and 100 gives 100; integer division
        // truncates before the clamp.
        return (25 + fadeProgress * 75 / 100).coerceIn(25, 100)
    }

    // Đổi giá trị seek bar (25-100) về fade progress (0-100%)
    private fun seekValueToProgress(seekValue: Int) : Int {
        // Inverse map: 25 gives 0, 62 gives 3700/75 = 49, 100 gives 100; inputs below 25 go
        // negative and are clamped to 0.
        return ((seekValue - 25) * 100 / 75).coerceIn(0, 100)
    }

    // Đổi từ alpha (0-255) sang giá trị seek bar (25-100)
    private fun alphaToProgress(alpha: Int) : Int {
        // Results below 25 are raised to 25, so alpha 0 and alpha 63 both give 25, while alpha 255
        // gives 100.
        return (alpha * 100 / 255).coerceIn(25, 100)
    }

    // Đổi từ phần trăm (0-100) sang alpha (0-255)
    private fun progressToAlpha(fadeProgress: Int) : Int {
        // Not clamped; callers pass seek values 25-100, so the alpha ranges from 63 to 255, and 62
        // gives 158.
        return fadeProgress * 255 / 100
    }

    // Tạo chuỗi màu ARGB từ hex string và alpha (0-255)
    private fun getColorWithProgress(colorString: String, alpha: Int) : String {
        // parseColor throws IllegalArgumentException for unknown strings, so callers run this
        // inside try.
        val colorValue = Color.parseColor(colorString)
        val finalColor = ColorUtils.setAlphaComponent(colorValue, alpha)
        // %08X prints alpha then RGB as eight uppercase hex digits, e.g. "#ff0000" with alpha 128
        // becomes "#80FF0000", a form parseColor reads back.
        return String.format("#%08X", finalColor)
    }

    // Đổi hex string sang int color
    private fun getColorInt(colorString: String) : Int {
        // Forces full opacity so the seek bar receives the pure hue whatever alpha the string
        // carried.
        return ColorUtils.setAlphaComponent(Color.parseColor(colorString), 255)
    }

    /**
     * Falls back to the base parent when no arguments were set; newInstance is the path that
     * stores this value.
     */
    private val parentType: Int
        get() = arguments?.getInt(ARG_TYPE_PARENT) ?: TYPE_BASE_PARENT

    /**
     * Expects a 0-100 fade percent; e.g. 50 becomes seek 62 and alpha 158. COLOR routes to the
     * custom or the emoji model by parent type, so any parent value other than 1 goes to the emoji
     * model.
     */
    private fun applyAlpha(progress: Int) {
        val seekValue = progressToSeekValue(progress)
        val alpha = progressToAlpha(seekValue)
        when (wallpaperType) {
            WallpaperType.COLOR -> {
                if (parentType == TYPE_CUSTOM_PARENT) {
                    wallpaperModel.updateColorAlpha(alpha)
                } else {
                    emojiModel.updateAlphaColor(alpha)
                }
            }

            WallpaperType.EMOJI -> {
                wallpaperModel.updateEmojiAlpha(alpha)
            }

            else -> {

            }
        }
    }

    /**
     * Sends the hex string without alpha; the custom and EMOJI paths pass the current seek value
     * (25-100) rather than an alpha, and the custom path reuses the config's position, or 0 when
     * no config is loaded.
     */
    private fun applyColor(color: String) {
        val seekValue = progressToSeekValue(progress)
        when (wallpaperType) {
            WallpaperType.COLOR -> {
                if (parentType == TYPE_CUSTOM_PARENT) {
                    val config = wallpaperModel.wallpaperConfig.value
                    val pos = config?.position ?: 0
                    wallpaperModel.selectColor(color, seekValue, pos)
                } else {
                    emojiModel.setColor(color)
                }
            }

            WallpaperType.EMOJI -> {
                wallpaperModel.updateEmojiColor(color, seekValue)
            }

            else -> {

            }
        }
    }

    /**
     * Combines the opaque picked color with the alpha implied by the current progress, so progress
     * 0 tints the button at alpha 63, never fully clear.
     */
    private fun updateButtonColor(colorValue: Int) {
        val seekValue = progressToSeekValue(progress)
        val alpha = progressToAlpha(seekValue)
        val color = ColorUtils.setAlphaComponent(colorValue, alpha)
        colorSelectorButton.setCardBackgroundColor(color)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // The binding must exist before onViewCreated runs, and the public setters check it before
        // touching views.
        binding = BlurGridBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the caller's listener; any dismiss callback arriving after destruction reaches no
        // one.
        listener = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onDismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pushImpEvent()

        // Parent values other than 1 and 2 keep the layout's default blur, text color and top
        // image.
        if (parentType == TYPE_CUSTOM_PARENT) {
            binding.root.setBlurColor(view.context.getColor(R.color.blur_color_custom))
            binding.labelText.setTextColor(view.context.getColor(R.color.text_color_custom))
            binding.topImage.setImageResource(R.drawable.ic_top_custom)
        } else if (parentType == TYPE_BASE_PARENT) {
            binding.root.setBlurColor(view.context.getColor(R.color.blur_color_base))
            binding.labelText.setTextColor(view.context.getColor(R.color.text_color_base))
            binding.topImage.setImageResource(R.drawable.ic_top_base)
        }

        view.findViewById<View>(R.id.btn_close).setOnClickListener {
            onCloseClicked(it)
        }
        // The listener is notified here, so it has to be set before the view is created to receive
        // onShown.
        listener?.onShown()
        gridView = view.findViewById(R.id.grid_view)
        seekbar = view.findViewById(R.id.seekbar)
        colorSelectorButton = view.findViewById(R.id.color_selector_button)

        // When the fragment has no activity, the grid and seek bar get no adapter or listeners.
        activity?.let {
            val adapter = ColorSwatchAdapter(it)
            gridView.adapter = adapter
            gridView.setOnItemClickListener { parent, view, position, id ->
                onColorItemClicked(parent, view, position, id)
            }
            seekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar?,
                    percent: Int,
                    fromUser: Boolean
                ) {
                    // Programmatic changes, such as those from setProgressValue, are filtered out
                    // so they never write back to the models.
                    if (fromUser) {
                        progress = percent
                        val seekValue = progressToSeekValue(percent)
                        // A parse failure only skips the button tint; the alpha is still applied
                        // below.
                        try {
                            val selectingColor = Color.parseColor(color)
                            val colorTransparency =
                                ColorUtils.setAlphaComponent(selectingColor, progressToAlpha(seekValue))
                            colorSelectorButton.setCardBackgroundColor(colorTransparency)
                        } catch (_: Exception) {
                        }
                        applyAlpha(percent)
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {}

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    val seekValue = progressToSeekValue(seekBar?.progress ?: 0)
                }
            })
        }

        // Seeds color and progress before any input: the custom parent reads wallpaperConfig,
        // every other parent reads the emoji model.
        if (parentType == TYPE_CUSTOM_PARENT) {
            val config = wallpaperModel.wallpaperConfig.value
            if (config != null) {
                try {
                    color = config.color
                    // config.alpha is 0-255 and passes through the seek scale into a fade percent;
                    // e.g. alpha 128 gives 50, then 2500/75 = 33.
                    progress = seekValueToProgress(alphaToProgress(config.alpha))
                    val colorResult = getColorWithProgress(config.color, config.alpha)
                    colorSelectorButton.setCardBackgroundColor(
                        Color.parseColor(colorResult)
                    )

                    // The seek bar gets the opaque hue plus the raw stored alpha, then its
                    // progress is set separately.
                    binding.colorSeekBar.setColorAndProgress(getColorInt(config.color), config.alpha)
                    binding.colorSeekBar.progress = progress
                } catch (e: Exception) {
                    // Fallback when the stored color can't be parsed: a fixed color at progress 0,
                    // which maps to seek 25 and alpha 63.
                    color = "#079ecb"
                    progress = 0
                    colorSelectorButton.setCardBackgroundColor(
                        Color.parseColor(color)
                    )

                    binding.colorSeekBar.setColorAndProgress(Color.parseColor(color), progressToAlpha(progressToSeekValue(progress)))
                    binding.colorSeekBar.progress = progress
                }
            } else {
                color = "#079ecb"
                progress = 0
                colorSelectorButton.setCardBackgroundColor(
                    Color.parseColor(color)
                )

                binding.colorSeekBar.setColorAndProgress(Color.parseColor(color), progressToAlpha(progressToSeekValue(progress)))
                binding.colorSeekBar.progress = progress
            }
        } else {
            // solidColor only tints the button here; color and progress come from baseColor and
            // alpha.
            val gradientColor = emojiModel.solidColor.value
            if (gradientColor != null) {
                try {
                    val baseColor = emojiModel.baseColor
                    val alpha = emojiModel.alpha
                    color = baseColor
                    progress = seekValueToProgress(alphaToProgress(alpha))
                    colorSelectorButton.setCardBackgroundColor(
                        Color.parseColor(gradientColor)
                    )

                    binding.colorSeekBar.setColorAndProgress(getColorInt(baseColor), alpha)
                    binding.colorSeekBar.progress = progress
                } catch (_: Exception) {
                    // Second attempt tints the button with baseColor instead of solidColor.
                    val baseColor = emojiModel.baseColor
                    val alpha = emojiModel.alpha
                    try {
                        color = baseColor
                        progress = seekValueToProgress(alphaToProgress(alpha))
                        colorSelectorButton.setCardBackgroundColor(
                            Color.parseColor(baseColor)
                        )

                        binding.colorSeekBar.setColorAndProgress(Color.parseColor(baseColor), alpha)
                        binding.colorSeekBar.progress = progress
                    } catch (_: Exception) {
                        // This fallback uses progress 100, so the seek bar gets seek 100 and alpha
                        // 255, unlike the custom fallback's 0.
                        color = "#079ecb"
                        progress = 100
                        colorSelectorButton.setCardBackgroundColor(
                            Color.parseColor(color)
                        )

                        binding.colorSeekBar.setColorAndProgress(Color.parseColor(color), progressToAlpha(progressToSeekValue(progress)))
                        binding.colorSeekBar.progress = progress
                    }
                }
            } else {
                // With no solid color, the button and seek bar are seeded straight from baseColor
                // and alpha.
                val baseColor = emojiModel.baseColor
                val alpha = emojiModel.alpha
                try {
                    color = baseColor
                    progress = seekValueToProgress(alphaToProgress(alpha))
                    colorSelectorButton.setCardBackgroundColor(
                        Color.parseColor(baseColor)
                    )

                    binding.colorSeekBar.setColorAndProgress(Color.parseColor(baseColor), alpha)
                    binding.colorSeekBar.progress = progress
                } catch (_: Exception) {
                    color = "#079ecb"
                    progress = 100
                    colorSelectorButton.setCardBackgroundColor(
                        Color.parseColor(color)
                    )

                    binding.colorSeekBar.setColorAndProgress(Color.parseColor(color), progressToAlpha(
                        progressToSeekValue(progress)
                    ))
                    binding.colorSeekBar.progress = progress
                }
            }
        }
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    private fun onColorItemClicked(
        parent: AdapterView<*>, view: View, position: Int, id: Long
    ) {
        // position indexes WallpaperLoader.colorList(), so the grid adapter must show swatches in
        // the same order and count.
        color = WallpaperLoader.colorList()[position]
        // The current transparency is kept when the hue changes.
        val seekValue = progressToSeekValue(progress)
        binding.colorSeekBar.setColorAndProgress(Color.parseColor(color), progressToAlpha(seekValue))
        // If parsing fails, the button is tinted with the fixed fallback color while the picked
        // string is still sent to the model.
        val c = try {
            Color.parseColor(color)
        } catch (e: Exception) {
            Color.parseColor("#079ecb")
        }
        updateButtonColor(c)
        applyColor(color)
    }

    /**
     * Takes a seek-scale value (25-100), not a percent: 62 stores progress 49. Before the view
     * exists only the field changes, and onViewCreated later overwrites it from model state.
     */
    fun setProgressValue(size: Int) {
        progress = seekValueToProgress(size)
        if (::binding.isInitialized && ::seekbar.isInitialized) {
            seekbar.progress = progress
        }
    }

    /**
     * Before the view exists only the field is set, and onViewCreated replaces it; an unparseable
     * string is stored but leaves the views untouched.
     */
    fun setColor(color: String) {
        this.color = color
        if (::binding.isInitialized && ::colorSelectorButton.isInitialized) {
            try {
                val c = Color.parseColor(color)
                colorSelectorButton.setCardBackgroundColor(c)
                if (::seekbar.isInitialized) {
                    val seekValue = progressToSeekValue(progress)
                    seekbar.setColorAndProgress(c, progressToAlpha(seekValue))
                }
            } catch (_: Exception) {
            }
        }
    }

    fun setColorDialogListener(listener: ColorDialogListener?) {
        this.listener = listener
    }

    interface ColorDialogListener {
        fun onShown()
        fun onDismiss()
    }

    /**
     * Must be set before the user picks a color or drags the bar; while null, both applyColor and
     * applyAlpha do nothing.
     */
    fun setWallpaperType(type: WallpaperType) {
        wallpaperType = type
    }

    /**
     * Does nothing until the view is created; any earlier blur is cleared before blurring against
     * the given view.
     */
    fun applyBlurView(blurView: View) {
        if (::binding.isInitialized) {
            binding.root.clearBlur()
            binding.root.blurView(blurView)
        }
    }

    /**
     * Screen name reported through EventScreen.
     */
    override fun getScreen(): String = "color_dialog"

    /**
     * Reports a dim amount of zero to the base sheet.
     */
    override fun getDimAmount(): Float? = 0f

    companion object {
        private const val ARG_TYPE_PARENT = "arg_type_parent"
        /**
         * Used when the arguments lack the parent key.
         */
        private const val TYPE_BASE_PARENT = 2
        private const val TYPE_CUSTOM_PARENT = 1

        /**
         * The only path that sets the parent type; a dialog built with the bare constructor
         * behaves as the base parent.
         */
        fun newInstance(parentType: Int): ColorPickerDialog {
            val fragment = ColorPickerDialog()
            val args = Bundle()
            args.putInt(ARG_TYPE_PARENT, parentType)
            fragment.arguments = args
            return fragment
        }
    }
}
