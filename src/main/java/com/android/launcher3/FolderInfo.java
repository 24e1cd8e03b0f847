package com.android.launcher3;

import java.util.ArrayList;

/** A folder on the home pages or in the dock: its title and the apps it holds, in their order (rank). */
public class FolderInfo extends ItemInfo {

    public final ArrayList<ShortcutInfo> contents = new ArrayList<>();

    public FolderInfo() {
        itemType = ITEM_TYPE_FOLDER;
    }
}
