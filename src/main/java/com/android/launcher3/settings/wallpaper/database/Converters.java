/*
 * Converts a list of strings to and from Gson JSON text so that a list can be stored in one text
 * column. Rows are read back with stringToWidgets and written with widgetsToString.
 */
package com.android.launcher3.settings.wallpaper.database;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class Converters {
    @TypeConverter
    public final List<String> stringToWidgets(String string) {
        List<String> widgets;
        // A null or empty column value reads back as a new empty list, not null.
        if (string == null || string.length() == 0) {
            widgets = new ArrayList<>();
        } else {
            widgets = (List<String>) new Gson().fromJson(string, new TypeToken<List<? extends String>>() {
            }.getType());
        }
        return widgets;
    }

    @TypeConverter
    public final String widgetsToString(List<String> widgets) {
        final String value = new Gson().toJson(widgets);
        // Throws NullPointerException if Gson gives null, so callers always receive a string.
        Intrinsics.checkNotNullExpressionValue(value, "Gson().toJson(widgets)");
        return value;
    }
}
