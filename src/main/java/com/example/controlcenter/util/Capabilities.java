/*
 * Reports a capability check that, as written, always returns true.
 */
package com.example.controlcenter.util;

public abstract class Capabilities {
    public static final boolean isAvailable() {
        return true;
    }
}
