/*
 * Shows images named by the given strings, each loaded from the custom/ path through
 * Utilities.loadDrawable, and reports a tapped image's position to an ItemImageClick callback.
 */
package com.alretra.dortanix.activities.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.Utilities;
import com.alretra.dortanix.R;

import java.util.List;

public class ListDefaultIconAdapter extends RecyclerView.Adapter<ListDefaultIconAdapter.myHolder> {

    private final ItemImageClick itemImageClick;
    private final Context mContext;
    private final List<String> mData;

    public ListDefaultIconAdapter(Context context, List<String> data,
                                  ItemImageClick imageClick) {
        mContext = context;
        mData = data;
        itemImageClick = imageClick;
    }

    @Override
    public myHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_default_icon_image, parent, false);
        return new myHolder(view);
    }

    @Override
    public void onBindViewHolder(myHolder holder, final int position) {
        // Example: the entry "a.png" loads "custom/a.png"; the name is used exactly as given.
        holder.imageView.setImageDrawable(Utilities.loadDrawable(mContext, "custom/" + mData.get(position)));
        holder.imageView.setOnClickListener(v -> itemImageClick.itemImageClick(position));
    }

    @Override
    public int getItemCount() {
        // No placeholder here: an empty list shows no rows.
        return mData.size();
    }

    /**
     * Implemented by the caller to learn which image was picked, by its position in the data list.
     */
    public interface ItemImageClick {
        void itemImageClick(int position);
    }

    /**
     * Holds the single image view, found once per row.
     */
    public static class myHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public myHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image_item);
        }
    }
}
