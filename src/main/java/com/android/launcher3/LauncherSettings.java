package com.android.launcher3;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Bundle;

import com.alretra.dortanix.BuildConfig;

/**
 * The launcher's database contract: the items placed on the home pages and in the dock
 * (favorites), the order of the home pages (workspaceScreens), and the provider's calls.
 * The tables are served by {@link LauncherProvider}.
 */
public class LauncherSettings {

    public static final String AUTHORITY = BuildConfig.APPLICATION_ID + ".settings";

    /** Items on the home pages and in the dock. */
    public static final class Favorites {
        public static final String TABLE_NAME = "favorites";
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE_NAME);

        public static final String _ID = "_id";
        public static final String TITLE = "title";
        /** The item's intent, as Intent.toUri(0). */
        public static final String INTENT = "intent";
        public static final String CONTAINER = "container";
        public static final String SCREEN = "screen";
        public static final String CELLX = "cellX";
        public static final String CELLY = "cellY";
        public static final String SPANX = "spanX";
        public static final String SPANY = "spanY";
        public static final String ITEM_TYPE = "itemType";
        /** An app's position in the folder that holds it (container is the folder's id). */
        public static final String RANK = "rank";
        /** The item's own icon as PNG bytes (shortcuts). */
        public static final String ICON = "icon";

        /** container values. */
        public static final int CONTAINER_DESKTOP = -100;
        public static final int CONTAINER_HOTSEAT = -101;
    }

    /** The order of the home pages: one row per page, its rank is its position. */
    public static final class WorkspaceScreens {
        public static final String TABLE_NAME = "workspaceScreens";
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE_NAME);
        public static final String _ID = "_id";
        public static final String SCREEN_RANK = "screenRank";
    }

    /** The provider's calls. */
    public static final class Settings {
        /** Reserves a new home page id; the result holds it under "value". */
        public static final String METHOD_NEW_SCREEN_ID = "generate_new_screen_id";
        public static final String EXTRA_VALUE = "value";

        public static Bundle call(ContentResolver cr, String method) {
            return cr.call(Uri.parse("content://" + AUTHORITY), method, null, null);
        }
    }

    public static Bundle call(ContentResolver cr, String method) {
        return Settings.call(cr, method);
    }
}
