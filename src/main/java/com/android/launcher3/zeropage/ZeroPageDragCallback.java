/*
 * Makes widgets in the grid reorder by drag only: other holders get no movement flags, and swiping
 * is turned off. Long-press dragging is off, so a drag starts only when the listener calls
 * ItemTouchHelper.startDrag. Each step of a drag passes the absolute adapter positions of the
 * dragged item and its target to onItemMoved, and the end of the interaction calls onItemCleared.
 */
package com.android.launcher3.zeropage;

import android.graphics.Canvas;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class ZeroPageDragCallback extends ItemTouchHelper.Callback {
    private final ZeroPageDragListener listener;

    public ZeroPageDragCallback(final ZeroPageDragListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Holders that are not WidgetViewHolders, such as the ad item, get no flags and cannot be
        // dragged.
        if (!(viewHolder instanceof ZeroPageAdapter.WidgetViewHolder)) {
            return 0;
        }
        // Items move in all four directions. Swipe flags are 0.
        return ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
    }

    @Override
    public boolean onMove(@NonNull final RecyclerView recyclerView,
                          @NonNull final RecyclerView.ViewHolder viewHolder, @NonNull final RecyclerView.ViewHolder target) {
        // Returning true tells ItemTouchHelper the swap is done; the listener updates and saves
        // the data.
        listener.onItemMoved(viewHolder.getAbsoluteAdapterPosition(), target.getAbsoluteAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(@NonNull final RecyclerView.ViewHolder viewHolder, final int direction) {
        listener.onItemDismissed(viewHolder.getAbsoluteAdapterPosition());
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // false means ItemTouchHelper never starts a drag by itself on long press.
        return false;
    }

    @Override
    public void onChildDraw(@NonNull final Canvas c, @NonNull final RecyclerView recyclerView,
                            @NonNull final RecyclerView.ViewHolder viewHolder, final float dX, final float dY,
                            final int actionState, final boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // The item fades as it moves sideways: a dX of half the list width gives alpha 0.5.
            final float alpha = 1.0f - Math.abs(dX) / recyclerView.getWidth();
            viewHolder.itemView.setAlpha(alpha);
        }
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }


    @Override
    public void clearView(@NonNull final RecyclerView recyclerView, @NonNull final RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Called once when the drag or swipe interaction has ended.
        listener.onItemCleared(viewHolder);
    }

    public interface ZeroPageDragListener {
        void onItemMoved(int fromPosition, int toPosition);

        void onItemDismissed(int position);

        void onItemCleared(RecyclerView.ViewHolder viewHolder);
    }

}
