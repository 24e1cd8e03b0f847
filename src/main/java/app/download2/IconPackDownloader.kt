/*
 * Fetches icon files over the network into a per-entity folder under the app's private files
 * directory. Both public methods run on the IO dispatcher and return null when the download fails.
 * downloadFile opens an instrumented HTTP connection, picks a file extension from Content-Type and
 * streams the body to disk while reporting percentages. It extracts zip archives with a password
 * built by xorDecode from two native values, then returns the folder instead of the archive.
 * fetchIconFromPack goes through IconPackApi instead, accepts only image types and neither reports
 * progress nor extracts.
 */
package app.download2

import android.content.Context
import android.util.Log
import app.iconpack.IconPackApi
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.dortanix.blur.NativeBlur
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import net.lingala.zip4j.ZipFile
import net.lingala.zip4j.exception.ZipException

class IconPackDownloader(
    private val context: Context,
    private val iconPackApi: IconPackApi
) {
    companion object

    // Shifts each character back by the matching (repeating) key character.
    private fun xorDecode(text: String, key: String): String {
        val sb = StringBuilder()
        for (i in text.indices) {
            // Char minus Char gives the code difference as an Int, which is turned back into a
            // Char; for example 'd' (100) minus 'a' (97) gives the character with code 3.
            sb.append((text[i] - key[i % key.length]).toChar())
        }
        return sb.toString()
    }

    private fun getDownloadsDir(): File {
        return File(context.filesDir, "downloads")
    }

    /**
     * For entity 42 this resolves to filesDir/downloads/icons/42, the same folder both download
     * paths write into.
     */
    private fun getIconDir(entityId: Long): File {
        val downloadsDir = getDownloadsDir()
        val iconsDir = File(downloadsDir, "icons")
        return File(iconsDir, entityId.toString())
    }

    private fun unzipFile(zipFile: File, outputDir: File, password: String?) {
        try {
            // A null or empty password opens the archive without one.
            val f = if (password != null && password.isNotEmpty()) {
                ZipFile(zipFile, password.toCharArray())
            } else {
                ZipFile(zipFile)
            }
            // A ZipException is printed and rethrown, so a failed extraction reaches the caller as
            // an error.
            f.extractAll(outputDir.absolutePath)
        } catch (e: ZipException) {
            e.printStackTrace()
            throw e
        }
    }

    suspend fun downloadFile(
        url: String,
        entityId: Long,
        fileName: String,
        progressCallback: suspend (Int) -> Unit
    ): File? = withContext(Dispatchers.IO) {
        var connection: HttpURLConnection? = null
        try {
            // Non-HTTP URLs fail the safe cast and end the download with null before anything is
            // written.
            connection = (FirebasePerfUrlConnection.instrument(URL(url).openConnection()) as URLConnection)
                    as? HttpURLConnection ?: return@withContext null

            connection.apply {
                connectTimeout = 30000
                readTimeout = 30000
                connect()
            }
            // Gives cancellation a chance to stop the download right after connecting.
            yield()

            val headers = connection.headerFields
            // Without a Content-Type header nothing is written and the caller gets null.
            val contentType = headers["Content-Type"]?.firstOrNull() ?: run {
                connection.disconnect()
                return@withContext null
            }

            // The first matching substring wins, so "image/jpeg" gives jpg and "application/zip"
            // gives zip; any unrecognised type also becomes zip and is therefore sent through
            // extraction.
            val extension = when {
                contentType.contains("zip") -> "zip"
                contentType.contains("jpeg") -> "jpg"
                contentType.contains("png") -> "png"
                contentType.contains("webp") -> "webp"
                contentType.contains("jpg") -> "jpg"
                contentType.contains("mp4") -> "mp4"
                else -> "zip"
            }

            Log.d("DownloadManager", "downloadFileInternal: done connect $extension ${connection.responseCode}")

            if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                val outputDir = getIconDir(entityId).apply {
                    if (!exists()) mkdirs()
                }

                val outputFile = File(outputDir, "$fileName.$extension")

                val inputStream: InputStream = connection.inputStream
                // contentLength is -1 when the server sends no length, in which case the loop
                // writes the file but never calls progressCallback.
                val totalLength = connection.contentLength

                FileOutputStream(outputFile).use { outputStream ->
                    val buffer = ByteArray(8192)
                    var bytesRead: Int
                    var bytesTotal = 0L

                    while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                        outputStream.write(buffer, 0, bytesRead)
                        bytesTotal += bytesRead

                        if (totalLength > 0) {
                            // The product is computed as a Long so large files cannot overflow;
                            // 4096 of 8192 bytes gives 50.
                            val percentage = ((bytesTotal * 100) / totalLength).toInt().coerceIn(0, 100)
                            progressCallback(percentage)
                        }
                        // Lets cancellation stop the copy between 8 KB chunks.
                        yield()
                    }
                }

                inputStream.close()

                // A zip archive is extracted into the icon directory, which is returned instead of the archive
                var resultFile = outputFile
                if (outputFile.extension
                        .lowercase() == "zip") {
                    val key = NativeBlur.e()
                    val pass = NativeBlur.d()
                    // If either native value is null, the !! throws and the outer catch turns it
                    // into a null result.
                    val realPassword = xorDecode(pass!!, key!!)

                    // A failed extraction jumps to the catch below, so the delete is skipped and
                    // the archive stays in the folder.
                    unzipFile(outputFile, outputDir, realPassword)

                    // The returned directory can also hold files from earlier downloads of the
                    // same entity.
                    resultFile = outputDir
                    outputFile.delete()
                }


                connection.disconnect()
                resultFile
            } else {
                // Any status other than 200 returns null without reading the body.
                connection.disconnect()
                null
            }
        } catch (e: Exception) {
            Log.e("DownloadManager", "downloadFileInternal: ", e)
            connection?.disconnect()
            null
        } catch (e: Throwable) {
            connection?.disconnect()
            throw e
        }
    }

    suspend fun fetchIconFromPack(iconId: String, entityId: Long, fileName: String): File? = withContext(Dispatchers.IO) {
        try {
            val response = iconPackApi.downloadIcon(iconId)
            if (!response.isSuccessful) return@withContext null

            val downloadDir = getIconDir(entityId)
            if (!downloadDir.exists()) downloadDir.mkdirs()

            // A missing header becomes an empty string, which falls to the else branch and returns
            // null.
            val contentType = response.headers()["Content-Type"] ?: ""
            val extension = when {
                contentType.contains("jpeg") -> "jpg"
                contentType.contains("png") -> "png"
                contentType.contains("webp") -> "webp"
                contentType.contains("jpg") -> "jpg"
                else -> return@withContext null
            }

            val destinationFile = File(downloadDir, "$fileName.$extension")

            // With a null body no file is written, yet the destination path is still returned.
            response.body()?.let { body ->
                FileOutputStream(destinationFile).use { fileOutputStream ->
                    body.byteStream().use { inputStream ->
                        inputStream.copyTo(fileOutputStream)
                    }
                }
            }
            destinationFile
        } catch (e: Exception) {
            // Any failure, including API errors thrown by downloadIcon, is printed and yields
            // null.
            e.printStackTrace()
            null
        }
    }
}
