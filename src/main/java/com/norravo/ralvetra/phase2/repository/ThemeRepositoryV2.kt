/*
 * Fetches themes, theme details, top lists, featured shortcuts and categories from ThemeApiV2, and
 * turns each returned entry into the item types that BaseRepository works with by calling toItem.
 * Every request sends the language taken from the app context. A null API result becomes an empty
 * list, null, or a default BaseResponse. Suggestions and per-user lists are never requested and
 * always come back empty.
 */
package com.norravo.ralvetra.phase2.repository

import android.content.Context
import com.norravo.ralvetra.base.model.BaseResponse
import com.norravo.ralvetra.di.ThemeAppModule
import com.norravo.ralvetra.phase2.api.ThemeApiV2
import com.norravo.ralvetra.util.getLang
import theme.item.ListItem
import theme.item.ShortcutItem
import com.norravo.ralvetra.wallpaper_pack.common.toOtherResponse

/**
 * The API defaults to the instance held by ThemeAppModule.
 */
class ThemeRepositoryV2(
    appContext: Context,
    private val themeApiV2: ThemeApiV2 = ThemeAppModule.themeApiV2
) : BaseRepository<ListItem.ThemeItem2>(appContext) {

    override suspend fun getAllResponse(
        page: Int,
        limit: Int,
        orderBy: OrderBy?,
        order: Order?,
        categoryId: Int?,
        type: Int?,
        isNew: Boolean?,
        isSale: Boolean?,
        search: String?,
    ): BaseResponse<List<ListItem.ThemeItem2>> {
        // isNew and isSale are sent as 1 for true and 0 for false, and are left out when null. For
        // example, isNew = false with isSale = null sends isNew = 0 only. The mapped list is
        // wrapped with toOtherResponse on the original response, and null data becomes an empty
        // list.
        return themeApiV2.getAll(
            lang = appContext.getLang(),
            page = page,
            pageSize = limit,
            orderBy = orderBy?.toParam(),
            orderType = order?.toParam(),
            isNew = if (isNew == true) 1 else if (isNew == false) 0 else null,
            isSale = if (isSale == true) 1 else if (isSale == false) 0 else null,
            categoryId = categoryId,
            search = search,
        )?.let { response ->
            response.toOtherResponse(response.data?.map { it.toItem() } ?: emptyList())
        } ?: BaseResponse()
    }

    override suspend fun getDetail(
        signature: String,
        deviceId: String,
        timestamp: Long,
        id: Int
    ): ListItem.ThemeItem2? {
        // Only the first entry of data is used, so empty data gives null.
        return themeApiV2.getDetail(
            id = id,
            signature = signature,
            deviceId = deviceId,
            timestamp = timestamp,
            lang = appContext.getLang(),
        )?.data?.firstOrNull()?.toItem()
    }

    override suspend fun getSuggestion(
        page: Int,
        limit: Int,
        id: Int
    ): List<ListItem.ThemeItem2> {
        return emptyList()
    }

    override suspend fun getTop(filter: Filter): List<ListItem.ThemeItem2> {
        // The page size is always 30, whatever the filter.
        return themeApiV2.getTop(
            lang = appContext.getLang(),
            pageSize = 30,
            filter = filter.toParam(),
        )?.data?.map { it.toItem() } ?: emptyList()
    }

    override suspend fun getTopFeatured(): List<ShortcutItem> {
        return themeApiV2.getTopFeatured(
            lang = appContext.getLang(),
        )?.data?.map { it.toItem() } ?: emptyList()
    }

    override suspend fun getByUser(
        signature: String,
        deviceId: String,
        timestamp: Long,
        page: Int,
        limit: Int,
        isFavorites: Boolean?,
        isOwned: Boolean?,
    ): List<ListItem.ThemeItem2> {
        return emptyList()
    }

    override suspend fun getCategories(): List<ListItem.CategoryItem> {
        // Asks for up to 100 categories in a single page, with no further paging.
        return themeApiV2.getCategories(
            lang = appContext.getLang(),
            pageSize = 100,
        )?.data?.map { it.toItem() } ?: emptyList()
    }
}
