/*
 * Shared Android view helpers covering color and clip-bound animations, top-bar setup on a
 * generated binding, debounced clicks, layout-size flows, locale switching from stored
 * preferences, Glide-backed image loading and guarded dialog showing. Clip scaling keeps its state
 * in view tags: the scale type is read when the scale is written, so the type must be set first.
 * The animator helpers only build animators and leave starting them to the caller. The debounced
 * click helper keeps one last-click time for the whole process, so every view using it shares that
 * state.
 */
package com.norravo.common.viewlib

import android.animation.Animator
import android.animation.TypeEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.icu.text.SimpleDateFormat
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.norravo.common.viewlib.databinding.CommonTopBarBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Powers of two, so these values can be combined as bit flags.
 */
const val SCALE_FROM_LEFT = 1
const val SCALE_FROM_TOP = 2
const val SCALE_FROM_RIGHT = 4
const val SCALE_FROM_BOTTOM = 8

/**
 * Read by the boundsScale setter to choose which edge or center the clip rectangle keeps.
 */
const val SCALE_TYPE_CENTER = 1
const val SCALE_TYPE_BOTTOM = 2
const val SCALE_TYPE_TOP = 3

private const val LANGUAGE_SELECTED = "language_selected"

private const val TAG = "ViewExtentions"

/**
 * Interpolates each ARGB channel on its own and truncates the change before adding it. For
 * example, alpha 0 to 255 at fraction 0.5 gives 0 + 127 = 127.
 */
val COLOR_EVALUATOR: TypeEvaluator<Int> =
    TypeEvaluator { fraction, startValue, endValue ->
        val startA = Color.alpha(startValue)
        val startR = Color.red(startValue)
        val startG = Color.green(startValue)
        val startB = Color.blue(startValue)
        val endA = Color.alpha(endValue)
        val endR = Color.red(endValue)
        val endG = Color.green(endValue)
        val endB = Color.blue(endValue)

        val newAlpha = startA + (fraction * (endA - startA)).toInt()
        val newR = startR + (fraction * (endR - startR)).toInt()
        val newG = startG + (fraction * (endG - startG)).toInt()
        val newB = startB + (fraction * (endB - startB)).toInt()
        Color.argb(newAlpha, newR, newG, newB)
    }

val RecyclerView.ViewHolder.context: Context
    get() = itemView.context

fun View.getDimen(dimenRes: Int): Int {
    // The dimension is converted to whole pixels for the current display metrics.
    return context.resources.getDimensionPixelSize(dimenRes)
}

fun View.getDimenFloat(dimenRes: Int): Float {
    // The float is the rounded pixel size, not the exact fractional dimension.
    return context.resources.getDimensionPixelSize(dimenRes).toFloat()
}

fun Context.getDrawableCompat(drawableRes: Int): Drawable? {
    return ContextCompat.getDrawable(this, drawableRes)
}

fun Context.isTablet() = resources.getBoolean(R.bool.is_tablet)

/**
 * Yesterday is checked before today. A time on the current calendar day shows as hh:mm a, and any
 * other day, including future ones, falls through to dd/MM/yyyy.
 */
fun Context.getDisplayTime(timeMillis: Long): String {
    val today = Calendar.getInstance()
    val cal = Calendar.getInstance()
    cal.timeInMillis = timeMillis
    return when {
        today.yesterday.julianDay == cal.julianDay -> getString(R.string.yesterday)
        today.julianDay == cal.julianDay -> SimpleDateFormat("hh:mm a").format(Date(timeMillis))
        else -> SimpleDateFormat("dd/MM/yyyy").format(Date(timeMillis))
    }
}

val Calendar.yesterday: Calendar
    get() {
        val yesterday = clone() as Calendar
        yesterday.add(Calendar.DATE, -1)
        return yesterday
    }

/**
 * Gives each calendar date its own key that is only good for equality checks. Day of month is at
 * most 31 and stays below the multiplier 33, so two different dates never collide. For example,
 * month index 1 and day 5 give (year*12+1)*33+5.
 */
val Calendar.julianDay: Int
    get() {
        return (get(Calendar.YEAR) * 12 + get(Calendar.MONTH)) * 33 + get(Calendar.DAY_OF_MONTH)
    }

/**
 * Clamps a desired size to a measure spec. For example, desired 300, max 200 and AT_MOST 250 give
 * 200, while EXACTLY 250 gives 250 and ignores both limits.
 */
private fun resolveAdjustedSize(desiredSize: Int, maxSize: Int, measureSpec: Int): Int {
    var result = desiredSize
    val specMode = View.MeasureSpec.getMode(measureSpec)
    val specSize = View.MeasureSpec.getSize(measureSpec)

    when (specMode) {
        View.MeasureSpec.UNSPECIFIED -> {
            /* Parent says we can be as big as we want. Just don't be larger
                        than max size imposed on ourselves.
                     */result = Math.min(desiredSize, maxSize)
        }

        View.MeasureSpec.AT_MOST -> // Parent says we can be as big as we want, up to specSize.
            // Don't be larger than specSize, and don't be larger than
            // the max size imposed on ourselves.
            result = Math.min(Math.min(desiredSize, specSize), maxSize)

        View.MeasureSpec.EXACTLY ->
            // No choice. Do what we are told.
            result = specSize
    }
    return result
}

/**
 * Kept in a view tag and defaults to center when no tag or a non-Int tag is present.
 */
var View.boundsScaleType: Int
    get() = (getTag(R.id.bounds_scale_type_tag) as? Int) ?: SCALE_TYPE_CENTER
    set(value) {
        setTag(R.id.bounds_scale_type_tag, value)
    }

/**
 * The getter returns the last value stored in the tag, default 1f. The setter turns it into a
 * clipBounds rectangle from the current width and height, so a view that has not been laid out yet
 * gets an empty clip.
 */
var View.boundsScale: Float
    get() {
        return (getTag(R.id.bounds_scale_tag) as? Float) ?: 1f
    }
    set(value) {
        // For height 200 and value 0.25, TOP keeps rows 0 to 50 and BOTTOM keeps rows 150 to 200.
        // CENTER shrinks toward the middle: width 100 and value 0.5 give left 25 and right 75.
        val clipBounds = when (boundsScaleType) {
            SCALE_TYPE_TOP -> Rect(0, 0, width, (height * value).toInt())
            SCALE_TYPE_BOTTOM -> Rect(
                0,
                (height * (1 - value)).toInt(),
                width,
                height
            )

            else -> {
                val hCenter = (width / 2f)
                val vCenter = (height / 2f)
                Rect(
                    (hCenter - hCenter * value).toInt(),
                    (vCenter - vCenter * value).toInt(),
                    (hCenter + hCenter * value).toInt(),
                    (vCenter + vCenter * value).toInt()
                )
            }
        }
        this.clipBounds = clipBounds
        setTag(R.id.bounds_scale_tag, value)
    }

/**
 * Unlike COLOR_EVALUATOR, this adds the start value before truncating. Each frame writes the
 * blended color straight to the view background.
 */
fun View.getBackgroundColorAnimator(from: Int, to: Int): Animator {
    val startA = Color.alpha(from)
    val startR = Color.red(from)
    val startG = Color.green(from)
    val startB = Color.blue(from)
    return ValueAnimator.ofFloat(0f, 1f)
        .apply {
            addUpdateListener { anim ->
                val fraction = anim.animatedFraction
                val endA = Color.alpha(to)
                val endR = Color.red(to)
                val endG = Color.green(to)
                val endB = Color.blue(to)

                val newAlpha = (startA + fraction * (endA - startA)).toInt()
                val newR = (startR + fraction * (endR - startR)).toInt()
                val newG = (startG + fraction * (endG - startG)).toInt()
                val newB = (startB + fraction * (endB - startB)).toInt()
                this@getBackgroundColorAnimator.setBackgroundColor(
                    Color.argb(
                        newAlpha,
                        newR,
                        newG,
                        newB
                    )
                )
            }
        }
}

/**
 * The default start value is the scale currently stored on the view. Each frame goes through the
 * boundsScale setter, so the clip is recomputed against the view's size at that frame.
 */
fun View.getChangeOutlineBoundsAnimator(
    from: Float = this.boundsScale,
    to: Float
): Animator {
    return ValueAnimator.ofFloat(from, to).apply {
        addUpdateListener { animation ->
            val scale = animation.animatedValue as Float
            this@getChangeOutlineBoundsAnimator.boundsScale = scale
        }
    }
}

/**
 * A null action keeps any click listener already on the label. A null name hides the label and
 * replaces its listener with one that does nothing.
 */
fun CommonTopBarBinding.setAction(actionName: String?, action: (() -> Unit)? = null) {
    if (actionName != null) {
        this.actionText.text = actionName
        this.actionText.visibility = View.VISIBLE

        action?.run {
            this@setAction.actionText.setOnClickListener {
                action()
            }
        }
    } else {
        actionText.visibility = View.GONE
        this.actionText.setOnClickListener {}
    }
}

fun CommonTopBarBinding.showAction(show: Boolean) {
    actionText.visibility = if (show) View.VISIBLE else View.GONE
}

/**
 * Hiding the back controls leaves their existing click listeners in place.
 */
fun CommonTopBarBinding.setBackAction(actionName: String?, action: (() -> Unit) = {}) {
    if (actionName != null) {
        this.backText.text = actionName
        this.backText.visibility = View.VISIBLE
        backButton.visibility = View.VISIBLE
        backText.setOnClickListener { action() }
        backButton.setOnClickListener {
            action()
        }
    } else {
        this.backText.visibility = View.GONE
        backButton.visibility = View.GONE
    }
}

fun CommonTopBarBinding.setTitle(title: String) {
    this.topBarTitle.text = title
}

fun CommonTopBarBinding.setUp(
    title: String,
    back: String? = null,
    onBack: View.OnClickListener? = null
) {
    this.topBarTitle.text = title
    if (back != null) {
        this.backText.text = back
        this.backText.visibility = View.VISIBLE
        this.backButton.visibility = View.VISIBLE

        // onBack may be null, which clears any earlier listener on both views.
        this.backText.setOnClickListener(onBack)
        this.backButton.setOnClickListener(onBack)
    } else {
        this.backText.visibility = View.GONE
        this.backButton.visibility = View.GONE
    }
}

/**
 * One shared value for every view wired through setDebouncedClickListener, so a click on one view
 * also blocks clicks on all the others within the interval.
 */
var lastClickTime: Long = 0

fun View.setDebouncedClickListener(
    debounceInterval: Long = 1000L,
    block: (View) -> Unit,
) {
    // A click runs only when strictly more than the interval has passed. With 1000 ms, a click
    // exactly 1000 ms later is dropped, and one at 1001 ms runs. A clock that moves backwards also
    // lets the click through. The time is recorded after block returns, so a block that throws
    // leaves it unchanged.
    this.setOnClickListener { view ->
        val currentTime = System.currentTimeMillis()

        // Kiểm tra xem đã quá debounceInterval từ lần nhấn gần nhất hay chưa
        if (currentTime - lastClickTime > debounceInterval || currentTime < lastClickTime) {
            block(view)
            lastClickTime = currentTime
        }
    }
}

/**
 * Each collector gets its own listener. The current size is emitted at once, then again after each
 * global layout pass, and distinctUntilChanged drops sizes that repeat. The listener is removed
 * when collection is cancelled.
 */
val View.globalLayoutChangeFlow: Flow<Point>
    get() = callbackFlow<Point> {
        trySend(Point(this@globalLayoutChangeFlow.width, this@globalLayoutChangeFlow.height))
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            trySend(Point(this@globalLayoutChangeFlow.width, this@globalLayoutChangeFlow.height))
        }
        this@globalLayoutChangeFlow.viewTreeObserver.addOnGlobalLayoutListener(listener)
        awaitClose { this@globalLayoutChangeFlow.viewTreeObserver.removeOnGlobalLayoutListener(listener) }
    }.distinctUntilChanged()


/**
 * An empty or missing stored code leaves the configuration unchanged. The code is split on
 * underscores, so "pt_BR" gives language "pt" with region "BR", and "en" or "en_" gives "en" with
 * no region. The locale is applied by changing the Resources configuration in place.
 */
fun updateLanguage(activity: Context) {
    val sharedPrefs = getLanguagePrefs(activity)
    val currentLanguageCode = sharedPrefs.getString(LANGUAGE_SELECTED, "") ?: ""
    if (currentLanguageCode.isNotEmpty()) {
        val split = currentLanguageCode.split("_".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val locale = Locale(split[0], split.getOrElse(1) { "" })
        val res = activity.resources
        val dm: DisplayMetrics = res.displayMetrics
        val conf = res.configuration
        conf.setLocale(locale)
        res.updateConfiguration(conf, dm)
    }
}

/**
 * The preference file that updateLanguage reads under the language_selected key.
 */
fun getLanguagePrefs(context: Context): SharedPreferences {
    return context.getSharedPreferences("language", Context.MODE_PRIVATE)
}

fun ImageView.setImageResourceByGlide(resId: Int) {
    // Glide.with(this) ties the load to the view and its host, so this view owns the request.
    Glide.with(this).load(resId).into(this)
}

/**
 * The load is asynchronous. The background changes only when Glide calls onResourceReady, and
 * stays as it was until then.
 */
fun View.setBackgroundResourceByGlide(resId: Int) {
    Glide.with(this)
        .load(resId)
        .into(
            object : SimpleTarget<Drawable>() {
                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable>?
                ) {
                    this@setBackgroundResourceByGlide.setBackgroundDrawable(resource)
                }
            }
        )
}


fun DialogFragment.safeShow(fragmentManager: FragmentManager, tag: String) {
    // Skips a dialog that is already added or visible. Exceptions from show, such as committing
    // after state has been saved, are logged and then dropped.
    if (!isVisible && !isAdded) {
        try {
            show(fragmentManager, tag)
        } catch (e: Exception) {
            Log.e(TAG, "safeShow: ", e)
        }
    }
}

fun ViewPager2.scrollToPosition(position: Int, smooth: Boolean = true) {
    // ViewPager2 keeps its pages in an internal RecyclerView as its first child. If that child is
    // missing, the call does nothing.
    val recyclerView = this.getChildAt(0) as? RecyclerView ?: return
    // Returns early when the target is already the first visible item, even if it is only partly
    // on screen.
    if ((recyclerView.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() == position) return
    if ((recyclerView.layoutManager as? GridLayoutManager)?.findFirstVisibleItemPosition() == position) return
    if (smooth) {
        recyclerView.smoothScrollToPosition(position)
    } else {
        recyclerView.scrollToPosition(position)
    }
}
