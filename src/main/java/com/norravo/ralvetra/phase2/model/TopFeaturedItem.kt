/*
 * Models the entries of the top featured row as a sealed hierarchy. Each of the four subclasses
 * fixes one TYPE_ code, and all of them report VIEW_TYPE_TOP_FEATURED_ITEM to BaseItem. Category
 * and Feature also carry a category item.
 */
package com.norravo.ralvetra.phase2.model

const val TYPE_NEW = 1
const val TYPE_SALE = 2
const val TYPE_CATEGORY = 3
const val TYPE_FEATURE = 4


/**
 * The constructor is private, so only the nested subclasses can create instances and type always
 * matches the subclass.
 */
sealed class TopFeaturedItem private constructor(
    override val id: Int,
    @get:TopFeaturedItemType val type: Int,
    val icon: String,
    val title: String,
) : BaseItem(id, VIEW_TYPE_TOP_FEATURED_ITEM) {
    class Sale(override val id: Int, icon: String, title: String) : TopFeaturedItem(id, TYPE_SALE, icon, title)

    class New(override val id: Int, icon: String, title: String) : TopFeaturedItem(id, TYPE_NEW, icon, title)

    class Category(override val id: Int, icon: String, title: String, val category: BaseItem.CategoryItem)
        : TopFeaturedItem(id, TYPE_CATEGORY, icon, title)

    class Feature(override val id: Int, icon: String, title: String, val category: BaseItem.CategoryItem)
        : TopFeaturedItem(id, TYPE_FEATURE, icon, title)

    /**
     * Extends the base check with type, icon and title but not category, so two Category entries
     * that differ only in category count as the same.
     */
    override fun isSame(other: BaseItem): Boolean {
        return super.isSame(other) &&
                other is TopFeaturedItem &&
                this.type == other.type &&
                this.icon == other.icon &&
                this.title == other.title

    }
}
