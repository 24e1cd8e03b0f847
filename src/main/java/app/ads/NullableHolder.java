package app.ads;

import java.util.Optional;

/**
 * Mutable holder; after clear, getValue returns null and toOptional is empty.
 */
public class NullableHolder {
    private Object value;

    public NullableHolder(Object value) {
        this.value = value;
    }

    public void clear() {
        this.value = null;
    }

    public Object getValue() {
        return value;
    }

    public Optional toOptional() {
        return Optional.ofNullable(value);
    }
}
