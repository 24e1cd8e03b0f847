package com.bytedance.sdk.openadsdk.api.model.constants

/**
 * Holds one compile-time string constant, inlined wherever it is read.
 */
object SWSwUopJAUf {
    const val CaOLGQURdfrue = "T21"
}
