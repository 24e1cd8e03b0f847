/*
 * Keeps the source models whose id is in the favorites set, wraps each as a Favorite in source
 * order, and returns one EmptyFavorite when nothing matches.
 */
package com.elsanor.iosgallery.lib.list.viewmodel

import com.elsanor.iosgallery.lib.data.model.GalleryModel

internal class FavoritesFilter {
    suspend operator fun invoke(
        sourceModels: List<GalleryModel>,
        favoriteIds: Set<Long>,
    ): List<GalleryItem> {
        val resolvedFavorites = sourceModels
            .filter { it.id in favoriteIds }
            .map { GalleryItem.Favorite(it) }
        return if (resolvedFavorites.isEmpty()) {
            listOf(GalleryItem.EmptyFavorite)
        } else {
            resolvedFavorites
        }
    }
}
