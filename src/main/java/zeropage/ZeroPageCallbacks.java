package zeropage;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.widget.custom.CustomWidgetView;

/**
 * Callbacks for drag, edit mode and clicks on zero page items.
 */
public interface ZeroPageCallbacks {
    /** A widget was long-pressed while editing: its row starts to be dragged. */
    void bindItem(RecyclerView.ViewHolder holder);

    /** Enters edit mode; false when it was already on. */
    boolean hasPendingChange();

    void onItemClick(View view);

    boolean onLongClick(View view);

    /** A tap on the page outside any widget. */
    void onBackgroundClick();

    /** A long press on the page outside any widget. */
    boolean onBackgroundLongClick();

    /** The search strip was tapped. */
    void openSearch();

    /** The widget's edit-mode icon was tapped (its ItemInfo tag holds its list position). */
    void onWidgetIconClick(CustomWidgetView widget);

    void onDragStart();

    void onDragEnd();
}
