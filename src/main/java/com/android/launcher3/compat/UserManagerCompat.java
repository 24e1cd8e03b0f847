package com.android.launcher3.compat;

import android.content.Context;
import android.os.UserHandle;
import android.os.UserManager;

import java.util.List;

/** The device's users as the launcher sees them: this user and its profiles (work profile). */
public class UserManagerCompat {

    private static UserManagerCompat sInstance;

    private final UserManager mUserManager;

    private UserManagerCompat(Context context) {
        mUserManager = context.getSystemService(UserManager.class);
    }

    public static synchronized UserManagerCompat getInstance(Context context) {
        if (sInstance == null) sInstance = new UserManagerCompat(context.getApplicationContext());
        return sInstance;
    }

    /** This user and each of its profiles, whose apps the launcher shows. */
    public List<UserHandle> getUserProfiles() {
        return mUserManager.getUserProfiles();
    }

    /** Whether the profile is paused (a work profile turned off): its apps can't be started. */
    public boolean isQuietModeEnabled(UserHandle user) {
        return mUserManager.isQuietModeEnabled(user);
    }
}
