/*
 * Holds the widgets of one package for display, either as app WidgetItems or as custom provider
 * infos. Each constructor fills exactly one of the two lists, leaves the other null and sets type
 * to match, so readers should check type before using a list.
 */
package com.android.launcher3.widget;

import com.android.launcher3.BubbleTextView;
import com.android.launcher3.model.PackageItemInfo;
import com.android.launcher3.model.WidgetItem;
import com.android.launcher3.widget.custom.CustomAppWidgetProviderInfo;

import java.util.ArrayList;
import java.util.List;

public class WidgetAppData {
    public final List<WidgetItem> widgetItems;
    public final List<CustomAppWidgetProviderInfo> providerInfos;
    public final PackageItemInfo packageInfo;
    public final int type;
    public static final int TYPE_APP = 0;
    public static final int TYPE_CUSTOM = 1;
    
    /**
     * Starts at -1; no code here changes it.
     */
    public int selectedPosition = -1;

    public WidgetAppData(PackageItemInfo packageInfo, ArrayList<WidgetItem> widgetItems) {
        this.packageInfo = packageInfo;
        this.widgetItems = widgetItems;
        this.providerInfos = null;
        this.type = TYPE_APP;
    }
    public WidgetAppData(PackageItemInfo packageInfo, List<CustomAppWidgetProviderInfo> providerInfos) {
        this.providerInfos = providerInfos;
        this.packageInfo = packageInfo;
        this.widgetItems = null;
        this.type = TYPE_CUSTOM;
    }

    public void applyIcon(BubbleTextView tv) {
        tv.applyFromPackageItemInfo(packageInfo);
    }

    public CharSequence getAppName() {
        // A null packageInfo yields an empty name here, though applyIcon still passes it on
        // unchecked.
        return packageInfo != null ? packageInfo.title : "";
    }
}
