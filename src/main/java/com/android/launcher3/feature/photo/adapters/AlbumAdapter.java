/*
 * Shows albums as grid cells, each with a Glide-loaded thumbnail, a name and a photo count. The
 * adapter owns its list, which setItems replaces as a whole. RecyclerView calls onCreateViewHolder
 * and then onBindViewHolder, which goes through bindItem to VH.bind. A tap hands the album last
 * bound to that cell to the listener given at construction.
 */
package com.android.launcher3.feature.photo.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.R;
import com.android.launcher3.feature.photo.model.ItemAlbum;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class AlbumAdapter extends RecyclerView.Adapter {

    /**
     * The adapter owns this list; setItems copies the caller's elements into it rather than
     * keeping the caller's list.
     */
    private List<ItemAlbum> mItems;
    private ItemEventListener mListener;

    private int mContentWidth;

    public AlbumAdapter(Context context, ItemEventListener listener, int width) {
        mListener = listener;
        mItems = new ArrayList<>();
        mContentWidth = width;
    }

    /**
     * Precondition: position lies in 0..getItemCount()-1, otherwise get throws.
     */
    public void bindItem(VH holder, int position) {
        ItemAlbum vo = mItems.get(position);
        holder.bind(vo);
    }

    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_photo_album, parent, false);
        return new VH(view);
    }


    public void setContentWidth(int contentWidth) {
        this.mContentWidth = contentWidth;
        notifyDataSetChanged();
    }

    /**
     * This is a full refresh: notifyDataSetChanged carries no per-item diff, so every visible cell
     * is rebound.
     */
    public void setItems(List items) {
        mItems.clear();
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((VH) holder, position);
    }

    public interface ItemEventListener {
        void onItemClick(ItemAlbum item);
    }

    class VH extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView mThumbnail;
        private TextView mName;
        private TextView mNum;

        /**
         * This is the album bound most recently, so a recycled holder reports its current album,
         * not the one it first showed.
         */
        private ItemAlbum mItem;

        public VH(@NonNull View itemView) {
            super(itemView);
            mThumbnail = itemView.findViewById(R.id.album_item_thumbnail);
            mName = itemView.findViewById(R.id.album_item_name);
            mNum = itemView.findViewById(R.id.album_item_count);
            itemView.setOnClickListener(this);
        }

        public void bind(ItemAlbum item) {
            mItem = item;
            mName.setText(item.getName());
            mNum.setText(String.valueOf(item.getCount()));
            // The placeholder stays visible until the thumbnail load finishes.
            Glide.with(mThumbnail.getContext())
                    .load(item.getThumbnail())
                    .placeholder(R.drawable.photo_placeholder)
                    .into(mThumbnail);
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                mListener.onItemClick(mItem);
            }
        }
    }
}
