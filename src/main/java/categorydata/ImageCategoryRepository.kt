package categorydata

import com.elsanor.common.ai_lib.domain.model.CategoryImageAiItem
import com.elsanor.common.ai_lib.domain.model.ImageAiItem
import kotlinx.coroutines.flow.Flow

/** The Image tab's catalogue: the image categories and, per category, its suggested prompts. */
interface ImageCategoryRepository {
    fun observeCategories(): Flow<List<CategoryImageAiItem>>

    /** Loads the categories from the server; throws when it can't. */
    suspend fun refreshCategories()

    suspend fun selectCategory(categoryId: Int)

    fun observeStyles(groupId: Int): Flow<List<ImageAiItem>>
}
