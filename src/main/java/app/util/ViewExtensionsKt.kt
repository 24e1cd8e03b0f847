/*
 * Groups small helpers for views, dialogs, preferences, dates and Glide requests. The clip-reveal
 * helpers share state through two view tags: setClipMode stores the mode and applyClipFraction
 * stores the last fraction. A ValueAnimator made by createClipAnimator calls applyClipFraction on
 * each frame, and getClipFraction reads the stored value back, for instance to start a new
 * animation from the current state. The language helpers read a code saved in the "language"
 * preferences and apply it to a context's resources configuration.
 */
@file:JvmName("ViewExtensionsKt")

package app.util

import android.animation.Animator
import android.animation.TypeEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.norravo.common.viewlib.R
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import java.util.Calendar
import java.util.Locale
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.bumptech.glide.load.engine.DiskCacheStrategy
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * One top-level timestamp is shared by every debounced listener, so an accepted click on one view
 * also blocks clicks on any other debounced view for the interval.
 */
private var lastClickTime: Long = 0L

fun View.setDebouncedClickListener(debounceInterval: Long = 1000, onClick: (View) -> Unit) {
    setOnClickListener {
        val currentTime = System.currentTimeMillis()
        // Only accepted clicks move the timestamp; e.g. with the default 1000 ms, an accepted
        // click at 5000 ms blocks one at 5800 ms and allows one at 6001 ms. A time earlier than
        // the stored one, after a clock change, also passes.
        if (currentTime - lastClickTime > debounceInterval || currentTime < lastClickTime) {
            onClick(it)
            lastClickTime = currentTime
        }
    }
}

fun ImageView.loadImage(image:Int) {
    Glide.with(this)
        .load(image)
        .into(this)
}

/**
 * Blends colours channel by channel through interpolateColor and is handed out by getArgbEvaluator
 * for colour animations.
 */
private val argbEvaluator = TypeEvaluator { fraction: Float, startValue: Int, endValue: Int ->
    interpolateColor(fraction, startValue, endValue)
}
fun View.getClipMode(): Int {
    // A missing or non-Int tag gives 1, which applyClipFraction treats as the centre clip.
    return getTag(R.id.d) as? Int ?: 1
}

fun Context.getScreenBounds(): Rect {
    // From API 30 the bounds come from the window metrics; older versions build a rect at origin
    // 0,0 from the display's real size.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        val manager = this.getSystemService(WindowManager::class.java)
        val metrics = manager.currentWindowMetrics
        return metrics.bounds
    } else {
        val manager = this.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = manager.defaultDisplay
        val point = Point()
        display.getRealSize(point)
        return Rect(0, 0, point.x, point.y)
    }

}
fun getArgbEvaluator(): TypeEvaluator<Int> = argbEvaluator

fun View.applyClipFraction(fraction: Float) {
    // Mode 3 keeps the top part visible, mode 2 the bottom part, any other mode clips around the center
    val clipRect =
        when (getClipMode()) {
            // Example for a 100x200 view at fraction 0.25: mode 3 gives Rect(0,0,100,50), mode 2
            // gives Rect(0,150,100,200), and the centre case gives Rect(37,75,62,125).
            3 -> {
                val visibleHeight = (height * fraction).toInt()
                Rect(0, 0, width, visibleHeight)
            }

            2 -> {
                val visibleHeight = (height * (1 - fraction)).toInt()
                Rect(0, visibleHeight, width, height)
            }

            else -> {
                val centerX = width / 2f
                val centerY = height / 2f
                val halfWidth = (centerX * fraction)
                val halfHeight = (centerY * fraction)
                Rect(
                    (centerX - halfWidth).toInt(),
                    (centerY - halfHeight).toInt(),
                    (centerX + halfWidth).toInt(),
                    (centerY + halfHeight).toInt(),
                )
            }
        }

    this.clipBounds = clipRect
    // The fraction is stored after clipping so getClipFraction reflects the bounds that are now
    // applied.
    setTag(R.id.c, fraction)
}

fun View.setClipMode(mode: Int) {
    setTag(R.id.d, mode)
}

/**
 * Gives 1, the fully shown state, when no fraction has been stored yet.
 */
fun View.getClipFraction(): Float = getTag(R.id.c) as? Float ?: 1f

/**
 * The caller has to start the returned animator; each frame passes its float value to
 * applyClipFraction.
 */
fun View.createClipAnimator(startValue: Float, endValue: Float): Animator {
    val animator = ValueAnimator.ofFloat(startValue, endValue)

    animator.addUpdateListener { animation -> onClipAnimationUpdate(animation) }

    return animator
}

private fun View.onClipAnimationUpdate(animation: ValueAnimator) {
    val fraction = animation.animatedValue as Float
    applyClipFraction(fraction)
}

/**
 * Each ARGB channel moves linearly and is truncated toward zero; e.g. red going from 0 to 255 at
 * fraction 0.5 gives 127.
 */
private fun interpolateColor(fraction: Float, startValue: Int, endValue: Int): Int {
    val startA = Color.alpha(startValue)
    val startR = Color.red(startValue)
    val startG = Color.green(startValue)
    val startB = Color.blue(startValue)

    val endA = Color.alpha(endValue)
    val endR = Color.red(endValue)
    val endG = Color.green(endValue)
    val endB = Color.blue(endValue)

    val a = (startA + (fraction * (endA - startA)).toInt())
    val r = (startR + (fraction * (endR - startR)).toInt())
    val g = (startG + (fraction * (endG - startG)).toInt())
    val b = (startB + (fraction * (endB - startB)).toInt())

    return Color.argb(a, r, g, b)
}

fun Context.isTabletLayout() = resources.getBoolean(R.bool.c)

fun DialogFragment.safeShow(fragmentManager: FragmentManager, tag: String) {
    // Showing is skipped when the dialog is already added or visible, and an exception thrown by
    // show is logged instead of being passed on.
    if (!isVisible && !isAdded) {
        try {
               show(fragmentManager, tag)
        } catch (e: Exception) {
            Log.e("ViewExtentions", "safeShow: ", e)
        }
    }
}
// Hàm mở rộng cho ViewPager2 để cuộn đến một trang cụ thể an toàn
fun ViewPager2.scrollToPage(position: Int, smooth: Boolean = true) {
    // Lấy RecyclerView bên trong ViewPager2
    // ViewPager2 thường chứa một RecyclerView con
    (getChildAt(0) as? RecyclerView)?.let { recyclerView ->
        // Kiểm tra xem LayoutManager có hỗ trợ tìm vị trí hiện tại không
        val layoutManager = recyclerView.layoutManager
        // None of these steps runs unless the first child is a RecyclerView; otherwise the call
        // does nothing.
        if (layoutManager is LinearLayoutManager && layoutManager.findFirstVisibleItemPosition() == position) {
            // Nếu vị trí hiện tại đã đúng, không cần cuộn lại
            return
        }
        if (layoutManager is GridLayoutManager && layoutManager.findFirstVisibleItemPosition() == position) {
            // Nếu vị trí hiện tại đã đúng, không cần cuộn lại
            return
        }

        if (smooth) {
            recyclerView.smoothScrollToPosition(position)
        } else {
            recyclerView.scrollToPosition(position)
        }
    }
}
fun RecyclerView.ViewHolder.getViewHolderContext(): Context {
    return itemView.context
}
/**
 * The pixel value is truncated; e.g. 10 dp at density 2.625 gives 26.25, returned as 26.
 */
fun dpToPx(dp: Float, context: Context): Int {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics).toInt()
}
fun dpToPxInt(dp: Int, context: Context): Int {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics).toInt()
}

// Emits the current size, then every new size after a layout pass, until the collector stops
fun View.viewSizeFlow(): Flow<Point> = callbackFlow {
    // This first value is sent before any layout pass, so a view that is not yet laid out can
    // report 0x0.
    trySend(Point(width, height))
    val listener = ViewTreeObserver.OnGlobalLayoutListener { trySend(Point(width, height)) }
    viewTreeObserver.addOnGlobalLayoutListener(listener)
    // The listener is removed once the collector cancels, and distinctUntilChanged drops layout
    // passes that leave the size the same.
    awaitClose { viewTreeObserver.removeOnGlobalLayoutListener(listener) }
}.distinctUntilChanged()

fun getLanguagePrefs(context: Context): SharedPreferences {
    return context.getSharedPreferences("language", Context.MODE_PRIVATE)
}
fun applySavedLanguage(activity: Context) {
    val sharedPreferences = getLanguagePrefs(activity)
    // A missing or empty code leaves the configuration unchanged.
    val code = sharedPreferences.getString("language_selected", "") ?: ""
    if (code.isNotEmpty()) {
        // The code has the form language_region, like "en_US". Without a region part, the
        // region is empty.
        val split = code.split("_".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        // "en_US" gives Locale("en","US"), and "fr" gives Locale("fr","").
        val locale = Locale(split[0], split.getOrElse(1) { "" })
        val res = activity.resources
        val dm = res.displayMetrics
        val conf = res.configuration
        conf.setLocale(locale)
        // The new locale is written into the resources of the context that was passed in.
        res.updateConfiguration(conf, dm)
    }

}
fun Calendar.getPreviousDay(): Calendar {
    // The clone keeps the receiver unchanged; add rolls over month and year, so 1 March becomes
    // the last day of February.
    val cal = (this.clone() as Calendar)
    cal.add(Calendar.DAY_OF_MONTH, -1)
    return cal
}
/**
 * Packs a date into an Int that sorts in date order; e.g. 15 January 2024 gives (2024*12+0)*33+15
 * = 801519. Months are 33 apart, so differences between two values are not day counts.
 */
fun Calendar.toDayNumber() =
    (get(Calendar.YEAR) * 12 + get(Calendar.MONTH)) * 33 + get(
        Calendar.DAY_OF_MONTH
    )

fun RequestBuilder<Drawable>.withCrossFade(): RequestBuilder<Drawable> {
    val factory = DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()
    // Bypasses the memory cache, keeps the decoded resource in the disk cache, and fades the new
    // image in over the previous drawable.
    return skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESOURCE).transition(DrawableTransitionOptions.withCrossFade(factory))
}
