package com.quaravex.eventlog.lib.models;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One row of tracking_events and the body posted to the event server. eid is 0 until the row is
 * stored; the DAOs write 0 as NULL so that SQLite assigns the key. Numeric fields default to 0
 * and text fields to null.
 */
@Entity(tableName = "tracking_events")
public class TrackingEvent {
    @PrimaryKey(autoGenerate = true)
    public int eid;

    public String bundleId;
    public String platform;
    public long eventTime;
    public String eventName;
    public String advertisingId;
    public String userId;
    public int experimentId;
    public int variant;

    // Impression events
    public String screen;
    public String screenName;

    // Action events
    public String actionScreen;
    public String actionType;
    public String actionName;

    /**
     * Whole days since the first install.
     */
    public int activeDay;

    // Ad events
    public String adPlace;
    public String adType;
    public String adEvent;
    public String adUnitId;

    /**
     * Every parameter of the event as one JSON object.
     */
    public String eventParams;
    public String note;

    // Device and app, copied from AppDeviceInfo
    public String deviceId;
    public String deviceType;
    public String deviceBrand;
    public String deviceModel;
    public String deviceName;
    public String osVersion;
    public String locale;
    public String appVersion;
    public int appVersionCode;

    /**
     * Identifies the event across retries, so the server can drop a repeated upload.
     */
    public String hash;
}
