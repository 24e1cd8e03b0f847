package com.alretra.superboost.feature.gameboost.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alretra.superboost.feature.gameboost.model.GameBoostApp;

import java.util.ArrayList;
import java.util.List;

/** The game grid: each game's icon over its name (icons are loaded on first show). */
public class GameBoostAdapter extends BaseAdapter {
    protected final Context context;
    protected ArrayList<GameBoostApp> data = new ArrayList<>();

    public GameBoostAdapter(Context context, List<GameBoostApp> data) {
        this.context = context;
        if (data != null) this.data.addAll(data);
    }

    public void setData(List<GameBoostApp> apps) {
        data = new ArrayList<>(apps);
        notifyDataSetChanged();
    }

    public ArrayList<GameBoostApp> getData() {
        return data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public GameBoostApp getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** The app's icon, read once from the package manager. */
    protected GameBoostApp withIcon(GameBoostApp app) {
        if (app.icon == null && app.packageName != null) {
            try {
                app.icon = context.getPackageManager().getApplicationIcon(app.packageName);
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        return app;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        TextView tile = view instanceof TextView ? (TextView) view : new TextView(context);
        GameBoostApp app = withIcon(getItem(position));
        tile.setGravity(Gravity.CENTER_HORIZONTAL);
        tile.setText(app.label != null ? app.label : app.name);
        tile.setCompoundDrawablesWithIntrinsicBounds(null, app.icon, null, null);
        return tile;
    }
}
