/*
 * Holds three string constants; dCTtPInQaYyD ends in a colon and space.
 */
package com.bytedance.sdk.component.JG.pA.pA.Og.NKF

object lOCFHXQg {
    const val AwCvzosPGGh = "overlay_opacity"
    const val dCTtPInQaYyD = "Missing required view with ID: "
    const val nerxUOAVXkA = "inter_remove_launcher"
}
