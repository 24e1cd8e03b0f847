/*
 * Shows one row per AppLibItemModel in the shared list, each row being an AppLibItem that gets the
 * model's name and app list. getItemViewType returns 3 for every position, and 3 differs from
 * TYPE_ADS, so onCreateViewHolder builds a FolderHolder for each row.
 */
package com.alretra.launcher3.applib;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class AppLibAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the caller's list object itself, so the owner can refill it in place and call
     * notifyDataSetChanged to update the rows.
     */
    ArrayList<AppLibItemModel> mData;
    Context mContext;
    final int TYPE_ADS = 1;

    public AppLibAdapter(ArrayList<AppLibItemModel> mData, Context mContext) {
        this.mData = mData;
        this.mContext = mContext;
    }

    @Override
    public int getItemViewType(int position) {
        return 3;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof AdsHolder)) {
            AppLibItemModel model = mData.get(position);
            // The cast holds because onCreateViewHolder only ever makes FolderHolder or AdsHolder
            // instances.
            FolderHolder folderHolder = (FolderHolder) holder;
            folderHolder.item.setTitle(model.name);
            folderHolder.item.setApps(model.listApp);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_ADS) {
            return new AdsHolder(new AppLibAds(mContext, null));
        }
        return new FolderHolder(new AppLibItem(mContext, null));
    }

    class FolderHolder extends RecyclerView.ViewHolder {

        AppLibItem item;

        public FolderHolder(AppLibItem itemView) {
            super(itemView);
            item = itemView;
        }
    }

    class AdsHolder extends RecyclerView.ViewHolder {

        public AdsHolder(View itemView) {
            super(itemView);
        }
    }
}
