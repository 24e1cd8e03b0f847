/*
 * Weather refresh interval in milliseconds, and the three size codes that resizing stores and
 * bitmap drawing reads.
 */
package com.alretra.dortanix.basewidget;

public class Constants {
    public static final long TIME_UPDATE_WEATHER = 1000 * 60 * 60 * 10; // 10h

    public static final int SIZE_SMALL = 1;
    public static final int SIZE_MEDIUM = 2;
    public static final int SIZE_LARGE = 3;
}
