/*
 * Combines remote image-AI calls, Room storage from HistoryDatabase and an in-memory StateFlow of
 * all images. Categories are read from Room as a Flow and refreshed from the server in the
 * background. Images are fetched in one request into the RAM cache and mirrored into Room.
 * getImagesByCategoryFromCache emits only an empty list until getDataCategoryImage or
 * loadAllImagesData has filled the cache.
 */
package com.elsanor.common.ai_lib.data.repository

import android.content.Context

import com.norravo.common.ads.adapter.remote.RemoteClient
import com.elsanor.common.ai_lib.data.local.HistoryDatabase
import com.elsanor.common.ai_lib.data.mappers.toCategoryImageAiEntityList
import com.elsanor.common.ai_lib.data.mappers.toCategoryImageAiItemList
import com.elsanor.common.ai_lib.data.mappers.toImageAiEntityList
import com.elsanor.common.ai_lib.data.mappers.toImageAiItem
import com.elsanor.common.ai_lib.data.remote.api.getImageAiService
import com.elsanor.common.ai_lib.data.remote.model.ImageGenerationRequest
import com.elsanor.common.ai_lib.data.remote.model.ImageGenerationResponse
import com.elsanor.common.ai_lib.domain.model.CategoryImageAiItem
import com.elsanor.common.ai_lib.domain.model.ImageAiItem
import com.elsanor.common.ai_lib.domain.repository.ImageAiRepository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map

class ImageAiRepositoryImpl(
    private val context: Context
) : ImageAiRepository {

    /**
     * HistoryDatabase.getDatabase is called once per repository instance, and both DAOs below come
     * from that database.
     */
    private val historyDatabase: HistoryDatabase = HistoryDatabase.getDatabase(context)
    private val categoryImageAiDao = historyDatabase.categoryImageAiDao
    private val imageAiDao = historyDatabase.imageAiDao
    // Cache toàn bộ ảnh trong RAM sau khi load
    private val _allImagesCache = MutableStateFlow<List<ImageAiItem>>(emptyList())
    /**
     * Read-only view used by getImagesByCategoryFromCache; only loadAllImagesData writes to the
     * backing flow.
     */
    private val allImagesCache: StateFlow<List<ImageAiItem>> = _allImagesCache.asStateFlow()

    override suspend fun generateImage(request: ImageGenerationRequest): ImageGenerationResponse {
        return RemoteClient.getImageAiService().generateImageAi(request)
    }

    override fun getCategoryImageAiFlow(): Flow<List<CategoryImageAiItem>> {
        return categoryImageAiDao.getAllFlow().map { entities ->
            entities.toCategoryImageAiItemList()
        }
    }

    /**
     * The category refresh runs in its own IO scope and is not awaited, so this returns once the
     * image load finishes, whether or not categories have been stored yet.
     */
    override suspend fun getDataCategoryImage() {
        // Background: refresh categories từ server
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val service = RemoteClient.getImageAiService()
                val response = service.getListCategoryImageAi()
                val categories = response.data?.categories
                // A null status counts as failure, and an empty or missing list leaves the stored
                // categories untouched.
                if (response.status == true && !categories.isNullOrEmpty()) {
                    categoryImageAiDao.insertAll(
                        categories.toCategoryImageAiEntityList()
                    )
                }
            } catch (e: Exception) {
                // Lỗi khi refresh bị bỏ qua, giữ categories đã lưu trong Room
            }
        }

        // Load TẤT CẢ images vào cache
        loadAllImagesData()
    }

    override fun getImagesByCategoryFromCache(categoryId: Int): Flow<List<ImageAiItem>> {
        // Category id 0 means all images: with cached ids 1, 1 and 2, id 0 emits three items and
        // id 1 emits two.
        return allImagesCache.map { allImages ->
            if (categoryId == 0) allImages
            else allImages.filter { it.categoryId == categoryId }
        }
    }

    // Load TẤT CẢ images từ server, cache vào RAM
    suspend fun loadAllImagesData() {
        try {
            val response = RemoteClient.getImageAiService().getAllImageAi()

            // A false or null status, or an empty list, falls through to the rows already in Room.
            if (response.status == true && response.data.isNotEmpty()) {
                _allImagesCache.value = response.data.toImageAiEntityList().map { it.toImageAiItem() }

                // Cache vào Room
                imageAiDao.clearAll()
                // Clearing first means images the server no longer returns do not remain in Room.
                imageAiDao.insertImages(response.data.toImageAiEntityList())
            } else {
                _allImagesCache.value = imageAiDao.getAllImagesAsList().map { it.toImageAiItem() }
            }
        } catch (e: Exception) {
            // Exceptions from the Room writes above also land here, so the cache is reset to
            // whatever Room holds; if that read fails too, the cache keeps its previous value.
            e.printStackTrace()
            // Fallback: load images đã cache trong Room khi server lỗi
            try {
                val cachedImages = imageAiDao.getAllImagesAsList()
                _allImagesCache.value = cachedImages.map { it.toImageAiItem() }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
