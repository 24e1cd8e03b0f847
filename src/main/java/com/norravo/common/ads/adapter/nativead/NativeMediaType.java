/*
 * Media shapes a native load can request; loads without one use ALL.
 */
package com.norravo.common.ads.adapter.nativead;

public enum NativeMediaType {
    ALL, PORTRAIT, LANDSCAPE, SQUARE
}
