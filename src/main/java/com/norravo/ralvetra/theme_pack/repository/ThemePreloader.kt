/*
 * Prefetches theme categories and the first page of the first category's themes in the background,
 * so a later screen can take them instead of refetching. preload starts a categories coroutine on
 * a main-thread scope, and that coroutine starts a second one for the themes. The consume
 * functions wait for these jobs, hand over the stored result once and then clear it.
 */
package com.norravo.ralvetra.theme_pack.repository

import android.content.Context
import com.norravo.common.ads.adapter.config.AppConfig
import com.norravo.ralvetra.base.model.BaseResponse
import com.norravo.ralvetra.theme_pack.api.ThemeApi
import com.norravo.ralvetra.theme_pack.data.model.ThemeCategoryResponse
import com.norravo.ralvetra.theme_pack.data.model.ThemeResponse
import com.norravo.ralvetra.util.getLang
import kotlinx.coroutines.*

object ThemePreloader {
    // Set by preload and cleared when a fetch chain ends or throws; while it is true, further
    // preload calls do nothing.
    private var loading = false
    private val scope = CoroutineScope(Dispatchers.Main)
    private var categoriesJob: Job? = null
    private var firstCategoriesId: Int? = null
    private var firstCategoriesThemesJob: Job? = null
    private var categories: List<ThemeCategoryResponse>? = null
    private var firstCategoriesThemes: BaseResponse<List<ThemeResponse>>? = null

    // Returns null if nothing was preloaded or the result was already consumed.
    suspend fun consumePreloadedCategories(): List<ThemeCategoryResponse>? {
        categoriesJob?.join()
        val result = categories
        categoriesJob = null
        categories = null
        return result
    }

    suspend fun consumeFirstCategoryThemes(page: Int, categoryId: Int): BaseResponse<List<ThemeResponse>>? {
        if (page != 1 || firstCategoriesId == null || categoryId != firstCategoriesId) {
            return null
        }
        // categoriesJob is joined first because firstCategoriesThemesJob is assigned inside it, so
        // the themes job exists before it is joined.
        categoriesJob?.join()
        firstCategoriesThemesJob?.join()
        val result = firstCategoriesThemes
        firstCategoriesThemesJob = null
        firstCategoriesThemes = null
        firstCategoriesId = null
        return result
    }

    fun preload(appContext: Context) {
        if (!AppConfig.getInstance().getBoolean("enable_preload_theme")) {
            return
        }
        if (loading) return
        categories = null
        firstCategoriesThemes = null
        firstCategoriesId = null
        firstCategoriesThemesJob?.cancel()
        categoriesJob?.cancel()
        loading = true
        // Resets the flag when a fetch throws, so a later preload can run again.
        categoriesJob = scope.launch(
            CoroutineExceptionHandler { _, _ ->
                loading = false
            }
        ) {
            val response = themeApi.getAllThemeCategory(lang = appContext.getLang())
            // A null response is stored as an empty list, which ends the chain below.
            val list = response?.data ?: emptyList()
            categories = list

            val firstId = list.firstOrNull()?.id
            if (firstId == null || firstId <= 0) {
                loading = false
                return@launch
            }
            // This is launched on scope rather than as a child of categoriesJob, so it is tracked
            // and cancelled separately.
            firstCategoriesThemesJob = scope.launch(
                CoroutineExceptionHandler { _, _ ->
                    loading = false
                }
            ) {
                val detailResponse = themeApi.getAllThemes(
                    category = firstId,
                    page = 1
                )
                firstCategoriesThemes = detailResponse
                firstCategoriesId = firstId
                loading = false
            }
        }
    }


    private val themeApi: ThemeApi by lazy { ThemeApi.create() }
}
