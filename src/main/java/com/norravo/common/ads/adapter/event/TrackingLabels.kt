/*
 * String constants for the labels close and continue, usable as compile-time values.
 */
package com.norravo.common.ads.adapter.event

const val CLOSE = "close"
const val CONTINUE = "continue"
