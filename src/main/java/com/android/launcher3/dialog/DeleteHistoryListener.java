/*
 * Single-method callback interface for a delete-history event, taking no arguments and returning
 * nothing.
 */
package com.android.launcher3.dialog;

public interface DeleteHistoryListener {
    void onDeleteHistory();
}
