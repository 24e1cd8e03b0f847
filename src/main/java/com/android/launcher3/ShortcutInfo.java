package com.android.launcher3;

import android.content.Intent;

/** A shortcut placed on the home screen: a title, an icon and the intent it starts. */
public class ShortcutInfo extends ItemInfoWithIcon {

    public Intent intent;

    public ShortcutInfo() {
        itemType = ITEM_TYPE_SHORTCUT;
    }

    @Override
    public Intent getIntent() {
        return intent;
    }
}
