/*
 * Decoder contract: canDecode checks whether a source suits the options, then decode produces a
 * Resource at the requested output width and height.
 */
package app.imageload;

import com.bumptech.glide.load.engine.Resource;

import androidx.annotation.NonNull;

import java.io.IOException;

public interface ImageDecoder {

    boolean canDecode(@NonNull Object source, @NonNull CacheOptions options) throws IOException;

    Resource decode(
            @NonNull Object source, int outWidth, int outHeight, @NonNull CacheOptions options)
            throws IOException;
}
