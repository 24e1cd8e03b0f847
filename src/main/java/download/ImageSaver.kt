package download

import android.content.Context
import android.net.Uri
import com.example.controlcenter.util.ControlCenterPrefs
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object ImageSaver {
    /**
     * Copies the picture the user picked from the gallery ([imageUri]) into the app's files as
     * "[imageName].jpg" and records it as the control center's gallery background (source 4).
     * Returns the file, or null when the picture can't be read or written.
     */
    suspend fun saveToGallery(context: Context, imageUri: Uri, imageName: String): File? = withContext(Dispatchers.IO) {
        try {
            val file = File(context.filesDir, "$imageName.jpg")
            val input = context.contentResolver.openInputStream(imageUri) ?: return@withContext null
            input.use { source -> file.outputStream().use { source.copyTo(it) } }
            ControlCenterPrefs.setGalleryPath(context, file.absolutePath)
            file
        } catch (e: Exception) {
            null
        }
    }
}
