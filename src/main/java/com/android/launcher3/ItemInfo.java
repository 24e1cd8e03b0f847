package com.android.launcher3;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Process;
import android.os.UserHandle;

/**
 * An item placed by the launcher: an app, shortcut, folder or widget, and where it sits (the
 * container, page, cell and the cells it spans).
 */
public class ItemInfo {

    public static final int NO_ID = -1;

    /** itemType values. */
    public static final int ITEM_TYPE_APPLICATION = 0;
    public static final int ITEM_TYPE_SHORTCUT = 1;
    public static final int ITEM_TYPE_FOLDER = 2;
    public static final int ITEM_TYPE_APPWIDGET = 4;
    public static final int ITEM_TYPE_CUSTOM_WIDGET = 5;

    public long id = NO_ID;
    public int itemType;
    /** The page view or folder holding the item. */
    public int container = NO_ID;
    /** The home page of the item; for a dock item its position in the dock. */
    public long screenId = -1;
    public int cellX = -1;
    public int cellY = -1;
    public int spanX = 1;
    public int spanY = 1;
    /** Position in a folder or list. */
    public int rank;
    public CharSequence title;
    public CharSequence contentDescription;
    public UserHandle user = Process.myUserHandle();
    /** For a widget: its provider, and the widget type its list row was made for. */
    public ComponentName provider;
    public int previewConfig;
    /** For a Today view widget: its item's id (settings are stored under it) and list position. */
    public String widgetId;
    public int adapterPosition = -1;

    /** The intent the item starts, if any. */
    public Intent getIntent() {
        return null;
    }

    /** The component the item starts, if any. */
    public ComponentName getTargetComponent() {
        Intent intent = getIntent();
        return intent == null ? null : intent.getComponent();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(id=" + id + " type=" + itemType + " container="
                + container + " screen=" + screenId + " cell(" + cellX + "," + cellY + ") span("
                + spanX + "," + spanY + ") title=" + title + ")";
    }
}
