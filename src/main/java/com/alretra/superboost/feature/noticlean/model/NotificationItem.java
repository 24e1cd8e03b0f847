package com.alretra.superboost.feature.noticlean.model;

/** A row of the notification cleaner's list: a stored notification with its app's name. */
public class NotificationItem extends NotificationRecord {
    private final String appName;

    public NotificationItem(int id, String title, String packageName, String content, long postTime, String appName, int notificationId) {
        super(id, title, packageName, content, postTime, notificationId);
        this.appName = appName;
    }

    public String getAppName() {
        return appName;
    }
}
