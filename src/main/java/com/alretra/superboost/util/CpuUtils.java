package com.alretra.superboost.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * CPU load in percent from /proc/stat: busy share of the time between this call and the last one
 * (since boot on the first call). Where /proc/stat is closed to apps (Android 8+), 0.
 */
public final class CpuUtils {
    private static CpuUtils instance;
    private long lastTotal, lastIdle;

    private CpuUtils() {}

    public static synchronized CpuUtils getInstance(Context context) {
        if (instance == null) instance = new CpuUtils();
        return instance;
    }

    public synchronized int getCpuPercent() {
        String[] f;
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/stat"))) {
            String line = reader.readLine();
            if (line == null || !line.startsWith("cpu ")) return 0;
            f = line.trim().split("\\s+");
        } catch (IOException | SecurityException e) {
            return 0;
        }
        long total = 0;
        for (int i = 1; i < f.length && i <= 8; i++) total += Long.parseLong(f[i]);
        long idle = Long.parseLong(f[4]) + (f.length > 5 ? Long.parseLong(f[5]) : 0);
        long dTotal = total - lastTotal, dIdle = idle - lastIdle;
        lastTotal = total;
        lastIdle = idle;
        return dTotal <= 0 ? 0 : (int) ((dTotal - dIdle) * 100 / dTotal);
    }
}
