/*
 * Enumerates eight emoji categories and maps each one, through exhaustive when expressions, to a
 * drawable icon, a localized name and an array of emoji strings from app resources. The name and
 * the list are read through the given Context on every call, with no caching.
 */
package com.android.launcher3.settings.wallpaper.model

import android.content.Context
import androidx.annotation.DrawableRes
import com.alretra.dortanix.R

enum class EmojiCategory {
    FACE, ANIMAL, FOOD, ACTIVITY, TRAVEL, OBJECT, SYMBOL, FLAGS;

    /**
     * This is resolved on each access. Adding a constant makes this when expression and the others
     * fail to compile until the new constant is mapped in each.
     */
    @get:DrawableRes
    val icon: Int
        get() = when (this) {
            FACE -> R.drawable.smiley_people
            ANIMAL -> R.drawable.animals_category
            FOOD -> R.drawable.food_drink
            ACTIVITY -> R.drawable.activity_emoji
            TRAVEL -> R.drawable.travel_places
            OBJECT -> R.drawable.objects_emoji
            SYMBOL -> R.drawable.symbols_emoji
            FLAGS -> R.drawable.union_emoji
        }

    fun getName(context: Context): String = when(this) {
        FACE -> context.getString(R.string.smiley_and_people)
        ANIMAL -> context.getString(R.string.animals)
        FOOD -> context.getString(R.string.food_and_drink)
        ACTIVITY -> context.getString(R.string.activities)
        TRAVEL -> context.getString(R.string.travel_and_place)
        OBJECT -> context.getString(R.string.objects)
        SYMBOL -> context.getString(R.string.symbols)
        FLAGS -> context.getString(R.string.flags)
    }

    /**
     * Each call loads the string array from resources again, and the items keep the order defined
     * in the array resource.
     */
    fun getList(context: Context): Array<String> {
        return when (this) {
            FACE -> context.resources.getStringArray(R.array.faces_sticker_array)
            ANIMAL -> context.resources.getStringArray(R.array.animal_nature_emoji_array)
            FOOD -> context.resources.getStringArray(R.array.food_drink_emoji_array)
            ACTIVITY -> context.resources.getStringArray(R.array.activity_sport_emoji_array)
            TRAVEL -> context.resources.getStringArray(R.array.travel_place_emoji_array)
            OBJECT -> context.resources.getStringArray(R.array.objects_emoji_array)
            SYMBOL -> context.resources.getStringArray(R.array.symbols_emoji_array)
            FLAGS -> context.resources.getStringArray(R.array.country_flags_emoji_array)
        }
    }
}
