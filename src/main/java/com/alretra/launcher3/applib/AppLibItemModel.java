package com.alretra.launcher3.applib;

import com.android.launcher3.AppInfo;

import java.util.ArrayList;

/** One folder of the App Library: its title and its apps, in the order shown. */
public class AppLibItemModel {

    public final String name;
    public final ArrayList<AppInfo> listApp;

    public AppLibItemModel(String name, ArrayList<AppInfo> listApp) {
        this.name = name;
        this.listApp = listApp;
    }
}
