package app.control;

import android.os.Handler;

/** Loads the panel's background off the main thread; MessageDispatcher applies it when done. */
final class WallpaperLoader implements Runnable {

    private final MainViewController controller;
    private final int wallpaperType;
    private final Handler handler;

    WallpaperLoader(MainViewController controller, int wallpaperType, Handler handler) {
        this.controller = controller;
        this.wallpaperType = wallpaperType;
        this.handler = handler;
    }

    @Override
    public void run() {
        controller.loadWallpaper(wallpaperType, handler);
    }
}
