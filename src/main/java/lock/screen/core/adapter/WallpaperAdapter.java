/*
 * The adapter positions are the pick row at 0 (view type 0), then groups[position − 1] at every
 * later position (view type 1). Rows are built in code. The pick row gets its click at creation.
 * Each category row is filled again on every bind. Taps go to LockScreenListener: pickImage from
 * the first row, and selectWallpaper with the item and its index inside its category from a
 * thumbnail.
 */
package lock.screen.core.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alretra.dortanix.R;
import com.alretra.lockscreen.screens.editor.LockScreenListener;
import com.bumptech.glide.Glide;

import java.util.List;

import lock.screen.core.model.WallpaperCategory;
import lock.screen.core.model.WallpaperItem;

/**
 * The editor's wallpaper list: first a "choose from gallery" row, then one row of thumbnails per
 * category. A tap goes to the listener.
 */
public class WallpaperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<WallpaperCategory> groups;
    private final LockScreenListener listener;

    public WallpaperAdapter(List<WallpaperCategory> groups, LockScreenListener listener) {
        this.groups = groups;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // The extra item is the pick row, so an empty group list still shows one row.
        return groups.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with three groups, positions 1 to 3 are type 1 and show groups 0 to 2.
        return position == 0 ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        if (viewType == 0) {
            TextView pick = new TextView(context);
            pick.setText(R.string.lock_editor_pick_image);
            pick.setPadding(32, 32, 32, 32);
            // The pick row has no per-position data, so its click is set once here and it is never
            // bound.
            pick.setOnClickListener(v -> listener.pickImage());
            return new RecyclerView.ViewHolder(pick) {};
        }
        HorizontalScrollView row = new HorizontalScrollView(context);
        // A HorizontalScrollView holds a single child. That child is the LinearLayout, horizontal
        // by default, that onBindViewHolder fills.
        row.addView(new LinearLayout(context));
        return new RecyclerView.ViewHolder(row) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The pick row has nothing to bind.
        if (position == 0) return;
        LinearLayout thumbs = (LinearLayout) ((HorizontalScrollView) holder.itemView).getChildAt(0);
        // A recycled row still holds the thumbnails of the category it showed before, so they are
        // cleared first.
        thumbs.removeAllViews();
        // 96 dp is converted to pixels. At density 3.0 a thumbnail is 288 px wide, and 576 px tall
        // because of size * 2.
        int size = (int) (96 * thumbs.getResources().getDisplayMetrics().density);
        List<WallpaperItem> items = groups.get(position - 1).items;
        for (int i = 0; i < items.size(); i++) {
            final WallpaperItem item = items.get(i);
            // The index passed to selectWallpaper is the position inside this category's list, not
            // the adapter position.
            final int index = i;
            ImageView thumb = new ImageView(thumbs.getContext());
            thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
            thumb.setOnClickListener(v -> listener.selectWallpaper(item, index));
            thumbs.addView(thumb, new LinearLayout.LayoutParams(size, size * 2));
            Glide.with(thumb).load(item.thumb).into(thumb);
        }
    }
}
