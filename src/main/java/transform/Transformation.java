/*
 * Contract for a bitmap transformation: a key string plus a transform that takes a target SizeSpec
 * and a Kotlin continuation.
 */
package transform;

import app.view.scale.SizeSpec;

import kotlin.coroutines.Continuation;

import android.graphics.Bitmap;

public interface Transformation {
    String getKey();

    Object transform(Bitmap bitmap, SizeSpec sizeSpec, Continuation continuation);
}
