package com.alretra.superboost.util;

import android.content.pm.PackageManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** Running processes as /proc shows them (on Android 7+ an app sees only its own). */
public final class ProcessHelper {
    private static final ProcessHelper INSTANCE = new ProcessHelper();

    private ProcessHelper() {}

    public static ProcessHelper getInstance() {
        return INSTANCE;
    }

    /** Pids of the numbered entries of /proc, leaving out those in skip. */
    public int[] getRunningPids(int[] skip) {
        File[] entries = new File("/proc").listFiles();
        if (entries == null) return new int[0];
        int[] pids = new int[entries.length];
        int n = 0;
        for (File entry : entries) {
            String name = entry.getName();
            if (!name.matches("\\d+")) continue;
            int pid = Integer.parseInt(name);
            boolean skipped = false;
            for (int s : skip) skipped |= s == pid;
            if (!skipped) pids[n++] = pid;
        }
        return Arrays.copyOf(pids, n);
    }

    /** The installed package running as pid (process name up to ':'), or null if it is no installed package. */
    public String getProcessName(int pid, PackageManager packageManager) {
        byte[] buf = new byte[256];
        int len;
        try (FileInputStream in = new FileInputStream("/proc/" + pid + "/cmdline")) {
            len = in.read(buf);
        } catch (IOException | SecurityException e) {
            return null;
        }
        if (len <= 0) return null;
        int end = 0;
        while (end < len && buf[end] != 0) end++;
        String name = new String(buf, 0, end, StandardCharsets.UTF_8);
        int colon = name.indexOf(':');
        if (colon >= 0) name = name.substring(0, colon);
        try {
            packageManager.getPackageInfo(name, 0);
            return name;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
