/*
 * Hex-encodes MD5 and SHA-256 digests of a string's UTF-8 bytes as lowercase text, two characters
 * per byte.
 */
package app.ads

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

fun String.md5Hex(): String {
    // Stays empty if MD5 is unavailable, so callers get "" instead of an exception.
    var result = ""
    try {
        val md5 = MessageDigest.getInstance("MD5")
        md5.update(this.toByteArray())
        val byteData = md5.digest()
        val sb = StringBuilder()
        for (byteDatum in byteData) {
            // Masking with 0xff turns negative bytes into 0–255; the loop pads single digits, e.g.
            // 0x0a gives "a" and then "0a".
            var hex = Integer.toHexString(0xff and byteDatum.toInt())
            while (hex.length < 2) {
                val sbi = StringBuilder(hex)
                sbi.insert(0, "0")
                hex = sbi.toString()
            }
            sb.append(hex)
        }
        result = sb.toString()
    } catch (e: NoSuchAlgorithmException) {
        e.printStackTrace()
    }
    return result
}

fun String.sha256Hex(): String {
    val digest = MessageDigest.getInstance("SHA-256")
    val hashBytes = digest.digest(this.toByteArray(Charsets.UTF_8))
    // "%02x" pads each byte to two digits, so no separate padding loop is needed.
    return hashBytes.joinToString("") { "%02x".format(it) }
}
