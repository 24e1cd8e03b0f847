/*
 * Resolves launcher icons from an icon pack unpacked under filesDir/icon_packs/<zip name>. A JSON
 * map from component names to icon names is read once into the process-wide sIconMap and kept
 * until clearIconMap resets it. getIconFromInternal looks up a component in that map and decodes
 * the matching PNG from the pack's icons folder, scaled to a square. getIconWithMockup draws an
 * existing drawable inside a circular window on top of the pack's mockup image.
 */
package com.android.launcher3.util

import android.content.ComponentName
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.drawable.Drawable
import com.android.launcher3.LauncherAppState
import com.norravo.ralvetra.icon_studio.model.IconModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets
import java.util.HashMap

/**
 * Component name to icon name for the loaded pack; null means not loaded yet.
 */
private var sIconMap: Map<String, String>? = null

/**
 * Forces the next getIconMap call to reread icon_map.json from disk.
 */
fun clearIconMap() {
    sIconMap = null
}

fun Context.getIconFromInternal(pack: IconModel, size: Int, componentName: String?): Bitmap? {
    componentName?.let {
        val iconMap = this.getIconMap()
        val themeCN =
            iconMap?.get(
                ComponentName.unflattenFromString(it)?.run {
                    if (packageName == "com.elsanor.dortanix.pro") {
                        ComponentName("com.alretra.dortanix", className).flattenToString()
                    } else {
                        flattenToString()
                    }
                } ?: it
            )
        if (themeCN != null) {
            // A map value X is read from <pack>/icons/X.png; if decoding gives null, null is
            // returned instead of a scaled bitmap.
            val iconPath = "${getInternalIconPackPath(pack)}/icons"
            val file = File(iconPath, "$themeCN.png")
            val stream = FileInputStream(file)
            val bitmap = stream.use { BitmapFactory.decodeStream(it) }
            return bitmap?.let { Bitmap.createScaledBitmap(it, size, size, true) }
        } else {
            return null
        }
    }
    return null
}

fun Context.getIconMap(): Map<String, String>? {
    // The map is loaded lazily from the pack held by LauncherAppState; with no pack set, null is
    // returned and the load is tried again on the next call.
    if (sIconMap == null) {
        val iconPack = LauncherAppState.getInstance(this).mIconPack
        if (iconPack != null) {

            val mapStream =
                FileInputStream(File(getInternalIconPackPath(iconPack), "icon_map.json"))
            sIconMap = readIconMap(mapStream)
        }
    }
    return sIconMap
}

fun Context.getIconWithMockup(icon: Drawable, pack: IconModel, size: Int): Bitmap? {
    // Any exception, such as a missing mockup.png, makes the result null.
    return try {
        val canvas = Canvas()
        val mockupStream =
            FileInputStream(File(getInternalIconPackPath(pack), "mockup.png"))
        val mockup = mockupStream.use { BitmapFactory.decodeStream(it) }
            ?.let { Bitmap.createScaledBitmap(it, size, size, true) }
        // The canvas draws straight into the scaled mockup, so the returned bitmap is the mockup
        // with the icon drawn on top.
        canvas.setBitmap(mockup)

        // The icon is centred at a fixed fraction of the size; for size 108, newSize is 64 and the
        // margin on each side is 22.
        val newSize = size * 0.5925926f
        val space = (size - newSize) / 2

        val path = Path().apply {
            addOval(
                space,
                space,
                newSize + space,
                newSize + space,
                Path.Direction.CW
            )
        }

        // Clipping to the oval shows the icon as a circle whatever its own shape.
        canvas.clipPath(path)

        icon.setBounds(space.toInt(), space.toInt(), (newSize + space).toInt(), (newSize + space).toInt())
        icon.draw(canvas)

        // Detaching the bitmap drops the canvas's reference before the bitmap is returned.
        canvas.setBitmap(null)
        return mockup
    } catch (_: Exception) {
        null
    }
}

private fun Context.getInternalIconPackPath(pack: IconModel) =
    filesDir.path + "/icon_packs/" + pack.iconZipName

private fun readIconMap(fileInputStream: FileInputStream): HashMap<String, String> {
    val streamReader = InputStreamReader(fileInputStream, StandardCharsets.UTF_8)
    val text = streamReader.readText()
    streamReader.close()
    // The file is a JSON array of objects with componentName and iconName; TypeToken keeps the
    // generic list type for Gson.
    val itemListType = object : TypeToken<List<Map<String, String>>>() {}.type
    val items: List<Map<String, String>> = Gson().fromJson(text, itemListType)
    val map = hashMapOf<String, String>()
    // Missing fields become empty strings, and for a repeated componentName the last entry wins.
    items.forEach { map[it["componentName"] ?: ""] = it["iconName"] ?: "" }
    return map
}
