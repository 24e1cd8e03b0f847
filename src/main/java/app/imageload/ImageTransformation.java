package app.imageload;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Resource;

import android.content.Context;

/**
 * Also a Key, so each transformation contributes to the disk cache key.
 */
public interface ImageTransformation extends Key {

  Resource transform(Context context, Resource toTransform, int outWidth, int outHeight);
}
