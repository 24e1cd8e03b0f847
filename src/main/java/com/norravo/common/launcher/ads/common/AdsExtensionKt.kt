/*
 * Helpers for the ad code: a process foreground check, dp-to-pixel conversion, a coroutine scope
 * for any Activity, and suspend wrappers that turn Google Mobile Ads load and show callbacks into
 * return values. Loads return the ad or null, and shows return a Boolean. handleTimeOut races a
 * block against a timer. loadNativeBlur blurs a native ad's first image on the Default dispatcher.
 */
package com.norravo.common.launcher.ads.common

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.util.TypedValue
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.norravo.common.ads.adapter.common.safeResume
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAd
import androidx.core.graphics.drawable.toBitmap
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.suspendCoroutine

/**
 * This checks the process-wide lifecycle, so the result is true while any activity of the app is
 * resumed, not a particular one.
 */
fun atLeastResume(): Boolean {
    return ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
}

fun Int.dpToPx(context: Context): Int {
    // The float result is truncated: 10 dp at density 2.75 is 27.5, which becomes 27 px.
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(),
        context.resources.displayMetrics
    ).toInt()
}

fun Float.dpToPx(context: Context): Int {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this,
        context.resources.displayMetrics
    ).toInt()
}

/**
 * A plain Activity gets a new Main scope on every access, tied to no lifecycle, and nothing here
 * cancels it.
 */
val Activity.lifecycleScopeOrCreate: CoroutineScope
    get() = if (this is ComponentActivity) this.lifecycleScope else CoroutineScope(Dispatchers.Main)


/**
 * The block and a timer run as two coroutines in the scope, and the first to finish resumes the
 * caller. With 3000 ms and a block that returns at 5000 ms, the caller gets null at 3000 ms. A
 * null from the block looks the same as a timeout, and the losing coroutine is not cancelled.
 */
internal suspend fun <T> handleTimeOut(
    timeMillis: Long,
    scope: CoroutineScope,
    b: suspend () -> T?
): T? = suspendCoroutine { continuation ->
    val isResponse = AtomicBoolean(false)

    scope.launch {
        b().let {
            // The flag lets only the first of the two coroutines resume the continuation.
            if (!isResponse.get()) {
                isResponse.set(true)
                continuation.safeResume(it)
            }
        }
    }


    scope.launch {
        delay(timeMillis)
        if (!isResponse.get()) {
            isResponse.set(true)
            continuation.safeResume(null)
        }
    }
}

/**
 * Suspends until the load callback fires and yields the ad, or null on failure. There is no
 * timeout of its own.
 */
internal suspend fun Context.loadInterAds(id: String): InterstitialAd? =
    suspendCoroutine { continuation ->
        val adRequest = AdRequest.Builder().build()
        InterstitialAd.load(
            this,
            id,
            adRequest,
            CustomInterLoadCallbacks(
                { continuation.safeResume(it) },
                { continuation.safeResume(null) })
        )
    }

internal suspend fun Context.loadOpenAds(id: String): AppOpenAd? =
    suspendCoroutine { continuation ->
        val adRequest = AdRequest.Builder().build()
        AppOpenAd.load(
            this,
            id,
            adRequest,
            CustomOpenAdLoadCallbacks(
                { continuation.safeResume(it) },
                { continuation.safeResume(null) })
        )
    }

/**
 * Replaces any existing full-screen callback on the ad, and resumes with false or true from the
 * two lambdas. The other two hooks are shared no-op instances.
 */
internal suspend fun InterstitialAd.suspendShow(activity: Activity): Boolean =
    suspendCoroutine { continuation ->
        this.fullScreenContentCallback = CustomFullScreenCallback(
            InterstitialDismissNoOp.instance,
            {
                continuation.safeResume(false)
            },
            { continuation.safeResume(true) },
            InterstitialShowNoOp.instance
        )
        // The callback is set before show is called, so no event is lost.
        this.show(activity)
    }

internal suspend fun AppOpenAd.suspendShow(activity: Activity): Boolean =
    suspendCoroutine { continuation ->
        this.fullScreenContentCallback = CustomFullScreenCallback(
            AppOpenDismissNoOp.instance,
            { continuation.safeResume(false) },
            { continuation.safeResume(true) },
            AppOpenShowNoOp.instance
        )
        // The callback is set before show is called, so no event is lost.
        this.show(activity)
    }

/**
 * The ad's main image, blurred off the main thread, for the background behind its media. Null when
 * the ad has no image or the blur fails; callers then leave the background as it is.
 */
suspend fun NativeAd.loadNativeBlur(context: Context): Bitmap? = withContext(Dispatchers.Default) {
    // Any exception from the bitmap conversion or the blur yields null.
    try {
        images?.firstOrNull()?.drawable?.let { BlurUtil.blurBitmap(context, it.toBitmap()) }
    } catch (e: Exception) {
        null
    }
}

/**
 * Without a distinct JVM name, this function and the extension above would both compile to
 * loadNativeBlur(NativeAd, Context, Continuation) and clash.
 */
@JvmName("loadNativeBlurOf")
suspend fun loadNativeBlur(nativeAd: NativeAd, context: Context): Bitmap? = nativeAd.loadNativeBlur(context)
