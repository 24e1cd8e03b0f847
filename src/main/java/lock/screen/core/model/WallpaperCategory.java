package lock.screen.core.model;

import java.util.ArrayList;
import java.util.List;

/** The wallpapers of one category (groups are equal when their category is). */
public class WallpaperCategory {
    public final int category;
    public final List<WallpaperItem> items = new ArrayList<>();

    public WallpaperCategory(int category) {
        this.category = category;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof WallpaperCategory && ((WallpaperCategory) o).category == category;
    }

    @Override
    public int hashCode() {
        return category;
    }
}
