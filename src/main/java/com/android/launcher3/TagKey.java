package com.android.launcher3;

/**
 * Base of the keys that views carry as their tag in place of an item (HistoryItemKey on the
 * search history chips); each key says itself when two are equal.
 */
public class TagKey {
}
