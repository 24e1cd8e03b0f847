/*
 * Keeps one shared "all categories" entry, built lazily from a localized string resource and then
 * handed back on every later call.
 */
package com.norravo.bottompagelib.model;

import android.content.res.Resources;

import com.norravo.bottompagelib.R;

import kotlin.jvm.internal.Intrinsics;

public final class CategoryGameKt {
    private static CategoryGame CATEGORY_ALL;

    public static final CategoryGame createCategoryAllGame(Resources resources) {
        Intrinsics.checkNotNullParameter(resources, "res");
        // Built only when the field is null; later calls return the cached instance even if
        // different resources are passed, until the setter replaces or clears it.
        if (CATEGORY_ALL == null) {
            CATEGORY_ALL = new CategoryGame(-1, resources.getString(R.string.category_all), "", "", 0);
        }
        CategoryGame categoryGame = CATEGORY_ALL;
        Intrinsics.checkNotNull(categoryGame);
        return categoryGame;
    }

    public static final CategoryGame getCATEGORY_ALL() {
        return CATEGORY_ALL;
    }

    /**
     * Setting null makes the next createCategoryAllGame call build a fresh instance.
     */
    public static final void setCATEGORY_ALL(CategoryGame categoryGame) {
        CATEGORY_ALL = categoryGame;
    }
}
