/*
 * UI helpers for rounded clipping, window-size checks, orientation locking, leaving the theme
 * screen, and Glide request presets. isCompactWindow feeds lockOrientationForWindow, and
 * styleRoundedPlayer builds on clipToRoundedCorners.
 */
package app.iconpack

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Outline
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.TextureView
import android.view.View
import android.view.ViewOutlineProvider
import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.media3.ui.PlayerView
import androidx.window.core.layout.WindowHeightSizeClass
import androidx.window.core.layout.WindowSizeClass
import androidx.window.core.layout.WindowWidthSizeClass
import androidx.window.layout.WindowMetricsCalculator
import com.norravo.ralvetra.theme_pack.RalveTraActivity
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory

fun View.clipToRoundedCorners(radius: Float) {
    clipToOutline = true
    outlineProvider = object : ViewOutlineProvider() {
        // The outline reads the view's size each time it is requested, so the rounding follows
        // resizes.
        override fun getOutline(view: View, outline: Outline) {
            outline.setRoundRect(0, 0, view.width, view.height, radius)
        }
    }
}

fun Activity.isCompactWindow(): Boolean {
    val metrics = WindowMetricsCalculator.getOrCreate()
        .computeCurrentWindowMetrics(this)
    // Converts pixel bounds to dp; for example, 1080×2400 px at density 2.625 gives about 411×914
    // dp, and a width under 600 dp is compact.
    val widthDp = metrics.bounds.width() / resources.displayMetrics.density
    val heightDp = metrics.bounds.height() / resources.displayMetrics.density
    val sizeClass = WindowSizeClass.compute(widthDp, heightDp)
    // A window counts as compact if either dimension is compact.
    return sizeClass.windowWidthSizeClass == WindowWidthSizeClass.COMPACT ||
            sizeClass.windowHeightSizeClass == WindowHeightSizeClass.COMPACT
}

fun Context.getDeviceLanguage(): String? {
    val localeList = resources.configuration.locales
    // Gives the language code of the first configured locale, or null when the list is empty.
    return if (!localeList.isEmpty) localeList[0].language else null
}

fun isFeatureDisabled(): Boolean {
    return false
}

fun AppCompatActivity.openRalveTraOrFinish(
    keepSelection: Boolean,
    showInterAd: Boolean,
    navIndex: Int,
    hasChange: Boolean = false,
) {
    // If keepSelection is true, the theme activity opens at navIndex, optionally after the
    // interstitial finishes. If false, RESULT_OK and the changed flag go to the caller and to
    // local receivers. Both paths finish this activity.
    if (keepSelection) {
        if (showInterAd) {
            AdManager.getInstance().interAdManager.showInterAd(this) {
                startRalveTraAt(navIndex)
            }
        } else {
            startRalveTraAt(navIndex)
        }
    } else {
        setResult(
            Activity.RESULT_OK,
            Intent().putExtra("extra_theme_data_changed", hasChange)
        )

        LocalBroadcastManager.getInstance(this).sendBroadcast(
            Intent("com.norravo.ralvetra.ACTION_THEME_CHANGED")
                .putExtra(
                    "extra_theme_data_changed",
                    hasChange
                )
        )

        finish()
    }
}

private fun AppCompatActivity.startRalveTraAt(navIndex: Int) {
    startActivity(
        Intent(this, RalveTraActivity::class.java)
            .putExtra("extra_theme_nav", navIndex)
    )

    // Finishing after the start removes the current screen from the back stack.
    finish()
}

fun RequestBuilder<Drawable>.withCrossFadeTransition(): RequestBuilder<Drawable> {
    // All three presets skip the memory cache. This one keeps decoded resources on disk and
    // cross-fades, with the previous drawable fading out.
    return skipMemoryCache(true)
        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
        .transition(DrawableTransitionOptions.withCrossFade(DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()))
}

fun RequestBuilder<Drawable>.withLoadOptions(): RequestBuilder<Drawable> {
    // Uses no disk cache and no transition.
    return skipMemoryCache(true)
        .diskCacheStrategy(DiskCacheStrategy.NONE)
}

fun RequestBuilder<Drawable>.withFadeTransition(): RequestBuilder<Drawable> {
    // Uses no disk cache but keeps the cross-fade.
    return skipMemoryCache(true)
        .diskCacheStrategy(DiskCacheStrategy.NONE)
        .transition(DrawableTransitionOptions.withCrossFade(DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()))
}

fun Context.isLargeScreen(): Boolean {
    // Both LARGE and XLARGE size buckets pass the comparison.
    return (resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >=
            Configuration.SCREENLAYOUT_SIZE_LARGE
}

fun androidx.media3.ui.PlayerView.styleRoundedPlayer(
    radiusDp: Int,
    strokeDp: Int,
    strokeColor: Int
) {
    val radius = dpToPx(radiusDp, context).toFloat()
    val strokeWidth = dpToPx(strokeDp, context)

    clipToRoundedCorners(radius)

    (videoSurfaceView as? TextureView)?.clipToRoundedCorners(radius)

    // A transparent foreground with the same radius draws the stroke as a border over the video.
    foreground = GradientDrawable().apply {
        setColor(Color.TRANSPARENT)
        cornerRadius = radius
        setStroke(strokeWidth, strokeColor)
    }
}

fun Activity.lockOrientationForWindow() {
    // Portrait on compact windows; otherwise any orientation the user allows.
    requestedOrientation = if (isCompactWindow()) {
        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    } else {
        ActivityInfo.SCREEN_ORIENTATION_FULL_USER
    }
}
