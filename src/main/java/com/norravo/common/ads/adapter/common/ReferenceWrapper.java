/*
 * Mutable holder for one nullable reference that can be set, cleared, and read raw or as an
 * Optional.
 */
package com.norravo.common.ads.adapter.common;

import java.util.Optional;

import javax.annotation.Nullable;

public class ReferenceWrapper<T> {
    @Nullable
    private T reference;

    public ReferenceWrapper(@Nullable T reference) {
        this.reference = reference;
    }

    /**
     * Creates an empty wrapper; the reference stays null until set.
     */
    public ReferenceWrapper() {
    }

    public void clear() {
        reference = null;
    }

    /**
     * Returns null when never set or after clear; optional() avoids the null check.
     */
    public T get() {
        return reference;
    }

    public Optional<T> optional() {
        return Optional.ofNullable(reference);
    }

    public void set(T reference) {
        this.reference = reference;
    }
}
