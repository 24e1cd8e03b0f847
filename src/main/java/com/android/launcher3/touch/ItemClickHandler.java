package com.android.launcher3.touch;

import android.view.View;

import com.android.launcher3.ItemInfo;
import com.android.launcher3.Launcher;

/** Click on an app's view (icon, search result, suggestion): starts the item tagged on the view. */
public class ItemClickHandler {

    public static final View.OnClickListener INSTANCE = ItemClickHandler::onClick;

    public static void onClick(View v) {
        if (!(v.getTag() instanceof ItemInfo)) return;
        ItemInfo item = (ItemInfo) v.getTag();
        if (item.getIntent() != null) {
            Launcher.getLauncher(v.getContext()).startActivitySafely(v, item.getIntent(), item);
        }
    }
}
