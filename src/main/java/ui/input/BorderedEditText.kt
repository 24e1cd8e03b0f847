package ui.input

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.InputFilter
import android.text.InputType
import android.text.Layout
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.res.ResourcesCompat
import com.norravo.common.osview.R

/**
 * BorderedEditText
 * EditText với viền có thể tùy chỉnh
 *
 * Features:
 * - Viền có thể tùy chỉnh màu, độ dày, bán kính góc
 * - Màu nền có thể tùy chỉnh
 * - Có thể đặt background drawable tùy chỉnh
 * - Giới hạn kích thước tối thiểu
 * - Loại input có thể tùy chỉnh
 * - Màu con trỏ có thể tùy chỉnh
 * - Giới hạn ký tự tối đa
 * - Text và hint có thể tùy chỉnh
 * - Font chữ có thể tùy chỉnh
 */
class BorderedEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatEditText(context, attrs, defStyleAttr) {

    // Thuộc tính viền
    private var borderWidth = 1f

    /**
     * 0 is fully transparent, so the unfocused stroke is invisible until a border colour is set.
     */
    private var borderColor = 0
    /**
     * Pixels, not dp. getDimension below also yields pixels.
     */
    private var borderRadius = 100f

    private var minWidth = 0
    private var minHeight = 0

    // Màu nền tùy chỉnh
    private var customBackgroundColor = context.getColor(R.color.bordered_edit_text_background)
    /**
     * Defaults to a real drawable, so the GradientDrawable border, its focus colours and the
     * border setters take effect only after this is set to 0, either by attribute or by
     * setCustomBackgroundResource(0).
     */
    private var customBackgroundResource = R.drawable.bordered_edit_text_background

    // Text và Font
    private var textSize = 14f
    private var fontName = ""
    private var textStyle = Typeface.NORMAL
    private var hintColor = context.getColor(R.color.bordered_edit_text_hint)
    private var textColor = context.getColor(R.color.bordered_edit_text_text)
    private var enabled = true
    private var hintText: String = ""
    private var cursorColor = context.getColor(R.color.bordered_edit_text_accent)

    // Cấu hình đặc biệt
    private var inputMode = 0

    private var imeMode = 0

    // Viền khi focus
    private var focusedBorderColor = context.getColor(R.color.bordered_edit_text_accent)

    /**
     * Defaults to 0, so the focused state draws a zero-width stroke unless a width is configured.
     */
    private var focusedBorderWidth = 0f

    // Giới hạn ký tự
    private var maxCharacters: Int = -1


    /**
     * The property initializers above run before this block, so their context colours act as
     * fallbacks when an attribute is absent.
     */
    init {
        // Khởi tạo và đọc attributes
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.BorderedEditText,
            0,
            0
        )
        try {
            readAttributes(typedArray)
        } finally {
            // Recycled in finally so the TypedArray is returned even if reading an attribute
            // throws.
            typedArray.recycle()
        }
        // Setup cơ bản
        applyDefaults()
    }

    /**
     * Đọc các thuộc tính từ XML attributes
     */
    private fun readAttributes(typedArray: TypedArray) {
        // Thuộc tính viền
        borderWidth = typedArray.getDimension(R.styleable.BorderedEditText_borderWidth, borderWidth)
        borderColor = typedArray.getColor(R.styleable.BorderedEditText_borderColor, borderColor)
        borderRadius = typedArray.getDimension(R.styleable.BorderedEditText_borderRadius, borderRadius)
        customBackgroundColor = typedArray.getColor(R.styleable.BorderedEditText_customBackgroundColor, customBackgroundColor)

        // Background tùy chỉnh
        customBackgroundResource = typedArray.getResourceId(
            R.styleable.BorderedEditText_customBackgroundResource,
            customBackgroundResource
        )

        // Kích thước tối thiểu
        minWidth = typedArray.getDimensionPixelSize(R.styleable.BorderedEditText_minWidth, minWidth)
        minHeight = typedArray.getDimensionPixelSize(R.styleable.BorderedEditText_minHeight, minHeight)

        // Text và Font
        textSize = typedArray.getDimension(
            R.styleable.BorderedEditText_textSize,
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, context.resources.displayMetrics)
        )
        // getString gives null for an absent attribute. The empty default then makes applyFont use
        // Typeface.DEFAULT.
        fontName = typedArray.getString(R.styleable.BorderedEditText_fontName) ?: fontName
        textStyle = typedArray.getInt(R.styleable.BorderedEditText_textStyle, textStyle)
        hintColor = typedArray.getColor(R.styleable.BorderedEditText_hintColor, hintColor)
        textColor = typedArray.getColor(R.styleable.BorderedEditText_textColor, textColor)

        // Viền khi focus
        focusedBorderColor = typedArray.getColor(R.styleable.BorderedEditText_focusedBorderColor, focusedBorderColor)
        focusedBorderWidth = typedArray.getDimension(R.styleable.BorderedEditText_focusedBorderWidth, focusedBorderWidth)

        // Cấu hình đặc biệt
        enabled = typedArray.getBoolean(R.styleable.BorderedEditText_enabled, enabled)
        maxCharacters = typedArray.getInt(R.styleable.BorderedEditText_maxCharacters, maxCharacters)
        hintText = typedArray.getString(R.styleable.BorderedEditText_hintText) ?: hintText
        inputMode = typedArray.getInt(R.styleable.BorderedEditText_inputMode, inputMode)
        imeMode = typedArray.getInt(R.styleable.BorderedEditText_imeMode, imeMode)
        cursorColor = typedArray.getColor(R.styleable.BorderedEditText_cursorColor, cursorColor)
    }


    /**
     * Áp dụng các tùy chỉnh mặc định
     */
    private fun applyDefaults() {
        // Áp dụng kích thước tối thiểu nếu có cấu hình
        if (minWidth > 0) minimumWidth = minWidth
        if (minHeight > 0) minimumHeight = minHeight

        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        setTextColor(textColor)
        setHintTextColor(hintColor)

        // Sử dụng giá trị từ attrs nếu được thiết lập, ngược lại giữ nguyên hint đã đặt sẵn (XML)
        if (hintText.isNotEmpty()) {
            hint = hintText
        }

        applyFont()
        isEnabled = enabled
        // A non-positive limit leaves the existing filters alone. A positive one replaces the
        // whole filter array.
        if (maxCharacters > 0) {
            filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxCharacters))
        }
        // Áp dụng background mặc định (custom resource hoặc GradientDrawable)
        applyBackgroundDrawable()
        setupFocusListener()

        // Đặt lề đệm mặc định
        val padding = (borderWidth + 16).toInt()
        setPadding(padding, padding, padding, padding)

        // Đảm bảo editor có thể nhận focus/click
        isFocusable = true
        isFocusableInTouchMode = true
        isClickable = true
        isCursorVisible = true

        // Áp dụng cấu hình input/IME
        applyInputType()
        applyImeOptions()
        applyCursorColor()

        // Cho phép long-click, tắt ngắt từ bằng gạch nối
        isLongClickable = true
        setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_NONE)
    }

    /**
     * Thiết lập listener cho focus để thay đổi viền
     */
    private fun setupFocusListener() {
        // This replaces any listener set earlier. A listener assigned later replaces this one, and
        // the border stops following focus.
        onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (customBackgroundResource == 0) {
                updateBackground(hasFocus)
            }
        }
    }

    /**
     * Áp dụng background drawable (custom resource hoặc GradientDrawable mặc định)
     */
    private fun applyBackgroundDrawable() {
        // If loading fails, the view falls back to the gradient, but the field keeps its non-zero
        // id, so focus and setter redraws stay off.
        if (customBackgroundResource != 0) {
            try {
                // Throws Resources.NotFoundException for an id that does not resolve, which the
                // catch below handles.
                background = androidx.core.content.ContextCompat.getDrawable(context, customBackgroundResource)
            } catch (e: Exception) {
                // Fallback về GradientDrawable mặc định nếu resource không load được
                updateBackground(false)
            }
        } else {
            // Tạo GradientDrawable mặc định
            updateBackground(false)
        }
    }

    /**
     * Tạo background GradientDrawable theo trạng thái focus
     */
    private fun updateBackground(hasFocus: Boolean) {
        // A new drawable is built on every call and replaces the current background.
        val drawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = borderRadius
            
            // Màu nền
            setColor(customBackgroundColor)
            
            // Viền - sử dụng màu khác khi có focus
            val strokeWidth = if (hasFocus) focusedBorderWidth.toInt() else borderWidth.toInt()
            val strokeColor = if (hasFocus) focusedBorderColor else borderColor
            // Width is truncated to whole pixels, e.g. 1.5f draws 1px.
            setStroke(strokeWidth, strokeColor)
        }
        background = drawable
    }

    /**
     * Đặt màu nền tùy chỉnh
     */
    fun setCustomBackgroundColor(color: Int) {
        // While a custom resource is active, the value is only stored. It shows once the resource
        // is cleared to 0.
        customBackgroundColor = color
        if (customBackgroundResource == 0) {
            updateBackground(isFocused)
        }
    }

    /**
     * Đặt background resource tùy chỉnh
     */
    fun setCustomBackgroundResource(resourceId: Int) {
        // Passing 0 switches to the gradient border drawn from the stored colours and widths.
        customBackgroundResource = resourceId
        applyBackgroundDrawable()
    }

    /**
     * Đặt loại input
     */
    fun setCustomInputType(mode: Int) {
        inputMode = mode
        applyInputType()
    }

    /**
     * Đặt chế độ IME
     */
    fun setCustomImeOptions(mode: Int) {
        imeMode = mode
        applyImeOptions()
    }

    /**
     * Đặt màu con trỏ (chỉ Android 12+)
     */
    fun setCursorColor(color: Int) {
        cursorColor = color
        // Cấu hình cursor theo API level
        applyCursorColor()
    }

    /**
     * Đặt giới hạn ký tự tối đa
     */
    fun setMaxCharacters(max: Int) {
        maxCharacters = max
        if (max > 0) {
            filters = arrayOf<InputFilter>(InputFilter.LengthFilter(max))
        } else {
            // Clears every filter, including one set from android:maxLength.
            filters = arrayOf<InputFilter>()
        }
    }

    /**
     * Đặt độ dày viền
     */
    fun setBorderWidth(width: Float) {
        borderWidth = width
        if (customBackgroundResource == 0) {
            updateBackground(isFocused)
        }
    }

    /**
     * Đặt màu viền
     */
    fun setBorderColor(color: Int) {
        borderColor = color
        if (customBackgroundResource == 0) {
            updateBackground(isFocused)
        }
    }

    /**
     * Đặt bán kính góc
     */
    fun setBorderRadius(radius: Float) {
        borderRadius = radius
        if (customBackgroundResource == 0) {
            updateBackground(isFocused)
        }
    }

    /**
     * Đặt màu viền khi focus
     */
    fun setFocusedBorderColor(color: Int) {
        focusedBorderColor = color
        if (customBackgroundResource == 0) {
            updateBackground(isFocused)
        }
    }

    /**
     * Đặt độ dày viền khi focus
     */
    fun setFocusedBorderWidth(width: Float) {
        focusedBorderWidth = width
        if (customBackgroundResource == 0) {
            updateBackground(isFocused)
        }
    }

    /**
     * Đặt text hint
     */
    fun setCustomHint(hintText: String) {
        // Unlike init, this applies an empty string too, which clears the hint.
        this.hintText = hintText
        hint = hintText
    }

    /**
     * Đặt kích thước text
     */
    fun setCustomTextSize(size: Float) {
        // size is taken as sp.
        textSize = size
        setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
    }


    /**
     * Áp dụng font chữ
     */
    private fun applyFont(){
        try {
            // Lookup order is a font resource, then assets/fonts/<name>.ttf, then a system family
            // of that name. getIdentifier returns 0 for an unknown name, so getFont throws and the
            // asset path is tried.
            val typeface = if (fontName.isNotEmpty()) {
                try {
                    // Cách 1: Từ resource font
                    ResourcesCompat.getFont(
                        context,
                        context.resources.getIdentifier(fontName, "font", context.packageName)
                    )
                } catch (e: Exception) {
                    // Cách 2: Từ assets/fonts, cuối cùng theo tên font hệ thống
                    try {
                        Typeface.createFromAsset(context.assets, "fonts/${fontName}.ttf")
                    } catch (e2: Exception) {
                        Typeface.create(fontName, textStyle)
                    }
                }
            } else {
                Typeface.create(Typeface.DEFAULT, textStyle)
            }

            // textStyle is passed again so bold or italic can be synthesized when the typeface
            // lacks that style.
            setTypeface(typeface, textStyle)

        } catch (e: Exception) {
            setTypeface(Typeface.DEFAULT, textStyle)
        }
    }

    /**
     * Áp dụng loại input
     */
    private fun applyInputType() {
        // Codes 0 to 4 overwrite any android:inputType from XML. Because inputMode defaults to 0,
        // the XML type is kept only when the attribute holds another code.
        when (inputMode) {
            0 -> inputType = InputType.TYPE_CLASS_TEXT
            1 -> inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            2 -> inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            3 -> inputType = InputType.TYPE_CLASS_NUMBER
            4 -> inputType = InputType.TYPE_CLASS_PHONE
            else -> {
                // Giữ nguyên inputType đã được đặt từ XML (không ghi đè)
                if (inputType == 0) {
                    // Any other code keeps the current type and only replaces an unset (0) type
                    // with plain text.
                    inputType = InputType.TYPE_CLASS_TEXT
                }
            }
        }
    }

    /**
     * Áp dụng chế độ IME
     */
    private fun applyImeOptions() {
        when (imeMode) {
            0 -> imeOptions = EditorInfo.IME_ACTION_NONE
            1 -> imeOptions = EditorInfo.IME_ACTION_NONE
            2 -> imeOptions = EditorInfo.IME_ACTION_NONE
            3 -> imeOptions = EditorInfo.IME_ACTION_NONE
            else -> imeOptions = EditorInfo.IME_ACTION_NONE
        }
    }

    /**
     * Áp dụng màu con trỏ
     */
    private fun applyCursorColor() {
        // Below Android 12 the cursor keeps its theme colour, and cursorColor is only stored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Trên Android 12+ đặt TextCursorDrawable
            val cursorDrawable = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                // Đặt độ rộng cursor (px)
                setSize(4, 0)
                setColor(cursorColor)
            }
            textCursorDrawable = cursorDrawable
        }
    }
}
