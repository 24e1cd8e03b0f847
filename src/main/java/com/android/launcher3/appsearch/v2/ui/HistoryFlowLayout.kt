/*
 * Shows search-history entries as chips that wrap left to right, keeping at most two rows. A new
 * list is stored and a rebuild is posted to the view's message queue. The rebuild inflates one
 * chip per non-null item. A component entry that resolves to an installed app gets that app's
 * title and a round icon. Every other entry gets its history text and a search glyph. onMeasure
 * limits each chip to half the width and adds up row heights. onLayout places the chips with the
 * same wrap rule, so both passes stop at the same row limit.
 */
package com.android.launcher3.appsearch.v2.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.android.launcher3.Launcher
import com.android.launcher3.R
import com.android.launcher3.compat.UserManagerCompat
import com.android.launcher3.touch.LongClickHandler
import com.android.launcher3.util.ComponentKey
import com.norravo.searchmodel.utils.HistoryItem
import com.norravo.searchmodel.utils.HistoryType
import databinding.ItemHistoryBinding
import app.history3.HistoryItemKey
import com.android.launcher3.IconCache
import kotlin.math.max
import app.media.dpToPx

/**
 * Flow-style layout for history items; max [maxRows] rows; populates row1 then row2; extra items are not laid out.
 */
class HistoryFlowLayout(
    context: Context,
    attrs: AttributeSet?
) : ViewGroup(context, attrs) {

    private var logTag = "HistoryFlowLayout"
    fun interface OnHistoryItemClickListener { fun onItemClick(item: HistoryItem) }

    private val inflater = LayoutInflater.from(context)
    /**
     * Holds nullable entries, but rebuildChildren skips nulls, so a null takes no slot in the
     * layout.
     */
    private val items = mutableListOf<HistoryItem?>()
    private val maxRows = 2
    private val launcher : Launcher = Launcher.getLauncher(context)

    // listener
    private var listener: OnHistoryItemClickListener? = null


    /**
     * The copy into items happens at once, but the views change only when the posted rebuild runs.
     * Clicks in the meantime still use the old chips' items.
     */
    fun setHistoryItems(newItems: List<HistoryItem>){
        Log.d(logTag, "setHistoryItems: $newItems")
        items.clear()
        items.addAll(newItems)
        scheduleRebuild()
    }

    fun setOnHistoryItemClickListener(listener: OnHistoryItemClickListener){ this.listener = listener }

    /**
     * Each call posts its own rebuild. Since every rebuild starts with removeAllViews, several
     * posted rebuilds still end with the latest items shown once.
     */
    fun scheduleRebuild(){
        post { rebuildChildren() }
    }

    /**
     * The chips are built synchronously, in list order, and the layout passes follow that order
     * when filling the two rows.
     */
    fun rebuildChildren(){
        removeAllViews()
        items.forEach {
            if (it != null) {
                val viewBinding = ItemHistoryBinding.inflate(inflater, this@HistoryFlowLayout, false)
                if (it.type == HistoryType.COMPONENT) {
                    val componentName = it.toComponentName()
                    try {
                        val userProfile =
                            UserManagerCompat.getInstance(launcher.applicationContext).userProfiles
                        var found = false
                        // The search does not stop at the first match. If the component exists in
                        // several profiles, the last matching profile's title and icon are the
                        // ones left bound.
                        userProfile.forEach { current ->
                            val apps = launcher.model.findAppInfo(ComponentKey(componentName, current))
                            if (apps != null) {
                                found = true
                                viewBinding.label.text = apps.title
                                viewBinding.icon.setImageDrawable(
                                    apps.icon ?: createCircularIcon(IconCache.getInstance(context).getIcon(apps), launcher.resources.getDimensionPixelSize(R.dimen.bubble_text_size))
                                        .apply {
                                            apps.icon = this
                                        })
                                viewBinding.icon.visibility = VISIBLE
                            }
                        }
                        if (!found) {
                            bindAsQuery(viewBinding, it)
                        }
                    } catch (e: Exception) {
                        Log.e(logTag, "rebuildChildren:", e)
                        bindAsQuery(viewBinding, it)
                    }
                } else {
                    bindAsQuery(viewBinding, it)
                }
                val root = viewBinding.root
                root.tag = HistoryItemKey(it)
                root.setOnClickListener { view -> notifyItemClick(it, view) }
                root.setOnLongClickListener(LongClickHandler.listener)
                addView(root)
            }
        }
        requestLayout()
    }

    /** Shows the entry as its history text beside the generic search glyph. */
    private fun bindAsQuery(viewBinding: ItemHistoryBinding, item: HistoryItem) {
        viewBinding.label.text = item.valueHistory
        viewBinding.icon.setImageResource(R.drawable.ic_search)
        val padding = dpToPx(4, context)
        viewBinding.icon.setPadding(
            padding, padding,
            padding, padding
        )
    }

    private fun notifyItemClick(item: HistoryItem, view: View){
        listener?.onItemClick(item)
    }

    /**
     * Returns null for a missing icon or one with no positive intrinsic size. Otherwise it draws
     * into a square bitmap of iconSize, clipped to a circle of radius iconSize/2.
     */
    private fun createCircularIcon(icon: Drawable?, iconSize: Int): Drawable? {
        if (icon == null) {
            return null
        }

        if (icon.getIntrinsicWidth() <= 0 || icon.getIntrinsicHeight() <= 0) {
            return null
        } else {
            val bitmap = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            val path = Path()
            path.addCircle(
                canvas.width / 2.0f,
                canvas.height / 2.0f,
                canvas.width / 2.0f,
                Path.Direction.CW
            )
            canvas.clipPath(path)

            val oldBounds: Rect = icon.getBounds()

            // The drawable is stretched past the bitmap by buffer on every side, so only its
            // enlarged center shows inside the circle. Here buffer = deviceProfile.iconSize() ×
            // (iconSize / iconScale) × 1.5.
            val factor = iconSize.toFloat() / launcher.deviceProfile.iconScale
            val buffer =
                (launcher.deviceProfile.iconSize() * factor * 1.5f).toInt()

            icon.setBounds(-buffer, -buffer, iconSize + buffer, iconSize + buffer)
            icon.draw(canvas)

            // The old bounds are put back because the drawable comes from IconCache, and other
            // views may draw the same drawable.
            icon.setBounds(oldBounds)
            return BitmapDrawable(bitmap)
        }
    }

    /**
     * Unlike setHistoryItems, this clears the chips right away instead of posting.
     */
    fun clearHistory(){
        items.clear()
        removeAllViews()
        requestLayout()
    }

    override fun generateDefaultLayoutParams(): LayoutParams = MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
    override fun generateLayoutParams(attrs: AttributeSet): LayoutParams = MarginLayoutParams(context, attrs)
    override fun generateLayoutParams(p: LayoutParams): LayoutParams = MarginLayoutParams(p)

    /**
     * Uses measuredWidth with no padding, and wraps by the same rule as onMeasure. When a chip
     * would start a third row, the loop stops, and that chip and all after it are left unplaced.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val width = measuredWidth
        var x = 0
        var y = 0
        var lineHeight = 0
        var row = 1
        val childCount = childCount
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            val lp = child.layoutParams as MarginLayoutParams
            val cw = child.measuredWidth + lp.leftMargin + lp.rightMargin
            val ch = child.measuredHeight + lp.topMargin + lp.bottomMargin
            if (x + cw > width){ // wrap
                x = 0
                y += lineHeight
                lineHeight = 0
                row++
                if (row > maxRows) break
            }
            val cl = x + lp.leftMargin
            val ct = y + lp.topMargin
            val cr = cl + child.measuredWidth
            val cb = ct + child.measuredHeight
            child.layout(cl, ct, cr, cb)
            x += cw
            if (ch > lineHeight) lineHeight = ch
        }
        // ẩn phần overflow
        for (i in 0 until childCount){
            val child = getChildAt(i)
            if (child.bottom == 0){ // chưa layout => ẩn
                child.layout(0,0,0,0)
            }
        }
    }

    /**
     * Each chip may take at most half the available width minus its margins. Example: a width of
     * 1000 with 8-pixel side margins gives an AT_MOST limit of 484. Chips of 400 then fit two on
     * row one (800), and a third wraps to row two.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val maxWidth = MeasureSpec.getSize(widthMeasureSpec)
        val mode = MeasureSpec.getMode(widthMeasureSpec)

        var measuredW = 0
        var measuredH = paddingTop + paddingBottom
        var lineW = 0
        var lineH = 0
        var row = 1

        val childCount = childCount
        for (i in 0 until childCount){
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            val lp = child.layoutParams as MarginLayoutParams
            // UNSPECIFIED width is treated as unbounded, so wrapping never happens and everything
            // stays on one row.
            val availableWidth = if (mode == MeasureSpec.UNSPECIFIED) Integer.MAX_VALUE else maxWidth
            val childWSpec = MeasureSpec.makeMeasureSpec((availableWidth / 2) - (lp.leftMargin + lp.rightMargin), MeasureSpec.AT_MOST)
            val childHSpec = getChildMeasureSpec(heightMeasureSpec, 0, lp.height)
            child.measure(getChildMeasureSpec(childWSpec, 0, lp.width), childHSpec)
            val cw = child.measuredWidth + lp.leftMargin + lp.rightMargin
            val ch = child.measuredHeight + lp.topMargin + lp.bottomMargin
            if (lineW + cw > availableWidth){ // wrap
                measuredH += lineH
                measuredW = max(measuredW, lineW)
                row++
                if (row > maxRows) break
                lineW = cw
                lineH = ch
            } else {
                lineW += cw
                lineH = max(lineH, ch)
            }
        }
        // Adds the last open row only when the loop did not stop at the row limit.
        if (row <= maxRows){
            measuredH += lineH
            measuredW = max(measuredW, lineW)
        }
        setMeasuredDimension(
            if (mode == MeasureSpec.EXACTLY) maxWidth else measuredW,
            resolveSize(measuredH, heightMeasureSpec)
        )

    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // A new width can change which chips fit in the two rows, so a fresh rebuild is posted.
        if (w != oldw){
            // width changed -> rebuild children
            scheduleRebuild()
        }
    }

}
