/*
 * Defines a Coil request listener in which every callback, inherited or added, has an empty
 * default body, so implementers override just the events they need. A shared no-op instance and a
 * factory that hands out that instance for any request give callers a listener without writing a
 * class. Two nested holder classes each keep a single instance behind a private constructor,
 * exposed through interface constants.
 */
package image.listener;

import coil.decode.DecodeResult;
import coil.decode.Decoder;

import coil.fetch.FetchResult;
import coil.fetch.Fetcher;

import coil.request.ErrorResult;
import coil.request.SuccessResult;

import android.graphics.Bitmap;

import coil.request.ImageRequest;
import coil.request.Options;
import coil.size.Size;
import coil.transition.Transition;

/**
 * An Image Loader listener.
 */
public interface ImageLoadListener extends ImageRequest.Listener {

  default void onBitmapDecoded(ImageRequest request, Bitmap bitmap) {}

  default void onBitmapTransformed(ImageRequest request, Bitmap bitmap) {}

  default void onMemoryCacheMiss(ImageRequest request, Transition transition) {}

  default void onMemoryCacheHit(ImageRequest request, Transition transition) {}

  default void onKeyResolved(ImageRequest request, String key) {}

  default void onDecoderSelected(
      ImageRequest request,
      Decoder decoder,
      Options cacheOptions,
      DecodeResult decodeInfo) {}

  default void onResultCached(ImageRequest request, Object result) {}

  default void onFailed(ImageRequest request, Object result) {}

  default void onStateChanged(ImageRequest request, Size size) {}

  default void onStarted(ImageRequest request) {}

  default void onDecodeStarted(
      ImageRequest request,
      Decoder decoder,
      Options cacheOptions) {}

  default void onTransformStarted(
      ImageRequest request,
      Fetcher transformation,
      Options transformInfo) {}

  default void onTransformCompleted(
      ImageRequest request,
      Fetcher transformation,
      Options transformInfo,
      FetchResult done) {}

  /**
   * Overrides from ImageRequest.Listener are left empty, so a listener that cares only about
   * errors or cancellation need not implement success.
   */
  @Override
  default void onSuccess(ImageRequest request, SuccessResult result) {}

  @Override
  default void onError(ImageRequest request, ErrorResult result) {}

  default void onResultReady(ImageRequest request, Object result) {}

  @Override
  default void onCancel(ImageRequest request) {}

  @Override
  default void onStart(ImageRequest request) {}

  // Shared holder instance exposed by this interface.
  DefaultHolder holder = DefaultHolder.instance;

  /**
   * The default listener; every callback does nothing.
   */
  static final ImageLoadListener noOp = new ImageLoadListener() {};

  /**
   * Has a single abstract method, create, which is what allows defaultFactory to be written as a
   * lambda. That factory ignores its request argument and returns the same noOp instance every
   * time.
   */
  interface ListenerFactory {
    // Shared holder instance exposed by this interface.
    FactoryHolder holder = FactoryHolder.instance;

    /**
     * Returns a {@link ImageLoadListener} for the given request.
     *
     * @param request The request this listener should handle.
     * @return The listener for the request.
     */
    ImageLoadListener create(ImageRequest request);

    /**
     * Factory that always returns {@link ImageLoadListener#noOp}.
     */
    ListenerFactory defaultFactory = (request) -> ImageLoadListener.noOp;

    /**
     * The private constructor plus the static instance field make instance the only FactoryHolder
     * that can exist.
     */
    final class FactoryHolder {
      final static FactoryHolder instance = new FactoryHolder();

      private FactoryHolder() {}
    }
  }

  /**
   * Built the same way as FactoryHolder: one static instance behind a private constructor, reached
   * through the holder constant above.
   */
  final class DefaultHolder {
    final static DefaultHolder instance = new DefaultHolder();

    private DefaultHolder() {}
  }
}
