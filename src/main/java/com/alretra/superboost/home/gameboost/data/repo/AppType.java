package com.alretra.superboost.home.gameboost.data.repo;

/** Whether an installed app came with the system or from the user. */
public final class AppType {
    public static final String USER = "user";
    public static final String SYSTEM = "system";

    private AppType() {}
}
