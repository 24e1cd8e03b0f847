/*
 * Gathers an image's metadata in three stages: a MediaStore query for the album and favorite flag,
 * an EXIF read for GPS coordinates, and a reverse geocode of those coordinates to an address line.
 * Each stage catches and prints its own exceptions, so a failure leaves only that stage's fields
 * null or false.
 */
package app.gallery

import android.content.Context
import android.location.Geocoder
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.exifinterface.media.ExifInterface
import java.util.Locale

/**
 * Sums degrees, minutes/60 and seconds/3600 from three comma-separated rationals, e.g.
 * "40/1,30/1,36/1" gives 40 + 0.5 + 0.01 = 40.51; any other part count gives 0.0, and a part
 * lacking a slash throws.
 */
fun parseDms(dmsString: String): Double {
    val parts = dmsString.split(",")
    if (parts.size != 3) return 0.0
    val deg = parts[0].split("/")
    val min = parts[1].split("/")
    val sec = parts[2].split("/")
    return (deg[0].toDouble() / deg[1].toDouble()) +
            (min[0].toDouble() / min[1].toDouble() / 60.0) +
            (sec[0].toDouble() / sec[1].toDouble() / 3600.0)
}

fun Context.readImageMetadata(uri: Uri): ImageMetadata {
    var albumName: String? = null
    var isFavorited = false

    try {
        val projection = mutableListOf("bucket_display_name")
        // IS_FAVORITE is requested only on Android 11 and later; older versions leave isFavorited
        // false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            projection.add(MediaStore.MediaColumns.IS_FAVORITE)
        }

        val cursor = contentResolver.query(uri, projection.toTypedArray(), null, null, null)
        cursor?.use {
            if (it.moveToFirst()) {
                val colName = it.getColumnIndex("bucket_display_name")
                // getColumnIndex returns -1 for an absent column, which leaves albumName null.
                if (colName != -1) albumName = it.getString(colName)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    val colFav = it.getColumnIndex(MediaStore.MediaColumns.IS_FAVORITE)
                    if (colFav != -1) isFavorited = it.getInt(colFav) == 1
                }
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }

    var location: String? = null
    var latitudeValue: Double? = null
    var longitudeValue: Double? = null

    try {
        contentResolver.openInputStream(uri)?.use { input ->
            val exif = ExifInterface(input)
            val latLong = FloatArray(2)
            // getLatLong returns false when no usable GPS data exists, so the raw DMS tags are
            // parsed instead.
            if (exif.getLatLong(latLong)) {
                latitudeValue = latLong[0].toDouble()
                longitudeValue = latLong[1].toDouble()
                location = "${latitudeValue}, ${longitudeValue}"
            } else {
                val latAttr = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE)
                // Missing reference tags default to N and E, which keeps the values positive; S or
                // W negates them, e.g. 40.51 becomes -40.51.
                val latRef = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF) ?: "N"
                val lonAttr = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE)
                val lonRef = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF) ?: "E"
                if (latAttr != null && lonAttr != null) {
                    var lat = parseDms(latAttr)
                    var lon = parseDms(lonAttr)
                    if (latRef.equals("S", ignoreCase = true)) lat = -lat
                    if (lonRef.equals("W", ignoreCase = true)) lon = -lon
                    latitudeValue = lat
                    longitudeValue = lon
                    location = "$lat, $lon"
                }
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }

    var locationName: String? = null

    // Geocoding is attempted only when one of the EXIF paths set both coordinates.
    if (latitudeValue != null && longitudeValue != null) {
        try {
            val geocoder = Geocoder(this, Locale.getDefault())
            @Suppress("DEPRECATION")
            val addresses = geocoder.getFromLocation(latitudeValue!!, longitudeValue!!, 1)
            if (!addresses.isNullOrEmpty()) {
                // Only the first address line of the single requested result is kept.
                locationName = addresses[0].getAddressLine(0)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    return ImageMetadata(location, locationName, albumName, isFavorited)
}
