/*
 * Feeds a vertical RecyclerView of wallpaper sections. Row 0 holds a horizontal strip of
 * categories, and each later row shows one wallpaper group with its own horizontal item list. When
 * ads are enabled, a native ad row sits at position 2 and pushes later groups down by one. The
 * position-to-group mapping in getItemCount, onBindViewHolder and the category click handler must
 * agree. Clicks go out through the WallpaperItemClickInterface passed in, and the RecyclerView
 * captured on attach is used to scroll to a group picked in the strip.
 */
package com.android.launcher3.settings.wallpaper.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norravo.common.launcher.ads.common.AdsUtil;
import com.android.launcher3.settings.wallpaper.model.WallpaperGroup;
import com.norravo.common.ads.adapter.config.AdManagerProvider;
import com.norravo.common.ads.adapter.config.AppConfig;
import com.norravo.common.ads.adapter.nativead.NativeConfig;
import com.norravo.common.ads.adapter.nativead.NativeType;
import com.alretra.dortanix.R;

import java.util.ArrayList;
import java.util.Objects;

public class WallpaperGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "WallpaperGroupAdapter";

    /**
     * True when the user is pro or the remote flag show_native_wallpaper_list is off. It is fixed
     * at construction, so it decides for the adapter's whole life whether the ad row exists.
     */
    private boolean isNoAds;
    private boolean itemDecoration = true;

    /**
     * Handles taps in the category strip. The image, emoji and colors keys go to their own
     * callbacks, and any other category scrolls the outer list to its group. Nothing happens while
     * no click listener is set.
     */
    private final WallpaperCategoryAdapter.OnCategoryClick onCategoryClick = category -> {
        if (this.onWallpaperClick == null) return;
        if (category.getCategory().equals("image")) {
            this.onWallpaperClick.wallpaperClick();
            return;
        }
        if (category.getCategory().equals("emoji")) {
            this.onWallpaperClick.wallpaperClickEmoji();
            return;
        }
        if (category.getCategory().equals("colors")) {
            this.onWallpaperClick.wallpaperClickColor();
            return;
        }
        // The group is found with indexOf, so the tapped category must equal an entry of
        // wallpaperGroups under WallpaperGroup.equals. A miss gives -1 and the scroll is skipped,
        // as it is before the adapter is attached.
        int index = this.wallpaperGroups.indexOf(category);
        if (index < 0 || index >= this.wallpaperGroups.size() || this.recyclerView == null) return;
        // Turns the group index into a list position by adding 1, or adding 2 when ads are on and
        // the index is 1 or more. For example, with ads shown, index 1 scrolls to position 3.
        this.recyclerView.scrollToPosition(index + (this.isNoAds || index == 0 ? 1 : 2));
    };
    private static final int TYPE_CATEGORY = 0;
    private static final int TYPE_CATEGORY_WALLPAPER = 1;
    private static final int TYPE_NATIVE = 2;
    /**
     * Groups shown after the category strip: group i sits at position i+1, or at i+2 for i of 1 or
     * more when the ad row is present.
     */
    private ArrayList<WallpaperGroup> wallpaperGroups;
    private final ArrayList<WallpaperGroup> wallpaperCategories;
    private WallpaperItemClickInterface onWallpaperClick;
    private final Fragment mOwner;
    private RecyclerView recyclerView;

    public WallpaperGroupAdapter(ArrayList<WallpaperGroup> wallpaperGroups, ArrayList<WallpaperGroup> wallpaperCategories, WallpaperItemClickInterface onWallpaperClick, Fragment owner) {
        this.wallpaperGroups = wallpaperGroups;
        this.isNoAds = AdsUtil.isPro() || !AppConfig.getInstance().getBoolean("show_native_wallpaper_list");
        this.wallpaperCategories = wallpaperCategories;
        this.onWallpaperClick = onWallpaperClick;
        this.mOwner = owner;
    }

    @Override
    public int getItemCount() {
        // Counts the category row plus every group, plus one for the ad row. With ads on and no
        // groups the ad row is left out, so only the strip shows. With 3 groups and ads the count
        // is 3 + 2 = 5.
        if (isNoAds || wallpaperGroups.isEmpty()) {
            return wallpaperGroups.size()+1;
        }
        return wallpaperGroups.size() + 2;
    }

    @Override
    public long getItemId(int position) {
        if (isNoAds) {
            return wallpaperGroups.get(position).getCategoryId();
        }
        if (position == 0) return -1;
        return wallpaperGroups.get(position-1).getCategoryId();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) return TYPE_CATEGORY;
        // Position 2 is the ad row only when ads are on. getItemCount then includes at least one
        // group, so position 1 is still a group.
        if (position == 2 && !isNoAds) return TYPE_NATIVE;
        return TYPE_CATEGORY_WALLPAPER;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept so the category click handler can scroll this list; it stays null until the adapter
        // is attached.
        this.recyclerView = recyclerView;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof GroupViewHolder) {
            int groupIndex;
            // Maps a list position back to its group. With ads, position 1 is group 0 and position
            // 3 is group 1, skipping the ad at 2; without ads it is the position minus one. The
            // range check below drops positions that have no group.
            if (position > 2 && !isNoAds) {
                groupIndex = position - 2;
            } else {
                groupIndex =  position - 1;
            }
            if (groupIndex < 0 || groupIndex >= wallpaperGroups.size()) return;

            WallpaperGroup group = wallpaperGroups.get(groupIndex);
            ((GroupViewHolder) holder).bind(group);
        } else if (holder instanceof CategoriesViewHolder){
            ((CategoriesViewHolder) holder).bindCategories();
        } else if (holder instanceof NativeAdViewHolder){
            ((NativeAdViewHolder) holder).onBind();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if(viewType == TYPE_CATEGORY) {
            return new CategoriesViewHolder(inflater.inflate(R.layout.wallpaper_categories, parent, false));
        } else if (viewType == TYPE_NATIVE) {
            return new NativeAdViewHolder(inflater.inflate(R.layout.layout_ads_native_utilities, parent, false));
        }
        return new GroupViewHolder(inflater.inflate(R.layout.wallpaper_group, parent, false));
    }

    private class CategoriesViewHolder extends RecyclerView.ViewHolder {
        RecyclerView rvCategories;

        public CategoriesViewHolder(@NonNull View itemView) {
            super(itemView);
            rvCategories = itemView.findViewById(R.id.rv_categories);
        }

        public void bindCategories() {
            // A fresh category adapter and layout manager are built on every bind, wired to the
            // shared onCategoryClick so strip taps reach this outer adapter.
            WallpaperCategoryAdapter adapter = new WallpaperCategoryAdapter(wallpaperCategories, itemView.getContext());
            adapter.setCategoryClick(onCategoryClick);
            if (itemDecoration && adapter.getItemCount() > 1) {
                itemDecoration = false;
            }
            rvCategories.setLayoutManager(new LinearLayoutManager(rvCategories.getContext(), LinearLayoutManager.HORIZONTAL, false));
            rvCategories.setAdapter(adapter);
        }
    }

    private class GroupViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        View seeAllButton;
        RecyclerView itemsList;
        /**
         * Category last bound to this holder. bind returns early when it matches, so a holder
         * rebound to the same category keeps its existing listeners and item adapter.
         */
        String category = "";

        public GroupViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(com.yalantis.ucrop.R.id.tv_title);
            seeAllButton = itemView.findViewById(R.id.see_all);
            itemsList = itemView.findViewById(R.id.wallpaper_items);
            // The layout manager is set once here; bind only swaps the adapter.
            itemsList.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        }

        /**
         * The See-all view and the whole row both call seeAllClick with the group's category key,
         * so either tap does the same thing.
         */
        private void onSeeAllClicked(WallpaperGroup group, View view) {
            onWallpaperClick.seeAllClick(group.getCategory());
        }

        private void onTitleClicked(WallpaperGroup group, View view) {
            onWallpaperClick.seeAllClick(group.getCategory());
        }

        public void bind(WallpaperGroup group) {
            if (Objects.equals(category, group.getCategory())) return;
            category = group.getCategory();
            title.setText(group.getName());
            seeAllButton.setOnClickListener(view -> onSeeAllClicked(group, view));
            itemView.setOnClickListener(view -> onTitleClicked(group, view));

            WallpaperItemAdapter itemAdapter = new WallpaperItemAdapter(onWallpaperClick, group.getWallpaperItems());
            itemsList.setAdapter(itemAdapter);
        }
    }

    private class NativeAdViewHolder extends RecyclerView.ViewHolder {

        private final FrameLayout adFrame;

        public NativeAdViewHolder(@NonNull View itemView) {
            super(itemView);
            adFrame = itemView.findViewById(R.id.native_ad_frame);
            adFrame.setTag("wallpaper_list");
        }

        public void onBind() {
            // Asks the shared native ad manager to fill adFrame with a medium ad using the
            // home-settings ad id, passing the owning fragment. This runs on every bind of the ad
            // row.
            AdManagerProvider.getInstance().getActivityNativeAdManager().applyNativeAd(
                    mOwner,
                    mOwner,
                    adFrame,
                    new NativeConfig.Builder()
                            .setId(AdsUtil.getHomeSettingsNativeId())
                            .setType(NativeType.MEDIUM)
                            .build()
            );
        }
    }
}
