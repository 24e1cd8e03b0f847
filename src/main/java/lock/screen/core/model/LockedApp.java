package lock.screen.core.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One saved lock-screen design (a row of the LockScreenItem table of LockscreenDatabase): clock
 * colour and font, the widgets shown under the clock, and the wallpaper with its blurred copy.
 */
public class LockedApp {
    private long id;
    private String color;
    private int font;
    private List<String> widgetSpecs = new ArrayList<>();
    private String wallpaperPath;
    private String thumbnailPath;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public int getFont() {
        return font;
    }

    public void setFont(int font) {
        this.font = font;
    }

    public List<String> getWidgetSpecs() {
        return widgetSpecs;
    }

    public void setWidgetSpecs(List<String> widgetSpecs) {
        this.widgetSpecs = widgetSpecs == null ? new ArrayList<>() : widgetSpecs;
    }

    /** The wallpaper as saved (column pathwallpapernormal). */
    public String getWallpaperPath() {
        return wallpaperPath;
    }

    public void setWallpaperPath(String wallpaperPath) {
        this.wallpaperPath = wallpaperPath;
    }

    /** Where the editor loads the saved wallpaper from (its file). */
    public String getWallpaperUrl() {
        return wallpaperPath;
    }

    /** Its blurred copy (column pathwallpaperblur). */
    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }
}
