/*
 * Builds a popup window from a fluent configuration: create() makes an instance, setTitle and
 * addButton record settings in fields and a button list, and build() turns them into a view tree
 * inside a PopupWindow. build() places a vertical layout inside a CardView, either directly or
 * wrapped in a BlurLayout depending on useCardView. It then adds an optional title and a column of
 * buttons in the order they were added. Each button click runs its callback and then dismisses the
 * popup. build() creates new views on every call, but the stored button list and title settings
 * are kept between calls.
 */
package app.popup

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import app.dialog2.ButtonConfig
import app.popup2.CustomPadding
import app.util.dpToPx
import app.util.dpToPxInt
import blur.BlurLayout
import com.norravo.common.osview.R

/**
 * The constructor is private, so instances come only from create(). Styling, blur and window
 * settings not declared here (cornerRadius, blurView, height, focusable and others) are read from
 * BasePopupMenu.
 */
class PopupBuilder private constructor(context: Context) : BasePopupMenu(context) {
    private var title: String = ""

    /**
     * These fields are read only when build() adds a title view, which happens only after setTitle
     * has given a non-empty title.
     */
    private var textSize2: Float = 14f
    private var typeface2: Typeface = Typeface.DEFAULT
    private var textColor: Int = context.getColor(R.color.popup_primary)

    private var gravity2: Int = Gravity.CENTER
    private var padding: CustomPadding = CustomPadding(16, 16, 16, 0)
    private var margin: CustomPadding = CustomPadding(0, 0, 0, 0)

    /**
     * Buttons are kept in insertion order, and build() renders them top to bottom in that order;
     * duplicates are allowed.
     */
    private val buttons = mutableListOf<ButtonConfig>()
    private var buttonsMargin: CustomPadding = CustomPadding(0, 8, 0, 0)

    companion object {
        fun create(context: Context): PopupBuilder = PopupBuilder(context)
    }

    /**
     * Appends one ButtonConfig and returns this, so calls can be chained before build(). Nothing
     * is validated here; for example, minWidth 0 means no minimum is applied in createButton.
     */
    fun addButton(
        text: String,
        icon: Int? = null,
        textColor: Int = context.getColor(R.color.popup_on_primary),
        backgroundColor: Int = context.getColor(R.color.popup_primary),
        allCaps: Boolean = true,
        onClick: (() -> Unit)? = null,
        fontStyle: Typeface = Typeface.DEFAULT,
        backgroundRes: Int = 0,
        iconTint: Int? = null,
        iconPadding: Int = 8,
        enabled: Boolean = true,
        cornerRadius: Float = 500f,
        paddingButton: CustomPadding = CustomPadding(0, 8, 0, 8),
        marginTop: Int = 8,
        minWidth: Int = 0
    ): PopupBuilder {
        buttons.add(
            ButtonConfig(
                text = text,
                icon = icon,
                typeface = fontStyle,
                textColor = textColor,
                backgroundColor = backgroundColor,
                allCaps = allCaps,
                onClick = onClick,
                backgroundRes = backgroundRes,
                iconTint = iconTint,
                iconPadding = iconPadding,
                enabled = enabled,
                cornerRadius = cornerRadius,
                innerPadding = paddingButton,
                marginTop = marginTop,
                minWidth = minWidth
            )
        )
        return this
    }

    /**
     * The callback runs before dismiss(), so it executes while the popup is still showing. A null
     * callback still dismisses.
     */
    private fun onButtonClick(buttonConfig: ButtonConfig, builder: PopupBuilder, view: View) {
        buttonConfig.onClick?.invoke()
        builder.dismiss()
    }

    /**
     * Turns one ButtonConfig into a Button. A non-zero backgroundRes replaces the generated
     * rounded GradientDrawable, so cornerRadius and backgroundColor are ignored in that case.
     */
    private fun createButton(buttonConfig: ButtonConfig): Button {
        val button = Button(context).apply {
            text = buttonConfig.text
            typeface = buttonConfig.typeface
            setTextColor(buttonConfig.textColor)
            isAllCaps = buttonConfig.allCaps
            isEnabled = buttonConfig.enabled
            // A minimum width is applied only when the value is positive; with 0 the button keeps
            // its platform default.
            if (buttonConfig.minWidth > 0) {
                minWidth = buttonConfig.minWidth.dpToPxInt(context)
            }

            if (buttonConfig.backgroundRes != 0) {
                setBackgroundResource(buttonConfig.backgroundRes)
            } else {
                val gradientDrawable = GradientDrawable().apply {
                    setColor(buttonConfig.backgroundColor)
                    cornerRadius = buttonConfig.cornerRadius.dpToPx(context)
                }
                background = gradientDrawable
            }

            // The icon goes in the left compound-drawable slot. Padding and tint apply only when
            // an icon is set; iconTint without an icon has no effect.
            buttonConfig.icon?.let { resId ->
                setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0)
                setCompoundDrawablePadding(buttonConfig.iconPadding.dpToPxInt(context))
                buttonConfig.iconTint?.let { tint ->
                    TextViewCompat.setCompoundDrawableTintList(this, ColorStateList.valueOf(tint))
                }
            }
            setOnClickListener {
                onButtonClick(buttonConfig, this@PopupBuilder, it)
            }
            // Padding is set after the background because assigning a background drawable can
            // replace the view's padding with the drawable's own, which would undo these values.
            setPadding(
                buttonConfig.innerPadding.left.dpToPxInt(context),
                buttonConfig.innerPadding.top.dpToPxInt(context),
                buttonConfig.innerPadding.right.dpToPxInt(context),
                buttonConfig.innerPadding.bottom.dpToPxInt(context),
            )
        }

        return button
    }

    /**
     * Stores title styling and returns this. These defaults differ from the field initialisers
     * (START gravity, bottom padding 8 against CENTER and 0), and because the title shows only
     * after this call, these defaults are the ones that render.
     */
    fun setTitle(
        title: String,
        textSize: Float = 14f,
        fontStyle: Typeface = Typeface.DEFAULT,
        textColor: Int = context.getColor(R.color.popup_primary),
        gravity: Int = Gravity.START,
        padding: CustomPadding = CustomPadding(16, 16, 16, 8),
        margin: CustomPadding = CustomPadding(0, 0, 0, 0)
    ): PopupBuilder {
        this.title = title
        this.textSize2 = textSize
        this.typeface2 = fontStyle
        this.textColor = textColor
        this.gravity2 = gravity
        this.padding = padding
        this.margin = margin
        return this
    }

    /**
     * Assembles the view tree and the window in this order: card container, then title, then
     * buttons into innerLayout, then window properties, and finally setPopupWindow before the
     * window is returned.
     */
    override fun build(): PopupWindow {
        val popupWindow = PopupWindow(context)

        val innerLayout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }

        // Create card that can either contain a container or act as one
        val cardView = if (useCardView) {
            // With useCardView, a CardView holds a BlurLayout that wraps the content
            CardView(context).apply {
                radius = cornerRadius
                cardElevation = this@PopupBuilder.elevation
                elevation = 0f
                this.cardElevation = 0f

                // Content padding and the background resource are applied only when backgroundRes
                // is non-zero. Without one, the BlurLayout below supplies the background colour
                // instead.
                if (useCardView && backgroundRes != 0) {
                    setContentPadding(
                        cardPadding.left.dpToPxInt(context),
                        cardPadding.top.dpToPxInt(context),
                        cardPadding.right.dpToPxInt(context),
                        cardPadding.bottom.dpToPxInt(context)
                    )
                    setBackgroundResource(backgroundRes)
                }
                // The card itself is made transparent so that the BlurLayout inside it provides
                // the visible background.
                setCardBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))

                // Create BlurLayout inside CardView
                val blurLayout = BlurLayout(context).apply {
                    // Configure blur effect

                    blurDrawer.cornerRadius = this@PopupBuilder.cornerRadius

                    setBlurColor(defaultBlurColor)
                    val color = this@PopupBuilder.blurColor
                    // errorColor is set unless blurColor is exactly 0. Null falls back to
                    // defaultBlurColor, and any other value is used directly; for example,
                    // 0x80FFFFFF is used as is, while 0 leaves errorColor untouched.
                    if (color == null || color != 0) {
                        blurDrawer.errorColor = this@PopupBuilder.blurColor ?: defaultBlurColor
                    }
                    // Set blur view if provided
                    this@PopupBuilder.blurView?.let { setBlurView(it) }

                    // The plain background colour is applied only without a background resource,
                    // which the CardView set above in that case.
                    if(backgroundRes==0) {
                        setBackgroundColor(backgroundColor)
                    }

                    // Apply padding
                    setPadding(
                        paddingContainer.left.dpToPxInt(context),
                        paddingContainer.top.dpToPxInt(context),
                        paddingContainer.right.dpToPxInt(context),
                        paddingContainer.bottom.dpToPxInt(context)
                    )


                    // Add content to BlurLayout
                    addView(innerLayout)
                }

                addView(blurLayout)
            }
        } else {
            // Otherwise a single CardView holds the content
            CardView(context).apply {
                // Apply padding
                setContentPadding(
                    paddingContainer.left.dpToPxInt(context),
                    paddingContainer.top.dpToPxInt(context),
                    paddingContainer.right.dpToPxInt(context),
                    paddingContainer.bottom.dpToPxInt(context)
                )
                radius = cornerRadius
                cardElevation = this@PopupBuilder.elevation
                setCardBackgroundColor(backgroundColor)
                addView(innerLayout)
            }
        }

        // The title view is added before the buttons, so it always sits at the top of innerLayout.
        // An empty title adds no view at all.
        if (title.isNotEmpty()) {
            val titleView = TextView(context).apply {
                text = title
                textSize = textSize2
                typeface = typeface2
                setTextColor(textColor)
                gravity = gravity2
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    topMargin = margin.top.dpToPxInt(context)
                    leftMargin = margin.left.dpToPxInt(context)
                    rightMargin = margin.right.dpToPxInt(context)
                    bottomMargin = margin.bottom.dpToPxInt(context)
                }
                setPadding(
                    padding.left.dpToPxInt(context),
                    padding.top.dpToPxInt(context),
                    padding.right.dpToPxInt(context),
                    padding.bottom.dpToPxInt(context),
                )
            }
            innerLayout.addView(titleView)
        }

        if (buttons.isNotEmpty()) {
            // The buttonsMargin spacing applies around the whole column, separately from the
            // per-button gaps below.
            val buttonContainer = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    topMargin = buttonsMargin.top.dpToPxInt(context)
                    leftMargin = buttonsMargin.left.dpToPxInt(context)
                    rightMargin = buttonsMargin.right.dpToPxInt(context)
                    bottomMargin = buttonsMargin.bottom.dpToPxInt(context)
                }
            }

            buttons.forEachIndexed { index, config ->
                val button = createButton(config)
                val params = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )

                // The first button gets no top margin, so its marginTop is ignored; the
                // container's top margin spaces it instead. With three buttons at marginTop 8,
                // each later button gets 8 units above it and the first gets none.
                if (index > 0) {
                    params.topMargin = config.marginTop.dpToPxInt(context)
                }

                button.layoutParams = params
                buttonContainer.addView(button)
            }
            innerLayout.addView(buttonContainer)
        }

        popupWindow.apply {
            contentView = cardView
            // The width is fixed at 248 through dpToPxInt regardless of content, and the height
            // comes from the base class.
            width = 248.dpToPxInt(context)
            height = this@PopupBuilder.height
            isOutsideTouchable = outsideTouchable
            isFocusable = focusable
            // The window background is cleared so the card's own background and corners are the
            // only visible frame.
            setBackgroundDrawable(null)
        }

        setPopupWindow(popupWindow)
        return popupWindow
    }
}
