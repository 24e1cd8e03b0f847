/*
 * Writes data to a file using options, reporting success as a boolean.
 */
package app.imageload;

import androidx.annotation.NonNull;

import java.io.File;

public interface CacheWriter {

  boolean write(@NonNull Object data, @NonNull File file, @NonNull CacheOptions options);
}
