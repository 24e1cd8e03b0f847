/*
 * An immutable value for one stored notification, as getRecords builds it from a tbl_notification
 * row.
 */
package com.alretra.superboost.feature.noticlean.model;

/** One row of tbl_notification: a notification the cleaner took from the status bar. */
public class NotificationRecord {
    private final int id;
    private final String title;
    private final String packageName;
    private final String content;
    private final long postTime;
    private final int notificationId;

    public NotificationRecord(int id, String title, String packageName, String content, long postTime, int notificationId) {
        // The table's autoincrement key, not the status bar's id.
        this.id = id;
        this.title = title;
        this.packageName = packageName;
        this.content = content;
        // Milliseconds value that getRecords sorts on, newest first.
        this.postTime = postTime;
        // The status bar's notification id as given to insert; rows may repeat it.
        this.notificationId = notificationId;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getContent() {
        return content;
    }

    public long getPostTime() {
        return postTime;
    }

    public int getNotificationId() {
        return notificationId;
    }
}
