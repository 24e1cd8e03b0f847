package com.alretra.superboost.process.ui.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.alretra.superboost.process.data.model.AppInfo2;

/** Views of one cell of the battery saver's app grid (the cell's tag). */
public class ProcessItemHolder {
    public AppInfo2 info;
    public ImageView icon;
    public TextView name;
    public CheckBox checkBox;
}
