/*
 * Hash helpers that turn a string's UTF-8 bytes into a lowercase hex digest: 32 characters for MD5
 * and 64 for SHA-256.
 */
package com.norravo.common.ads.adapter.common

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

fun String.md5(): String {
    val stringBuilder = StringBuilder()
    try {
        val digest: MessageDigest = MessageDigest.getInstance("MD5")
        digest.update(this.toByteArray(Charsets.UTF_8))
        val messageDigest: ByteArray = digest.digest()
        for (anArray in messageDigest) {
            // Masking with 0xFF stops a negative byte such as -1 from widening to ffffffff, and
            // the padding turns a byte like 0x0a into "0a".
            var h = Integer.toHexString(0xFF and anArray.toInt())
            while (h.length < 2) h = "0$h"
            stringBuilder.append(h)
        }
    } catch (e: NoSuchAlgorithmException) {
        // If MD5 is unavailable, the empty builder makes the result an empty string.
        e.printStackTrace()
    }
    return stringBuilder.toString()
}

fun String.toSHA256(): String {
    val md = MessageDigest.getInstance("SHA-256")
    val digest = md.digest(toByteArray(Charsets.UTF_8))
    val sb = StringBuilder()
    for (b in digest) {
        sb.append(String.format("%02x", b))
    }
    return sb.toString()
}
