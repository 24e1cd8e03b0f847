/*
 * Defines the abstract renderer contract for decorations painted over icons and the mutable
 * parameter objects shared between callers and renderers. Callers pass SparseArray collections of
 * DrawParams, and the TYPE constants name the kinds of decoration. Each DrawParams holds bounds, a
 * scale that acts as visibility and animation progress, a force-hidden flag and the view that is
 * invalidated on change.
 */
package com.alretra.launcher3.icon;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;

public abstract class IconRenderer {
    public static final int TYPE_CHECKBOX = 0;
    public static final int TYPE_ICON_THEME_SHADOW = 1;
    public static final int TYPE_TITLE_THEME_BACKGROUND = 2;
    public static final int TYPE_BADGE = 3;

    public static class DrawParams {
        public Rect bounds = new Rect();
        /**
         * The checkbox renderers treat 0 as hidden and 1 as fully shown, and they skip drawing at
         * 0 or below.
         */
        public float scale;
        public boolean forceHidden;
        public View target;

        public DrawParams(View view) {
            this.target = view;
        }
    }

    public static class CheckBoxDrawParams extends DrawParams {
        public int animType;
        public boolean checked;
        /**
         * Animated instead of scale when animType is ANIMATE_TYPE_TOGGLE, which leaves the show
         * and hide scale untouched.
         */
        public float toggleScale;

        public static final int ANIMATE_TYPE_SHOW = 0;
        public static final int ANIMATE_TYPE_HIDE = 1;
        public static final int ANIMATE_TYPE_TOGGLE = 2;

        public CheckBoxDrawParams(View target) {
            super(target);
        }
    }

    public static class BadgeDrawParams extends DrawParams {
        /**
         * BadgeRenderer draws nothing for a count of zero or less.
         */
        public int badgeCount;

        public BadgeDrawParams(View target) {
            super(target);
        }
    }

    public abstract void draw(Canvas canvas, SparseArray<DrawParams> paramrs, int iconSize);

    public abstract void preDraw(Canvas canvas, SparseArray<DrawParams> paramrs, int iconSize);

    public abstract void drawForWidget(Canvas canvas, SparseArray<DrawParams> paramrs,
                                       int iconSize);

    public  abstract void showCheckBox(CheckBoxDrawParams paramr, boolean animate,
                             boolean checked);

    public  abstract void hideCheckBox(CheckBoxDrawParams paramr, boolean animate);

    public abstract boolean toggleCheckBox(CheckBoxDrawParams paramr);

    public abstract void setThemeParams(SparseArray<DrawParams> paramrs, View view, int iconSize);
}
