package com.alretra.applockfingerprint.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alretra.applockfingerprint.model.AppInfo2;

import java.util.ArrayList;
import java.util.List;

/** Every installed app; a tap asks the listener to lock or unlock it. */
public class AllAppAdapter extends RecyclerView.Adapter<AppRowHolder> {
    public interface AllAppAdapterListener {
        void onAppSelected(AppInfo2 app);
    }

    private final Context context;
    private final AllAppAdapterListener listener;
    private List<AppInfo2> apps;
    private int scrollIndex;
    private AppInfo2 selected;

    public AllAppAdapter(Context context, List<AppInfo2> apps, int scrollIndex, AllAppAdapterListener listener) {
        this.context = context;
        this.apps = new ArrayList<>(apps);
        this.scrollIndex = scrollIndex;
        this.listener = listener;
    }

    /** Replaces the list; scrollIndex is the row to keep in view, -1 for none. */
    public void updateData(List<AppInfo2> apps, int scrollIndex) {
        this.apps = new ArrayList<>(apps);
        this.scrollIndex = scrollIndex;
        notifyDataSetChanged();
    }

    /** The app being locked or unlocked; its row is redrawn when the change comes back. */
    public void selectApp(AppInfo2 app) {
        selected = app;
    }

    public void updateApp(AppInfo2 app) {
        for (int i = 0; i < apps.size(); i++) {
            if (apps.get(i).getPackageName().equals(app.getPackageName())) {
                apps.set(i, app);
                notifyItemChanged(i);
            }
        }
        if (app == selected) selected = null;
    }

    @NonNull
    @Override
    public AppRowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return AppRowHolder.create(context);
    }

    @Override
    public void onBindViewHolder(@NonNull AppRowHolder holder, int position) {
        AppInfo2 app = apps.get(position);
        holder.bind(app, () -> listener.onAppSelected(app));
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }
}
