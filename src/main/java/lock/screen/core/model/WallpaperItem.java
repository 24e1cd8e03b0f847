package lock.screen.core.model;

/** A lock-screen wallpaper of the wallpaper list: the image, its thumbnail and its category. */
public class WallpaperItem {
    public final String url;
    public final String thumb;
    public final int category;

    public WallpaperItem(String url, String thumb, int category) {
        this.url = url;
        this.thumb = thumb;
        this.category = category;
    }
}
