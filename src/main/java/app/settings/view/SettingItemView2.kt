/*
 * Presents one settings row whose icons, label, description, rail text, switch, next arrow and
 * divider are shown or hidden by XML attributes at inflation and by setter calls later. Drawing is
 * customised: the row clips itself and its children to a path with optional rounded top and bottom
 * corners, and can fill a solid color behind them. The clip path depends on the view's size, so it
 * is rebuilt on every layout and whenever the rounding flags change. The rail container's
 * visibility does not follow its children automatically; callers run updateRailVisibility after
 * changing them.
 */
package app.settings.view

import app.settings.databinding.SettingItemBinding
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import com.norravo.common.osview.R
import com.norravo.common.osview.view.OsSwitchView

class SettingItemView2(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Controls only the solid fill in dispatchDraw; the rounded clip applies whether or not this
     * is set.
     */
    private var drawBackground = true
    /**
     * The pixel size is rounded to an integer by getDimensionPixelSize before becoming a float.
     */
    private val cornerRadius = resources.getDimensionPixelSize(R.dimen.setting_item_corner_radius).toFloat()
    /**
     * The color is copied into backgroundPaint once here; setItemBackgroundColor keeps this field
     * and the paint in step afterwards.
     */
    private var itemBackgroundColor = context.getColor(R.color.setting_item_background)
    private val backgroundPaint = Paint().apply {
        isAntiAlias = true
        color = itemBackgroundColor
    }
    /**
     * Stays null until updateCornerPath first runs, which without XML attributes is the first
     * layout; while null, dispatchDraw does not clip.
     */
    private var clipPath: Path? = null
    /**
     * Both flags are kept so onLayout can rebuild the path at the new size with the same rounding.
     */
    private var roundStart = false
    private var roundEnd = false

    private val binding: SettingItemBinding

    init {
        // Attaching to this FrameLayout makes the inflated row its child, so the binding's views
        // are drawn by super.dispatchDraw.
        binding = SettingItemBinding.inflate(LayoutInflater.from(context), this, true)

        // Without attributes every child keeps the visibility given in the inflated layout.
        if (attrs != null) {
            try {
                val a = context.obtainStyledAttributes(attrs, R.styleable.OsSettingItemView)

                // Each optional element is shown only when its attribute is present and hidden
                // otherwise, so an absent attribute overrides the layout file.
                if (a.hasValue(R.styleable.OsSettingItemView_mainIcon)) {
                    binding.mainIcon.visibility = VISIBLE
                    binding.mainIcon.setImageResource(
                        a.getResourceId(
                            R.styleable.OsSettingItemView_mainIcon, -1
                        )
                    )
                } else {
                    binding.mainIcon.visibility = GONE
                }

                if (a.hasValue(R.styleable.OsSettingItemView_mainText)) {
                    binding.mainText.text = a.getString(R.styleable.OsSettingItemView_mainText)
                    binding.mainText.visibility = VISIBLE
                } else {
                    binding.mainText.visibility = GONE
                }

                if (a.hasValue(R.styleable.OsSettingItemView_trailIcon)) {
                    binding.trailIcon.visibility = VISIBLE
                    binding.trailIcon.setImageResource(
                        a.getResourceId(
                            R.styleable.OsSettingItemView_trailIcon, -1
                        )
                    )
                } else {
                    binding.trailIcon.visibility = GONE
                }

                if (a.hasValue(R.styleable.OsSettingItemView_railIcon)) {
                    binding.railIcon.visibility = VISIBLE
                    binding.railIcon.setImageResource(
                        a.getResourceId(
                            R.styleable.OsSettingItemView_railIcon, -1
                        )
                    )
                } else {
                    binding.railIcon.visibility = GONE
                }

                // Divider, switch and next icon use boolean attributes that default to hidden.
                binding.divider.visibility =
                    if (a.getBoolean(R.styleable.OsSettingItemView_showDivider, false)) VISIBLE else GONE

                // Background filling defaults to on when the attribute is missing.
                drawBackground = a.getBoolean(R.styleable.OsSettingItemView_drawBackground, true)

                roundStart = a.getBoolean(R.styleable.OsSettingItemView_roundStart, false)
                roundEnd = a.getBoolean(R.styleable.OsSettingItemView_roundEnd, false)

                // Width and height are still zero at this point, so the path is a zero-sized
                // rectangle; onLayout replaces it once the real size is known.
                updateCornerPath(roundStart, roundEnd)

                if (a.hasValue(R.styleable.OsSettingItemView_railText)) {
                    binding.railText.text = a.getString(R.styleable.OsSettingItemView_railText)
                    binding.railText.visibility = VISIBLE
                } else {
                    binding.railText.visibility = GONE
                }

                if (a.hasValue(R.styleable.OsSettingItemView_descText)) {
                    binding.descriptionText.text = a.getString(R.styleable.OsSettingItemView_descText)
                    binding.descriptionText.visibility = VISIBLE
                } else {
                    binding.descriptionText.visibility = GONE
                }

                binding.switchView.visibility =
                    if (a.getBoolean(R.styleable.OsSettingItemView_showSwitch, false)) VISIBLE else GONE

                binding.nextIcon.visibility =
                    if (a.getBoolean(R.styleable.OsSettingItemView_showNextIcon, false)) VISIBLE else GONE

                a.recycle()
            } catch (e: Exception) {
                // An exception anywhere in the block is only logged, leaving any elements not yet
                // processed with their inflated visibility.
                Log.e("OsSettingItemView", "init: failed to load styles", e)
            }
        }
    }

    // Rounds the top corners when start is set and the bottom corners when end is set.
    private fun updateCornerPath(start: Boolean, end: Boolean) {
        // Each corner takes an x and a y radius; with cornerRadius 16 and only start set, the
        // array becomes 16,16,16,16,0,0,0,0, rounding the top and leaving the bottom square.
        val radii = FloatArray(8)
        val r = if (start) cornerRadius else 0f
        radii[0] = r
        radii[1] = r
        radii[2] = r
        radii[3] = r

        val endValue = if (end) cornerRadius else 0f
        radii[4] = endValue
        radii[5] = endValue
        radii[6] = endValue
        radii[7] = endValue

        // The rectangle uses the current size, which is why the path must be rebuilt after the
        // size changes.
        val rectF = RectF(0f, 0f, width.toFloat(), height.toFloat())

        clipPath = Path().apply {
            addRoundRect(rectF, radii, Path.Direction.CW)
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        // Clipping before drawing the background and children confines both the fill and every
        // child to the rounded shape.
        clipPath?.let { canvas.clipPath(it) }
        if (drawBackground) {
            canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), backgroundPaint)
        }
        super.dispatchDraw(canvas)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Rebuilding after every layout keeps the clip matched to the current width and height.
        updateCornerPath(roundStart, roundEnd)
    }

    fun setRoundedCorners(start: Boolean, end: Boolean) {
        roundStart = start
        roundEnd = end
        updateCornerPath(start, end)
        // Invalidation is needed because the new path takes effect only on the next dispatchDraw.
        invalidate()
    }

    fun setDrawBackground(draw: Boolean) {
        drawBackground = draw
        // The background flag does not change the path itself; rebuilding it and invalidating
        // refreshes the drawing with the fill on or off.
        updateCornerPath(roundStart, roundEnd)
        invalidate()
    }

    fun setItemBackgroundColor(color: Int) {
        itemBackgroundColor = color
        // Both the field and the paint change, since dispatchDraw reads only the paint.
        backgroundPaint.color = color
        invalidate()
    }

    fun setShowSwitchView(show: Boolean) {
        // Has the same effect as setShowSwitch; neither one updates the rail container.
        binding.switchView.visibility = if (show) VISIBLE else GONE
    }

    fun setSwitchChecked(status: Boolean) {
        binding.switchView.setChecked(status)
    }

    fun setOnSwitchChangeListener(listener: ((Boolean) -> Unit)?) {
        // The callback replaces any previous one; passing null still installs a callback, which
        // then ignores every change.
        binding.switchView.setCheckChangeListener { _, isChecked ->
            listener?.invoke(isChecked)
        }
    }

    fun setLabel(string: String?) {
        // Null or empty text hides the label but keeps its previous text, so getLabel can still
        // return the old value.
        if (string.isNullOrEmpty()) {
            binding.mainText.visibility = GONE
        } else {
            binding.mainText.text = string
            binding.mainText.visibility = VISIBLE
        }
    }

    fun setLabelColor(@ColorInt color: Int) {
        binding.mainText.setTextColor(color)
    }

    fun setLabelTextSize(float: Float) {
        // TextView.setTextSize with a bare float treats the value as scaled pixels.
        binding.mainText.setTextSize(float)
    }

    fun setMainIcon(resource: Int) {
        // A value of -1 hides the icon instead of loading a resource, matching the default used
        // when reading XML attributes.
        if (resource != -1) {
            binding.mainIcon.visibility = VISIBLE
            binding.mainIcon.setImageResource(resource)
        } else {
            binding.mainIcon.visibility = GONE
        }
    }

    fun setMainIconDrawable(drawable: Drawable?) {
        // A null drawable hides the icon rather than clearing its image.
        if (drawable != null) {
            binding.mainIcon.visibility = VISIBLE
            binding.mainIcon.setImageDrawable(drawable)
        } else {
            binding.mainIcon.visibility = GONE
        }
    }

    fun setMainIconBitmap(bitmap: Bitmap?) {
        if (bitmap != null) {
            binding.mainIcon.visibility = VISIBLE
            binding.mainIcon.setImageBitmap(bitmap)
        } else {
            binding.mainIcon.visibility = GONE
        }
    }

    fun setShowDivider(show: Boolean) {
        binding.divider.visibility = if (show) VISIBLE else GONE
    }

    fun setDescText(string: String?) {
        // As with the label, null or empty only hides the description and keeps its old text.
        if (string.isNullOrEmpty()) {
            binding.descriptionText.visibility = GONE
        } else {
            binding.descriptionText.text = string
            binding.descriptionText.visibility = VISIBLE
        }
    }

    fun setDescColor(@ColorInt color: Int) {
        binding.descriptionText.setTextColor(color)
    }


    fun setRailText(string: String?) {
        if (string.isNullOrEmpty()) {
            binding.railText.visibility = GONE
        } else {
            binding.railText.text = string
            binding.railText.visibility = VISIBLE
        }
    }

    fun setShowRailIcon(show: Boolean) {
        binding.railIcon.visibility = if (show) VISIBLE else GONE
    }

    fun setShowRailText(show: Boolean) {
        binding.railText.visibility = if (show) VISIBLE else GONE
    }


    fun setRailIcon(drawable: Int) {
        // A value of -1 hides the rail icon; any other value is loaded as a resource and shown.
        if (drawable != -1) {
            binding.railIcon.visibility = VISIBLE
            binding.railIcon.setImageResource(drawable)
        } else {
            binding.railIcon.visibility = GONE
        }
    }

    fun setRailColor(@ColorInt color: Int) {
        binding.railText.setTextColor(color)
    }

    fun setRailIconClickListener(listener: OnClickListener?) {
        binding.railIcon.setOnClickListener(listener)
    }

    fun setShowNextIcon(show: Boolean) {
        binding.nextIcon.visibility = if (show) VISIBLE else GONE
    }

    fun setShowSwitch(show: Boolean) {
        binding.switchView.visibility = if (show) VISIBLE else GONE
    }

    fun getDescText(): String? {
        // Returns whatever text the view holds, even while it is hidden.
        return binding.descriptionText.text?.toString()
    }

    fun getLabel(): String? {
        return binding.mainText.text?.toString()
    }

    fun getRailText(): String? {
        return binding.railText.text?.toString()
    }

    fun setTrailIconClickListener(listener: OnClickListener?) {
        binding.trailIcon.setOnClickListener(listener)
    }

    fun setTrailIcon(drawable: Int) {
        // A value of -1 hides the trailing icon; other values are loaded and shown.
        if (drawable != -1) {
            binding.trailIcon.visibility = VISIBLE
            binding.trailIcon.setImageResource(drawable)
        } else {
            binding.trailIcon.visibility = GONE
        }
    }

    fun updateRailVisibility() {
        // The rail is shown when at least one of the switch, rail icon, next icon or rail text is
        // visible, and hidden when all four are not.
        val shouldShowRail =
            binding.switchView.visibility == VISIBLE || binding.railIcon.visibility == VISIBLE || binding.nextIcon.visibility == VISIBLE || binding.railText.visibility == VISIBLE
        binding.railContainer.visibility = if (shouldShowRail) VISIBLE else GONE
    }

    companion object
}
