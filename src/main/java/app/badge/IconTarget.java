/*
 * Adds to the image target contract a method that returns a Drawable icon.
 */
package app.badge;

import android.graphics.drawable.Drawable;

import app.target.ImageTarget;

public interface IconTarget extends ImageTarget {
    Drawable getIcon();
}
