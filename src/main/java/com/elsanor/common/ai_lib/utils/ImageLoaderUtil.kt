/*
 * Loads image URLs into ImageViews with rounded corners through one shared Coil ImageLoader that
 * is built lazily. Each view's tag records the last requested URL, so a repeated call for the same
 * URL returns without sending a new request. An optional callback runs when a load ends.
 */
package com.elsanor.common.ai_lib.utils

import android.content.Context
import android.widget.ImageView
import coil.ImageLoader
import coil.request.CachePolicy
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import coil.size.Scale
import coil.transform.RoundedCornersTransformation
import com.elsanor.common.ai_lib.R

object ImageLoaderUtil {
    /**
     * Built once from whichever context first reaches getImageLoader, then reused for every later
     * call.
     */
    private var imageLoader: ImageLoader? = null

    fun getImageLoader(context: Context): ImageLoader {
        if (imageLoader == null) {
            // Disk caching ignores HTTP cache headers, and hardware and RGB565 bitmaps are allowed
            // to reduce memory use.
            imageLoader = ImageLoader.Builder(context)
                .memoryCachePolicy(CachePolicy.ENABLED)
                .diskCachePolicy(CachePolicy.ENABLED)
                .networkCachePolicy(CachePolicy.READ_ONLY)
                .crossfade(false)
                .allowHardware(true)
                .allowRgb565(true)
                .respectCacheHeaders(false)
                .build()
        }
        return imageLoader!!
    }

    fun loadImageWithRoundedCorners(
        imageView: ImageView,
        imageUrl: String,
        cornerRadius: Float = 0f,
        placeholder: Int? = R.drawable.ic_ai_image_thumb,
        error: Int = R.drawable.ic_ai_image_thumb,
        onLoadComplete: (() -> Unit)? = null
    ) {
        // The tag is set before the request is queued and is not cleared on error, so a later call
        // with the same URL returns here, even while that load is running or after it failed.
        if (imageView.tag as? String == imageUrl) return

        imageView.tag = imageUrl
        val imageLoader = getImageLoader(imageView.context)

        val request = ImageRequest.Builder(imageView.context)
            .data(imageUrl)
            .target(imageView)
            .apply {
                // The default radius of 0 leaves the corners square.
                transformations(RoundedCornersTransformation(cornerRadius))
                placeholder?.let { placeholder(it) }
                error(error)
                scale(Scale.FILL)
                fallback(error)
                memoryCachePolicy(CachePolicy.ENABLED)
                diskCachePolicy(CachePolicy.ENABLED)
                networkCachePolicy(CachePolicy.READ_ONLY)
                crossfade(false)
                listener(object : ImageRequest.Listener {
                    override fun onError(request: ImageRequest, result: ErrorResult) {
                        // The callback runs on error and on success, but not on cancel.
                        onLoadComplete?.invoke()
                    }

                    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                        imageView.tag = imageUrl
                        onLoadComplete?.invoke()
                    }

                    override fun onCancel(request: ImageRequest) {}

                    override fun onStart(request: ImageRequest) {}
                })
            }
            .build()

        imageLoader.enqueue(request)
    }
}
