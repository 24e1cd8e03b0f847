package com.elsanor.common.ai_lib.worker

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.ai.AiModelStorage
import com.norravo.common.ads.adapter.remote.RemoteConstants
import java.io.File
import java.util.UUID
import java.util.concurrent.Executor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** J63: the offline-model worker downloads the AI server's background-removal model and marks it ready. */
@RunWith(RobolectricTestRunner::class)
class DownloadModelAiOfflineModelWorkerTest {
    private lateinit var app: Application
    private lateinit var oldDomain: String

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        oldDomain = RemoteConstants.CHAT_SERVER_DOMAIN
        RemoteConstants.CHAT_SERVER_DOMAIN = standin.UserBackendServer.start()
    }

    @After
    fun tearDown() {
        RemoteConstants.CHAT_SERVER_DOMAIN = oldDomain
    }

    private fun online(internet: Boolean) {
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        if (internet) shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    /** Runs the worker as WorkManager does. */
    private fun runWorker(): ListenableWorker.Result = runBlocking {
        val direct = Executor { it.run() }
        val params = WorkerParameters(
            UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 1, 0, direct,
            Dispatchers.Default, WorkManagerTaskExecutor(direct), noFactory,
            { _, _, _ -> done() }, { _, _, _ -> done() }
        )
        DownloadModelAiOfflineModelWorker(app, params).doWork()
    }

    private val noFactory = object : WorkerFactory() {
        override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters) = null
    }

    private fun done() = SettableFuture.create<Void>().apply { set(null) }

    @Test
    fun modelIsDownloadedAndMarkedReady() {
        online(true)
        assertEquals(ListenableWorker.Result.success(), runWorker())
        val path = AiModelStorage.getModelPath(app)
        assertTrue(path, path.endsWith("remove_bg_3.onnx") && File(path).readText().contains("remove_bg 3"))
        assertTrue(AiModelStorage.isModelDownloaded(app))
        assertTrue(AiModelStorage.isDownloaded(app, "3", "remove_bg"))
        // A later run finds the same version in place and keeps it (no new download).
        File(path).writeText("kept")
        assertEquals(ListenableWorker.Result.success(), runWorker())
        assertEquals("kept", File(path).readText())
    }

    @Test
    fun offlineRunIsRetriedLater() {
        online(false)
        assertEquals(ListenableWorker.Result.retry(), runWorker())
        assertTrue(AiModelStorage.getModelPath(app).isEmpty())
    }
}
