/*
 * Extension helpers that restyle a TextView's paint and text, and that build selection-aware
 * backgrounds and text colors. The gradient and the flag helpers change the view's Paint directly.
 * The selector helpers return a StateListDrawable or ColorStateList that switch on the view's
 * selected state. highlightMarkedText strips paired markers from raw text and colors what lay
 * between them.
 */
package app.ads

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import app.model.UiConfig

/**
 * 텍스트뷰에 그라디언트(보라→파랑) 적용
 */
fun TextView.applyGradient() {
    val paint = this.paint
    // The gradient width is measured from the text at call time, so the text must be set before
    // this is called for the shader to span it.
    val width = paint.measureText(text.toString())

    // The gradient runs diagonally from (0,0) to (text width, textSize). The null positions spread
    // the three colors evenly, and CLAMP repeats the end colors past the measured width.
    val shader = LinearGradient(
        0f, 0f, width, textSize,
        intArrayOf(
            Color.parseColor("#C373FF"), // 보라
            Color.parseColor("#6867FF"), // 중간
            Color.parseColor("#3AAEFF")  // 파랑
        ),
        null,
        Shader.TileMode.CLAMP
    )

    paint.shader = shader
}

/**
 * 텍스트뷰에 취소선 적용
 */
fun TextView.strikeThrough() {
    // OR-ing keeps any flags already set, so strikeThrough and underline can be combined on one
    // view.
    paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
}

/**
 * ✅ 텍스트뷰에 밑줄 적용
 */
fun TextView.underline() {
    paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
}

/**
 * ✅ StateListDrawable 생성 (선택 상태에 따라 배경 변경)
 */
fun Context.createSelectorBackground(
    uiConfig: UiConfig,
    cornerRadiusDp: Float,
    strokePx: Float
): Drawable {
    val radius = cornerRadiusDp.dpToPxRounded(this).toFloat()
    // The stroke value goes through the same dpToPxRounded conversion as the corner radius, and
    // setStroke receives the rounded integer width.
    val stroke = strokePx.dpToPxRounded(this)

    val selectedFillColor = uiConfig.resolvePaymentGeneralPackSelect(this)
    val selectedStrokeColor = uiConfig.resolvePaymentGeneralCta(this)

    val unselectedFillColor = uiConfig.resolveColorFill1st(this)
    val unselectedStrokeColor = uiConfig.resolveColorDivider(this)

    val selectedDrawable = GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        cornerRadius = radius
        setColor(selectedFillColor)
        setStroke(stroke, selectedStrokeColor)
    }

    val unselectedDrawable = GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        cornerRadius = radius
        setColor(unselectedFillColor)
        setStroke(stroke, unselectedStrokeColor)
    }

    // The first matching state wins, and the empty state array matches every state. The selected
    // entry must therefore be added first, or the selected look would never show.
    return StateListDrawable().apply {
        addState(intArrayOf(android.R.attr.state_selected), selectedDrawable)
        addState(intArrayOf(), unselectedDrawable)
    }
}

/**
 * ✅ 선택 상태에 따라 텍스트 색상 변경되는 ColorStateList 생성
 */
fun createColorStateList(selectedColor: Int, unselectedColor: Int): ColorStateList {
    // The same order rule applies here: the selected state comes before the empty catch-all set.
    return ColorStateList(
        arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf()),
        intArrayOf(selectedColor, unselectedColor)
    )
}

/**
 * Each pass deletes an opening marker, then searches from that position for its closing marker,
 * deletes it, and colors the range between them. For example, "a **b** c" opens at index 2 and
 * becomes "a b** c". The close is then found at 3, giving "a b c" with [2,3) colored.
 */
fun TextView.highlightMarkedText(
    rawText: String,
    color: Int,
    marker: String = "**"
) {
    val spannable = SpannableStringBuilder(rawText)

    while (true) {
        val startIndex = spannable.indexOf(marker)
        if (startIndex == -1) break

        spannable.delete(startIndex, startIndex + marker.length)

        val endIndex = spannable.indexOf(marker, startIndex)
        // If an opening marker has no partner, it is already deleted and the loop ends, leaving
        // the rest uncolored.
        if (endIndex == -1) break

        spannable.delete(endIndex, endIndex + marker.length)

        spannable.setSpan(
            ForegroundColorSpan(color),
            startIndex,
            endIndex,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    text = spannable
}
