/*
 * Settings are collected through chained setters, each returning the same builder, and turned into
 * a Dialog only when show is called, so later setter calls do not change a dialog already shown.
 * show stacks the icon, title and subtitle on the card in that order, each only when it was set,
 * then adds one row holding the buttons in the order they were added. Sizes given in dp are
 * converted to pixels by dp() at build time. The window itself is made transparent and dimmed from
 * overlayAlpha, so only the card's rounded background is seen.
 */
package popup

import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import align.TextAlign
import app.popup2.CustomPadding

/**
 * An iOS-style alert: an optional icon, a title, a message and a row of buttons on a rounded card
 * over a dimmed screen. Each button closes the dialog, then runs its listener. [setAnchor] gives
 * the view whose window the dialog belongs to.
 */
class DialogBuilder private constructor(private val context: Context) {
    /**
     * One addButton call; its listener runs only after the dialog has been dismissed.
     */
    private class Button(val text: String, val textColor: Int, val backgroundColor: Int, val typeface: Typeface, val listener: () -> Unit)
    /**
     * sizeSp is applied in sp by style(); gravity places the subtitle's text, while the title's
     * placement is taken from titleAlign.
     */
    private class Style(val typeface: Typeface, val sizeSp: Int, val textColor: Int, val gravity: Int)

    private var title: String? = null
    private var subtitle: String? = null
    private var titleAlign = TextAlign.CENTER
    private var cancelable = true
    private var titleStyle = Style(Typeface.DEFAULT_BOLD, 16, Color.BLACK, Gravity.CENTER)
    private var bodyStyle = Style(Typeface.DEFAULT, 14, Color.DKGRAY, Gravity.CENTER)
    /**
     * Edge values in dp, converted when the card's padding is set in show.
     */
    private var padding = CustomPadding()
    private var anchor: View? = null
    /**
     * A drawable resource id; 0 means no icon view is added.
     */
    private var icon = 0
    private var iconTint: Int? = null
    /**
     * Card stroke width in dp; 0 or less draws no stroke.
     */
    private var border = 0
    /**
     * Dim level on a 0 to 255 scale; show divides it by 255, so the default 128 gives a dim amount
     * of about 0.50.
     */
    private var overlayAlpha = 128
    /**
     * Laid out left to right in the order added.
     */
    private val buttons = mutableListOf<Button>()

    fun setTitle(title: String) = apply { this.title = title }
    fun setSubtitle(subtitle: String) = apply { this.subtitle = subtitle }
    fun setTitleGravity(align: TextAlign) = apply { titleAlign = align }
    fun setCancelable(cancelable: Boolean) = apply { this.cancelable = cancelable }
    fun setTitleStyle(typeface: Typeface, sizeSp: Int, textColor: Int, gravity: Int) =
        apply { titleStyle = Style(typeface, sizeSp, textColor, gravity) }
    fun setBodyStyle(typeface: Typeface, sizeSp: Int, textColor: Int, gravity: Int) =
        apply { bodyStyle = Style(typeface, sizeSp, textColor, gravity) }
    fun setPadding(padding: CustomPadding) = apply { this.padding = padding }
    fun setAnchor(anchor: View) = apply { this.anchor = anchor }
    fun setIcon(icon: Int) = apply { this.icon = icon }
    fun setIconTint(color: Int) = apply { iconTint = color }
    fun setBorder(widthDp: Int) = apply { border = widthDp }
    fun setOverlayAlpha(alpha: Int) = apply { overlayAlpha = alpha }
    fun addButton(text: String, textColor: Int, backgroundColor: Int, listener: () -> Unit, typeface: Typeface = Typeface.DEFAULT) =
        apply { buttons.add(Button(text, textColor, backgroundColor, typeface, listener)) }

    /**
     * Converts dp to pixels with the display density and truncates; at density 2.75, dp(14) is
     * 38.5, which becomes 38.
     */
    private fun dp(value: Int) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), context.resources.displayMetrics).toInt()

    /**
     * Sets typeface, size in sp and colour but not gravity, which each caller sets after it.
     */
    private fun TextView.style(style: Style) {
        typeface = style.typeface
        setTextSize(TypedValue.COMPLEX_UNIT_SP, style.sizeSp.toFloat())
        setTextColor(style.textColor)
    }

    fun show(): Dialog {
        // With an anchor the dialog takes the anchor's context, so it belongs to that view's
        // window; the card's views are still made with the builder's context.
        val dialog = Dialog(anchor?.context ?: context)
        val card = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(dp(padding.left), dp(padding.top), dp(padding.right), dp(padding.bottom))
            background = GradientDrawable().apply {
                cornerRadius = dp(14).toFloat()
                setColor(Color.WHITE)
                if (border > 0) setStroke(dp(border), Color.LTGRAY)
            }
        }
        if (icon != 0) {
            card.addView(ImageView(context).apply {
                setImageResource(icon)
                iconTint?.let { imageTintList = ColorStateList.valueOf(it) }
            }, LinearLayout.LayoutParams(dp(36), dp(36)).apply { gravity = Gravity.CENTER_HORIZONTAL })
        }
        title?.let {
            card.addView(TextView(context).apply {
                text = it
                style(titleStyle)
                gravity = titleAlign.gravity
            }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        subtitle?.let {
            card.addView(TextView(context).apply {
                text = it
                style(bodyStyle)
                gravity = bodyStyle.gravity
            }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        val row = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
        buttons.forEach { button ->
            row.addView(TextView(context).apply {
                text = button.text
                typeface = button.typeface
                setTextColor(button.textColor)
                gravity = Gravity.CENTER
                setPadding(0, dp(10), 0, dp(10))
                background = GradientDrawable().apply { cornerRadius = dp(10).toFloat(); setColor(button.backgroundColor) }
                setOnClickListener {
                    // Dismissing first means the dialog is already closing when the listener runs,
                    // so a listener that opens another dialog does not stack it on this one.
                    dialog.dismiss()
                    button.listener()
                }
            }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f).apply { setMargins(dp(4), dp(12), dp(4), 0) })
        }
        card.addView(row)
        dialog.setContentView(card)
        dialog.setCancelable(cancelable)
        // Without a transparent window background the card's rounded corners would sit on the
        // window's own rectangle.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // the card's views take their width from it: an alert's 270dp, or the screen less 16dp a side
        dialog.window?.setLayout(minOf(dp(270), context.resources.displayMetrics.widthPixels - dp(32)), ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.window?.setDimAmount(overlayAlpha / 255f)
        // The dialog is returned so the caller can dismiss it or add listeners of its own.
        dialog.show()
        return dialog
    }

    companion object {
        /**
         * The only way to get a builder, since the constructor is private.
         */
        fun create(context: Context) = DialogBuilder(context)
    }
}
