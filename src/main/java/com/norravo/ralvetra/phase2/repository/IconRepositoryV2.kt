/*
 * Fetches icon packs, featured shortcuts and categories through IconPackApiV2 and turns each
 * returned entry into a list item with toItem. Each method that calls the API first reads the
 * language with getLang and sends it with the request. Optional ordering, filter and flag
 * arguments are converted into query values before the call. A null response or null data ends as
 * an empty list, a default BaseResponse or null.
 */
package com.norravo.ralvetra.phase2.repository

import android.content.Context
import com.norravo.ralvetra.base.model.BaseResponse
import com.norravo.ralvetra.di.ThemeAppModule
import com.norravo.ralvetra.phase2.api.IconPackApiV2
import com.norravo.ralvetra.phase2.response.CategoryResponse
import com.norravo.ralvetra.phase2.response.IconResponse
import com.norravo.ralvetra.phase2.response.TopFeaturedResponse
import com.norravo.ralvetra.util.getLang
import com.norravo.ralvetra.wallpaper_pack.common.toOtherResponse
import theme.item.ListItem
import theme.item.ShortcutItem

/**
 * The API defaults to the instance held by ThemeAppModule, and a different IconPackApiV2 passed
 * here serves every request.
 */
class IconRepositoryV2(
    appContext: Context,
    val iconApiV2: IconPackApiV2 =
        ThemeAppModule.iconPackApiV2
) : BaseRepository<ListItem.IconPackItem>(appContext) {
    override suspend fun getTop(filter: Filter): List<ListItem.IconPackItem> {
        val filterType = filter.toParam()
        val lang = appContext.getLang()

        // Page 1 with a limit of 30 is fixed, so only the first 30 entries of the filtered ranking
        // can come back.
        val response = iconApiV2.getTop(lang, 1, 30, filter = filterType)

        return response?.data?.map {
            it.toItem()
        } ?: listOf()
    }

    override suspend fun getTopFeatured(): List<ShortcutItem> {
        val lang = appContext.getLang()
        val response = iconApiV2.getTopFeatured(lang)

        return response?.data?.map {
            it.toItem()
        } ?: listOf()
    }

    override suspend fun getAllResponse(
        page: Int,
        limit: Int,
        orderBy: OrderBy?,
        order: Order?,
        categoryId: Int?,
        type: Int?,
        isNew: Boolean?,
        isSale: Boolean?,
        search: String?
    ): BaseResponse<List<ListItem.IconPackItem>> {
        val lang = appContext.getLang()

        val ob = orderBy?.toParam()
        val o = order?.toParam()
        // A null flag stays null instead of becoming 0; for example, isNew = true sends 1 and
        // false sends 0.
        val isNewV = isNew?.let { if (isNew) 1 else 0 }
        val onSaleV = isSale?.let { if (isSale) 1 else 0 }

        val response = iconApiV2.getAll(
            lang,
            page,
            limit,
            orderBy = ob,
            orderType = o,
            isNew = isNewV,
            isSale = onSaleV,
            categoryId = categoryId,
            search = search
        )

        val data = response?.data?.map { it.toItem() } ?: listOf()
        // The mapped list goes to toOtherResponse with the response, and a null response falls
        // back to a default-constructed BaseResponse.
        return response?.toOtherResponse(data) ?: BaseResponse()
    }

    override suspend fun getCategories(): List<ListItem.CategoryItem> {
        val lang = appContext.getLang()

        // Only one page of size 100 is requested.
        val response = iconApiV2.getCategories(lang = lang, pageSize = 100)

        return response?.data?.map {
            it.toItem()
        } ?: listOf()
    }

    override suspend fun getDetail(
        signature: String,
        deviceId: String,
        timestamp: Long,
        id: Int
    ): ListItem.IconPackItem? {
        val lang = appContext.getLang()

        val response = iconApiV2.getDetail(
            id = id,
            signature = signature,
            deviceId = deviceId,
            timestamp = timestamp,
            lang = lang
        )

        // Only the first element of data is used, and the result is null when the response or data
        // is null or the list is empty.
        return response?.data?.firstOrNull()?.toItem()
    }

    override suspend fun getSuggestion(page: Int, limit: Int, id: Int): List<ListItem.IconPackItem> {
        return listOf()
    }

    override suspend fun getByUser(
        signature: String,
        deviceId: String,
        timestamp: Long,
        page: Int,
        limit: Int,
        isFavorites: Boolean?,
        isOwned: Boolean?
    ): List<ListItem.IconPackItem> {
        return listOf()
    }
}
