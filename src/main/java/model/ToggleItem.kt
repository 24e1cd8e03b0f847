package model

/** A detail row's two toggles as they were before a tap: option 1 (isFollowed) and option 2 (isLiked). */
data class ToggleItem(val isFollowed: Boolean, val isLiked: Boolean)
