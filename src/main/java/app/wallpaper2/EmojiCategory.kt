/*
 * Enumerates eight emoji categories and maps each one to its icon drawable and to its string array
 * of labels from the app resources.
 */
package app.wallpaper2

import android.content.Context
import com.norravo.common.settings.R

enum class EmojiCategory {
    FACE,

    ANIMAL,

    FOOD,

    ACTIVITY,

    TRAVEL,

    OBJECT,

    SYMBOL,

    FLAGS;

    /**
     * The when is exhaustive, so a new constant fails to compile until it gets an icon here and a
     * labels array below.
     */
    fun getIconRes(): Int {
        return when(this) {
            FACE -> R.drawable.ic_emoji_face
            ANIMAL -> R.drawable.ic_emoji_animal
            FOOD -> R.drawable.ic_emoji_food
            ACTIVITY -> R.drawable.ic_emoji_activity
            TRAVEL -> R.drawable.ic_emoji_travel
            OBJECT -> R.drawable.ic_emoji_object
            SYMBOL -> R.drawable.ic_emoji_symbol
            FLAGS -> R.drawable.ic_emoji_flags
        }
    }

    /**
     * Reads the array from the context's resources on every call; the result is not cached.
     */
    fun getLabels(context: Context): Array<String> {
        return when(this) {
            FACE -> context.resources.getStringArray(R.array.emoji_face)
            ANIMAL -> context.resources.getStringArray(R.array.emoji_animal)
            FOOD -> context.resources.getStringArray(R.array.emoji_food)
            ACTIVITY -> context.resources.getStringArray(R.array.emoji_activity)
            TRAVEL -> context.resources.getStringArray(R.array.emoji_travel)
            OBJECT -> context.resources.getStringArray(R.array.emoji_object)
            SYMBOL -> context.resources.getStringArray(R.array.emoji_symbol)
            FLAGS -> context.resources.getStringArray(R.array.emoji_flags)
        }
    }
}
