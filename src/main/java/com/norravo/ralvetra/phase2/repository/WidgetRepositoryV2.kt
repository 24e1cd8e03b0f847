package com.norravo.ralvetra.phase2.repository

import app.icons.data.RemoteWidgetDataSource
import app.icons.data.ThemeRepository
import com.norravo.ralvetra.base.model.BaseResponse
import com.norravo.ralvetra.wallpaper_pack.common.toOtherResponse
import theme.item.ListItem
import theme.item.ShortcutItem

/**
 * The store's widgets as the V2 lists read them (CategoryDetailViewModel): each call goes to the
 * built widget source, RemoteWidgetDataSource (app.iconpacks.api.WidgetApi), whose answers carry
 * ListItem.WidgetItem2 rows.
 */
class WidgetRepositoryV2(private val source: RemoteWidgetDataSource) :
    BaseRepository<ListItem.WidgetItem2>(source.appContext) {

    private fun List<*>?.widgets() = orEmpty().filterIsInstance<ListItem.WidgetItem2>()

    override suspend fun getTop(filter: Filter) =
        source.fetchByFilter(ThemeRepository.PriceFilter.valueOf(filter.name)).widgets()

    // The source sends isNew as is_new and isSale as is_sale (its 7th and 8th arguments).
    override suspend fun getAllResponse(
        page: Int, limit: Int, orderBy: OrderBy?, order: Order?, categoryId: Int?, type: Int?,
        isNew: Boolean?, isSale: Boolean?, search: String?
    ): BaseResponse<List<ListItem.WidgetItem2>> {
        val response = source.getAllResponse(
            page, limit, orderBy?.let { ThemeRepository.SortField.valueOf(it.name) },
            order?.let { ThemeRepository.SortOrder.valueOf(it.name) }, categoryId, type, isNew, isSale, search
        )
        return response.toOtherResponse((response.data as? List<*>).widgets())
    }

    override suspend fun getDetail(signature: String, deviceId: String, timestamp: Long, id: Int) =
        source.requestPage(signature, deviceId, timestamp, id) as? ListItem.WidgetItem2

    override suspend fun getByUser(
        signature: String, deviceId: String, timestamp: Long, page: Int, limit: Int,
        isFavorites: Boolean?, isOwned: Boolean?
    ) = (if (isFavorites == true) source.fetchWidgetPage(page, limit) else source.fetchThemeWidgets(page, limit, null))
        .data.let { it as? List<*> }.widgets()

    override suspend fun getCategories() = source.fetchCurrent().filterIsInstance<ListItem.CategoryItem>()

    override suspend fun getTopFeatured() = source.fetchAll().filterIsInstance<ShortcutItem>()

    override suspend fun getSuggestion(page: Int, limit: Int, id: Int) =
        source.fetchDetails(page, limit, id).data.let { it as? List<*> }.widgets()
}
