package app.media

import D4.d_2
import N4.b_2
import N4.f_2
import N4.i_2
import N4.r_2
import O4.h_2
import Q4.c_2
import Zl.z_2
import android.content.Context
import android.widget.ImageView
import com.elsanor.common.ai_lib.R
import java.util.concurrent.TimeUnit

object ImageRequestHelper {
    /**
     * Both are created on first use and then reused for the rest of the process.
     */
    private var imageLoader: d_2? = null
    private var httpClient: z_2? = null

    fun getImageLoader(context: Context): d_2 {
        if (imageLoader == null) {
            imageLoader = d_2.a_2(context)
                .j(b_2.ENABLED)
                .i(b_2.ENABLED)
                .k(b_2.READ_ONLY)
                .h(false)
                .b(true)
                .c(true)
                .m(false)
                .l  { getHttpClient() }
                .d()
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
        // The view's tag records the last URL requested for it. A repeat call with the same URL is
        // ignored, so a rebound view doesn't reload.
        if (imageView.tag == imageUrl) return
        imageView.tag = imageUrl

        val imageLoader = getImageLoader(imageView.context)
        val request = i_2.a_2(imageView.context)
            .d(imageUrl)
            .w(imageView)
            .y(c_2(radius))
            .apply {
                // A null placeholder skips this call entirely.
                placeHolderResId?.let { l(it) }
            }
            .g(errorPlaceHolderResId)
            .r(h_2.FILL)
            .h(errorPlaceHolderResId)
            .j(b_2.ENABLED)
            .f(b_2.ENABLED)
            .k(b_2.READ_ONLY)
            .c(false)
            .i(object : i_2.b_2 {
                override fun a(request: i_2, result: f_2) {
                    // Callbacks act only if the view still carries this URL. A view since rebound
                    // to another URL ignores late results.
                    if (imageView.tag == imageUrl) {
                        onLoadError?.invoke()
                    }
                }

                override fun b(request: i_2, result: r_2) {
                    if (imageView.tag == imageUrl) {
                        onLoadError?.invoke()
                    }
                }

                override fun c(request: i_2) {
                }

                override fun d(request: i_2) {
                }
            })
            .a()
        imageLoader.a(request)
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
        val request = i_2.a_2(imageView.context)
            .d(imageUrl)
            .w(imageView)
            .s(width, height)
            .y(c_2(radius))
            .apply { placeHolderResId?.let { l(it) } }
            .g(errorPlaceHolderResId)
            .r(h_2.FILL)
            .h(errorPlaceHolderResId)
            .j(b_2.ENABLED)
            .f(b_2.ENABLED)
            .k(b_2.READ_ONLY)
            .c(false)
            .i(object : i_2.b_2 {
                override fun a(request: i_2, result: f_2) {
                    if (imageView.tag == imageUrl) onLoadError?.invoke()
                }
                override fun b(request: i_2, result: r_2) {
                    if (imageView.tag == imageUrl) onLoadSuccess?.invoke()
                }
                override fun c(request: i_2) {}
                override fun d(request: i_2) {}
            })
            .a()

        imageLoader.a(request)
    }


    /**
     * Returns the shared client and creates it only on the first call.
     */
    private fun getHttpClient(): z_2 {
        return createHttpClient()
    }

    private fun createHttpClient(): z_2 {
        if (httpClient == null) {
            // Each of the three values is 600,000 ms, which is 10 minutes.
            httpClient = z_2.a_2()
                .e(600_000L, TimeUnit.MILLISECONDS)
                .M(600_000L, TimeUnit.MILLISECONDS)
                .O(600_000L, TimeUnit.MILLISECONDS)
                .b()
        }
        return httpClient!!
    }

}
