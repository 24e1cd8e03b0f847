/*
 * Lists seven ad layout kinds: banners, native sizes and collapsible variants.
 */
package com.norravo.common.ads.adapter.base

enum class BaseAdsType {
    BANNER,
    BANNER_COLLAPSE,
    NATIVE_SMALL,
    NATIVE_MEDIUM,
    NATIVE_LARGE,
    NATIVE_COLLAPSE,
    NATIVE_COLLAPSE_SMALL
}
