package com.elsanor.common.ai_lib.worker

import android.app.Application
import android.content.Context
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.chat.model.PromptEntity
import com.elsanor.common.ai_lib.data.local.HistoryDatabase
import com.norravo.common.ads.adapter.remote.RemoteConstants
import java.util.UUID
import java.util.concurrent.Executor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.util.ReflectionHelpers

/** J63: the prompt-catalogue worker stores the suggested prompts of the categories it is given from the AI server stand-in. */
@RunWith(RobolectricTestRunner::class)
class DownloadPromptsWorkerTest {
    private lateinit var app: Application
    private lateinit var oldDomain: String

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        oldDomain = RemoteConstants.CHAT_SERVER_DOMAIN
        RemoteConstants.CHAT_SERVER_DOMAIN = standin.UserBackendServer.start()
        ReflectionHelpers.setStaticField(HistoryDatabase::class.java, "instance", null)
    }

    @After
    fun tearDown() {
        RemoteConstants.CHAT_SERVER_DOMAIN = oldDomain
        HistoryDatabase.getInstance(app).close()
        ReflectionHelpers.setStaticField(HistoryDatabase::class.java, "instance", null)
    }

    /** Runs the worker as WorkManager does, with the category ids PromptRepositoryImpl puts in. */
    private fun runWorker(vararg categoryIds: Int): ListenableWorker.Result = runBlocking {
        val direct = Executor { it.run() }
        val input = Data.Builder().putIntArray("category_ids", categoryIds).build()
        val params = WorkerParameters(
            UUID.randomUUID(), input, emptyList(), WorkerParameters.RuntimeExtras(), 1, 0, direct,
            Dispatchers.Default, WorkManagerTaskExecutor(direct), noFactory,
            { _, _, _ -> done() }, { _, _, _ -> done() }
        )
        DownloadPromptsWorker(app, params).doWork()
    }

    private val noFactory = object : WorkerFactory() {
        override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters) = null
    }

    private fun done() = SettableFuture.create<Void>().apply { set(null) }

    private val prompts get() = HistoryDatabase.getInstance(app).promptCategoryDataSource

    @Suppress("UNCHECKED_CAST")
    private fun stored(categoryId: Int) = runBlocking { prompts.observeByCategory(categoryId).first() as List<PromptEntity> }

    @Test
    fun promptsOfEachCategoryAreStoredAndReportsKept() {
        runBlocking(Dispatchers.IO) { prompts.replaceAll(listOf(PromptEntity(1020, false, "old", true, true, 11))) }
        assertEquals(ListenableWorker.Result.success(), runWorker(11, 21))
        val writing = stored(11)
        assertEquals(15, writing.size)
        assertEquals("Write a short poem about the sea", writing[0].suggestedPrompt)
        assertTrue(writing[0].isReport)
        assertFalse(writing[1].isReport)
        assertEquals("Explain the sea simply", stored(21)[0].suggestedPrompt)
    }

    /** Another app language: the catalogue is replaced whole, reports and prompts no longer served go. */
    @Test
    fun newLanguageReplacesTheCatalogue() {
        assertEquals(ListenableWorker.Result.success(), runWorker(11))
        runBlocking(Dispatchers.IO) {
            prompts.setReported(1020)
            prompts.replaceAll(listOf(PromptEntity(1999, false, "stale", true, false, 11)))
        }
        app.getSharedPreferences("language", Context.MODE_PRIVATE).edit().putString("language_selected", "fr_FR").commit()
        assertEquals(ListenableWorker.Result.success(), runWorker(11))
        val writing = stored(11)
        assertEquals(15, writing.size)
        assertFalse(writing.any { it.id == 1999 || it.isReport })
    }
}
