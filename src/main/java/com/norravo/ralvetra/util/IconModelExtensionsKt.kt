/*
 * Renders app icons through an IconModel, composes them into a square thumbnail over the model's
 * wallpaper, saves that thumbnail as a PNG in an app-private directory, and converts IconModel and
 * its nested parts to and from JSONObject. Each app icon comes from loadIconStyle, called once per
 * app either by the suspending getIconBitmaps or by the blocking drawIconsByStyle. drawThumb then
 * lays the results out on a grid, and compressToInternal writes the file under the model's id.
 * Each read function takes the keys that the matching toJSONObject writes and falls back to
 * defaults when a key or a whole nested object is absent.
 */
package com.norravo.ralvetra.util

import android.content.Context
import android.content.pm.LauncherActivityInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.Log

import androidx.core.graphics.createBitmap

import com.norravo.ralvetra.icon_studio.graphics.ColorExtractor
import com.norravo.ralvetra.icon_studio.model.IconModel
import com.norravo.ralvetra.icon_studio.model.IconModel.AmbientLight
import com.norravo.ralvetra.icon_studio.model.IconModel.AmbientType
import com.norravo.ralvetra.icon_studio.model.IconModel.Background
import com.norravo.ralvetra.icon_studio.model.IconModel.ColorType
import com.norravo.ralvetra.icon_studio.model.IconModel.Foreground
import com.norravo.ralvetra.icon_studio.model.IconModel.GlossyLight
import com.norravo.ralvetra.icon_studio.model.IconModel.IconColor
import com.norravo.ralvetra.icon_studio.model.IconModel.LongShadow
import com.norravo.ralvetra.icon_studio.model.IconModel.Shadow
import com.norravo.ralvetra.icon_studio.model.IconModel.Shape
import com.norravo.ralvetra.icon_studio.model.style.toBitmapOrNullSafety
import com.norravo.ralvetra.icon_studio.model.style.IconStyle
import com.norravo.ralvetra.icon_studio.model.style.IconStyleFactory
import com.bumptech.glide.Glide

import java.io.File
import java.io.FileOutputStream

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

import org.json.JSONObject

// Each icon gets its own scope, so the icons are drawn one after another.
suspend fun IconModel.getIconBitmaps(
    context: Context,
    installedApps: List<LauncherActivityInfo>,
): List<Bitmap> = installedApps.map {
    coroutineScope {
        async {
            loadIconStyle(context, it)
        }
    }
}.awaitAll()

/**
 * Blocking counterpart of getIconBitmaps: all rendering runs on the caller's thread, with no
 * coroutine involved.
 */
fun IconModel.getIconBitmapsBlocking(context: Context, installedApps: List<LauncherActivityInfo>): List<Bitmap> {
    return drawIconsByStyle(context, installedApps)
}

/**
 * The source drawable is the adaptive alternative icon when IconProviderUtilities finds one,
 * otherwise the activity's own launcher icon at the density chosen for 100. The result is always a
 * new 200x200 bitmap with the styled icon centred in it.
 */
fun IconModel.loadIconStyle(context: Context, info: LauncherActivityInfo): Bitmap {
    val adaptiveIcon = IconProviderUtilities.getAdaptiveAlternativeIcon(
        context,
        info.componentName.packageName,
        info.componentName.className
    )
    val drawable = adaptiveIcon
        ?: info.getIcon(IconProviderUtilities.getLauncherIconDensity(100))
    val drawName = info.label.toString()
    // The dominant hue colour is taken from the unstyled source drawable before drawing, and is
    // handed to draw as the icon's single colour.
    val monoColor = ColorExtractor.findDominantColorByHue(IconProviderUtilities.getBitmapFromDrawable(drawable))
    // Worked numbers: 200 * 0.75 = 150 px for the icon, so the offset is (200 - 150) / 2 = 25 px
    // on both axes, leaving a 25 px margin all round.
    val iconSize = (200 * 0.75f)
    val iconBitmap = createBitmap(200, 200)
    val canvas = Canvas(iconBitmap)
    val iconOffset = (200 - iconSize) / 2
    // The flattened component name is passed last, so draw can tell apps apart even when two share
    // a label.
    draw(
        context,
        canvas,
        drawable,
        drawName,
        iconOffset,
        iconOffset,
        iconSize.toInt(),
        monoColor,
        info.componentName.flattenToString()
    )
    return iconBitmap
}

/**
 * Renders one app at a time in list order, so index i of the result belongs to installedApps[i];
 * an empty list yields an empty list.
 */
fun IconModel.drawIconsByStyle(context: Context, installedApps: List<LauncherActivityInfo>): MutableList<Bitmap> {
    val list = mutableListOf<Bitmap>()
    for (info in installedApps) {
        list.add(loadIconStyle(context, info))
    }
    return list
}

/**
 * Builds a 400x400 thumbnail and places iconBitmaps on a rowCount by colCount grid. Any exception
 * inside, including division by zero when rowCount or colCount is 0, makes it return null rather
 * than throw.
 */
fun IconModel.drawThumb(
    context: Context,
    iconBitmaps: List<Bitmap>,
    rowCount: Int,
    colCount: Int
): Bitmap? {
    val iconSize = 400
    try {
        // With no wallpaper, or when loading fails or yields nothing, the base is a blank 400x400
        // bitmap, so icons are drawn on transparency.
        val thumbBitmap = if (!wallpaper.isNullOrEmpty()) {
            try {
                val futureTarget = Glide.with(context)
                    .load(wallpaper)
                    .handleMemoryNoCache()
                    .override(400, 400)
                    .centerCrop()
                    .submit()
                // get() blocks the calling thread until Glide has finished the 400x400
                // centre-cropped load.
                futureTarget.get()
                    ?.let {
                        // A BitmapDrawable's bitmap is used directly. Any other drawable is first
                        // given 400x400 bounds so that its conversion to a bitmap has a size.
                        if (it is BitmapDrawable) it.bitmap ?: createBitmap(iconSize, iconSize)
                        else {
                            it.setBounds(0, 0, iconSize, iconSize)
                            it.toBitmapOrNullSafety() ?: createBitmap(iconSize, iconSize)
                        }
                    }
                    ?: createBitmap(iconSize, iconSize)
            } catch (e: Exception) {
                createBitmap(iconSize, iconSize)
            }
        } else {
            createBitmap(iconSize, iconSize)
        }
        val canvas = Canvas(thumbBitmap)
        val iconBound = Rect()
        val iconPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        val scale = 1.25f
        val desireIconSize = 0.75f
        // iconSize / rowCount is integer division. With 3 rows, 400 / 3 = 133, and 133 * 0.75
        // gives a cell height of 99.75.
        val desireIconHeight = iconSize / rowCount * desireIconSize
        val desireIconWidth = iconSize / colCount * desireIconSize
        // The leftover space is split into colCount + 1 equal gaps. With 3 columns this is (400 -
        // 3 * 99.75) / 4 = 25.1875 px.
        val desireIconGapHorizontal = (iconSize - desireIconWidth * colCount) / (1 + colCount)
        val desireIconGapVertical = (iconSize - desireIconHeight * rowCount) / (1 + rowCount)
        // The destination rectangle is truncated to whole pixels (99x99 in the 3x3 case) and
        // reused for every icon, with only the canvas transform moving it.
        iconBound.set(0, 0, desireIconWidth.toInt(), desireIconHeight.toInt())
        // Example for i = 4 in a 3x3 grid: the column is 1, so l = 25.1875 + 99.75 + 25.1875 =
        // 150.125, and t comes out the same. The icon is then enlarged 1.25 times about (l +
        // 33.25, t + 33.25).
        iconBitmaps.forEachIndexed { i, bitmap ->
            val l = desireIconGapHorizontal +
                    (i % colCount) * desireIconWidth +
                    (i % colCount) * desireIconGapHorizontal
            val t = desireIconGapVertical +
                    (i / rowCount) * desireIconHeight +
                    (i / rowCount).toFloat() * desireIconGapVertical
            // Saving and restoring around each icon keeps the scale and translate from piling up
            // across iterations.
            val saveCount = canvas.save()
            canvas.scale(scale, scale, l + desireIconWidth / colCount, t + desireIconHeight / rowCount)
            canvas.translate(l, t)
            canvas.drawBitmap(bitmap, null, iconBound, iconPaint)
            canvas.restoreToCount(saveCount)
        }
        return thumbBitmap
    } catch (_: Exception) {
        return null
    }
}

/**
 * Runs on Dispatchers.IO. It renders every app given, with no cap, and lays them out on a fixed
 * 3x3 grid. Any failure while rendering or composing becomes a null result.
 */
suspend fun IconModel.generateThumbPreview(
    context: Context,
    installedApps: List<LauncherActivityInfo>
): Bitmap? = withContext(Dispatchers.IO) {
    try {
        val iconBitmap = getIconBitmaps(context, installedApps)
        val gridCount = 3
        drawThumb(context, iconBitmap, gridCount, gridCount)
    } catch (_: Exception) {
        return@withContext null
    }
}

/**
 * Takes only the first 9 apps so the count matches the 3x3 grid, and runs entirely on the calling
 * thread.
 */
fun IconModel.generateThumbPreviewBlocking(
    context: Context,
    installedApps: List<LauncherActivityInfo>
): Bitmap? {
    try {
        val iconBitmap = getIconBitmapsBlocking(context, installedApps.take(9))
        val gridCount = 3
        return drawThumb(context, iconBitmap, gridCount, gridCount)
    } catch (_: Exception) {
        return null
    }
}

/**
 * Writes the bitmap as lossless PNG to name.png inside the private directory returned by getDir
 * for folder, replacing any existing file of that name. It returns the file path, or null after
 * logging any failure.
 */
fun compressToInternal(
    context: Context,
    thumbBitmap: Bitmap,
    folder: String,
    name: String
): String? {
    try {
        val thumbFile = File(context.getDir(folder, Context.MODE_PRIVATE), "$name.png")
        FileOutputStream(thumbFile).use { fos ->
            thumbBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
            // Returning from inside use still closes the stream before the path reaches the
            // caller.
            return thumbFile.path
        }
    } catch (e: Exception) {
        Log.e("IconModel", "saveThumbToInternalBlocking: ", e)
        return null
    }
}

/**
 * The file is named after the model's id, so saving the same model again overwrites its previous
 * thumbnail. A null preview means nothing is written and null is returned.
 */
suspend fun IconModel.saveThumbToInternal(
    context: Context,
    folder: String,
    installedApps: List<LauncherActivityInfo>
): String? {
    val thumbBitmap = generateThumbPreview(context, installedApps)
    return thumbBitmap?.let { compressToInternal(context, it, folder, id.toString()) }
}

/**
 * Same flow as saveThumbToInternal, but uses the blocking preview, which is capped at 9 apps.
 */
fun IconModel.saveThumbToInternalBlocking(
    context: Context,
    folder: String,
    installedApps: List<LauncherActivityInfo>
): String? {
    val thumbBitmap = generateThumbPreviewBlocking(context, installedApps)
    return thumbBitmap?.let { compressToInternal(context, it, folder, id.toString()) }
}

/**
 * The keys here are the ones readShadow looks up, so a written shadow reads back with the same
 * values.
 */
fun IconModel.Shadow.toJSONObject(): JSONObject {
    return JSONObject().apply {
        put("radius", radius)
        put("offsetX", offsetX)
        put("offsetY", offsetY)
        put("color", color)
        put("opacity", opacity)
    }
}

/**
 * colorType is stored by enum name, and readIconColor restores it with valueOf, so renaming an
 * enum constant breaks saved data.
 */
fun IconModel.IconColor.toJSONObject(): JSONObject {
    return JSONObject().apply {
        put("color1", color1)
        put("color2", color2)
        put("opacity", opacity)
        put("colorType", colorType.name)
    }
}

fun IconModel.LongShadow.toJSONObject(): JSONObject {
    return JSONObject().apply {
        put("radius", radius)
        put("angle", angle)
        put("color", color)
        put("opacity", opacity)
    }
}

fun IconModel.Foreground.toJSONObject(): JSONObject {
    return JSONObject().apply {
        put("fill", fill.toJSONObject())
        put("stroke", stroke.toJSONObject())
        put("shadow", shadow.toJSONObject())
        put("scale", scale)
        put("strokeWidth", strokeWidth)
        put("rotate", rotate)
        put("offsetX", offsetX)
        put("offsetY", offsetY)
        put("maxLetters", maxLetters)
        put("longShadow", longShadow.toJSONObject())
    }
}

/**
 * shape is stored by enum name. The inner shadow reuses the Shadow encoding under its own key.
 */
fun IconModel.Background.toJSONObject(): JSONObject {
    return JSONObject().apply {
        put("fill", fill.toJSONObject())
        put("stroke", stroke.toJSONObject())
        put("shadow", shadow.toJSONObject())
        put("scale", scale)
        put("strokeWidth", strokeWidth)
        put("radius", radius)
        put("shape", shape.name)
        put("rotate", rotate)
        put("innerShadow", innerShadow.toJSONObject())
    }
}

fun IconModel.AmbientLight.toJSONObject(): JSONObject {
    return JSONObject().apply {
        put("angle", angle)
        put("radius", radius)
        put("intensity", intensity)
        put("type", type.name)
    }
}

fun IconModel.GlossyLight.toJSONObject(): JSONObject {
    return JSONObject().apply {
        put("angle", angle)
        put("radius", radius)
        put("intensity", intensity)
    }
}

/**
 * texture is stored by enum name, which readOverlay passes back through Texture.valueOf.
 */
fun IconModel.Overlay.toJSONObject(): JSONObject {
    return JSONObject().apply {
        put("texture", texture.name)
        put("scale", scale)
        put("rotation", rotation)
        put("opacity", opacity)
        put("color", color)
    }
}

/**
 * An absent object yields Shadow() with its constructor defaults. An object with missing keys uses
 * the literal defaults here: radius 0, gray colour and full opacity.
 */
fun readShadow(modelObject: JSONObject?): Shadow {
    return modelObject?.run {
        val shadowRadius = optDouble("radius", 0.0).toFloat()
        val shadowOffsetX = optDouble("offsetX", 0.0).toFloat()
        val shadowOffsetY = optDouble("offsetY", 0.0).toFloat()
        val shadowColor = optInt("color", Color.GRAY)
        val shadowOpacity = optDouble("opacity", 1.0).toFloat()
        Shadow(shadowRadius, shadowOffsetX, shadowOffsetY, shadowColor, shadowOpacity)
    } ?: Shadow()
}

fun readLongShadow(modelObject: JSONObject?): LongShadow {
    return modelObject?.run {
        val longShadowRadius = optDouble("radius", 0.0).toFloat()
        val longShadowAngle = optInt("angle", 0)
        val longShadowColor = optInt("color", Color.BLACK)
        val longShadowOpacity = optDouble("opacity", 1.0).toFloat()
        LongShadow(longShadowRadius, longShadowAngle, longShadowColor, longShadowOpacity)
    } ?: LongShadow()
}

/**
 * Callers pick the defaults per use, for example black for strokes. An unrecognised colorType
 * string makes valueOf throw IllegalArgumentException, which this function does not catch.
 */
fun readIconColor(
    modelObject: JSONObject?,
    defaultColor1: Int = Color.WHITE,
    defaultColorType: ColorType = ColorType.APP_COLOR
): IconColor {
    return modelObject?.run {
        val color1 = optInt("color1", defaultColor1)
        val color2 = optInt("color2", Color.TRANSPARENT)
        val opacity = optDouble("opacity", 1.0).toFloat()
        val colorType = ColorType.valueOf(optString("colorType", defaultColorType.name))
        IconColor(color1, color2, opacity, colorType)
    } ?: IconColor(defaultColor1, colorType = defaultColorType)
}

fun readForeground(modelObject: JSONObject?): Foreground =
    modelObject?.run {
        // Foreground fill defaults to FIXED_COLOR, whereas background fill keeps the APP_COLOR
        // default, so an absent type reads differently depending on the layer.
        val fill = readIconColor(optJSONObject("fill"), defaultColorType = ColorType.FIXED_COLOR)
        val stroke = readIconColor(optJSONObject("stroke"), Color.BLACK)
        val shadow = readShadow(optJSONObject("shadow"))
        val longShadow = readLongShadow(optJSONObject("longShadow"))
        val strokeWidth = optDouble("strokeWidth", 0.0).toFloat()
        val offsetX = optDouble("offsetX", 0.0).toFloat()
        val offsetY = optDouble("offsetY", 0.0).toFloat()
        val scale = optDouble("scale", 1.0).toFloat()
        val rotate = optInt("rotate", 0)
        val maxLetters = optInt("maxLetters", 3)
        Foreground(
            fill,
            stroke,
            shadow,
            strokeWidth,
            offsetX,
            offsetY,
            scale,
            rotate,
            maxLetters = maxLetters,
            longShadow = longShadow,
        )
    } ?: Foreground()

/**
 * Missing keys give an angle of -45, zero radius and zero intensity, with RADIO as the type. An
 * unknown type name throws from valueOf.
 */
fun readAmbientLight(modelObject: JSONObject?): AmbientLight = modelObject?.run {
    val angle = optInt("angle", -45)
    val radius = optDouble("radius", 0.0).toFloat()
    val intensity = optDouble("intensity", 0.0).toFloat()
    val type = AmbientType.valueOf(optString("type", AmbientType.RADIO.name))
    AmbientLight(angle, radius, intensity, type)
} ?: AmbientLight()

fun readGlossyLight(modelObject: JSONObject?): GlossyLight = modelObject?.run {
    val angle = optInt("angle", -45)
    // This radius default is -0.5, unlike the 0.0 used for the ambient light radius.
    val radius = optDouble("radius", -0.5).toFloat()
    val intensity = optDouble("intensity", 0.0).toFloat()
    GlossyLight(angle, radius, intensity)
} ?: GlossyLight()

fun readBackground(modelObject: JSONObject?): Background = modelObject?.run {
    val fill = readIconColor(optJSONObject("fill"))
    val shadow = readShadow(optJSONObject("shadow"))
    val innerShadow = readShadow(optJSONObject("innerShadow"))
    val stroke = readIconColor(optJSONObject("stroke"), Color.BLACK)
    val scale = optDouble("scale", 1.0).toFloat()
    val strokeWidth = optDouble("strokeWidth", 0.0).toFloat()
    val radius = optDouble("radius", 1.0).toFloat()
    // A missing shape reads as IOS. An unknown name throws, as with the other enum fields.
    val shape = Shape.valueOf(optString("shape", Shape.IOS.name))
    val rotate = optInt("rotate", 0)
    Background(
        fill,
        stroke,
        shadow,
        innerShadow,
        scale,
        strokeWidth,
        radius,
        shape,
        rotate,
    )
} ?: Background()

fun readOverlay(modelObject: JSONObject?): IconModel.Overlay {
    return modelObject?.run {
        val texture = IconModel.Texture.valueOf(optString("texture", IconModel.Texture.T1.name))
        val scale = optDouble("scale", 1.0).toFloat()
        val rotation = optInt("rotation", 0)
        val opacity = optDouble("opacity", 0.0).toFloat()
        val color = optInt("color", Color.WHITE)
        IconModel.Overlay(texture, scale, rotation, opacity, color)
    } ?: IconModel.Overlay()
}

/**
 * Malformed JSON and any exception from the nested readers, such as an unknown enum name, both
 * turn into null.
 */
fun String.toIconModel(): IconModel? = try {
    JSONObject(this).toIconModel()
} catch (_: Exception) {
    null
}

/**
 * A null receiver yields null. Unlike the String overload, this does not catch exceptions, so a
 * bad enum name reaching valueOf propagates to the caller.
 */
fun JSONObject?.toIconModel(
    time: Long = -1
): IconModel? {
    if (this == null) return null
    val id = optInt("id", 0)
    val name = optString("name", "")
    val styleJson = optString("style", IconStyle.Style.ADAPTIVE.name)
    // The style is stored only by name, and a fresh IconStyle instance is built from it through
    // IconStyleFactory.
    val style = IconStyleFactory.create(IconStyle.Style.valueOf(styleJson))
    val rotateHorizontally =
        optInt("rotateHorizontally", 0)
    val rotateVertically =
        optInt("rotateVertically", 0)
    val background =
        readBackground(optJSONObject("background"))
    val foreground =
        readForeground(optJSONObject("foreground"))
    val ambientLight =
        readAmbientLight(optJSONObject("ambient"))
    val glossyLight =
        readGlossyLight(optJSONObject("glossyLight"))
    // A time other than -1 overrides the stored value: toIconModel(1000) gives updatedTime 1000
    // whatever the JSON holds. With -1, the stored updatedTime is used, or the current time when
    // the key is absent.
    val newUpdateTime = if (time != -1L) {
        time
    } else {
        optLong("updatedTime", System.currentTimeMillis())
    }
    val overlay = readOverlay(optJSONObject("overlay"))
    val wallpaper = optString("wallpaper")
    val thumb = optString("thumb_url")
    // A missing server_id reads as -1.
    val serverId = optInt("server_id", -1)
    val type = IconModel.Type.valueOf(optString("type", IconModel.Type.LOCAL.name))
    // Absent keys and empty strings both become null here, while wallpaper and thumb_url keep the
    // empty string.
    val iconZipUrl = optString("iconZipUrl").takeIf { it.isNotEmpty() }
    val iconZipName = optString("iconZipName").takeIf { it.isNotEmpty() }
    return IconModel(
        id = id,
        name = name,
        style = style,
        rotateHorizontally = rotateHorizontally,
        rotateVertically = rotateVertically,
        background = background,
        foreground = foreground,
        ambient = ambientLight,
        glossyLight = glossyLight,
        updatedTime = newUpdateTime,
        overlay = overlay,
        wallpaper = wallpaper,
        thumbUrl = thumb,
        serverId =  serverId,
        type = type,
        iconZipUrl = iconZipUrl,
        iconZipName = iconZipName,
    )
}

/**
 * org.json drops a key when the value put is null, so null fields such as iconZipUrl are simply
 * missing and read back through the defaults in toIconModel.
 */
fun IconModel.toJSONObject(): JSONObject {
    return JSONObject().apply {
        put("id", id)
        put("name", name)
        put("style", style.style.name)
        put("rotateHorizontally", rotateHorizontally)
        put("rotateVertically", rotateVertically)
        put("background", background.toJSONObject())
        put("foreground", foreground.toJSONObject())
        put("ambient", ambient.toJSONObject())
        put("glossyLight", glossyLight.toJSONObject())
        put("updatedTime", updatedTime)
        put("overlay", overlay.toJSONObject())
        put("wallpaper", wallpaper)
        put("thumb_url", thumbUrl)
        put("server_id", serverId)
        put("type", type.name)
        put("iconZipUrl", iconZipUrl)
        put("iconZipName", iconZipName)
    }
}

/**
 * Compact single-line JSON form, which String.toIconModel can parse back.
 */
fun IconModel.toJSONObjectString() = this.toJSONObject().toString()
