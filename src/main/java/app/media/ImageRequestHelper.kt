/*
 * Loads URLs into ImageViews through one lazily built Coil ImageLoader, backed by one lazily built
 * OkHttpClient, both held in this object. Each load writes the URL into the view's tag. A repeat
 * call for the same URL returns at once, and an error clears the tag so a later call can retry.
 * Listener callbacks act only while the tag still holds their URL, so a view rebound to another
 * URL ignores the older request; the view's tag is therefore reserved for this helper.
 */
package app.media

import coil.ImageLoader
import coil.request.CachePolicy
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import coil.size.Scale
import coil.transform.RoundedCornersTransformation
import okhttp3.OkHttpClient
import android.content.Context
import android.widget.ImageView
import com.elsanor.common.ai_lib.R
import java.util.concurrent.TimeUnit

object ImageRequestHelper {
    private var imageLoader: ImageLoader? = null
    private var httpClient: OkHttpClient? = null

    fun getImageLoader(context: Context): ImageLoader {
        // Built on the first call and reused afterwards; contexts passed on later calls are not
        // used.
        if (imageLoader == null) {
            imageLoader = ImageLoader.Builder(context)
                .memoryCachePolicy(CachePolicy.ENABLED)
                .diskCachePolicy(CachePolicy.ENABLED)
                .networkCachePolicy(CachePolicy.READ_ONLY)
                .crossfade(false)
                .allowHardware(true)
                .allowRgb565(true)
                .respectCacheHeaders(false)
                .okHttpClient  { getHttpClient() }
                .build()
        }
        return imageLoader!!
    }

    fun loadImage(
        imageView: ImageView,
        imageUrl: String,
        radius:Float = 0f,
        placeHolderResId: Int? = R.drawable.app_no_internet_connection,
        errorPlaceHolderResId: Int = R.drawable.app_no_internet_connection,
        onLoadError: (() -> Unit)? = null
    ) {
        // After a success the tag stays set, so this URL is not reloaded into the view until the
        // tag changes or an error clears it.
        if (imageView.tag == imageUrl) return
        // Set before enqueuing, so a second call made while this request is still running also
        // returns early.
        imageView.tag = imageUrl

        val imageLoader = getImageLoader(imageView.context)
        val request = ImageRequest.Builder(imageView.context)
            .data(imageUrl)
            .target(imageView)
            .transformations(RoundedCornersTransformation(radius))
            .apply {
                // A null placeholder shows nothing while loading; the error drawable is always
                // applied.
                placeHolderResId?.let { placeholder(it) }
            }
            .error(errorPlaceHolderResId)
            .scale(Scale.FILL)
            .fallback(errorPlaceHolderResId)
            .memoryCachePolicy(CachePolicy.ENABLED)
            .diskCachePolicy(CachePolicy.ENABLED)
            .networkCachePolicy(CachePolicy.READ_ONLY)
            .crossfade(false)
            .listener(object : ImageRequest.Listener {
                override fun onError(request: ImageRequest, result: ErrorResult) {
                    if (imageView.tag == imageUrl) {
                        // Clearing the tag lets the next call with this URL start a fresh request.
                        imageView.tag = null
                        onLoadError?.invoke()
                    }
                }

                override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                    if (imageView.tag == imageUrl) {
                        onLoadError?.invoke()
                    }
                }

                override fun onCancel(request: ImageRequest) {
                }

                override fun onStart(request: ImageRequest) {
                }
            })
            .build()
        // Returns immediately; the image and the listener callbacks arrive later.
        imageLoader.enqueue(request)
    }

    fun loadImageSized(
        imageView: android.widget.ImageView,
        imageUrl: String,
        width: Int,
        height: Int,
        radius: Float = 0f,
        placeHolderResId: Int? = R.drawable.app_no_internet_connection,
        errorPlaceHolderResId: Int = R.drawable.app_no_internet_connection,
        onLoadSuccess: (() -> Unit)? = null,
        onLoadError: (() -> Unit)? = null
    ) {
        if (imageView.tag == imageUrl) return
        imageView.tag = imageUrl

        val imageLoader = getImageLoader(imageView.context)
        val request = ImageRequest.Builder(imageView.context)
            .data(imageUrl)
            .target(imageView)
            .size(width, height)
            .transformations(RoundedCornersTransformation(radius))
            .apply { placeHolderResId?.let { placeholder(it) } }
            .error(errorPlaceHolderResId)
            .scale(Scale.FILL)
            .fallback(errorPlaceHolderResId)
            .memoryCachePolicy(CachePolicy.ENABLED)
            .diskCachePolicy(CachePolicy.ENABLED)
            .networkCachePolicy(CachePolicy.READ_ONLY)
            .crossfade(false)
            .listener(object : ImageRequest.Listener {
                override fun onError(request: ImageRequest, result: ErrorResult) {
                    if (imageView.tag == imageUrl) {
                        imageView.tag = null
                        onLoadError?.invoke()
                    }
                }
                override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                    if (imageView.tag == imageUrl) onLoadSuccess?.invoke()
                }
                override fun onCancel(request: ImageRequest) {}
                override fun onStart(request: ImageRequest) {}
            })
            .build()

        imageLoader.enqueue(request)
    }


    private fun getHttpClient(): OkHttpClient {
        return createHttpClient()
    }

    private fun createHttpClient(): OkHttpClient {
        if (httpClient == null) {
            // The connect, read and write timeouts are each 600,000 ms, that is ten minutes.
            httpClient = OkHttpClient.Builder()
                .connectTimeout(600_000L, TimeUnit.MILLISECONDS)
                .readTimeout(600_000L, TimeUnit.MILLISECONDS)
                .writeTimeout(600_000L, TimeUnit.MILLISECONDS)
                .build()
        }
        return httpClient!!
    }

}
