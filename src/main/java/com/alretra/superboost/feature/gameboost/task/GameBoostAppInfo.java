package com.alretra.superboost.feature.gameboost.task;

/** A running app the game boost can free: its package and one of its process ids. */
public class GameBoostAppInfo {
    public final String packageName;
    public final int pid;

    public GameBoostAppInfo(String packageName, int pid) {
        this.packageName = packageName;
        this.pid = pid;
    }
}
