package com.android.launcher3.model;

import com.android.launcher3.ItemInfoWithIcon;

/**
 * An item standing for a whole package (a widget picker section: an app or one of the launcher's
 * own widget kinds), with its title and icon.
 */
public class PackageItemInfo extends ItemInfoWithIcon {

    public final String packageName;

    public PackageItemInfo(String packageName) {
        this.packageName = packageName;
    }
}
