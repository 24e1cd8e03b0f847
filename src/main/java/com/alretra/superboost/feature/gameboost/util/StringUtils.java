package com.alretra.superboost.feature.gameboost.util;

import android.content.Context;

/** Strings of the game boost screens. */
public final class StringUtils {
    private StringUtils() {}

    public static String getString(Context context, int resId) {
        return context.getString(resId);
    }
}
