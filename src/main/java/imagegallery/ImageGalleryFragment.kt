/*
 * Builds the grid in code: onCreateView makes a bare RecyclerView with a three-column grid, and
 * onViewCreated fills it with an adapter over the folder listing taken at that moment. The adapter
 * sends a tap to onImageClick through its lambda. onImageClick sets the result first and then
 * leaves, through the host's tab navigator when there is one and otherwise through the fragment
 * back stack. Files saved while the grid is open appear only when the view is created again.
 */
package imagegallery

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.elsanor.common.ai_lib.AIPageNewActivity
import java.io.File

/**
 * The pictures the AI page keeps (camera shots for the chat, saved tool results: the app's
 * images folder written by FileHelper.saveBitmap), newest first, three a row. A tap hands the
 * picture's uri back as the fragment result REQUEST_KEY (KEY_IMAGE_URI) and leaves the screen.
 */
class ImageGalleryFragment : Fragment() {

    /**
     * There is no layout file. The span of 3 must match the width / 3 cell size in
     * Adapter.onCreateViewHolder, or cells no longer fill a row.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply { layoutManager = GridLayoutManager(inflater.context, 3) }

    /**
     * The folder is read once per view, on the main thread. A missing folder makes listFiles
     * return null, which becomes an empty grid.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (view as RecyclerView).adapter = Adapter(listImages()) { onImageClick(it) }
    }

    /** The images folder's pictures, newest first. */
    fun listImages(): List<File> =
        File(requireContext().filesDir, "images").listFiles { f -> f.isFile }
            ?.sortedByDescending { it.lastModified() }.orEmpty()

    private fun onImageClick(file: File) {
        setFragmentResult(REQUEST_KEY, bundleOf(KEY_IMAGE_URI to Uri.fromFile(file).toString()))
        val host = activity as? AIPageNewActivity
        // The back stack is popped when the host is not AIPageNewActivity or when popTab returns
        // false.
        if (host == null || !host.tabNavigator.popTab()) parentFragmentManager.popBackStack()
    }

    private class Adapter(val files: List<File>, val onClick: (File) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // The cell side comes from the display width, not the RecyclerView's width. On a 1080
            // px wide display each cell is a 360 × 360 px square.
            val size = parent.resources.displayMetrics.widthPixels / 3
            val image = ImageView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(size, size)
                scaleType = ImageView.ScaleType.CENTER_CROP
            }
            // The holder keeps nothing but the ImageView, so an anonymous subclass of the abstract
            // ViewHolder is enough.
            return object : RecyclerView.ViewHolder(image) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val file = files[position]
            // Loading into a recycled ImageView replaces the request that Glide made earlier for
            // that view, so a fast scroll does not leave an old picture in a cell.
            Glide.with(holder.itemView).load(file).into(holder.itemView as ImageView)
            // The listener is set again on each bind, so a recycled cell reports the file it shows
            // now.
            holder.itemView.setOnClickListener { onClick(file) }
        }

        override fun getItemCount() = files.size
    }

    companion object {
        const val REQUEST_KEY = "request_gallery_image"
        const val KEY_IMAGE_URI = "image_uri"
    }
}
