/*
 * Defines the sealed hierarchy of list rows, each carrying an id and a view type and wrapping a
 * server response, a nested list or another row. Two comparisons are kept apart: isSameItem chains
 * from the base id and view type check, through PremiumItem's flag check, to a field subset chosen
 * by each subclass, while equals and hashCode compare whole contents. Wrapper rows
 * (DetailPreviewItem, ThumbPreviewItem, TopItem) take the id of the row they wrap and delegate the
 * inner check to that row's isSameItem. Premium rows change through withPremium and copy, which
 * build new instances, while the setOwned methods write into the shared response object.
 */
package theme.item

import com.norravo.ralvetra.phase2.response.CategoryResponse
import com.norravo.ralvetra.phase2.response.IconResponse
import com.norravo.ralvetra.phase2.response.ThemeResponse
import com.norravo.ralvetra.phase2.response.WallpaperResponse
import com.norravo.ralvetra.phase2.response.WidgetResponse
import com.norravo.common.ads.adapter.nativead.NativeType as NativeAdType
import com.norravo.ralvetra.icon_studio.viewmodel.preview.PreviewState

// region Base Classes
/**
 * Base class of all list items, each identified by an id and a view type.
 *
 * @param id ID of the item.
 * @param viewType View type of the item.
 */
sealed class ListItem(open val id: Int, open val viewType: Int)
{
	/**
	 * States an item can be in while it is applied.
	 */
	enum class ApplyState
	{
		// Of these states, this file only uses NOT_APPLY, as the default applyState of
		// WidgetItem2.
		LOCK,
		VERIFYING,
		NOT_APPLY,
		APPLYING,
		APPLY_SUCCESS,
	}

	/**
	 * A base class of any [ListItem] that has a premium flag.
	 */
	abstract class PremiumItem(
		override val id: Int,
		override val viewType: Int,
		open val isPremium: Boolean
	) : ListItem(id, viewType)
	{
		/**
		 * Subclasses call super first, so this check runs after the base id and view type check
		 * and before their own field checks. Two rows that differ only in premium flag are
		 * therefore never the same item.
		 */
		override fun isSameItem(other: ListItem): Boolean
		{
			return super.isSameItem(other) && other is PremiumItem
					&& other.isPremium == isPremium
		}

		/**
		 * Every subclass implements this through its own copy, so the receiver is left unchanged
		 * and a new row with the new flag is returned.
		 */
		abstract fun withPremium(premium: Boolean): PremiumItem
	}

	/**
	 * Returns whether the two [ListItem]s represent the same item.
	 *
	 * @param other Other item to make comparisons.
	 * @return Whether both items have the same ID and view type.
	 */
	open fun isSameItem(other: ListItem): Boolean
	{
		// viewType is read through the override, so for WidgetItem2 this compares widgetType
		// rather than the value passed to the constructor.
		return id == other.id && viewType == other.viewType
	}
	// endregion

	/**
	 * Wraps another item for the detail preview, together with its premium flag.
	 */
	class DetailPreviewItem(
		val item: ListItem,
		private val isPremium: Boolean
	) : ListItem(item.id, -33)
	{
		/**
		 * The base check sees item.id and the fixed view type, so it passes only when both wrapped
		 * rows share an id. The inner rows' own isSameItem then applies their field rules, and the
		 * premium flag is checked last.
		 */
		override fun isSameItem(other: ListItem): Boolean
		{
			return super.isSameItem(other) && other is DetailPreviewItem
					&& other.item.isSameItem(item)
					&& other.isPremium == isPremium
		}

		/**
		 * Unlike isSameItem, this compares the wrapped rows with equals. The view type is constant
		 * for this class, so it is left out.
		 */
		override fun equals(other: Any?): Boolean
		{
			if (this === other) return true
			if (other !is DetailPreviewItem) return false

			if (item != other.item) return false
			if (isPremium != other.isPremium) return false

			return true
		}

		/**
		 * Built from the same two fields as equals, so equal previews always hash alike.
		 */
		override fun hashCode(): Int
		{
			var result = item.hashCode()
			result = 31 * result + isPremium.hashCode()
			return result
		}

		override fun toString(): String
		{
			return "DetailPreviewItem(item=$item, isPremium=$isPremium)"
		}
	}

	/**
	 * Wraps another item and shows it with the given view type.
	 */
	class ThumbPreviewItem(
		override val viewType: Int,
		val item: ListItem
	) : ListItem(item.id, viewType)
	{
		/**
		 * viewType comes from the constructor, so two thumbs of the same row are different items
		 * when shown with different view types. The explicit viewType comparison repeats what the
		 * base check already covers.
		 */
		override fun isSameItem(other: ListItem): Boolean
		{
			return super.isSameItem(other) && other is ThumbPreviewItem
					&& other.item.isSameItem(item)
					&& other.viewType == viewType
		}

		/**
		 * Compares the view type and the wrapped row with equals, matching the fields hashed
		 * below.
		 */
		override fun equals(other: Any?): Boolean
		{
			if (this === other) return true
			if (other !is ThumbPreviewItem) return false

			if (viewType != other.viewType) return false
			if (item != other.item) return false

			return true
		}

		override fun hashCode(): Int
		{
			var result = viewType.hashCode()
			result = 31 * result + item.hashCode()
			return result
		}

		override fun toString(): String
		{
			return "ThumbPreviewItem(viewType=$viewType, item=$item)"
		}
	}

	// region ThemeItem
	/**
	 * An item that holds a [ThemeResponse].
	 *
	 * @param theme Theme to show.
	 * @param isPremium *premium* flag.
	 */
	class ThemeItem2(
		val theme: ThemeResponse,
		override val isPremium: Boolean
	) : PremiumItem(theme.id ?: 0, -3, isPremium), Purchasable
	{
		// A null ownership flag on the response reads as not owned.
		override val isOwned: Boolean
			get() = theme.isOwned ?: false

		override val credit: Int
			get() = theme.notNullCredit

		// Comparing with true maps both null and false to false; isLiked below does the same.
		override val isFavorited: Boolean
			get() = theme.isFavorited == true

		override val isLiked: Boolean
			get() = theme.isLiked == true

		override val likeNumber: Int
			get() = theme.likeNumber ?: 0

		override val description: String
			get() = theme.description ?: ""

		override val name: String
			get() = theme.name

		override fun withPremium(premium: Boolean) = copy(isPremium = premium)

		// Only id, name, preview, credit, discount and isNew are compared, so changes to
		// description, likes or favourite state alone leave the row the same item. They still show
		// up through equals.
		override fun isSameItem(other: ListItem): Boolean
		{
			return super.isSameItem(other) && other is ThemeItem2
					&& other.theme.id == theme.id
					&& other.theme.name == theme.name
					&& other.theme.preview == theme.preview
					&& other.theme.credit == theme.credit
					&& other.theme.discount == theme.discount
					&& other.theme.isNew == theme.isNew
		}

		// Compares the whole ThemeResponse with its own equals, plus the premium flag.
		override fun equals(other: Any?): Boolean
		{
			if (this === other) return true
			if (other !is ThemeItem2) return false

			if (theme != other.theme) return false
			if (isPremium != other.isPremium) return false

			return true
		}

		override fun hashCode(): Int
		{
			var result = theme.hashCode()
			result = 31 * result + isPremium.hashCode()
			return result
		}

		override fun toString(): String
		{
			return "ThemeItem(theme=$theme, isPremium=$isPremium)"
		}


		// withPremium calls this. The theme reference is passed through unchanged, so the copy and
		// the original share one ThemeResponse.
		fun copy(
			theme: ThemeResponse = this.theme,
			isPremium: Boolean = this.isPremium
		) = ThemeItem2(theme, isPremium)

	}
	// endregion

	// region IconPackItem
	/**
	 * An item that holds an [IconResponse].
	 *
	 * @param iconPack Icon pack to show.
	 * @param isPremium *premium* flag.
	 * @param previewState Preview state, if any.
	 */
	class IconPackItem(
		val iconPack: IconResponse,
		override val isPremium: Boolean,
		val previewState: PreviewState? = null
	) : PremiumItem(iconPack.id ?: 0, -4, isPremium), Purchasable
	{
		override val isOwned: Boolean
			get() = iconPack.isOwned ?: false

		override val credit: Int
			get() = iconPack.notNullCredit

		override val isFavorited: Boolean
			get() = iconPack.isFavorited == true

		override val isLiked: Boolean
			get() = iconPack.isLiked == true

		override val likeNumber: Int
			get() = iconPack.likeNumber ?: 0

		override val description: String
			get() = iconPack.description ?: ""

		override val name: String
			get() = iconPack.name

		// Writes into the shared IconResponse, so every IconPackItem built from it by copy sees
		// the new value. Its isOwned getter and isSameItem result change with it.
		fun setOwned(isOwned: Boolean)
		{
			iconPack.isOwned = isOwned
		}

		override fun withPremium(premium: Boolean) = copy(isPremium = premium)

		// Unlike ThemeItem2 this includes isOwned, so setOwned can turn a row into a different
		// item. previewState is not compared here, but equals and hashCode do include it.
		override fun isSameItem(other: ListItem): Boolean
		{
			return super.isSameItem(other) && other is IconPackItem
					&& other.iconPack.id == iconPack.id
					&& other.iconPack.name == iconPack.name
					&& other.iconPack.thumb == iconPack.thumb
					&& other.iconPack.credit == iconPack.credit
					&& other.iconPack.discount == iconPack.discount
					&& other.iconPack.isNew == iconPack.isNew
					&& other.iconPack.isOwned == iconPack.isOwned
		}

		override fun equals(other: Any?): Boolean
		{
			if (this === other) return true
			if (other !is IconPackItem) return false

			if (iconPack != other.iconPack) return false
			if (isPremium != other.isPremium) return false
			if (previewState != other.previewState) return false

			return true
		}

		// A null previewState contributes 0. For example, a pack with isPremium false and no
		// preview state hashes as 31 * (31 * iconPack.hashCode() + false.hashCode()).
		override fun hashCode(): Int
		{
			var result = iconPack.hashCode()
			result = 31 * result + isPremium.hashCode()
			result = 31 * result + (previewState?.hashCode() ?: 0)
			return result
		}

		override fun toString(): String
		{
			return "IconPackItem(iconPack=$iconPack, isPremium=$isPremium, previewState=$previewState)"
		}


		// previewState defaults to the current one, so withPremium keeps any preview state.
		fun copy(
			iconPack: IconResponse = this.iconPack,
			isPremium: Boolean = this.isPremium,
			previewState: PreviewState? = this.previewState
		) = IconPackItem(iconPack, isPremium, previewState)

	}
	// endregion

	// region CategoryItem
	/**
	 * An item that holds a [CategoryResponse].
	 *
	 * @param category Category to show.
	 */
	class CategoryItem(
		val category: CategoryResponse
	) : ListItem(category.id ?: 0, -1)
	{
		/**
		 * A category whose id is null gets id 0 from the constructor, but this check still
		 * compares the raw nullable id.
		 */
		override fun isSameItem(other: ListItem): Boolean
		{
			return super.isSameItem(other) && other is CategoryItem
					&& other.category.id == category.id
					&& other.category.name == category.name
					&& other.category.isNew == category.isNew
		}

		override fun equals(other: Any?): Boolean
		{
			if (this === other) return true
			if (other !is CategoryItem) return false

			if (category != other.category) return false

			return true
		}

		override fun hashCode(): Int
		{
			return category.hashCode()
		}

		override fun toString(): String
		{
			return "CategoryItem(category=$category)"
		}
	}

	/**
	 * An item that holds a category together with its items.
	 *
	 * @param category Category of the items.
	 * @param items Items of the category.
	 */
	class CategoryWithItem(
		val category: CategoryItem,
		val items: List<*>,
	) : ListItem(category.id, -7)
	{
		/**
		 * items is a List, so == compares it element by element with each element's equals.
		 */
		override fun equals(other: Any?): Boolean
		{
			if (this === other) return true
			if (other !is CategoryWithItem) return false

			if (category != other.category) return false
			if (items != other.items) return false

			return true
		}

		override fun hashCode(): Int
		{
			var result = category.hashCode()
			result = 31 * result + items.hashCode()
			return result
		}

		/**
		 * The category is matched with isSameItem, but items must be fully equal, so changing any
		 * element makes it a different item.
		 */
		override fun isSameItem(other: ListItem): Boolean
		{
			return super.isSameItem(other) && other is CategoryWithItem
					&& other.category.isSameItem(category)
					&& other.items == items
		}

		override fun toString(): String
		{
			return "CategoryWithItem(category=$category, items=$items)"
		}
	}

	/**
	 * An item that holds the list of top featured items.
	 */
	class TopFeaturedItemList(
		val topFeaturedItems: List<*>
	) : ListItem(-6, -6) {

		/**
		 * The id and view type are fixed, so the base check passes for any two instances and the
		 * result rests only on list equality.
		 */
		override fun isSameItem(other: ListItem): Boolean {
			return super.isSameItem(other) && other is TopFeaturedItemList
					&& other.topFeaturedItems == topFeaturedItems
		}

		override fun equals(other: Any?): Boolean {
			if (this === other) return true
			if (other !is TopFeaturedItemList) return false

			if (topFeaturedItems != other.topFeaturedItems) return false

			return true
		}

		override fun hashCode(): Int {
			return topFeaturedItems.hashCode()
		}

		override fun toString(): String {
			return "TopFeaturedItemList(topFeaturedItems=$topFeaturedItems)"
		}
	}

	/**
	 * An item that holds the list of collections.
	 */
	class CollectionsItem(
		val collections: List<*>
	) : ListItem(12, -17) {

		/**
		 * Only the list sizes are compared, so two instances holding different collections of the
		 * same size count as the same item, while equals still tells them apart.
		 */
		override fun isSameItem(other: ListItem): Boolean {
			return super.isSameItem(other) && other is CollectionsItem
					&& other.collections.size == collections.size
		}

		override fun equals(other: Any?): Boolean {
			if (this === other) return true
			if (other !is CollectionsItem) return false

			if (collections != other.collections) return false

			return true
		}

		override fun hashCode(): Int {
			return collections.hashCode()
		}

		override fun toString(): String {
			return "CollectionsItem(collections=$collections)"
		}
	}
	// endregion

	/**
	 * An item that holds a title and a type value.
	 */
	class HeaderItem(
		val title: String,
		val type: Int
	) : ListItem(-12, -12)
	{
		/**
		 * Only the title is compared, not type. With no equals override, equality falls back to
		 * reference identity.
		 */
		override fun isSameItem(other: ListItem): Boolean = super.isSameItem(other) && other is HeaderItem
				&& other.title == title
	}

	// region NativeAds
	/**
	 * A native ad slot with its cache key and ad type.
	 */
	class NativeAds(
		override val id: Int,
		val cachedKey: String = "",
		val nativeType: NativeAdType = NativeAdType.SMALL
	) : ListItem(id, -8)
	{
		/**
		 * id comes from the caller rather than from a response, so distinct ad slots need distinct
		 * ids to be told apart.
		 */
		override fun isSameItem(other: ListItem): Boolean
		{
			return super.isSameItem(other) && other is NativeAds
					&& other.cachedKey == cachedKey
					&& other.nativeType == nativeType
		}

		override fun equals(other: Any?): Boolean
		{
			if (this === other) return true
			if (other !is NativeAds) return false

			if (id != other.id) return false
			if (cachedKey != other.cachedKey) return false
			if (nativeType != other.nativeType) return false

			return true
		}

		/**
		 * Starts from the raw id instead of id.hashCode(), which gives the same value for an Int.
		 */
		override fun hashCode(): Int
		{
			var result = id
			result = 31 * result + cachedKey.hashCode()
			result = 31 * result + nativeType.hashCode()
			return result
		}

		override fun toString(): String
		{
			return "NativeAds(id=$id, cachedKey=$cachedKey, nativeType=$nativeType)"
		}
	}
	// endregion

	class CategoriesSearch
	(
		val categories: List<*>,
		val horizontalPadding: Int
	) : ListItem(-13, -13)
	{
		// horizontalPadding is left out here but included in equals, so a padding change alone
		// keeps the same item while making the rows unequal.
		override fun isSameItem(other: ListItem): Boolean = super.isSameItem(other) && other is CategoriesSearch
				&& other.categories == categories

		override fun equals(other: Any?): Boolean
		{
			if (this === other) return true
			if (other !is CategoriesSearch) return false

			if (categories != other.categories) return false
			if (horizontalPadding != other.horizontalPadding) return false

			return true
		}

		override fun hashCode(): Int
		{
			var result = categories.hashCode()
			result = 31 * result + horizontalPadding.hashCode()
			return result
		}

		override fun toString(): String
		{
			return "CategoriesSearch(categories=$categories, horizontalPadding=$horizontalPadding)"
		}
	}

	class RecentSearch
	(
		val recentSearch: List<*>,
		val horizontalPadding: Int
	) : ListItem(-15, -15)
	{
		// As in CategoriesSearch, only the list takes part in isSameItem; horizontalPadding counts
		// only for equals.
		override fun isSameItem(other: ListItem): Boolean = super.isSameItem(other) && other is RecentSearch
				&& other.recentSearch == recentSearch

		override fun equals(other: Any?): Boolean
		{
			if (this === other) return true
			if (other !is RecentSearch) return false

			if (recentSearch != other.recentSearch) return false
			if (horizontalPadding != other.horizontalPadding) return false

			return true
		}

		override fun hashCode(): Int
		{
			var result = recentSearch.hashCode()
			result = 31 * result + horizontalPadding.hashCode()
			return result
		}

		override fun toString(): String
		{
			return "RecentSearch(recentSearch=$recentSearch, horizontalPadding=$horizontalPadding)"
		}
	}

	class RecentSearchItem
	(
		val text: String,
	) : ListItem(-16, -16)
	{
		// Every instance shares id -16 and view type -16, so entries are told apart by text alone.
		override fun isSameItem(other: ListItem): Boolean = super.isSameItem(other) && other is RecentSearchItem
				&& other.text == text

		override fun equals(other: Any?): Boolean
		{
			if (this === other) return true
			if (other !is RecentSearchItem) return false

			if (text != other.text) return false

			return true
		}

		override fun hashCode(): Int
		{
			return text.hashCode()
		}

		override fun toString(): String
		{
			return "RecentSearchItem(text=$text)"
		}
	}

	class CategoriesSearchItem
	(
		val categoryType: Int,
		val category: CategoryItem,
	) : ListItem(category.id, -14)
	{
		// categoryType is not compared here but is part of equals and hashCode.
		override fun isSameItem(other: ListItem): Boolean = super.isSameItem(other) && other is CategoriesSearchItem
				&& other.category.isSameItem(category)

		override fun equals(other: Any?): Boolean
		{
			if (this === other) return true
			if (other !is CategoriesSearchItem) return false

			if (categoryType != other.categoryType) return false
			if (category != other.category) return false

			return true
		}

		override fun hashCode(): Int
		{
			var result = categoryType.hashCode()
			result = 31 * result + category.hashCode()
			return result
		}

		override fun toString(): String
		{
			return "CategoriesSearchItem(categoryType=${categoryType}, category=$category)"
		}
	}

	// region WallpaperItem
	class WallpaperItem(
		val wallpaper: WallpaperResponse,
		override val isPremium: Boolean
	) : PremiumItem(wallpaper.id ?: 0, -5, isPremium)
	{
		/**
		 * Unlike the theme, icon pack and widget rows, this class does not implement Purchasable,
		 * so it has no ownership or credit getters.
		 */
		override fun withPremium(premium: Boolean) = copy(isPremium = premium)

		/**
		 * Same field subset as ThemeItem2, with thumb in place of preview.
		 */
		override fun isSameItem(other: ListItem): Boolean
		{
			return super.isSameItem(other) && other is WallpaperItem
					&& other.wallpaper.id == wallpaper.id
					&& other.wallpaper.name == wallpaper.name
					&& other.wallpaper.thumb == wallpaper.thumb
					&& other.wallpaper.credit == wallpaper.credit
					&& other.wallpaper.discount == wallpaper.discount
					&& other.wallpaper.isNew == wallpaper.isNew
		}

		override fun equals(other: Any?): Boolean
		{
			if (this === other) return true
			if (other !is WallpaperItem) return false

			if (wallpaper != other.wallpaper) return false
			if (isPremium != other.isPremium) return false

			return true
		}

		override fun hashCode(): Int
		{
			var result = wallpaper.hashCode()
			result = 31 * result + isPremium.hashCode()
			return result
		}

		override fun toString(): String
		{
			return "WallpaperItem(wallpaper=$wallpaper, isPremium=$isPremium)"
		}


		fun copy(
			wallpaper: WallpaperResponse = this.wallpaper,
			isPremium: Boolean = this.isPremium
		) = WallpaperItem(wallpaper, isPremium)

	}
	// endregion

	class WidgetItem2(
		val widget: WidgetResponse,
		override val isPremium: Boolean,
		// By default the view type follows the widget size.
		val widgetType: Int = when (widget.widgetSize)
		{
			"2x2" -> -27
			"4x2" -> -28
			"4x4" -> -29
			else -> -27
		},
		val applyState: ApplyState = ApplyState.NOT_APPLY
	) : PremiumItem(widget.id ?: 0, -21, isPremium), Purchasable
	{
		// A null flag reads as not owned, as in the other Purchasable rows.
		override val isOwned: Boolean
			get() = widget.isOwned ?: false
		override val credit: Int
			get() = widget.notNullCredit

		override val isFavorited: Boolean
			get() = widget.isFavorited == true

		override val isLiked: Boolean
			get() = widget.isLiked == true

		override val likeNumber: Int
			get() = widget.likeNumber ?: 0

		override val description: String
			get() = ""

		override val name: String
			get() = widget.name
		// Overrides the value passed to PremiumItem, so code reading viewType, including the base
		// isSameItem, sees widgetType. For example, a "4x2" widget with the default widgetType
		// reports -28.
		override val viewType: Int
			get() = widgetType

		// Mutates the shared WidgetResponse. Because isSameItem compares widget.isOwned, the row
		// stops matching an earlier snapshot only if that snapshot holds a different response
		// object.
		fun setOwned(isOwned: Boolean)
		{
			widget.isOwned = isOwned
		}

		override fun withPremium(premium: Boolean) = copy(isPremium = premium)

		// Null credit is treated as 0 on both sides, so a widget with credit null and one with
		// credit 0 match. widgetType, ownership and applyState must also agree.
		override fun isSameItem(other: ListItem): Boolean =
			super.isSameItem(other) && other is WidgetItem2
					&& other.widget.id == widget.id
					&& other.widget.name == widget.name
					&& other.widget.thumb == widget.thumb
					&& (other.widget.credit ?: 0) == (widget.credit ?: 0)
					&& other.widget.discount == widget.discount
					&& other.widget.isNew == widget.isNew
					&& other.widgetType == widgetType
					&& other.widget.isOwned == widget.isOwned
					&& other.applyState == applyState

		override fun equals(other: Any?): Boolean
		{
			if (this === other) return true
			if (other !is WidgetItem2) return false

			if (widget != other.widget) return false
			if (isPremium != other.isPremium) return false
			if (widgetType != other.widgetType) return false
			if (applyState != other.applyState) return false

			return true
		}

		override fun hashCode(): Int
		{
			var result = widget.hashCode()
			result = 31 * result + isPremium.hashCode()
			result = 31 * result + widgetType.hashCode()
			result = 31 * result + applyState.hashCode()
			return result
		}

		override fun toString(): String
		{
			return "WidgetItem(widget=$widget, isPremium=$isPremium, widgetType=$widgetType, applyState=$applyState)"
		}


		// widgetType is passed explicitly, so copy(widget = other) keeps the old widgetType
		// instead of recomputing it from the new widget's size.
		fun copy(
			widget: WidgetResponse = this.widget,
			isPremium: Boolean = this.isPremium,
			widgetType: Int = this.widgetType,
			applyState: ApplyState = this.applyState
		) = WidgetItem2(widget, isPremium, widgetType, applyState)
	}

	class TopItem
	(
		val rawViewType: Int? = null,
		val item: ListItem
	) : ListItem(item.id, rawViewType ?: resolveViewType(item))
	{
		// The outer check compares item.id and the resolved view type, then defers to the wrapped
		// row's own isSameItem.
		override fun isSameItem(other: ListItem): Boolean =
			super.isSameItem(other) && other is TopItem
					&& other.item.isSameItem(item)

		override fun equals(other: Any?): Boolean
		{
			if (this === other) return true
			if (other !is TopItem) return false

			if (rawViewType != other.rawViewType) return false
			if (item != other.item) return false

			return true
		}

		// A null rawViewType contributes 0 to the hash, the same as an explicit 0; equals still
		// distinguishes the two.
		override fun hashCode(): Int
		{
			var result = rawViewType ?: 0
			result = 31 * result + item.hashCode()
			return result
		}

		override fun toString(): String
		{
			return "TopItem(rawViewType=$rawViewType, item=$item)"
		}

		companion object
		{
			/**
			 * Returns the view type for the item: derived from the widget size for a
			 * [WidgetItem2], the default widget view type otherwise.
			 */
			private fun resolveViewType(item: ListItem): Int
			{
				// Uses the same size mapping as the WidgetItem2 default. A non-widget item yields
				// null and falls to -27, and so does an unknown size. For example, TopItem(null, a
				// "4x4" widget) gets view type -29, while TopItem(null, a CategoryItem) gets -27.
				return when ((item as? WidgetItem2)?.widget?.widgetSize)
				{
					"2x2" -> -27
					"4x2" -> -28
					"4x4" -> -29
					else -> -27
				}
			}
		}
	}
}
