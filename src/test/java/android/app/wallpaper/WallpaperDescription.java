package android.app.wallpaper;

/**
 * Stands in for API 36's android.app.wallpaper.WallpaperDescription, which android-all 35 lacks:
 * Robolectric 4.18's ShadowWallpaperManager names it in its fields and methods, so without it
 * WallpaperManager can't load in the tests. Nothing uses it.
 */
public final class WallpaperDescription {
}
