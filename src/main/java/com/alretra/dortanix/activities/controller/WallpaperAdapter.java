/*
 * Fills a RecyclerView grid with wallpaper choices. The first three cells are built-in drawables,
 * and every later cell loads a numbered PNG from a "Wallpaper" folder on external storage through
 * Glide, or falls back to the matching item's thumb. Cell position maps to file number minus
 * three, so position 3 shows 0.png and position 4 shows 1.png. A tap on any cell only forwards its
 * raw position to the click interface, so the caller maps positions back to wallpapers.
 */
package com.alretra.dortanix.activities.controller;

import android.content.Context;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alretra.dortanix.R;
import com.alretra.dortanix.activities.WallpaperActivity;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

public class WallpaperAdapter extends RecyclerView.Adapter<WallpaperAdapter.myHolder> {
    private Context mContext;
    private LayoutInflater mInflate;
    /**
     * May be empty; then only files already on disk are shown and other slots stay blank.
     */
    private ArrayList<WallpaperActivity.WallpaperItem> mData;
    private WallpaperItemClickInterface mOnWallpaperClick;

    public WallpaperAdapter(ArrayList<WallpaperActivity.WallpaperItem> data, Context context,
            WallpaperItemClickInterface onWallpaperClick) {
        mData = data;
        mContext = context;
        mInflate = LayoutInflater.from(context);
        mOnWallpaperClick = onWallpaperClick;
    }

    @Override
    public myHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflate.inflate(R.layout.wallpaper_item, parent, false);
        myHolder holder = new myHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(myHolder holder, int position) {
        switch (position) {
            case 0:
                holder.mImage.setImageResource(R.drawable.ic_add_from_other);
                break;
            case 1:
                holder.mImage.setImageResource(R.drawable.wallpaper_default_one);
                break;
            case 2:
                holder.mImage.setImageResource(R.drawable.wallpaper_default_two);
                break;
            default:
                String root = Environment.getExternalStorageDirectory().toString();
                File myDir = new File(root + "/Wallpaper");
                if (!myDir.exists()) {
                    myDir.mkdirs();
                }
                // Example: position 10 reads "10 - 3" = "7.png" in the Wallpaper folder.
                File bg = new File(myDir, (position - 3) + ".png");
                Object res = bg;
                if (mData.isEmpty()) {
                    if (bg.exists()) {
                        Glide.with(mContext).load(bg).centerCrop().into(holder.mImage);
                    } else {
                        // Clears the image so a recycled holder does not keep the picture of a
                        // cell it showed before.
                        holder.mImage.setImageDrawable(null);
                    }
                } else {
                    // A saved file on disk wins over the thumb; the list is indexed with the same
                    // offset of three, so list entries line up with file numbers.
                    if (!bg.exists()) {
                        res = mData.get(position - 3).thumb;
                    }
                    Glide.with(mContext).load(res).centerCrop().into(holder.mImage);
                }
                break;
        }
        // The listener captures the position this bind was made for; a later bind of the holder
        // replaces it.
        holder.itemView.setOnClickListener((View v) -> {
            mOnWallpaperClick.wallpaperClick(position);
        });
    }

    @Override
    public int getItemCount() {
        // The count is fixed and does not follow mData, so slots 3 to 74 ask for files 0.png to
        // 71.png.
        return 75;
    }

    public class myHolder extends RecyclerView.ViewHolder {
        ImageView mImage;

        public myHolder(View itemView) {
            super(itemView);
            mImage = itemView.findViewById(R.id.image_thumb_view);
        }
    }
}
