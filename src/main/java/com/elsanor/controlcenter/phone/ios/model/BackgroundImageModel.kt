/*
 * Sealed set of wallpaper groups, each holding a tile number and a WallpaperResponse list.
 */
package com.elsanor.controlcenter.phone.ios.model

/**
 * Codes per subtype: popular 0, newly added 1, most download 2, Halloween 3.
 */
sealed class BackgroundImageModel(val typeItem: Int){

    data class ItemNewlyAddedModel(val tile: Int, val wallpapers: List<WallpaperResponse>): BackgroundImageModel(1)

    data class ItemPopularModel(val tile: Int, val wallpapers: List<WallpaperResponse>): BackgroundImageModel(0)

    data class ItemMostDownloadModel(val tile: Int, val wallpapers: List<WallpaperResponse>): BackgroundImageModel(2)

    data class ItemHalloweenModel(val tile: Int, val wallpapers: List<WallpaperResponse>): BackgroundImageModel(3)

}
