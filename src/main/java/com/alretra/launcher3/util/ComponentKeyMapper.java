package com.alretra.launcher3.util;

import com.android.launcher3.util.ComponentKey;

/** A predicted app of the App Library, found by its component key (T: the item it stands for). */
public class ComponentKeyMapper<T> {

    private final ComponentKey mComponentKey;

    public ComponentKeyMapper(ComponentKey key) {
        mComponentKey = key;
    }

    public ComponentKey getComponentKey() {
        return mComponentKey;
    }
}
