/*
 * Receives the shortcut whose row button was tapped in HiddenAdapter.
 */
package com.alretra.dortanix.activities.controller;

import com.android.launcher3.ShortcutInfo;

public interface HiddenItemClickListener {
    void onItemClick(ShortcutInfo info);
}
