/*
 * Background job that fetches a model description from a remote service and, unless the same
 * version is already stored and present on disk, downloads the model file into app storage and
 * records it in AiModelStorage. doWork drives the flow and maps each outcome to a WorkManager
 * result. It retries when offline, when a download fails, and on RemoteException2 or IOException.
 * It fails on an empty or rejected model list and on other exceptions, and succeeds once the model
 * is in place. downloadFile does the HTTP transfer on the IO dispatcher and reports any problem as
 * null.
 */
package com.elsanor.common.ai_lib.worker

import remote.RemoteException2
import okhttp3.OkHttpClient
import okhttp3.Request
import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.ai.AiModelStorage
import app.media.NetworkChecker
import com.norravo.common.ads.adapter.remote.RemoteClient
import services.getSecondaryService
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DownloadModelAiOfflineModelWorker(context: Context, workerParams: WorkerParameters) :
    CoroutineWorker(context, workerParams) {

    companion object

    /**
     * Canonical paths resolve '..' and links, and the trailing separator stops a sibling such as
     * ai_models_offline2 from passing the prefix test.
     */
    private fun isInsideDir(dir: File, file: File): Boolean {
        val basePath = dir.canonicalPath + File.separator
        return file.canonicalPath.startsWith(basePath)
    }

    /**
     * Download file và lưu vào thư mục app
     */
    private suspend fun downloadFile(url: String, fileName: String): String? =
        withContext(Dispatchers.IO) {
            try {
                val modelDir = File(applicationContext.filesDir, "ai_models_offline")
                if (!modelDir.exists()) {
                    modelDir.mkdirs()
                }

                val modelFile = File(modelDir, fileName)
                // fileName is built from server data, so a name like ../x.onnx resolves outside
                // modelDir and is refused with null.
                if (!isInsideDir(modelDir, modelFile)) {
                    return@withContext null
                }
                if (modelFile.exists()) {
                    modelFile.delete()
                }
                // Connecting gets 30 s and each individual read gets 60 s, so a slow but steady
                // transfer is not cut off by the read limit.
                val client = OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS).build()
                val request = Request.Builder().url(url).build()
                val response = FirebasePerfOkHttpClient.execute(client.newCall(request))

                if (!response.isSuccessful) {
                    response.close()
                    return@withContext null
                }

                val responseBody = response.body ?: return@withContext null
                val outputStream = FileOutputStream(modelFile)

                outputStream.use { output ->
                    responseBody.byteStream().use { input ->
                        input.copyTo(output)
                    }
                }

                return@withContext modelFile.absolutePath
            } catch (e: Exception) {
                return@withContext null
            }
        }

    /**
     * Thực hiện công việc download model
     * @return Trạng thái kết quả của công việc
     */
    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        try {
            // 0. Check network connection
            if (NetworkChecker(applicationContext).isOnline().not()) {
                return@withContext Result.retry()
            }

            // 1. Lấy thông tin người dùng
            val userId = RemoteClient.instance.loadUserData(applicationContext)
            val timeStamp = System.currentTimeMillis()
            val signature =
                RemoteClient.instance.buildSignatureAsync(applicationContext, "", timeStamp)
            val modelData = RemoteClient.instance.getSecondaryService().fetchPatternModel(
                userId = userId,
                timeStamp = timeStamp.toString(),
                signature = signature
            )
            val models = modelData.data
            // Only a status of false, or an empty or missing model list, fails the job outright,
            // and only the first model is used.
            if (modelData.status == false || models.isNullOrEmpty()) {
                return@withContext Result.failure()
            } else {
                val model = models.first()
                val modelVersion = model.version
                val modelKey = model.key
                val modelUrl = model.url
                val isVersionSameAndDownloaded =
                    AiModelStorage.isDownloaded(applicationContext, modelVersion, modelKey)
                // Skipping the download needs storage enabled, a matching version and key, and a
                // stored path that points to an existing file. Otherwise the file is fetched
                // again, even when the version matches.
                if (AiModelStorage.isEnabled(applicationContext) && isVersionSameAndDownloaded) {
                    val existingPath = AiModelStorage.getModelPath(applicationContext)
                    if (existingPath.isNotEmpty() && File(existingPath).exists()) {
                        return@withContext Result.success()
                    }
                }
                // 3. Tải file model và lưu vào thư mục app (Chỉ download khi cần thiết)
                val fileName = "${modelKey}_${modelVersion}.onnx"
                val modelPath = downloadFile(modelUrl, fileName)
                // 4. Kiểm tra kết quả tải xuống và cập nhật cơ sở dữ liệu
                if (modelPath != null) {
                    // Stored info changes only after a complete download, and the ready flag is
                    // set last.
                    AiModelStorage.saveModelInfo(applicationContext, modelVersion, modelKey)
                    AiModelStorage.saveModelPath(applicationContext, modelPath)
                    AiModelStorage.setModelReady(applicationContext, true)
                    return@withContext Result.success()
                }
                return@withContext Result.retry()
            }
        } catch (e: RemoteException2) {
            Log.d("DownloadRemoveBgModelWorker", "doWork: ", e)
            Result.retry()
        } catch (e: IOException) {
            Log.d("DownloadRemoveBgModelWorker", "doWork: ", e)
            Result.retry()
        } catch (e: Exception) {
            Log.d("DownloadRemoveBgModelWorker", "doWork: ", e)
            Result.failure()
        }
    }
}
