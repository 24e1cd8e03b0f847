/*
 * Receives taps from the wallpaper lists, from single items and files to the image, color and
 * emoji entries and to see-all requests carrying a group's category key.
 */
package com.android.launcher3.settings.wallpaper.view;

import com.android.launcher3.settings.wallpaper.model.WallpaperItem;

import java.io.File;

public interface WallpaperItemClickInterface {

    public void wallpaperClick(WallpaperItem item, int type);

    public void wallpaperClick(File file);

    public void wallpaperClick();

    public void wallpaperClickColor();

    public void wallpaperClickEmoji();

    public void wallpaperClick(int i);

    public void seeAllClick(String group);
}
