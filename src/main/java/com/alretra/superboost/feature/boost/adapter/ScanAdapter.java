package com.alretra.superboost.feature.boost.adapter;

import android.content.Context;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alretra.superboost.feature.boost.model.ScanItem;

import java.util.ArrayList;
import java.util.List;

/** Rows of the phone boost scan: icon, name, memory and whether the app gets stopped. */
public class ScanAdapter extends BaseAdapter {
    private final List<ScanItem> items = new ArrayList<>();

    public void updateItems(List<ScanItem> newItems) {
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() { return items.size(); }

    @Override
    public Object getItem(int position) { return items.get(position); }

    @Override
    public long getItemId(int position) { return position; }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            int size = (int) (40 * context.getResources().getDisplayMetrics().density);
            row.addView(new ImageView(context), new LinearLayout.LayoutParams(size, size));
            row.addView(new TextView(context), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            row.addView(new TextView(context));
            CheckBox box = new CheckBox(context);
            box.setClickable(false);
            box.setFocusable(false);
            row.addView(box);
        }
        ScanItem item = items.get(position);
        ((ImageView) row.getChildAt(0)).setImageDrawable(item.icon);
        ((TextView) row.getChildAt(1)).setText(item.label);
        ((TextView) row.getChildAt(2)).setText(Formatter.formatFileSize(context, item.size));
        ((CheckBox) row.getChildAt(3)).setChecked(item.selected);
        return row;
    }
}
