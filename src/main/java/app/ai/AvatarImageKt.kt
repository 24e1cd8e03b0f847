/*
 * Image helpers for avatars: a RenderScript blur, background removal with an ONNX model, copying a
 * picked content URI into private storage, and Base64 decoding. removeBackground runs the main
 * path. It scales the image to 320x320 and packs it into a planar float tensor, then runs the
 * model. The output becomes a soft alpha mask, which is rescaled to the source size, blurred with
 * the blur helper and given a sharper edge. Finally the source colors are copied under that alpha.
 * The suspend functions switch to the IO dispatcher.
 */
package app.ai

import ai.onnxruntime.OnnxTensor
import ai.onnxruntime.OrtEnvironment
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.util.Base64
import app.media.OfflineModelHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.nio.FloatBuffer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.exp

/**
 * Blurs a bitmap using RenderScript.
 *
 * @param bitmap Input bitmap to blur
 * @param radius Blur radius
 * @param context Context needed for RenderScript
 * @return Blurred bitmap
 */
private fun applyRenderScriptBlur(bitmap: Bitmap, radius: Float, context: Context): Bitmap {
    // The output has the input's size and config, and a null config falls back to ARGB_8888.
    val outputBitmap = Bitmap.createBitmap(bitmap.width, bitmap.height, bitmap.config ?: Bitmap.Config.ARGB_8888)
    val renderScript = RenderScript.create(context)
    val inputAllocation = Allocation.createFromBitmap(renderScript, bitmap)
    val outputAllocation = Allocation.createFromBitmap(renderScript, outputBitmap)

    // The U8_4 element matches four bytes per pixel, as in ARGB_8888. ScriptIntrinsicBlur accepts
    // radii above 0 and up to 25.
    val scriptIntrinsicBlur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript))
    scriptIntrinsicBlur.setRadius(radius)
    scriptIntrinsicBlur.setInput(inputAllocation)
    scriptIntrinsicBlur.forEach(outputAllocation)
    outputAllocation.copyTo(outputBitmap)

    // Each call builds and destroys its own RenderScript context. outputBitmap has already been
    // filled by copyTo.
    renderScript.destroy()
    return outputBitmap
}

/**
 * removeBackground calls this with radius 2 to soften the upscaled mask.
 */
fun blurBitmap(bitmap: Bitmap, radius: Float, context: Context): Bitmap {
    return applyRenderScriptBlur(bitmap, radius, context)
}

/**
 * Returns null when no model path is available or the model file does not exist. Otherwise it
 * returns a new ARGB_8888 bitmap the size of the input, with the input's RGB and the mask as
 * alpha.
 */
suspend fun removeBackground(context: Context, bitmap: Bitmap): Bitmap? = withContext(Dispatchers.IO) {
    val env = OrtEnvironment.getEnvironment()
    val modelPath = OfflineModelHelper.getModelPath(context) ?: return@withContext null
    if (modelPath.isEmpty() || !File(modelPath).exists()) {
        return@withContext null
    }

    // A session is created on every call. The finally below closes it even if inference throws.
    val session = env.createSession(modelPath)

    // Prepare input
    val resizedBitmap = Bitmap.createScaledBitmap(bitmap, 320, 320, true)
    // Planar layout: channel c, row x and column y sit at c*102400 + x*320 + y. For row 2, column
    // 5, red is at 645 and green at 103045.
    val floatArray = FloatArray(1 * 3 * 320 * 320)
    for (x in 0 until 320) {
        for (y in 0 until 320) {
            // getPixel takes (column, row), so here x is the row and y the column.
            val pixel = resizedBitmap.getPixel(y, x)
            // Each byte is scaled to 0..1, then shifted and divided by constants for its channel.
            // For example, a red byte of 255 gives (1.0 - 0.485) / 0.229 ≈ 2.249.
            val rValue = ((pixel shr 16 and 0xFF) / 255.0f - 0.485f) / 0.229f
            val gValue = ((pixel shr 8 and 0xFF) / 255.0f - 0.456f) / 0.224f
            val bValue = ((pixel and 0xFF) / 255.0f - 0.406f) / 0.225f
            floatArray[0 * 320 * 320 + x * 320 + y] = rValue
            floatArray[1 * 320 * 320 + x * 320 + y] = gValue
            floatArray[2 * 320 * 320 + x * 320 + y] = bValue
        }
    }

    val outputArray = try {
        // The shape [1, 3, 320, 320] must match the 307200 floats. Only the model's first input
        // name is fed. If the first output is not a 4-D float array, the code throws, and the
        // exception leaves removeBackground after the session is closed.
        OnnxTensor.createTensor(env, FloatBuffer.wrap(floatArray), longArrayOf(1, 3, 320, 320)).use { inputTensor ->
            val inputName = session.inputNames.iterator().next()

            // Run inference
            session.run(mapOf(inputName to inputTensor)).use { results ->
                @Suppress("UNCHECKED_CAST")
                results[0].value as? Array<Array<Array<FloatArray>>> ?: throw IllegalStateException("Invalid model output format")
            }
        }
    } finally {
        session.close()
    }
    // Takes batch 0, channel 0, leaving a 320x320 grid indexed [row][column].
    val modelOutput = outputArray[0][0] // [0][0] indexing

    // Create mask bitmap with soft edges
    val maskBitmap = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888)

    // Apply sigmoid function and create soft mask
    for (x in 0..319) {
        for (y in 0..319) {
            // A steep sigmoid centered on 0.5 pushes values toward 0 or 1. A value of 0.5 gives
            // alpha 127, and 0.7 gives about 0.881, so alpha 224.
            val value = modelOutput[x][y]
            // Apply sigmoid function to output for smoother transitions
            val sigmoid = (1.0 / (exp(-10 * (value - 0.5)) + 1.0)).toFloat()
            // Map sigmoid to grayscale (0-255)
            val alpha = (sigmoid * 255).toInt().coerceIn(0, 255)
            // Writing at (y, x) keeps the same row/column orientation as the input packing.
            maskBitmap.setPixel(y, x, Color.argb(alpha, 255, 255, 255))
        }
    }
    // The mask is upscaled to twice the source size, then scaled down to exactly the source size,
    // with filtering both times. It must match the source size for the per-pixel loop below.
    val resizedMask = Bitmap.createScaledBitmap(
        Bitmap.createScaledBitmap(maskBitmap, bitmap.width * 2, bitmap.height * 2, true),
        bitmap.width,
        bitmap.height,
        true
    )
    // Apply the blur to mask
    val blurredMask = blurBitmap(resizedMask, 2f, context)
    // Alpha is stretched around 0.5 by a factor of 1.3 and clamped. For example, 0.9 becomes 1.02
    // and is clamped to 1, while 0.2 becomes 0.11, or alpha 28.
    val finalMask = Bitmap.createBitmap(blurredMask.width, blurredMask.height, Bitmap.Config.ARGB_8888).apply {
        for (y in 0..<height) {
            for (x in 0..<width) {
                val alpha = (Color.alpha(blurredMask.getPixel(x, y)) / 255f)
                // Steepen the curve around 0.5 to make a cleaner boundary
                val enhancedAlpha = (1.3f * (alpha - 0.5f) + 0.5f).coerceIn(0f, 1f)
                setPixel(x, y, Color.argb((enhancedAlpha * 255).toInt(), 255, 255, 255))
            }
        }
    }

    // Apply mask to original image
    return@withContext Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888).apply {
        // finalMask has the same size as bitmap, so the same (x, y) addresses both. Any alpha in
        // the original pixel is replaced by the mask's alpha.
        for (y in 0..<bitmap.height) {
            for (x in 0..<bitmap.width) {
                val originalPixel = bitmap.getPixel(x, y)
                //get alpha of mask
                val maskPixel = finalMask.getPixel(x, y)
                val maskAlpha = Color.alpha(maskPixel)

                val alpha = maskAlpha
                val red = Color.red(originalPixel)
                val green = Color.green(originalPixel)
                val blue = Color.blue(originalPixel)

                // Set pixel with the mask's alpha
                setPixel(
                    x,
                    y,
                    Color.argb(
                        alpha,
                        red,
                        green,
                        blue
                    )
                )
            }
        }
    }.also {
        // Clean up
        env.close()
    }
}

/**
 * Copies the URI's content into a timestamped JPEG-named file in the app's private "imageDir"
 * directory and returns its absolute path, or null on failure. The name has one-second resolution,
 * so two copies within the same second write to the same file.
 */
suspend fun copyUriToAvatarFile(context: Context, uri: Uri): String? = withContext(Dispatchers.IO) {
    val fileName = "avatar_profile_${
        SimpleDateFormat(
            "yyyyMMdd_HHmmss",
            Locale.getDefault()
        ).format(Date())
    }.jpg"
    // getDir creates the directory if it is missing, and mkdir is only a fallback.
    val imageDir = context.getDir("imageDir", Context.MODE_PRIVATE)
    if (!imageDir.exists()) {
        imageDir.mkdir()
    }
    val avatarFile = File(imageDir, fileName)

    var inputStream: InputStream? = null
    var outputStream: FileOutputStream? = null
    try {
        inputStream = context.contentResolver.openInputStream(uri)
        outputStream = FileOutputStream(avatarFile)

        val buffer = ByteArray(1024)
        var length: Int
        // The loop ends when read returns 0 or -1. If openInputStream returns null, the !! throws,
        // and the catch below handles it.
        while (inputStream!!.read(buffer).also { length = it } > 0) {
            outputStream.write(buffer, 0, length)
        }
    } catch (e: Exception) {
        e.printStackTrace()
        // Deletes the partly written file so a failed copy leaves nothing behind.
        avatarFile.delete()
        return@withContext null
    } finally {
        try {
            inputStream?.close()
            outputStream?.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    // Remove the previous avatar file
    if (AvatarStorage.getAvatarPath(context).isNotEmpty()) {
        val file = File(AvatarStorage.getAvatarPath(context))
        if (file.exists()) {
            file.delete()
        }
    }

    "${imageDir.absolutePath}/$fileName".takeIf { it.isNotEmpty() }
}

/**
 * Returns null if the string is not valid Base64. decodeByteArray also yields null when the bytes
 * are not a decodable image.
 */
suspend fun decodeBase64Bitmap(string: String): Bitmap? =
    withContext(Dispatchers.IO) {
        try {
            val imageBytes = Base64.decode(string, Base64.DEFAULT)
            return@withContext BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
        } catch (_: Exception) {
            return@withContext null
        }
    }
/**
 * Returns the raw decoded bytes, or null when the string is not valid Base64.
 */
suspend fun decodeBase64Bytes(string: String): ByteArray? =
    withContext(Dispatchers.IO) {
        try {
            val imageBytes = Base64.decode(string, Base64.DEFAULT)
            return@withContext imageBytes
        } catch (_: Exception) {
            return@withContext null
        }
    }
