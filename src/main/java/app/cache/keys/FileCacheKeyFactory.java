/*
 * Builds cache keys from a File's path. When enabled, the key also carries the file's
 * last-modified time, so a changed file gets a new key.
 */
package app.cache.keys;

import app.request.CacheOptions;

import java.io.File;

public final class FileCacheKeyFactory implements CacheKeyFactory {
    private final boolean includeModifiedTime;

    public FileCacheKeyFactory(boolean includeModifiedTime) {
        this.includeModifiedTime = includeModifiedTime;
    }

    @Override
    public String keyFor(Object input, CacheOptions cacheOptions) {
        // Casts the input to File, so any other input type throws ClassCastException. The
        // cacheOptions argument plays no part in the key.
        return buildKey((File) input, cacheOptions);
    }

    public String buildKey(File file, CacheOptions cacheOptions) {
        // For example, "/a/b.png" last modified at 1500 gives "/a/b.png:1500". A missing file
        // reports 0 as its last-modified time.
        return includeModifiedTime ? (file.getPath() + ":" + file.lastModified()) : file.getPath();
    }
}
