package theme.item

/**
 * A store item that can be bought with credits, liked and added to favourites (themes, icon packs
 * and widgets of [ListItem]); the detail screens read these to draw the price, like and favourite
 * buttons.
 */
interface Purchasable
{
	val isOwned: Boolean
	val credit: Int
	val isFavorited: Boolean
	val isLiked: Boolean
	val likeNumber: Int
	val description: String
	val name: String
}
