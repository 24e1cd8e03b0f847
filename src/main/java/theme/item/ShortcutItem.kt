/*
 * Defines four kinds of shortcut list entries that share icon, title and a numeric type tag, on
 * top of ListItem. isSameItem extends the base comparison with those shared fields for list
 * diffing.
 */
package theme.item

/**
 * Every subclass passes its id with a fixed -2 to ListItem and fixes its own type: 1 title, 2
 * subtitle, 3 categorized, 4 featured.
 */
sealed class ShortcutItem(
    private val itemId: Int,
    val type: Int,
    val icon: String,
    val title: String
) : ListItem(itemId, -2) {

    /** 제목 아이템 */
    class TitleItem(
        override val id: Int,
        icon: String,
        title: String
    ) : ShortcutItem(id, 1, icon, title)

    /** 부제목 아이템 */
    class SubtitleItem(
        override val id: Int,
        icon: String,
        title: String
    ) : ShortcutItem(id, 2, icon, title)

    /** 카테고리가 있는 아이템 */
    class CategorizedItem(
        override val id: Int,
        icon: String,
        title: String,
        val category: ListItem.CategoryItem
    ) : ShortcutItem(id, 3, icon, title)

    /**
     * Same shape as CategorizedItem but tagged type 4.
     */
    class FeaturedItem(
        override val id: Int,
        icon: String,
        title: String,
        val category: ListItem.CategoryItem
    ) : ShortcutItem(id, 4, icon, title)

    /**
     * The category is not compared, so two items differing only in category count as the same
     * item.
     */
    override fun isSameItem(other: ListItem): Boolean {
        return super.isSameItem(other) &&
                other is ShortcutItem &&
                other.type == type &&
                other.icon == icon &&
                other.title == title
    }
}
