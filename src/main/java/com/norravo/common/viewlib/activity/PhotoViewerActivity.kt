/*
 * Shows one image full screen, taken either from a byte-array extra or from a URL extra, with a
 * close button that fades in after one second. onCreate enables edge-to-edge drawing, pads the
 * root by the system-bar insets, and loads the image with Glide into the image view. The
 * byte-array extra is checked before the URL. If the chosen extra is present but null, the
 * activity finishes. If neither extra is present, nothing is loaded and the screen stays open.
 */
package com.norravo.common.viewlib.activity

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.elsanor.common.ai_lib.databinding.ActivityPhotoViewerBinding
import imageload.LoadOptions
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PhotoViewerActivity : AppCompatActivity() {
    private lateinit var binding: ActivityPhotoViewerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        binding = ActivityPhotoViewerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.h() or WindowInsetsCompat.Type.b())
            binding.root.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            // Returning CONSUMED stops the insets from reaching the children, so they are not
            // padded a second time.
            WindowInsetsCompat.CONSUMED
        }

        with(binding) {
            closeButton.setOnClickListener {
                z0()
            }

            if (intent.hasExtra(EXTRA_IMAGE_BASE_64)) {
                // The extra holds raw image bytes, which are passed to Glide as they are.
                val byteArray: ByteArray? = intent.getByteArrayExtra(EXTRA_IMAGE_BASE_64)
                byteArray?.let {
                    Glide.with(this@PhotoViewerActivity)
                        .load(it)
                        .c1(LoadOptions.create())
                        .into(image)
                } ?: finish()
            } else if (intent.hasExtra(EXTRA_IMAGE_URL)) {
                intent.getStringExtra(EXTRA_IMAGE_URL)?.let { url ->
                    Glide.with(this@PhotoViewerActivity)
                        .load(url)
                        .c1(LoadOptions.create())
                        .into(image)
                } ?: finish()
            }

            // The coroutine is tied to the activity lifecycle, so the pending fade is dropped if
            // the activity is destroyed within the second.
            lifecycleScope.launch {
                closeButton.alpha = 0f
                delay(1000)
                closeButton.animate().alpha(1f).start()
            }
        }
    }

    companion object {
        /**
         * Callers must use these keys when building the launching intent; only one of them is
         * read.
         */
        const val EXTRA_IMAGE_URL = "extra_image_url"
        const val EXTRA_IMAGE_BASE_64 = "extra_image_base_64"
    }
}
