package com.bytedance.sdk.openadsdk.core.WV.Og.pjKT

/**
 * Holds two compile-time string constants; the second is a dotted package-style name.
 */
object hSsXTBlNexhRVl {
    const val BAwP = "foreground_fill_colorType"
    const val QLHOPBVFI = "com.huawei.android.launcher"
}
