/*
 * setApps replaces the list and redraws the whole grid. Each cell is a plain TextView that gets
 * its click listener once, when it is created. onBindViewHolder stores the bound AppInfo in the
 * cell's tag, and the listener reads the tag at tap time, so a recycled cell always acts for the
 * app it currently shows. Icons are sized to the device profile's icon size on every bind.
 */
package com.android.launcher3.appsearch.adapter;

import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.AppInfo;
import com.android.launcher3.IconCache;
import com.android.launcher3.Launcher;
import com.android.launcher3.touch.ItemClickHandler;
import com.norravo.searchmodel.utils.SearchHistoryManager;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of suggested apps on the search page: each cell is the app's icon over its title, and a
 * tap starts the app and keeps it in the search history, as a tap on an app result does.
 */
public class SuggestionAdapter extends RecyclerView.Adapter<SuggestionAdapter.ViewHolder> {

    private final Launcher mLauncher;
    private final List<AppInfo> mApps = new ArrayList<>();

    public SuggestionAdapter(Launcher launcher) {
        mLauncher = launcher;
    }

    public void setApps(List<AppInfo> apps) {
        mApps.clear();
        // A null list leaves the grid empty.
        if (apps != null) mApps.addAll(apps);
        // There is no diffing, so every cell is bound again.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mApps.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView cell = new TextView(parent.getContext());
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        cell.setSingleLine(true);
        cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // One listener per cell for its whole life; the app comes from the tag at tap time.
        cell.setOnClickListener(v -> {
            // The type check also skips the history for a cell whose tag is not an app.
            if (v.getTag() instanceof AppInfo) {
                SearchHistoryManager.saveSearchComponent(((AppInfo) v.getTag()).componentName);
            }
            // ItemClickHandler gets the same view, with its AppInfo tag.
            ItemClickHandler.onClick(v);
        });
        return new ViewHolder(cell);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AppInfo app = mApps.get(position);
        TextView cell = (TextView) holder.itemView;
        cell.setTag(app);
        cell.setText(app.title);
        // Read on each bind, so cells follow the current device profile.
        int size = mLauncher.getDeviceProfile().iconSizePx;
        Drawable icon = IconCache.getInstance(mLauncher).getIcon(app);
        // setCompoundDrawables uses the drawable's own bounds, so they must be set here. A null
        // icon leaves the top slot empty.
        if (icon != null) icon.setBounds(0, 0, size, size);
        cell.setCompoundDrawables(null, icon, null, null);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(@NonNull TextView itemView) {
            super(itemView);
        }
    }
}
