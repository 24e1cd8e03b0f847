package tools

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import app.media.FileHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.elsanor.common.ai_lib.AIPageNewActivity
import com.elsanor.common.ai_lib.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The AI page's image tools (crop, filter, upscale): the picture given as ARG_IMAGE_URL is shown
 * with the tool's options under it. Save writes the edited picture to the app's images folder,
 * hands its uri back as the fragment result REQUEST_KEY (KEY_RESULT_URI) and leaves the tool.
 * The host hides the bottom bar while a tool is shown (FragmentTitleListener).
 */
abstract class ImageToolFragment : Fragment() {
    protected lateinit var preview: ImageView
    protected lateinit var options: LinearLayout
    lateinit var saveButton: Button

    /** The picture as loaded, and as edited by the tool (null until loaded). */
    protected var source: Bitmap? = null
    var edited: Bitmap? = null
        protected set(value) {
            field = value
            if (::preview.isInitialized) preview.setImageBitmap(value)
        }

    val imageUrl: String? get() = arguments?.getString(ARG_IMAGE_URL)

    /** Adds the tool's own options to [options]; runs once the view exists. */
    protected abstract fun addOptions()

    /** The picture is loaded: the tool shows its first result. */
    protected open fun onSourceLoaded(bitmap: Bitmap) {
        edited = bitmap
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val ctx = inflater.context
        preview = ImageView(ctx).apply {
            scaleType = ImageView.ScaleType.FIT_CENTER
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f)
        }
        options = LinearLayout(ctx).apply { orientation = LinearLayout.HORIZONTAL; gravity = Gravity.CENTER }
        saveButton = Button(ctx).apply { setText(R.string.save); isEnabled = false }
        return LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(0xFF000000.toInt())
            addView(preview)
            addView(HorizontalScrollView(ctx).apply { addView(options) })
            addView(saveButton)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addOptions()
        saveButton.setOnClickListener { save() }
        val url = imageUrl ?: return
        Glide.with(this).asBitmap().load(url).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                source = resource
                saveButton.isEnabled = true
                onSourceLoaded(resource)
            }

            override fun onLoadCleared(placeholder: Drawable?) = Unit
        })
    }

    protected fun addOption(label: String, onClick: () -> Unit): Button =
        Button(requireContext()).apply {
            text = label
            setOnClickListener { onClick() }
            options.addView(this)
        }

    private fun save() {
        val bitmap = edited ?: return
        saveButton.isEnabled = false
        viewLifecycleOwner.lifecycleScope.launch {
            val ctx = context ?: return@launch
            val uri = withContext(Dispatchers.IO) { FileHelper.saveBitmap(ctx, bitmap, null) }
            setFragmentResult(REQUEST_KEY, bundleOf(KEY_RESULT_URI to uri?.toString()))
            close()
        }
    }

    /** Back to the screen that opened the tool. */
    protected fun close() {
        val host = activity as? AIPageNewActivity
        if (host == null || !host.tabNavigator.popTab()) parentFragmentManager.popBackStack()
    }

    companion object {
        const val ARG_IMAGE_URL = "arg_image_url"
        const val REQUEST_KEY = "request_image_tool"
        const val KEY_RESULT_URI = "result_uri"

        fun <T : ImageToolFragment> T.withImage(imageUrl: String): T = apply {
            arguments = bundleOf(ARG_IMAGE_URL to imageUrl)
        }
    }
}
