/*
 * Cache writer that also chooses the disk cache mode for given options.
 */
package app.imageload;

import androidx.annotation.NonNull;

public interface CacheStrategyWriter extends CacheWriter {

  DiskCacheMode getCacheStrategy(@NonNull CacheOptions options);
}
