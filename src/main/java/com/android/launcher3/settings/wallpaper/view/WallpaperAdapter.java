/*
 * RecyclerView adapter that shows wallpaper thumbnails and forwards taps to a click callback with
 * the tapped item and its position. Each item is inflated with a clock preview whose lock icon is
 * hidden. Items in the colors and emoji categories display a bitmap the item already holds, and
 * all others load their thumbnail through Glide. The list is kept as passed in, and its size
 * drives both the item count and the last-item margin.
 */
package com.android.launcher3.settings.wallpaper.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.settings.wallpaper.model.WallpaperItem;
import com.alretra.dortanix.R;
import com.bumptech.glide.Glide;

import java.util.List;

public class WallpaperAdapter extends RecyclerView.Adapter<WallpaperAdapter.WallpaperHolder> {
    private final List<WallpaperItem> wallpaperItems;
    private final WallpaperItemClickInterface onWallpaperClick;

    public WallpaperAdapter(List<WallpaperItem> wallpaperItems, WallpaperItemClickInterface onWallpaperClick) {
        this.wallpaperItems = wallpaperItems;
        this.onWallpaperClick = onWallpaperClick;
    }

    @Override
    public int getItemCount() {
        return wallpaperItems.size();
    }

    @Override
    public void onBindViewHolder(@NonNull WallpaperHolder holder, int position) {
        // This guard keeps get from being called on an empty list.
        if (wallpaperItems.isEmpty()) return;
        WallpaperItem wallpaperItem = wallpaperItems.get(position);
        if ("colors".equals(wallpaperItem.getCategory()) || "emoji".equals(wallpaperItem.getCategory())) {
            holder.mImage.setImageBitmap(wallpaperItem.getBitmap());
        } else {
            // Loads with the application context, so the request is not tied to an activity.
            // Skipping the memory cache keeps these thumbnails out of Glide's in-memory cache.
            Glide.with(holder.itemView.getContext().getApplicationContext())
                    .load(wallpaperItem.getThumb())
                    .centerCrop()
                    .skipMemoryCache(true)
                    .into(holder.mImage);
        }
        // The position is captured at bind time and passed unchanged to the callback.
        holder.itemView.setOnClickListener(view -> {
            onWallpaperClick.wallpaperClick(wallpaperItem, position);
        });

        if (holder.itemView.getLayoutParams() instanceof RecyclerView.LayoutParams) {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            // Only the last item gets an end margin. The others are set back to 0 because recycled
            // holders keep the margin from earlier binds.
            params.setMarginEnd(position == wallpaperItems.size() - 1 ? holder.itemView.getContext().getResources().getDimensionPixelSize(R.dimen.margin_16dp) : 0);
        }
    }

    @NonNull
    @Override
    public WallpaperHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new WallpaperHolder(inflater.inflate(R.layout.wallpaper_item_lockscreen, parent, false));
    }

    public static class WallpaperHolder extends RecyclerView.ViewHolder {
        ImageView mImage;
        ClockWidget mClock;

        public WallpaperHolder(@NonNull View itemView) {
            super(itemView);
            mImage = itemView.findViewById(R.id.image_thumb_view);
            mClock = itemView.findViewById(R.id.clockWidget);
            // Hides the clock's lock icon, which its setupLayout made visible.
            mClock.hideLockIcon();
        }
    }
}
