/*
 * Chains several ImageTransformations into one. transform feeds each step's output into the next,
 * and updateDiskCacheKey lets each step add to the digest in the same order, so reordering the
 * steps changes both the result and the cache key. Equality and hash follow the ordered list.
 */
package app.imageload;

import com.bumptech.glide.load.engine.Resource;

import android.content.Context;

import androidx.annotation.NonNull;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Collection;

public class MultiTransformation implements ImageTransformation {

  private final Collection<ImageTransformation> transformations;

  public MultiTransformation(@NonNull ImageTransformation... transformations) {
    // At least one step is required; zero steps throws IllegalArgumentException.
    if (transformations.length == 0) {
      throw new IllegalArgumentException(
          "MultiTransformation must contain at least one Transformation");
    }

    this.transformations = Arrays.asList(transformations);
  }

  @Override
  public Resource transform(Context context, Resource resource, int outWidth, int outHeight) {
    Resource previous = resource;
    for (ImageTransformation transformation : transformations) {
      Resource transformed = transformation.transform(context, previous, outWidth, outHeight);
      // Intermediate results that are neither the input nor reused are released.
      if (previous != null && !previous.equals(resource) && !previous.equals(transformed)) {
        previous.recycle();
      }
      previous = transformed;
    }

    return previous;
  }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    for (ImageTransformation transformation : transformations) {
      transformation.updateDiskCacheKey(messageDigest);
    }
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof MultiTransformation) {
      MultiTransformation other = (MultiTransformation) o;
      return transformations.equals(other.transformations);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return transformations.hashCode();
  }
}
