package app.imageload;

import imageengine.Resource;

import android.content.Context;

/**
 * Also a CacheKeyable, so each transformation contributes to the disk cache key.
 */
public interface ImageTransformation extends CacheKeyable {

  Resource transform(Context context, Resource toTransform, int outWidth, int outHeight);
}
