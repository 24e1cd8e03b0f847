/*
 * Callback reporting which wallpaper grid position the user tapped.
 */
package com.alretra.dortanix.activities.controller;

public interface WallpaperItemClickInterface {
    void wallpaperClick(int position);
}
