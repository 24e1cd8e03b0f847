/*
 * Pairs a package name with a user as a lookup key, built either directly or from a posted
 * notification's package and user. equals and hashCode read only mPackageName and mUser, and
 * accept nulls through Objects.
 */
package com.android.launcher3.util;

import android.os.UserHandle;
import android.service.notification.StatusBarNotification;

import java.util.Objects;

/** A package of one user: the key of an app's badge or widgets. */
public class PackageUserKey {

    public final String mPackageName;
    public final UserHandle mUser;
    /** The same as mPackageName and mUser, for Kotlin-style callers. */
    public final String packageName;
    public final UserHandle user;

    /**
     * Both field pairs get the same two values and are final, so callers reading packageName and
     * user see exactly what equals and hashCode compare.
     */
    public PackageUserKey(String packageName, UserHandle user) {
        this.mPackageName = packageName;
        this.mUser = user;
        this.packageName = packageName;
        this.user = user;
    }

    public static PackageUserKey fromNotification(StatusBarNotification sbn) {
        return new PackageUserKey(sbn.getPackageName(), sbn.getUser());
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PackageUserKey)) return false;
        PackageUserKey k = (PackageUserKey) o;
        return Objects.equals(mPackageName, k.mPackageName) && Objects.equals(mUser, k.mUser);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mPackageName, mUser);
    }

    @Override
    public String toString() {
        // String concatenation turns a null package or user into "null", so no check is needed.
        return mPackageName + "#" + mUser;
    }
}
