package com.alretra.launcher3.widget;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alretra.launcher3.BubbleTextView;
import com.alretra.dortanix.R;

/**
 * A ViewHolder which encapsulates an entire row in the widgets list, which represents a widget
 * section.
 */
public class WidgetsRowViewHolder extends RecyclerView.ViewHolder {
    public final BubbleTextView title;
    public final ViewGroup cellContainer;

    /**
     * Looks up the cell list and section title in the inflated row. The row layout must contain
     * both ids.
     */
    public WidgetsRowViewHolder(ViewGroup itemView) {
        super(itemView);
        cellContainer = itemView.findViewById(R.id.widgets_cell_list);
        title = (itemView.findViewById(R.id.section));
    }
}
