/*
 * An immutable record of one installed app, made by AppInfoMapper and written to apps_info by
 * AppInfoStore.
 */
package com.alretra.superboost.home.gameboost.data.repo;

/** An installed, launchable app as the data sync records it. */
public class AppItem {
    private final String name;
    private final String packageName;
    /**
     * AppType.USER or AppType.SYSTEM, as AppInfoMapper sets it.
     */
    private final String type;
    /**
     * The app's Linux user id, stored in apps_info's app_uid column.
     */
    private final int uid;

    public AppItem(String name, String packageName, String type, int uid) {
        this.name = name;
        this.packageName = packageName;
        this.type = type;
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getType() {
        return type;
    }

    public int getUid() {
        return uid;
    }
}
