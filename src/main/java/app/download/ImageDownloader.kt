/*
 * Downloads an image over HTTP on the IO dispatcher and saves it as "<name>.jpg" in the app's
 * internal files directory. Each outcome is reported twice: a callback runs on the Main
 * dispatcher, and the function returns the saved File or null. Each failure path (bad status,
 * missing body or a caught exception) logs, calls onError and returns null.
 */
package app.download

import android.content.Context
import com.example.controlcenter.util.AppLogger
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

object ImageDownloader {

    /**
     * onSuccess runs before the file is returned, so the caller may rely on either signal.
     */
    suspend fun downloadImage(
        context: Context,
        url: String,
        name : String,
        onSuccess: (File) -> Unit,
        onError: () -> Unit
    ): File? = withContext(Dispatchers.IO) {
        try {
            // A new client is built on every call, allowing 30 s to connect and 60 s between reads
            // or writes.
            val client = OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build()

            val request = Request.Builder().url(url).build()
            // use closes the response on every exit from the block, including the early null
            // returns.
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) {
                    AppLogger.logError("Download failed: HTTP ${response.code} ${response.message}")
                    withContext(Dispatchers.Main){ onError() }
                    return@withContext null
                }

                val body = response.body

                if (body == null) {
                    AppLogger.logError("Download failed: empty response body")
                    withContext(Dispatchers.Main){ onError() }
                    return@withContext null
                }

                // An existing file with this name is overwritten, because FileOutputStream does
                // not append by default.
                val file = File(context.filesDir, "$name.jpg")

                body.byteStream().use { input ->
                    FileOutputStream(file).use { output ->
                        val buffer = ByteArray(4096)
                        var read: Int
                        // also stores the count before the comparison, so -1 ends the loop; for
                        // example, 10000 bytes arrive as writes of 4096, 4096 and 1808.
                        while (input.read(buffer).also { read = it } != -1) {
                            output.write(buffer, 0, read)
                        }
                        output.flush()
                    }
                }

                AppLogger.logDebug("Download successful: ${file.absolutePath}")
                withContext(Dispatchers.Main) {
                    onSuccess(file)
                }
                file
            } // response closed here
        } catch (e: ConnectException) {
            // ConnectException and SocketTimeoutException are subclasses of IOException, so they
            // must be caught before it to get their own log messages.
            AppLogger.logException("Download error (ConnectException) for $url : ${e.message}", e)
            withContext(Dispatchers.Main) {
                onError()
            }
            null
        } catch (e: SocketTimeoutException) {
            AppLogger.logException("Download error (Timeout) for $url : ${e.message}", e)
            withContext(Dispatchers.Main) {
                onError()
            }
            null
        } catch (e: IOException) {
            AppLogger.logException("Download IO error for $url : ${e.message}", e)
            withContext(Dispatchers.Main) {
                onError()
            }
            null
        } catch (e: Exception) {
            // Catches failures outside IO as well, such as an IllegalArgumentException from
            // Request.Builder().url for a malformed URL.
            AppLogger.logException("Download unexpected error for $url : ${e.message}", e)
            withContext(Dispatchers.Main) {
                onError()
            }
            null
        } finally {
            // Logged on every outcome, including early returns and rethrown errors
            AppLogger.logDebug("download done for $url")
        }


    }

}
