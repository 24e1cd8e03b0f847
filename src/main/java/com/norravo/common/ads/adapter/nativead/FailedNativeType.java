package com.norravo.common.ads.adapter.nativead;

/**
 * Empty managers treat every value except INVISIBLE as GONE.
 */
public enum FailedNativeType {
    /**
     * Show nothing when all native using GONE. Use invisible when height is exactly.
     */
    GONE, INVISIBLE,
    /**
     * Stop shimmer when load native ad failed
     */
    NO_SHIMMER,
    /**
     * When loading failed, a cross button will be shown.
     */
    SHOW_CROSS
}
