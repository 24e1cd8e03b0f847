/*
 * Pairs an activity's component name with a user as a lookup key. equals and hashCode both use the
 * two fields through Objects, so null fields compare equal and equal keys hash alike.
 */
package com.android.launcher3.util;

import android.content.ComponentName;
import android.os.UserHandle;

import java.util.Objects;

/** An activity of one user: the key an app is found by (search history, app lookups). */
public class ComponentKey {

    public final ComponentName componentName;
    public final UserHandle user;

    public ComponentKey(ComponentName componentName, UserHandle user) {
        this.componentName = componentName;
        this.user = user;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ComponentKey)) return false;
        ComponentKey k = (ComponentKey) o;
        return Objects.equals(componentName, k.componentName) && Objects.equals(user, k.user);
    }

    @Override
    public int hashCode() {
        return Objects.hash(componentName, user);
    }

    @Override
    public String toString() {
        // A null name prints as "null" here, because flattenToString can't be called on null.
        return (componentName == null ? "null" : componentName.flattenToString()) + "#" + user;
    }
}
