/*
 * Defines an abstract repository for a list-item type T: subclasses supply the data fetches, and
 * the base class adds convenience overloads on top. The shorter getDetail and getByUser overloads
 * get a signature, device id and timestamp from the app context via getSignature and forward them
 * to the abstract versions, so callers pass only ids and paging. getAll unwraps the data of
 * getAllResponse. The nested enums turn their constant names into lowercase request parameters.
 */
package com.norravo.ralvetra.phase2.repository

import android.content.Context
import com.norravo.ralvetra.R
import com.norravo.ralvetra.base.model.BaseResponse
import theme.item.ListItem as BaseItem
import theme.item.ShortcutItem as TopFeaturedItem
import com.norravo.ralvetra.phase2.utils.getSignature

abstract class BaseRepository<T: BaseItem>(val appContext: Context) {
    // region Product
    abstract suspend fun getTop(filter: Filter): List<T>?
    abstract suspend fun getAllResponse(
        page: Int,
        limit: Int,
        orderBy: OrderBy? = null,
        order: Order? = null,
        categoryId: Int? = null,
        type: Int? = null,
        isNew: Boolean? = null,
        isSale: Boolean? = null,
        search: String? = null
    ): BaseResponse<List<T>>

    /**
     * Unlike getAllResponse, ordering defaults to APPLY descending here, and a null data field
     * becomes an empty list, so this never returns null.
     */
    suspend fun getAll(
        page: Int,
        limit: Int,
        orderBy: OrderBy? = OrderBy.APPLY,
        order: Order? = Order.DESC,
        categoryId: Int? = null,
        type: Int? = null,
        isNew: Boolean? = null,
        isSale: Boolean? = null,
        search: String? = null
    ) = getAllResponse(page, limit, orderBy, order, categoryId, type, isNew, isSale, search).data ?: listOf()

    abstract suspend fun getDetail(
        signature: String,
        deviceId: String,
        timestamp: Long,
        id: Int
    ): T?

    suspend fun getDetail( id: Int): T? {
        // A new signature is fetched on every call, and the three values passed on all come from
        // that one result.
        val signature = appContext.getSignature()
        return getDetail(signature.signature, signature.deviceId, signature.timestamp, id)
    }

    abstract suspend fun getByUser(
        signature: String,
        deviceId: String,
        timestamp: Long,
        page: Int,
        limit: Int,
        isFavorites: Boolean?,
        isOwned: Boolean?
    ): List<T>?

    suspend fun getByUser(
        page: Int,
        limit: Int,
        isFavorites: Boolean?,
        isOwned: Boolean?
    ): List<T>? {
        val signature = appContext.getSignature()
        return getByUser(signature.signature, signature.deviceId, signature.timestamp, page, limit, isFavorites, isOwned)
    }


    abstract suspend fun getCategories(): List<BaseItem.CategoryItem>?

    open suspend fun getFeatured(): List<BaseItem.CategoryItem>? = listOf()

    abstract suspend fun getTopFeatured(): List<TopFeaturedItem>?

    abstract suspend fun getSuggestion(
        page: Int,
        limit: Int,
        id: Int
    ): List<T>?
    // endregion

    enum class Filter(val resTitle: Int) {
        // resTitle holds a string resource id for a display title, separate from the request value
        // that toParam builds.
        ALL(R.string.all_text),
        PAID(R.string.paid),
        FREE(R.string.free);

        fun toParam(): String {
            return name.lowercase()
        }
    }

    enum class OrderBy {
        APPLY,
        NAME,
        PRICE;

        /**
         * Lowercases the constant name, so APPLY becomes "apply" and PRICE becomes "price".
         */
        fun toParam(): String {
            return name.lowercase()
        }
    }

    enum class Order {
        ASC,
        DESC;

        fun toParam(): String {
            return name.lowercase()
        }
    }
}
