/*
 * Drives drag reordering of zero-page rows for an ItemTouchHelper and forwards each move, swipe
 * and draw frame to the ActionCompletionContract given at construction. Long-press drag is turned
 * off, so a drag has to be started through ItemTouchHelper.startDrag. Only WidgetViewHolder rows
 * get movement flags, for dragging in all four directions with no swipe directions. onMove also
 * refuses any target that is not a widget row, so the edit-button and ad rows keep their places.
 */
package com.android.launcher3.zeropage;

import android.graphics.Canvas;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class SwipeAndDragHelper extends ItemTouchHelper.Callback {

    /**
     * Interface for the touch helper to call when actions are complete.
     */
    public interface ActionCompletionContract {
        void onViewMoved(int oldPosition, int newPosition);

        void onViewSwiped(int position);

        void onChildDraw(RecyclerView.ViewHolder viewHolder);
    }

    private final ActionCompletionContract contract;

    public SwipeAndDragHelper(ActionCompletionContract contract) {
        this.contract = contract;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Edit-button and ad rows get no movement flags, so they can never be picked up.
        if (!(viewHolder instanceof WidgetListAdapter.WidgetViewHolder)) {
            return 0;
        }
        final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        final int swipeFlags = 0;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        if (!(target instanceof WidgetListAdapter.WidgetViewHolder)) {
            return false;
        }
        // Returning true tells ItemTouchHelper that the move happened, so the contract has to
        // reorder its data for the source and target positions to match afterwards.
        contract.onViewMoved(source.getAbsoluteAdapterPosition(), target.getAbsoluteAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int swipeDir) {
        contract.onViewSwiped(viewHolder.getAbsoluteAdapterPosition());
    }

    @Override
    public void onChildDraw(@NonNull Canvas canvas, @NonNull RecyclerView recyclerView,
                            @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            //fade out view
            final float alpha = 1.0f - Math.abs(dX) / (float) recyclerView.getWidth();
            viewHolder.itemView.setAlpha(alpha);
        }
        // The contract hears about every frame before super applies the default translation.
        contract.onChildDraw(viewHolder);
        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

}
