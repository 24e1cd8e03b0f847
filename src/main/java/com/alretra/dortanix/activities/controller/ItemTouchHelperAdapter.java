/*
 * Callbacks for moving an item between positions and dismissing one.
 */
package com.alretra.dortanix.activities.controller;

public interface ItemTouchHelperAdapter {

    void onItemMove(int fromPosition, int toPosition);
    void onItemDismiss(int position);
}
