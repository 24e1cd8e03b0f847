/*
 * Collects metadata for one image URI in three separate stages: a MediaStore query for the album
 * name and, on Android R and later, the favorite flag; an EXIF read for GPS coordinates; and a
 * reverse geocode of those coordinates into an address line. Each stage catches its own
 * exceptions, so a failure leaves only that stage's fields null or false. Geocoding runs only if
 * the EXIF stage set both coordinates, and all results go into one ImageMetadata.
 */
package com.norravo.searchmodel.image_search

import android.content.Context
import android.location.Geocoder
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.exifinterface.media.ExifInterface
import java.util.Locale

/**
 * Parses an EXIF degrees/minutes/seconds string made of three comma-separated rationals, so
 * "12/1,30/1,36/1" gives 12 + 30/60 + 36/3600 = 12.51. It returns 0.0 unless there are exactly
 * three parts, and the result carries no sign.
 */
fun convertDMSStringToDouble(dmsString: String): Double {
    val dmsParts = dmsString.split(",")
    if (dmsParts.size != 3) return 0.0
    val degreeParts = dmsParts[0].split("/")
    val minuteParts = dmsParts[1].split("/")
    val secondParts = dmsParts[2].split("/")

    val degree = degreeParts[0].toDouble() / degreeParts[1].toDouble()
    val minute = minuteParts[0].toDouble() / minuteParts[1].toDouble() / 60
    val second = secondParts[0].toDouble() / secondParts[1].toDouble() / 3600

    return degree + minute + second
}

fun Context.getImageExtraMetadata(uri: Uri): ImageMetadata {
    var albumName: String? = null
    var isFavorite = false

    try {
        val projection = mutableListOf(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)
        // The IS_FAVORITE column is requested only from API R up, and the check is repeated when
        // reading so that the read matches the projection.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            projection.add(MediaStore.Images.Media.IS_FAVORITE)
        }

        contentResolver.query(uri, projection.toTypedArray(), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                val colBucket = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)
                // getColumnIndex returns -1 when the column is absent from the cursor, and then
                // the default value is kept.
                if (colBucket != -1) {
                    albumName = cursor.getString(colBucket)
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    val colFav = cursor.getColumnIndex(MediaStore.Images.Media.IS_FAVORITE)
                    if (colFav != -1) {
                        isFavorite = cursor.getInt(colFav) == 1
                    }
                }
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }

    var latLng: String? = null
    var latDouble: Double? = null
    var lngDouble: Double? = null

    try {
        contentResolver.openInputStream(uri)?.use { inputStream ->
            val exifInterface = ExifInterface(inputStream)
            val result = FloatArray(2)

            // getLatLong fills result with latitude then longitude and returns false when it
            // cannot read the GPS tags, so the raw tags are parsed instead.
            if (exifInterface.getLatLong(result)) {
                latDouble = result[0].toDouble()
                lngDouble = result[1].toDouble()
                latLng = "$latDouble, $lngDouble"
            } else {
                // A missing reference defaults to N or E and keeps the value positive; only "S" or
                // "W", in any case, flips the sign.
                val latRef = exifInterface.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF) ?: "N"
                val latStr = exifInterface.getAttribute(ExifInterface.TAG_GPS_LATITUDE)
                val lngRef = exifInterface.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF) ?: "E"
                val lngStr = exifInterface.getAttribute(ExifInterface.TAG_GPS_LONGITUDE)

                if (latStr != null && lngStr != null) {
                    var lat = convertDMSStringToDouble(latStr)
                    var lng = convertDMSStringToDouble(lngStr)
                    if (latRef.equals("S", true)) lat = -lat
                    if (lngRef.equals("W", true)) lng = -lng
                    latDouble = lat
                    lngDouble = lng
                    latLng = "$lat, $lng"
                }
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }

    var locationName: String? = null
    // Only the first match is requested, and its first address line becomes locationName.
    if (latDouble != null && lngDouble != null) {
        try {
            val geocoder = Geocoder(this, Locale.getDefault())
            val addresses = geocoder.getFromLocation(latDouble!!, lngDouble!!, 1)
            if (!addresses.isNullOrEmpty()) {
                locationName = addresses[0].getAddressLine(0)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // The arguments follow ImageMetadata's order: location, locationName, albumName, then
    // isFavorited.
    return ImageMetadata(latLng, locationName, albumName, isFavorite)
}
