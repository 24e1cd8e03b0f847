package com.elsanor.common.ai_lib.data.local

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import app.chat.dao.CategoryImageAiDao
import app.chat.dao.CategoryStyleDao
import app.chat.dao.ChatDao
import app.chat.dao.HistoryImageDao
import app.chat.dao.ModelItemDao
import app.chat.dao.ModelItemDao2
import app.chat.dao.PromptCategoryDataSource
import app.chat.dao.PromptDao
import app.chat.dao.PromptWriteDao
import app.chat.dao.SyncStore

/**
 * The AI page's local store: conversations and their messages, chat models, prompt catalogue,
 * image suggestions, image history and image styles (twelve tables, see HistoryDatabase_Impl).
 * One instance per process, built on the application context.
 */
abstract class HistoryDatabase : RoomDatabase() {
    abstract fun conversationDao(): SyncStore
    abstract fun chatMessageDao(): ChatDao
    abstract fun modelItemDao(): ModelItemDao2
    abstract fun promptCategoryDao(): ModelItemDao
    abstract fun subPromptCategoryDao(): PromptCategoryDataSource
    abstract fun promptDao(): PromptWriteDao
    abstract fun imageAiDao(): CategoryImageAiDao
    abstract fun historyImageAiDao(): HistoryImageDao
    abstract fun categoryImageAiDao(): PromptDao
    abstract fun aiImageModelDao(): CategoryStyleDao

    // Names the callers use for the same DAOs.
    fun imageDao(): ChatDao = chatMessageDao()
    fun modelDao(): SyncStore = conversationDao()
    fun historyImageDao(): HistoryImageDao = historyImageAiDao()
    fun categoryStyleDao(): CategoryStyleDao = aiImageModelDao()
    val promptCategoryDataSource: PromptCategoryDataSource get() = subPromptCategoryDao()

    companion object {
        private const val DB_NAME = "history_database"

        @Volatile
        private var instance: HistoryDatabase? = null

        @JvmStatic
        fun getInstance(context: Context): HistoryDatabase =
            instance ?: synchronized(this) {
                instance ?: Room.databaseBuilder(
                    context.applicationContext,
                    HistoryDatabase::class.java,
                    DB_NAME
                ).fallbackToDestructiveMigration(true).build().also { instance = it }
            }

        @JvmStatic
        fun getDatabase(context: Context): HistoryDatabase = getInstance(context)
    }
}
