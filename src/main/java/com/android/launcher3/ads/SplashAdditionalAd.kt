/*
 * Splash extra-ad kinds, keyed by numeric config value; native ones flagged.
 */
package com.android.launcher3.ads

enum class SplashAdditionalAd (val value : Int, val isNative : Boolean = false) {
    NONE(0),
    BANNER(1),
    NATIVE_SMALL(2, isNative = true),
    NATIVE_MEDIUM(3, isNative = true),
    NATIVE_LARGE(4, isNative = true)
}
