/*
 * Receives the package names of banner items clicked in the list or in a dialog.
 */
package com.calranix.banner.util;

public interface ItemCallback {
    public void onItemClick(String pkg);
    public void onItemClickInDialog(String pkg);
}
