/*
 * Callbacks the wallpaper picker raises when the user picks a category, an image, an emoji item or
 * colors.
 */
package app.wallpaper.picker;

import app.wallpaper2.EmojiItem;

public interface CategoryListener {
    void onCategorySelected(String category);

    void onImageSelected();

    void onEmojiSelected();

    void onItemSelected(EmojiItem data, int index);

    void onColorsSelected();
}
