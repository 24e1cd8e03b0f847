/*
 * Holds a set of option values keyed by CacheKey and acts as a Glide Key. When the disk cache key
 * is computed, each stored entry hands its value to its CacheKey's updater. Reads fall back to the
 * CacheKey's own default when no entry exists, and set and remove return this so calls can be
 * chained.
 */
package app.imageload;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.CachedHashCodeArrayMap;

import java.security.MessageDigest;

public final class CacheOptions implements Key {

    private final ArrayMap<CacheKey, Object> values = new CachedHashCodeArrayMap<>();

    private static void updateDigest(
            @NonNull CacheKey key, @NonNull Object value, @NonNull MessageDigest messageDigest) {
        key.updateDigest(value, messageDigest);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Each entry is passed to its key's updater in the map's index order.
        for (int i = 0; i < values.size(); i++) {
            CacheKey key = values.keyAt(i);
            updateDigest(key, values.valueAt(i), messageDigest);
        }
    }

    public Object get(@NonNull CacheKey key) {
        // containsKey is checked rather than a null result, so an explicitly stored null is
        // returned as null instead of the default.
        return values.containsKey(key) ? values.get(key) : key.getValue();
    }

    public void putAll(@NonNull CacheOptions other) {
        values.putAll((SimpleArrayMap<CacheKey, Object>) other.values);
    }

    @NonNull
    public CacheOptions remove(@NonNull CacheKey key) {
        values.remove(key);
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof CacheOptions) {
            CacheOptions other = (CacheOptions) o;
            return values.equals(other.values);
        }
        return false;
    }

    @NonNull
    public CacheOptions set(@NonNull CacheKey key, Object value) {
        values.put(key, value);
        return this;
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @NonNull
    @Override
    public String toString() {
        return "Options{" + "values=" + values + '}';
    }
}
