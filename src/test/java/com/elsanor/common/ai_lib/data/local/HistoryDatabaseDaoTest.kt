/*
 * Writes one record through each AI-database DAO and reads it back, so that each table's mapping
 * is exercised as HistoryDatabase builds it. Every test starts from freshHistoryDatabase(). After
 * the test the database is closed and reset again, so no rows carry over. The single test walks
 * through the DAOs in turn, comparing whole entities where the DAO returns them and single fields
 * otherwise.
 */
package com.elsanor.common.ai_lib.data.local

import app.chat.model.AiImageModelEntity
import app.chat.model.CategoryImageAiEntity
import app.chat.model.HistoryImageAiEntity
import app.chat.model.ImageAiEntity
import app.chat.model.ImageCategoryStyleEntity
import app.chat.model.ModelItemEntity
import app.chat.model.PromptCategoryEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testenv.freshHistoryDatabase

/** Each DAO of the AI database that no other test writes through, written and read back as HistoryDatabase creates it. */
@RunWith(RobolectricTestRunner::class)
class HistoryDatabaseDaoTest {
    /**
     * A getter, so every use calls getInstance again instead of keeping one instance across setUp
     * and tearDown.
     */
    private val db get() = HistoryDatabase.getInstance(RuntimeEnvironment.getApplication())

    @Before
    fun setUp() = freshHistoryDatabase()

    @After
    fun tearDown() {
        // The instance is closed before the reset, so the next test opens a new one.
        db.close()
        freshHistoryDatabase()
    }

    @Test
    fun eachDaoReadsBackWhatItWrote() = runBlocking {
        // All constructor values are positional, so the equality check compares every field as
        // given here.
        val model = ModelItemEntity(7, "GPT", "gpt-4o", "d", "i", 1, 0, false, 0)
        db.modelItemDao().insertItem(model)
        assertEquals(model, db.modelItemDao().getById(7))

        db.promptCategoryDao().insertItems(listOf(PromptCategoryEntity(3, name = "Write")))
        // This read and the one for id 4 run inside withContext(Dispatchers.IO), off the thread
        // runBlocking uses, while the other DAO calls run directly.
        assertEquals("Write", withContext(Dispatchers.IO) { db.promptCategoryDao().getById(3) }.name)

        val image = ImageAiEntity(5, 2, "a cat", "u", 1, 0, 0, 0, 10L, "t")
        db.promptDao().insert(listOf(image))
        assertEquals(listOf(image), db.promptDao().getAll())

        // The DAO names do not match the entities they take: imageAiDao stores
        // CategoryImageAiEntity, categoryImageAiDao stores AiImageModelEntity and aiImageModelDao
        // stores ImageCategoryStyleEntity.
        val category = CategoryImageAiEntity(2, "Art", "i", "t", false, true, 1)
        db.imageAiDao().insertAll(listOf(category))
        // getAll is cast to a Flow of lists, and first() takes its current emission, which must
        // hold just the one category.
        assertEquals(listOf(category), (db.imageAiDao().getAll() as Flow<List<*>>).first())

        val aiModel = AiImageModelEntity(4, "flux", "Flux", 2, 1, false, null)
        db.categoryImageAiDao().insertAll(listOf(aiModel))
        assertEquals(aiModel, withContext(Dispatchers.IO) { db.categoryImageAiDao().getById(4) })

        val style = ImageCategoryStyleEntity(9, "Anime", "i", "t", false, false, 0)
        db.aiImageModelDao().insertImageCategories(listOf(style))
        assertEquals(listOf(style), db.aiImageModelDao().getImageCategories())

        val history = HistoryImageAiEntity(idServer = "s1", imageId = "m1", prompt = "p", imageUrl = "https://x/1.png",
            creditsUsed = "1", created = "c", ratio = "1:1", isReport = true, createdAt = 1L, updatedAt = 2L, imageEditAi = null)
        db.historyImageAiDao().insertImage(history)
        // The lookup is by imageUrl and reads back the isReport flag stored as true.
        assertEquals(true, db.historyImageAiDao().getIsReportByUrl("https://x/1.png"))
    }
}
