/*
 * Flattens the wallpaper groups of one category into an item list and publishes it as read-only
 * LiveData; setWallpaperItems filters on a background dispatcher, then sets the result for
 * observers of wallpaperItems.
 */
package com.android.launcher3.settings.wallpaper.viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.android.launcher3.settings.wallpaper.model.WallpaperGroup
import com.android.launcher3.settings.wallpaper.model.WallpaperItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AllWallpaperViewModel : ViewModel() {



    private val _wallpaperItems = MutableLiveData<List<WallpaperItem>>()
    val wallpaperItems: LiveData<List<WallpaperItem>> get() = _wallpaperItems

    fun setWallpaperItems(category: String, wallpaperGroups: List<WallpaperGroup>) {
        viewModelScope.launch {
            // Exact category matches keep their input order: groups x(2 items), y(1), x(3) with
            // category x yield 5 items, and no match yields an empty list.
            val wallpapers = withContext(Dispatchers.Default) {

                // Filter out wallpaper items based on the selected category
                val filteredWallpapers = wallpaperGroups
                    .filter { it.category == category }
                    .flatMap { it.wallpaperItems }

                // Return filtered wallpaper items data
                filteredWallpapers
            }
            // This runs after withContext returns to the viewModelScope dispatcher, so the value
            // is set on the main thread.
            _wallpaperItems.value = wallpapers
        }
    }

    companion object {
        fun createFromFragment(fragment: Fragment): AllWallpaperViewModel {
            val appContext = fragment.requireContext().applicationContext


            // The instance is scoped to the fragment, so repeated calls return the same instance.
            return ViewModelProvider(fragment).get(AllWallpaperViewModel::class.java)
        }
    }



}
