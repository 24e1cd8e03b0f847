package zeropage;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Callbacks for drag, edit mode and clicks on zero page items.
 */
public interface ZeroPageCallbacks {
    void startDrag(RecyclerView.ViewHolder holder);

    void enterEditMode();

    void exitEditMode();

    void onItemClick(View view);

    boolean onLongClick(View view);

    boolean isEditMode();
}
