/*
 * Produces a blurred, downscaled copy of an ad's media image. It tries a RenderScript intrinsic
 * blur first and falls back to a NativeBlur call if any Throwable escapes that path.
 * loadBlurredMedia is the coroutine entry point: it reads the ad's image bitmap and runs
 * blurBitmap on the default dispatcher, so main-thread callers are not blocked.
 */
package com.norravo.common.yandex.adslib.nativead

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Paint
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.util.Log
import com.dortanix.blur.NativeBlur
import com.yandex.mobile.ads.nativeads.NativeAd
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.math.roundToInt

object BlurUtils {
    fun blurBitmap(context: Context, image: Bitmap?): Bitmap? {
        if (image == null) {
            return null
        }
        try {
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            // Scales each side to about an eighth, rounds it down to a multiple of 4, then adds 4.
            // So 1000x30 becomes 128x8 (125→124→128, 3.75→4→4→8), and a side already divisible by
            // 4 still grows (100→104).
            var width = (image.width / 8f).roundToInt()
            var height = (image.height / 8f).roundToInt()
            width -= width % 4
            width += 4
            height -= height % 4
            height += 4
            val inputBitmap = Bitmap.createScaledBitmap(image, width, height, false)
            // Renderscript
            val outputBitmap = Bitmap.createBitmap(inputBitmap)
            val rs = RenderScript.create(context)
            // The finally destroys the RenderScript context on both the return and any throw; a
            // throw then reaches the outer catch and the fallback path below.
            try {
                val inAlloc = Allocation.createFromBitmap(rs, outputBitmap)
                val outAlloc = Allocation.createTyped(rs, inAlloc.type)
                val intrinsicBlur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
                intrinsicBlur.setRadius(15f)
                intrinsicBlur.setInput(inAlloc)
                intrinsicBlur.forEach(outAlloc)
                outAlloc.copyTo(outputBitmap)
                intrinsicBlur.destroy()
                inAlloc.destroy()
                outAlloc.destroy()
                return outputBitmap
            } finally {
                rs.destroy()
            }
        } catch (e: Throwable) {
        }
        // JNI fallback
        try {
            // The fallback truncates instead of rounding, skips the multiple-of-4 step, and
            // returns this scaled bitmap after the NativeBlur call.
            val inputBitmap =
                Bitmap.createScaledBitmap(image, (image.width / 8f).toInt(), (image.height / 8f).toInt(), false)
            NativeBlur.f(inputBitmap, 15, inputBitmap.height)
            return inputBitmap
        } catch (e: Exception) {
        }
        return null
    }

    suspend fun loadBlurredMedia(ad: NativeAd, context: Context): Bitmap? {
        return withContext(Dispatchers.Default) {
            try {
                val mediaBitmap = ad.adAssets.image?.bitmap
                if (mediaBitmap != null) {
                    val blurredBitmap = blurBitmap(context, mediaBitmap)
                    Log.d("NativeAdExtension", "loadNativeBlur: done blur media bitmap")
                    return@withContext blurredBitmap
                }
            }
            catch (e: Exception) {
            }
            null
        }
    }
}
