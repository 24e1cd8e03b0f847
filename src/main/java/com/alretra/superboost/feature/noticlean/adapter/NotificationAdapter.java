package com.alretra.superboost.feature.noticlean.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alretra.dortanix.R;
import com.alretra.superboost.feature.noticlean.model.NotificationItem;

import java.util.List;

/** The cleaner's list of collected notifications: app icon, app name, title and text. */
public class NotificationAdapter extends ArrayAdapter<NotificationItem> {
    private final int layout;

    public NotificationAdapter(Context context, int layout, List<NotificationItem> items) {
        super(context, layout, items);
        this.layout = layout;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) view = LayoutInflater.from(getContext()).inflate(layout, parent, false);
        NotificationItem item = getItem(position);
        try {
            ((ImageView) view.findViewById(R.id.ivIcon)).setImageDrawable(getContext().getPackageManager().getApplicationIcon(item.getPackageName()));
        } catch (PackageManager.NameNotFoundException e) {
            ((ImageView) view.findViewById(R.id.ivIcon)).setImageDrawable(null);
        }
        ((TextView) view.findViewById(R.id.tvAppName)).setText(item.getAppName());
        ((TextView) view.findViewById(R.id.tvTitle)).setText(item.getTitle());
        ((TextView) view.findViewById(R.id.tvContent)).setText(item.getContent());
        return view;
    }
}
