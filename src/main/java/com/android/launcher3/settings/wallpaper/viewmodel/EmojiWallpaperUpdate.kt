package com.android.launcher3.settings.wallpaper.viewmodel

import com.android.launcher3.settings.wallpaper.model.WallpaperData
import com.alretra.dortanix.R

/**
 * Adds [emoji] to the emoji wallpaper composition and regenerates the bitmaps.
 * If [emojis] already holds 6 or more items, posts a message instead.
 */
internal suspend fun WallpaperViewModel.updateEmojiWallpaper(emojis: List<String>, emoji: String, data: WallpaperData) {
    val new: List<String>
    if (emojis.isEmpty()) {
        new = listOf(emoji)
    } else if (emojis.size >= 6) {
        _message.value = R.string.emoji_list_is_full
        return
    } else {
        val myList: MutableList<String> = mutableListOf()
        for ((index, e) in emojis.withIndex()) {
            // The new emoji goes after the last element: [a, b] plus c gives [a, b, c].
            val list = if (index != emojis.size - 1) listOf(e) else listOf(e, emoji)
            myList.addAll(list)
        }
        new = myList
    }
    _wallpaperData.value = data.copy(bitmaps = imageLoader.loadEmojiWallpaper(new, data.color, data.alpha), emojis = new)
}
