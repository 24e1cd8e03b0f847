package com.elsanor.common.ai_lib.ui.photo

import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Base64
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.elsanor.common.ai_lib.databinding.ActivityPhotoViewerBinding

/**
 * A chat image full screen, opened from a chat row: extra_image_base_64 holds an image sent
 * inline (base64 text), extra_image_uri an attachment or a server image. Close finishes; an extra
 * that can't be read finishes too.
 */
class PhotoViewerActivity : AppCompatActivity() {
    lateinit var binding: ActivityPhotoViewerBinding
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPhotoViewerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.btnClose.setOnClickListener { finish() }

        val base64 = intent.getStringExtra(EXTRA_IMAGE_BASE_64)
        val uri = intent.getStringExtra(EXTRA_IMAGE_URI)
        when {
            base64 != null -> {
                val bytes = runCatching { Base64.decode(base64.substringAfter(","), Base64.DEFAULT) }.getOrNull()
                val bitmap = bytes?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
                if (bitmap == null) finish() else binding.imgContent.setImageBitmap(bitmap)
            }
            uri != null -> Glide.with(this).load(uri).into(binding.imgContent)
            else -> finish()
        }
    }

    companion object {
        const val EXTRA_IMAGE_URI = "extra_image_uri"
        const val EXTRA_IMAGE_BASE_64 = "extra_image_base_64"
    }
}
