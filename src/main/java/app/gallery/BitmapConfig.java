/*
 * Process-wide bitmap decode settings held in volatile static fields. The defaults are a 1024 max
 * size, ARGB_8888 and the default dispatcher. applyLowMemoryMode moves them all to leaner values,
 * and nothing here switches them back.
 */
package app.gallery;

import com.bumptech.glide.load.DecodeFormat;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public final class BitmapConfig {
    public static final BitmapConfig INSTANCE = new BitmapConfig();

    private static volatile int maxSize = 1024;
    private static volatile DecodeFormat decodeFormat = DecodeFormat.PREFER_ARGB_8888;
    private static volatile boolean lowMemory = false;
    private static volatile int sampleSize = 2;
    private static volatile CoroutineDispatcher dispatcher = Dispatchers.getDefault();

    private BitmapConfig() {
    }

    public final void applyLowMemoryMode() {
        maxSize = 768;
        decodeFormat = DecodeFormat.PREFER_RGB_565;
        lowMemory = true;
        sampleSize = 1;
        // limitedParallelism(1) gives a view of the default pool that runs at most one task at a
        // time, so decodes sent to it run one after another.
        dispatcher = Dispatchers.getDefault().limitedParallelism(1, null);
    }

    public final int getMaxSize() {
        return maxSize;
    }

    public final CoroutineDispatcher getDispatcher() {
        return dispatcher;
    }

    public final boolean isLowMemory() {
        return lowMemory;
    }

    public final DecodeFormat getDecodeFormat() {
        return decodeFormat;
    }
}
