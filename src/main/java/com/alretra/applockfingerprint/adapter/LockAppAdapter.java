package com.alretra.applockfingerprint.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alretra.applockfingerprint.model.AppInfo2;

import java.util.ArrayList;
import java.util.List;

/** The locked apps; a tap asks the listener to unlock one. */
public class LockAppAdapter extends RecyclerView.Adapter<AppRowHolder> {
    public interface LockAppAdapterListener {
        void onAppSelected(AppInfo2 app);
    }

    private final Context context;
    private final LockAppAdapterListener listener;
    private List<AppInfo2> apps;

    public LockAppAdapter(Context context, LockAppAdapterListener listener, List<AppInfo2> apps) {
        this.context = context;
        this.listener = listener;
        this.apps = new ArrayList<>(apps);
    }

    public void setData(List<AppInfo2> apps) {
        this.apps = new ArrayList<>(apps);
        notifyDataSetChanged();
    }

    public void addApp(AppInfo2 app) {
        apps.add(app);
        notifyItemInserted(apps.size() - 1);
    }

    public void removeApp(AppInfo2 app) {
        for (int i = 0; i < apps.size(); i++) {
            if (apps.get(i).getPackageName().equals(app.getPackageName())) {
                apps.remove(i);
                notifyItemRemoved(i);
                return;
            }
        }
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
