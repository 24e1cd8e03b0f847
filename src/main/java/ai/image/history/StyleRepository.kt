/*
 * Serves image style categories and their sub-styles from a local Room cache, putting a fixed
 * placeholder entry first in each list, and refreshes that cache from a remote service.
 * fetchAndCacheStyles runs only when the context reports an update is due. It deletes and
 * reinserts both tables inside one transaction, so a failure partway rolls back both deletes. The
 * update is marked done only after that transaction commits.
 */
package ai.image.history

import android.content.Context
import com.elsanor.common.ai_lib.data.local.HistoryDatabase
import com.elsanor.common.ai_lib.data.remote.model.ImageCategoryStyleResponse
import androidx.room.withTransaction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mapper.StyleMapper
import app.quanotor.ImageCategoryStyleItem
import app.quanotor.SubStyleOption
import com.norravo.common.ads.adapter.remote.RemoteClient
import service.getSecondaryService
import app.settings2.isStyleCategoryUpdateDue
import app.settings2.markStyleCategoryUpdated

class StyleRepository(context: Context) {

    // Only the application context is kept
    private val appContext = context.applicationContext

    private val database = HistoryDatabase.getInstance(context)
    private val dao = database.categoryStyleDao()

    /**
     * Load main categories, including the default "None" option.
     */
    suspend fun loadCategoriesWithNone(): List<ImageCategoryStyleItem> {
        val categories = dao.getImageCategories()
        // The placeholder has id 0 and comes first, so an empty cache still yields a one-element
        // list.
        return listOf(
            ImageCategoryStyleItem(0, "None", "", "", false, false, 0)
        ) + StyleMapper.toCategoryItems(categories)
    }

    /**
     * Load sub-styles for a selected category, including the default "Auto" style.
     */
    suspend fun loadStylesWithAuto(categoryId: Int): List<SubStyleOption> =
        withContext(Dispatchers.IO) {
            val subStyles = dao.getSubCategories(categoryId)
            // The "Auto" entry carries the requested categoryId, so it belongs to the same
            // category as the mapped sub-styles.
            listOf(
                SubStyleOption(0, categoryId, "Auto", "", "", false, false, 0)
            ) + StyleMapper.toSubStyleOptions(subStyles, categoryId)
        }

    /**
     * Fetch styles from remote API and cache them locally when an update is due.
     */
    suspend fun fetchAndCacheStyles() {
        if (!appContext.isStyleCategoryUpdateDue()) return

        try {
            val service = getSecondaryService(RemoteClient.instance)
            val response = service.getImageCategoryStyles()

            // The status is compared with true, so a null status also stops here, and the update
            // stays due.
            if (response.status != true) return

            // A response that fails the cast, has null data or has an empty list returns without
            // marking, so the existing cache is kept.
            val styleList = (response.data as? ImageCategoryStyleResponse)
                ?.data
                ?.takeIf { it.isNotEmpty() }
                ?: return

            // Flatten all sub-styles
            val allSubCategories = styleList.flatMap { category ->
                category.subCategories.map { subCategory ->
                    StyleMapper.toSubCategoryEntity(subCategory, category.id ?: 0)
                }
            }

            // Replace existing data
            database.withTransaction {
                dao.deleteImageCategories()
                dao.deleteSubCategories()

                dao.insertImageCategories(
                    styleList.map(StyleMapper::toCategoryEntity)
                )

                dao.insertSubCategories(allSubCategories)
            }

        } catch (_: Exception) {
            // Errors are ignored; the update is not marked as done
            return
        }
        // A failure to mark is swallowed; the cache has already been replaced, but the next
        // due-check may fetch again.
        try {
            appContext.markStyleCategoryUpdated()
        }catch (_: Exception){

        }
    }
}
