/*
 * Holds one onboarding page as resource ids plus a layout type, made Parcelable so it can travel
 * in an Intent or Bundle; enableNativeAds defaults to false and backgroundRes2 to -1.
 */
package com.norravo.common.startpage.startpage

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class OnBoardingItem(
    val imageRes: Int,
    val labelRes: Int,
    val descRes: Int,
    val backgroundRes: Int,
    val layoutType: Int,
    val enableNativeAds: Boolean = false,
    val backgroundRes2: Int = -1,
) : Parcelable {
    /**
     * These are the intended values for layoutType, but the class itself never checks layoutType
     * against them.
     */
    companion object {
        const val TYPE_INTRO = 1
        const val TYPE_GLASS = 2
        const val TYPE_AI = 3
        const val TYPE_WIDGET = 4
    }
}
