/*
 * Runs DownloadModelAiOfflineModelWorker straight through doWork, with worker parameters from
 * testenv and a rule serving the user backend at the chat domain, then reads the result back
 * through AiModelStorage. Online, a first run downloads version 3 of the remove_bg model, records
 * it as downloaded and succeeds. A second run leaves an overwritten file as it is. Offline, the
 * worker returns retry and no model path is stored.
 */
package com.elsanor.common.ai_lib.worker

import android.app.Application
import androidx.work.ListenableWorker
import app.ai.AiModelStorage
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.junit.Rule
import testenv.userBackendAtChatDomain
import testenv.workerParameters
import testenv.online

/** The offline-model worker downloads the AI server's background-removal model and marks it ready. */
@RunWith(RobolectricTestRunner::class)
class DownloadModelAiOfflineModelWorkerTest {
    private lateinit var app: Application
    @get:Rule val chatServer = userBackendAtChatDomain()

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
    }

    /** Runs the worker as WorkManager does. */
    private fun runWorker(): ListenableWorker.Result = runBlocking {
        // doWork suspends, so runBlocking holds the test thread until the worker's result is in.
        DownloadModelAiOfflineModelWorker(app, workerParameters()).doWork()
    }

    @Test
    fun modelIsDownloadedAndMarkedReady() {
        online(true)
        assertEquals(ListenableWorker.Result.success(), runWorker())
        val path = AiModelStorage.getModelPath(app)
        // The path is the assertion message, so a failure shows where the file went and what it is
        // called.
        assertTrue(path, path.endsWith("remove_bg_3.onnx") && File(path).readText().contains("remove_bg 3"))
        assertTrue(AiModelStorage.isModelDownloaded(app))
        assertTrue(AiModelStorage.isDownloaded(app, "3", "remove_bg"))
        // A later run finds the same version in place and keeps it (no new download).
        File(path).writeText("kept")
        assertEquals(ListenableWorker.Result.success(), runWorker())
        // Still "kept" means the second run found version 3 in place and did not download it
        // again.
        assertEquals("kept", File(path).readText())
    }

    @Test
    fun offlineRunIsRetriedLater() {
        online(false)
        assertEquals(ListenableWorker.Result.retry(), runWorker())
        // An empty path means no model was ever recorded.
        assertTrue(AiModelStorage.getModelPath(app).isEmpty())
    }
}
