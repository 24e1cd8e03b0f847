/*
 * Fills a grid of wallpaper tiles. Three fixed tiles come first, then one tile for each entry of
 * the list passed in, which is kept as given rather than copied. Binding uses the position to
 * choose the image a tile shows and which of the listener's three methods its tap calls.
 */
package com.alretra.applockfingerprint.wallpaper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alretra.dortanix.R;
import com.alretra.dortanix.activities.WallpaperActivity.WallpaperItem;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * The app-lock background grid: position 0 picks from the gallery, 1 and 2 are the bundled
 * wallpapers, and every later position is an entry of the remote list.
 */
public class WallpaperAdapter extends RecyclerView.Adapter<WallpaperAdapter.Holder> {

    /** What a tapped tile asks the screen for. */
    public interface OnWallpaperClickListener {
        /**
         * Receives the item and its index in the data list, not its adapter position.
         */
        void onWallpaperClick(WallpaperItem wallpaper, int position);

        /**
         * Receives 1 or 2, the position of the bundled tile that was tapped.
         */
        void setDefaultWallpaper(int choice);

        void pickFromGallery();
    }

    private final ArrayList<WallpaperItem> mData;
    private final LayoutInflater mInflater;
    private final OnWallpaperClickListener mListener;

    public WallpaperAdapter(ArrayList<WallpaperItem> data, Context context, OnWallpaperClickListener listener) {
        mData = data;
        mInflater = LayoutInflater.from(context);
        mListener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(mInflater.inflate(R.layout.wallpaper_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        switch (position) {
            case 0:
                holder.mImage.setImageResource(R.drawable.ic_add_from_other);
                holder.itemView.setOnClickListener(v -> mListener.pickFromGallery());
                break;
            case 1:
            case 2:
                holder.mImage.setImageResource(position == 1 ? R.drawable.wallpaper_default_one : R.drawable.wallpaper_default_two);
                holder.itemView.setOnClickListener(v -> mListener.setDefaultWallpaper(position));
                break;
            default:
                // Data tiles are offset by the three fixed tiles; for example, position 5 reads
                // mData index 2.
                WallpaperItem item = mData.get(position - 3);
                // Glide loads the thumbnail address into the tile, centre-cropped to fill it.
                Glide.with(holder.mImage).load(item.thumb).centerCrop().into(holder.mImage);
                holder.itemView.setOnClickListener(v -> mListener.onWallpaperClick(item, position - 3));
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Three fixed tiles plus the list; for example, 10 entries give 13 tiles, and an empty
        // list still shows the three fixed tiles.
        return 3 + mData.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView mImage;

        Holder(View itemView) {
            super(itemView);
            mImage = itemView.findViewById(R.id.image_thumb_view);
        }
    }
}
