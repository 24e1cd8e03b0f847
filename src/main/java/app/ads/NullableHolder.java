/*
 * Wraps one mutable value that may be null; clear sets it to null, and toOptional then yields an
 * empty Optional.
 */
package app.ads;

import java.util.Optional;

public class NullableHolder<T> {
    private T value;

    public NullableHolder(T value) {
        this.value = value;
    }

    public void clear() {
        this.value = null;
    }

    public T getValue() {
        return value;
    }

    public Optional toOptional() {
        return Optional.ofNullable(value);
    }
}
