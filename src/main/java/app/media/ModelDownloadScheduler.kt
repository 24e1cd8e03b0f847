package app.media

import android.content.Context
import com.elsanor.common.ai_lib.worker.DownloadModelAiOfflineModelWorker
import q4.M_2
import q4.d_2
import q4.i_2
import q4.v_2
import q4.x_2

object ModelDownloadScheduler {
    fun enqueueModelDownload(context: Context) {
        // Failures are swallowed, so the caller gets no signal that scheduling failed.
        try {
            val constraints = d_2.a_2()
                .b(v_2.CONNECTED)
                .a()
            val request = x_2.a_2(DownloadModelAiOfflineModelWorker::class.java)
                .i(constraints)
                .b()
            M_2.a
                .a(context)
                .g(
                    "download_remove_background_model_work",
                    i_2.REPLACE,
                    request
                )
        } catch (e: Exception) {
        }
    }

    fun cancelModelDownload(context: Context) {
        try {
            M_2.a
                .a(context)
                .b("download_remove_background_model_work")
        } catch (e: Exception) {
        }
    }
}
