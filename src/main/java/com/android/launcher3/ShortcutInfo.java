package com.android.launcher3;

import android.content.Intent;
import android.graphics.Bitmap;

/** A shortcut placed on the home screen: a title, an icon and the intent it starts. */
public class ShortcutInfo extends ItemInfo {

    public Intent intent;
    public Bitmap iconBitmap;

    public ShortcutInfo() {
        itemType = ITEM_TYPE_SHORTCUT;
    }

    @Override
    public Intent getIntent() {
        return intent;
    }
}
