/*
 * Fetches wallpaper and category lists from a remote API and maps each returned entry into list
 * items for the UI. Every request sends the language read from the app context. A null response or
 * null data becomes an empty list in the list calls shown. getAllResponse keeps the response
 * envelope by passing the mapped items to toOtherResponse. The API instance defaults to the one
 * held by ThemeAppModule but can be passed to the constructor.
 */
package com.norravo.ralvetra.phase2.repository

import android.content.Context

import com.norravo.ralvetra.base.model.BaseResponse
import com.norravo.ralvetra.di.ThemeAppModule
import com.norravo.ralvetra.phase2.api.WallpaperApiV2
import com.norravo.ralvetra.util.getLang
import com.norravo.ralvetra.wallpaper_pack.common.toOtherResponse
import theme.item.ListItem
import theme.item.ShortcutItem

class WallpaperRepositoryV2 constructor(
    appContext: Context,
    val  wallpaperApiV2: WallpaperApiV2 = ThemeAppModule.wallpaperApiV2
) : BaseRepository<ListItem.WallpaperItem>(appContext) {
    override suspend fun getTop(filter: Filter): List<ListItem.WallpaperItem>? {
        // The filter is turned into the request's filter parameter before the call.
        val category = filter.toParam()
        // Asks only for the first page of 30 entries, so there is no paging here.
        return wallpaperApiV2.getTop(
            lang = getLang(appContext),
            page = 1,
            pageSize = 30,
            filter = category
        )?.data?.map { it.toItem() } ?: emptyList()
    }

    override suspend fun getTopFeatured(): List<ShortcutItem>? {
        return wallpaperApiV2.getTopFeatured(lang = getLang(appContext))?.data?.map { it.toItem() } ?: emptyList()
    }

    override suspend fun getFeatured(): List<ListItem.CategoryItem>? {
        // Same endpoint as getCategories but with type 3, fetching up to 100 entries in one page.
        return wallpaperApiV2.getCategories(
            type = 3,
            lang = getLang(appContext),
            pageSize = 100
        )?.data?.map { it.toItem() } ?: emptyList()
    }

    override suspend fun getCategories(): List<ListItem.CategoryItem>? {
        return wallpaperApiV2.getCategories(
            type = 2,
            lang = getLang(appContext),
            pageSize = 100
        )?.data?.map { it.toItem() } ?: emptyList()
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
    ): BaseResponse<List<ListItem.WallpaperItem>> {
        val response =  wallpaperApiV2.getAll(
            lang = getLang(appContext),
            page = page,
            pageSize = limit,
            orderBy = orderBy?.toParam(),
            orderType = order?.toParam(),
            categoryId = categoryId,
            type = type,
            isNew = if (isNew == true) 1 else if (isNew == false) 0 else null,
            isSale = if (isSale == true) 1 else if (isSale == false) 0 else null,
            search = search,
        )
        val data = response?.data?.map { it.toItem() } ?: emptyList()
        // With no response at all, a default BaseResponse is returned instead of null.
        return response?.toOtherResponse(data) ?: BaseResponse()
    }

    override suspend fun getSuggestion(
        page: Int,
        limit: Int,
        id: Int
    ): List<ListItem.WallpaperItem>? {
        return emptyList()
    }

    override suspend fun getDetail(
        signature: String,
        deviceId: String,
        timestamp: Long,
        id: Int
    ): ListItem.WallpaperItem? {
        return null
    }

    override suspend fun getByUser(
        signature: String,
        deviceId: String,
        timestamp: Long,
        page: Int,
        limit: Int,
        isFavorites: Boolean?,
        isOwned: Boolean?
    ): List<ListItem.WallpaperItem>? {
        return emptyList()
    }
}
