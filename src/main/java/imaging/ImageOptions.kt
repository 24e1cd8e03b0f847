package imaging

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.RequestBuilder

/** The AI page's icon loads (model icon in the top bar): cached on disk, faded in. */
fun RequestBuilder<Drawable>.applyImageOptions(): RequestBuilder<Drawable> =
    diskCacheStrategy(DiskCacheStrategy.ALL)
        .transition(DrawableTransitionOptions.withCrossFade())
