/*
 * Declares an abstract remote source whose subclasses make the actual requests, while the base
 * class adds default arguments and app details. fetchPage and fetchUpdate look up app info from
 * AppInfoProvider, keyed by the page number as text. They then hand its package name, version name
 * and version code to the subclass request. getAll unwraps a response into a list, and checkUpdate
 * reduces an update response to a boolean. The only shared state is the context.
 */
package app.icons.data

import android.content.Context
import app.appinfo.AppInfoProvider
import com.norravo.ralvetra.R
import com.norravo.ralvetra.base.model.BaseResponse
import com.norravo.ralvetra.base.model.ThemUpdateType
import com.norravo.ralvetra.base.model.ThemeUpdateResponse

/**
 * The store's remote source for one kind of item (widgets: RemoteWidgetDataSource). Each subclass
 * answers with its own item types (categories, widgets, featured rows), so the lists and responses
 * here are typed as what every subclass returns: lists of items, a response wrapping them.
 */
abstract class ThemeRepository(val appContext: Context) {
    enum class SortField {
        APPLY,
        NAME,
        PRICE;
        /**
         * Lowercases the constant name, so APPLY gives "apply"; renaming a constant changes this
         * string.
         */
        val queryName: String get() = name.lowercase()
    }

    enum class SortOrder {
        ASC,
        DESC;
        val queryName: String get() = name.lowercase()
    }

    /**
     * labelRes holds a string resource id for displaying the filter, and queryName lowercases the
     * name as in the other enums.
     */
    enum class PriceFilter(val labelRes: Int) {
        ALL(R.string.all),
        PAID(R.string.paid),
        FREE(R.string.free);

        val queryName: String get() = name.lowercase()
    }

    abstract suspend fun fetchCurrent(): List<Any?>
    abstract suspend fun fetchDetails(id: Int, versionCode: Int, pageNumber: Int): BaseResponse<*>
    /**
     * getAll defaults to APPLY and DESC, but getAllResponse defaults both to null, so calls made
     * through getAll always carry a sort.
     */
    suspend fun getAll(
        page: Int,
        pageSize: Int,
        sort: SortField = SortField.APPLY,
        order: SortOrder = SortOrder.DESC,
        minPrice: Int? = null,
        maxPrice: Int? = null,
        isNew: Boolean? = null,
        isFree: Boolean? = null,
        query: String? = null,
    ): List<Any?> {
        val response = getAllResponse(
            page = page,
            pageSize = pageSize,
            sortField = sort,
            sortOrder = order,
            minPrice = minPrice,
            maxPrice = maxPrice,
            isNew = isNew,
            isFree = isFree,
            query = query
        )
        // The safe cast returns an empty list instead of throwing when data is null or not a List.
        // The qualified name is needed because the member emptyList() would otherwise be chosen
        // here.
        return response.data as? List<Any?> ?: kotlin.collections.emptyList()
    }

    abstract suspend fun getAllResponse(
        page: Int,
        pageSize: Int,
        sortField: SortField? = null,
        sortOrder: SortOrder? = null,
        minPrice: Int? = null,
        maxPrice: Int? = null,
        isNew: Boolean? = null,
        isFree: Boolean? = null,
        query: String? = null,
    ): BaseResponse<*>

    suspend fun fetchPage(page: Int): Any? {
        // The page number is passed as text, so page 3 becomes "3".
        val info = AppInfoProvider.getAppInfo(appContext, page.toString())
        return requestPage(info.packageName, info.versionName, info.versionCode, page)
    }

    abstract suspend fun requestPage(packageName: String, versionName: String, versionCode: Long, page: Int): Any?
    open suspend fun emptyList(): List<Any?> = kotlin.collections.emptyList()

    abstract suspend fun fetchByFilter(filter: PriceFilter): List<Any?>

    abstract suspend fun fetchAll(): List<Any?>


    open suspend fun checkUpdate(
        type: ThemUpdateType,
        changePage: Int,
        isSameWallpaper: Boolean,
    ): Boolean {
        val response = fetchUpdate(type, changePage, isSameWallpaper)
        // A null response and a response whose isSuccess is not true both give false, so callers
        // cannot tell them apart.
        return response?.isSuccess == true
    }

    suspend fun fetchUpdate(
        type: ThemUpdateType,
        changePage: Int,
        isSameWallpaper: Boolean,
    ): ThemeUpdateResponse? {
        // As in fetchPage, changePage is passed to getAppInfo as text.
        val info = AppInfoProvider.getAppInfo(appContext, changePage.toString())
        return requestUpdate(
            packageName = info.packageName,
            versionName = info.versionName,
            versionCode = info.versionCode,
            type = type,
            changePage = changePage,
            isSameWallpaper = isSameWallpaper
        )
    }

    /**
     * Receives the app info fields together with the caller's three arguments unchanged.
     */
    abstract suspend fun requestUpdate(
        packageName: String,
        versionName: String,
        versionCode: Long,
        type: ThemUpdateType,
        changePage: Int,
        isSameWallpaper: Boolean,
    ): ThemeUpdateResponse?
}
