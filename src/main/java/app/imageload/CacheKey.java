/*
 * Names one cache option: a non-empty string key, a default value and a KeyUpdater that decides
 * how a supplied value is folded into a MessageDigest. Equality and hashing use only the key
 * string, so CacheOptions treats two instances with the same key as one entry whatever their
 * defaults or updaters. The key's bytes are encoded once, on the first digest update, and reused
 * after that.
 */
package app.imageload;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.Preconditions;

import java.security.MessageDigest;

public final class CacheKey {
    /**
     * Shared no-op updater used by forKeyOnly and forKeyAndValue, so options built through them
     * leave the disk cache key unchanged.
     */
    private static final KeyUpdater EMPTY_UPDATER =
            new KeyUpdater() {
                @Override
                public void update(
                        @NonNull byte[] keyBytes,
                        @NonNull Object value,
                        @NonNull MessageDigest messageDigest) {
                    // Contributes nothing to the digest.
                }
            };

    private final String key;
    private final Object value;
    private final KeyUpdater updater;

    private volatile byte[] cachedKeyBytes;

    @SuppressWarnings("unchecked")
    private CacheKey(@NonNull String key, Object value, @NonNull KeyUpdater updater) {
        // checkNotEmpty rejects an empty key, so every instance has a usable name.
        this.key = Preconditions.checkNotEmpty(key);
        this.value = value;
        this.updater = Preconditions.checkNotNull(updater);
    }

    @NonNull
    public static CacheKey of(@NonNull String key, Object value, @NonNull KeyUpdater updater) {
        return new CacheKey(key, value, updater);
    }

    @NonNull
    private static KeyUpdater emptyUpdater() {
        return EMPTY_UPDATER;
    }

    /**
     * Encodes the key with Key.CHARSET on the first call only; later calls return the same array.
     */
    private byte[] getKeyBytes() {
        if (cachedKeyBytes == null) {
            cachedKeyBytes = key.getBytes(Key.CHARSET);
        }
        return cachedKeyBytes;
    }

    @NonNull
    public static CacheKey forKeyOnly(@NonNull String key) {
        return new CacheKey(key, /* value= */ null, emptyUpdater());
    }

    @NonNull
    public static CacheKey forKeyAndValue(@NonNull String key, Object value) {
        return new CacheKey(key, value, emptyUpdater());
    }

    public Object getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof CacheKey) {
            CacheKey other = (CacheKey) o;
            // Only the key string is compared; value and updater are ignored, which matches
            // hashCode.
            return key.equals(other.key);
        }
        return false;
    }

    public void updateDigest(@NonNull Object value, @NonNull MessageDigest messageDigest) {
        updater.update(getKeyBytes(), value, messageDigest);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @NonNull
    @Override
    public String toString() {
        return "Option{" + "key='" + key + '\'' + '}';
    }

    public interface KeyUpdater {
        void update(
                @NonNull byte[] keyBytes,
                @NonNull Object value,
                @NonNull MessageDigest messageDigest);
    }
}
