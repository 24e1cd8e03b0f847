/*
 * Feeds a grid from a list of AppInfo2 and builds each cell in code as a vertical LinearLayout
 * holding an icon, a label and a check box. A new cell gets a holder from newHolder, which
 * subclasses can replace with their own holder type, and stores it as the cell's tag. A recycled
 * cell only has its holder read back. On every call, getView binds the holder to the app at that
 * position. The list is kept as given and is not copied.
 */
package com.alretra.superboost.process.ui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alretra.superboost.process.data.model.AppInfo2;

import java.util.List;

/** Grid of the battery saver's apps: icon and name with a check box showing whether the app gets stopped. */
public class ProcessAdapter extends BaseAdapter {
    private final Context context;
    private final List<? extends AppInfo2> apps;

    public ProcessAdapter(Context context, List<? extends AppInfo2> apps) {
        this.context = context;
        this.apps = apps;
    }

    @Override
    public int getCount() { return apps.size(); }

    @Override
    public AppInfo2 getItem(int position) { return apps.get(position); }

    /**
     * The position doubles as the id, so ids follow list order rather than the apps themselves.
     */
    @Override
    public long getItemId(int position) { return position; }

    /** The cell's tag; subclasses hand out their own holder type. */
    protected ProcessItemHolder newHolder() {
        return new ProcessItemHolder();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProcessItemHolder holder;
        if (convertView == null) {
            LinearLayout cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            holder = newHolder();
            holder.icon = new ImageView(context);
            // The icon is 48 dp converted to pixels; for example, a density of 2.0 gives 96 px
            // square.
            int size = (int) (48 * context.getResources().getDisplayMetrics().density);
            cell.addView(holder.icon, new LinearLayout.LayoutParams(size, size));
            holder.name = new TextView(context);
            // A weight of 1 lets the label take any spare height the cell has.
            cell.addView(holder.name, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            holder.checkBox = new CheckBox(context);
            // Without click and focus, taps on the cell reach the grid's item handling, and the
            // box only reflects isSelected.
            holder.checkBox.setClickable(false);
            holder.checkBox.setFocusable(false);
            cell.addView(holder.checkBox);
            cell.setTag(holder);
            convertView = cell;
        } else {
            // Cells passed back here were made by this adapter, so their tag is a
            // ProcessItemHolder.
            holder = (ProcessItemHolder) convertView.getTag();
        }
        // Recycled cells still show their previous app, so every field is rebound here, including
        // the check state.
        holder.info = apps.get(position);
        holder.icon.setImageDrawable(holder.info.getIcon());
        holder.name.setText(holder.info.getLabel());
        holder.checkBox.setChecked(holder.info.isSelected());
        return convertView;
    }
}
