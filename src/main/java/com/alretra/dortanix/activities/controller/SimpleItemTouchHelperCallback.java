/*
 * Connects ItemTouchHelper to an ItemTouchHelperAdapter so that the list's data follows the drag.
 * Each time a dragged row passes over another row, both adapter positions are reported.
 */
package com.alretra.dortanix.activities.controller;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/** Lets the user reorder a list by dragging a row up or down (no swipe); the adapter moves the item. */
public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {
    private final ItemTouchHelperAdapter adapter;

    public SimpleItemTouchHelperCallback(ItemTouchHelperAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Allows vertical drags only; a swipe flag of 0 turns swiping off.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder from,
            @NonNull RecyclerView.ViewHolder to) {
        adapter.onItemMove(from.getAdapterPosition(), to.getAdapterPosition());
        // Returning true tells ItemTouchHelper that the move happened, so dragging continues from
        // the new position.
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        adapter.onItemDismiss(viewHolder.getAdapterPosition());
    }
}
