/*
 * Builds its screen in code as a vertical LinearLayout, with an image above one button, and loads
 * the picture named by the intent extra through Glide. The loaded bitmap is held in picture and
 * enables the button. apply then writes it through WallpaperManager on an IO thread and reports
 * the outcome with a toast.
 */
package com.norravo.common.viewlib.activity.wallpaper_preview

import android.app.WallpaperManager
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A picture full screen (extra_wallpaper_uri: a URL or uri, from the AI image preview) with one
 * action: set it as the home and lock screen wallpaper, then close.
 */
class WallpaperPreviewActivity : AppCompatActivity() {
    lateinit var setButton: Button
        private set
    private var picture: Bitmap? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val image = ImageView(this).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
            // Height 0 with weight 1 lets the image take all the height the button leaves over.
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f)
        }
        setButton = Button(this).apply {
            text = "Set wallpaper"
            // Stays disabled until Glide delivers the bitmap, so taps do nothing before there is a
            // picture.
            isEnabled = false
            setOnClickListener { apply() }
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(image)
            addView(setButton)
        })
        // Without the extra the activity closes before any loading starts.
        val uri = intent.getStringExtra(EXTRA_URI) ?: return finish()
        Glide.with(this).asBitmap().load(uri).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                picture = resource
                image.setImageBitmap(resource)
                setButton.isEnabled = true
            }

            override fun onLoadCleared(placeholder: Drawable?) = Unit
        })
    }

    private fun apply() {
        val bitmap = picture ?: return
        // Disabled for the whole write, so repeated taps cannot start a second setBitmap.
        setButton.isEnabled = false
        lifecycleScope.launch {
            val ok = withContext(Dispatchers.IO) {
                runCatching {
                    // A null crop hint uses the whole bitmap, true allows backup, and the two
                    // flags target the home and lock screens together; any exception is logged and
                    // becomes false.
                    WallpaperManager.getInstance(this@WallpaperPreviewActivity)
                        .setBitmap(bitmap, null, true, WallpaperManager.FLAG_SYSTEM or WallpaperManager.FLAG_LOCK)
                }.onFailure { android.util.Log.w("WallpaperPreview", "setBitmap", it) }.isSuccess
            }
            Toast.makeText(this@WallpaperPreviewActivity, if (ok) "Wallpaper set" else "Could not set the wallpaper", Toast.LENGTH_SHORT).show()
            // On failure the button is re-enabled so the user can try again.
            if (ok) finish() else setButton.isEnabled = true
        }
    }

    companion object {
        const val EXTRA_URI = "extra_wallpaper_uri"
    }
}
