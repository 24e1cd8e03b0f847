/*
 * Holds a computed signature with the device id and timestamp behind it.
 */
package com.norravo.ralvetra.phase2.utils

data class Signature(
    val signature: String,
    val deviceId: String,
    val timestamp: Long
)
