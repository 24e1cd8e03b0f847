/*
 * The two entity mappers turn server DTOs into cache rows, with a null id becoming 0 and every
 * other field copied as it is. The two list mappers read cached rows back as screen items.
 */
package mapper

import app.chat.model.ImageCategoryStyleEntity
import app.chat.model.SubCategoryStyleEntity
import app.quanotor.ImageCategoryStyleItem
import app.quanotor.SubStyleOption
import com.elsanor.common.ai_lib.data.remote.model.ImageCategoryStyleDto

/** The image styles between the server, the cache (CategoryStyleDao) and the screen; hidden ones are left out, in order. */
object StyleMapper {
    /**
     * Hidden styles are kept in the cache; only the list mappers drop them.
     */
    fun toCategoryEntity(dto: ImageCategoryStyleDto) =
        ImageCategoryStyleEntity(dto.id ?: 0, dto.name, dto.icon, dto.type, dto.hidden, dto.isPro, dto.order)

    fun toSubCategoryEntity(dto: ImageCategoryStyleDto, categoryId: Int) =
        SubCategoryStyleEntity(dto.id ?: 0, categoryId, dto.name, dto.icon, dto.type, dto.hidden, dto.isPro, dto.order)

    /**
     * This takes Any?. null or a value that is not a list gives an empty list, and elements of
     * other types are dropped. The sort is stable. Example: rows with order 2, order 1 (hidden)
     * and order 0 give the items with order 0 and order 2.
     */
    fun toCategoryItems(entities: Any?): List<ImageCategoryStyleItem> =
        (entities as? List<*>).orEmpty().filterIsInstance<ImageCategoryStyleEntity>().filter { !it.hidden }.sortedBy { it.order }
            .map { ImageCategoryStyleItem(it.id, it.name, it.icon, it.type, it.hidden, it.isPro, it.order) }

    /**
     * The category id of each option comes from the argument, not from the row.
     */
    fun toSubStyleOptions(entities: Any?, categoryId: Int): List<SubStyleOption> =
        (entities as? List<*>).orEmpty().filterIsInstance<SubCategoryStyleEntity>().filter { !it.hidden }.sortedBy { it.order }
            .map { SubStyleOption(it.id, categoryId, it.name, it.icon, it.type, it.hidden, it.isPro, it.order) }
}
