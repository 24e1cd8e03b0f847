/*
 * refreshCategories fetches the category list and throws IOException unless the response reports
 * status true. It then drops hidden entries, sorts by order and publishes the result into the
 * state flow that observeCategories exposes. Collectors see an empty list until the first
 * successful refresh. observeStyles requests page 1, up to 50 items, for one category.
 * selectCategory only records the id.
 */
package ai.image.history

import android.content.Context
import com.elsanor.common.ai_lib.domain.model.CategoryImageAiItem
import com.elsanor.common.ai_lib.domain.model.ImageAiItem
import categorydata.ImageCategoryRepository
import com.elsanor.common.ai_lib.data.mappers.toCategoryImageAiItem
import com.elsanor.common.ai_lib.data.mappers.toImageAiItemList
import com.elsanor.common.ai_lib.data.remote.api.imageAiService
import com.norravo.common.ads.adapter.remote.RemoteClient
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow
import java.io.IOException

/**
 * The image categories from the AI server (prompt_categories_image, visible ones in order) and each
 * category's suggested prompts (image_prompt_suggestions); the chosen category is kept in [selectedId].
 */
class ImageCategoryRepositoryImpl(context: Context) : ImageCategoryRepository {
    private val categories = MutableStateFlow<List<CategoryImageAiItem>>(emptyList())
    /**
     * This stays -1 until selectCategory runs; the id is not checked against the loaded list.
     */
    var selectedId = -1
        private set

    override fun observeCategories(): Flow<List<CategoryImageAiItem>> = categories.asStateFlow()

    override suspend fun refreshCategories() {
        val response = RemoteClient.imageAiService.getListCategoryImageAi()
        // A null response gives status null, so it throws with the message "no categories".
        if (response?.status != true) throw IOException(response?.message ?: "no categories")
        categories.value = arrange(response.data?.categories.orEmpty().map { it.toCategoryImageAiItem() })
    }

    override suspend fun selectCategory(categoryId: Int) {
        selectedId = categoryId
    }

    override fun observeStyles(groupId: Int): Flow<List<ImageAiItem>> = flow {
        // Each collection makes a fresh request; a null response or null data emits an empty list.
        emit(RemoteClient.imageAiService.getListImageAi(categoryId = groupId, limit = PAGE, page = 1)?.data.orEmpty().toImageAiItemList())
    }

    /**
     * sortedBy is stable, so entries with equal order keep the server's order.
     */
    private fun arrange(list: List<CategoryImageAiItem>) =
        list.filter { !it.hidden }.sortedBy { it.order }

    private companion object {
        const val PAGE = 50
    }
}
