package com.alretra.lockscreen.screens.editor;

import lock.screen.core.model.WallpaperItem;

/** The editor's wallpaper list calls back with a chosen wallpaper or a request to pick an image. */
public interface LockScreenListener {
    void pickImage();

    void selectWallpaper(WallpaperItem info, int pos);
}
