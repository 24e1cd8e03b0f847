/*
 * Downloads suggested prompts for each category id given in the work input and stores them in the
 * local Room database. When a language code is available and AvatarStorage.isAvatarCached reports
 * true for it, all stored prompts are deleted first. Each category's prompts are then written in
 * their own transaction, carrying over the stored isReport flag unless that reset ran. Network IO
 * errors ask WorkManager to retry and any other exception fails the work.
 */
package com.elsanor.common.ai_lib.worker

import android.content.Context
import androidx.room.withTransaction
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.elsanor.common.ai_lib.data.local.HistoryDatabase
import locale.getLanguage
import mapper.toPromptEntity
import java.io.IOException
import com.norravo.common.ads.adapter.remote.RemoteClient
import app.services.getQuaternaryService
import app.ai.AvatarStorage

class DownloadPromptsWorker(
    context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        // Missing "category_ids" input fails at once, with no retry.
        val categoryIds = inputData.getIntArray("category_ids")
            ?: return Result.failure()

        val userId = RemoteClient.loadUserData(applicationContext)
        val historyDatabase = HistoryDatabase.getInstance(applicationContext)
        val promptDataSource = historyDatabase.promptCategoryDataSource

        val currentLangCode = applicationContext.getLanguage()
        // Stays null when no language code is available, which counts as "no reset"
        val shouldReset = currentLangCode?.let {
            AvatarStorage.isAvatarCached(applicationContext, it)
        }

        // Deleting once, before the loop, keeps prompts written for earlier categories in this run
        // from being wiped by later ones.
        if (shouldReset == true) {
            historyDatabase.withTransaction {
                promptDataSource.deleteAll()
            }
        }

        return try {
            categoryIds.forEach { categoryId ->
                val service = RemoteClient.getQuaternaryService()
                val languageCode = applicationContext.getLanguage()
                val response =
                    service.getSuggestedPrompt(categoryId, userId, languageCode)

                // A null response, null data or null prompt list all become an empty list, so
                // replaceAll gets an empty list for that category.
                val prompts = response?.data?.prompts.orEmpty()
                val promptEntities = prompts.map { it.toPromptEntity(categoryId) }

                historyDatabase.withTransaction {
                    if (shouldReset == true) {
                        // Thay toàn bộ, không giữ isReport cũ
                        promptDataSource.replaceAll(promptEntities)
                    } else {
                        // Giữ isReport cũ của các prompt đã có
                        val existingPrompts = promptDataSource.getByIds(promptEntities.map { it.id })
                        // Example: fetched ids 3 and 7 with only 7 stored and reported; the new 7
                        // takes isReport true while 3 keeps its fetched value.
                        val existingMap = existingPrompts.associateBy { it.id }
                        val updatedPrompts = promptEntities.map { newPrompt ->
                            val existingPrompt = existingMap[newPrompt.id]
                            if (existingPrompt != null) {
                                newPrompt.copy(isReport = existingPrompt.isReport)
                            } else {
                                newPrompt
                            }
                        }
                        promptDataSource.replaceAll(updatedPrompts)
                    }
                }
            }
            Result.success()
        } catch (e: IOException) {
            Result.retry()
        } catch (e: Exception) {
            Result.failure()
        }
    }
}
