/*
 * Runs DownloadPromptsWorker through doWork with category ids under the "category_ids" key, then
 * reads the stored prompts back from HistoryDatabase's prompt data source. Each test starts with a
 * fresh history database. tearDown closes the singleton's database before resetting it again. One
 * test stores prompts of two categories and checks that a report mark already stored carries over.
 * The other changes the language preference and checks that the next run replaces the catalogue
 * whole.
 */
package com.elsanor.common.ai_lib.worker

import android.app.Application
import android.content.Context
import androidx.work.Data
import androidx.work.ListenableWorker
import app.chat.model.PromptEntity
import com.elsanor.common.ai_lib.data.local.HistoryDatabase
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
import org.junit.Rule
import testenv.userBackendAtChatDomain
import testenv.workerParameters
import testenv.freshHistoryDatabase

/** The prompt-catalogue worker stores the suggested prompts of the categories it is given from the AI server stand-in. */
@RunWith(RobolectricTestRunner::class)
class DownloadPromptsWorkerTest {
    private lateinit var app: Application
    @get:Rule val chatServer = userBackendAtChatDomain()

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        freshHistoryDatabase()
    }

    @After
    fun tearDown() {
        HistoryDatabase.getInstance(app).close()
        freshHistoryDatabase()
    }

    /** Runs the worker as WorkManager does, with the category ids PromptRepositoryImpl puts in. */
    private fun runWorker(vararg categoryIds: Int): ListenableWorker.Result = runBlocking {
        // The vararg becomes the IntArray the worker reads, so runWorker(11, 21) asks for both
        // categories in one run.
        DownloadPromptsWorker(app, workerParameters(Data.Builder().putIntArray("category_ids", categoryIds).build())).doWork()
    }

    private val prompts get() = HistoryDatabase.getInstance(app).promptCategoryDataSource

    /**
     * The flow's element type is cast unchecked to PromptEntity, hence the suppression. first()
     * takes the current list and stops collecting.
     */
    @Suppress("UNCHECKED_CAST")
    private fun stored(categoryId: Int) = runBlocking { prompts.observeByCategory(categoryId).first() as List<PromptEntity> }

    @Test
    fun promptsOfEachCategoryAreStoredAndReportsKept() {
        // Prompt 1020 is stored before the download on Dispatchers.IO. The isReport check on the
        // first downloaded prompt of category 11 then expects an existing report mark to survive
        // the download.
        runBlocking(Dispatchers.IO) { prompts.replaceAll(listOf(PromptEntity(1020, false, "old", true, true, 11))) }
        assertEquals(ListenableWorker.Result.success(), runWorker(11, 21))
        val writing = stored(11)
        // Category 11 is expected to hold 15 prompts, in the order the server sends them.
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
            // After a first download, prompt 1020 is marked reported and the catalogue is swapped
            // for the single stale prompt 1999. A report and a prompt the server no longer serves
            // are then both in place before the language changes.
            prompts.setReported(1020)
            prompts.replaceAll(listOf(PromptEntity(1999, false, "stale", true, false, 11)))
        }
        // commit writes synchronously, so the worker's next run already reads fr_FR.
        app.getSharedPreferences("language", Context.MODE_PRIVATE).edit().putString("language_selected", "fr_FR").commit()
        assertEquals(ListenableWorker.Result.success(), runWorker(11))
        val writing = stored(11)
        assertEquals(15, writing.size)
        // Neither the stale id 1999 nor any report mark remains once the language has changed.
        assertFalse(writing.any { it.id == 1999 || it.isReport })
    }
}
