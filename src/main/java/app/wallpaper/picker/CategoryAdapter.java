/*
 * Feeds a vertical RecyclerView of wallpaper rows. Position 0 is a horizontal strip of categories,
 * and each WallpaperGroup in items follows as a titled row of thumbnails. The showNativeAds flag,
 * fixed when the adapter is built, sets the layout: when the flag is false and items is non-empty,
 * a native ad row sits at position 2 and later groups move down one place. getItemCount,
 * getItemViewType, onBindViewHolder and the category click listener must all agree on this layout.
 * Taps go to the CategoryListener, and tapping a category in the strip either fires a dedicated
 * callback or scrolls to that group's row.
 */
package app.wallpaper.picker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ads3.AdManagerProvider;
import ads3.AppConfig;

import app.json.types.UiUtils;
import app.wallpaper2.WallpaperGroup;

import com.norravo.common.settings.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import launcher.category.LauncherConfig;

import com.norravo.common.ads.adapter.nativead.NativeType;

public class CategoryAdapter extends RecyclerView.Adapter {
    private final ArrayList items;
    private final ArrayList wallpapers;
    private final CategoryListener listener;
    private final Fragment fragment;
    /**
     * Computed once from LauncherConfig.hasLaunched and the show_native_wallpaper_list setting.
     * True leaves out the ad row, and false places it at position 2.
     */
    private final boolean showNativeAds = LauncherConfig.hasLaunched || !AppConfig.getInstance().getBoolean("show_native_wallpaper_list");
    /**
     * Set in onAttachedToRecyclerView and null until the adapter is attached; the category click
     * listener skips scrolling while it is null.
     */
    private RecyclerView recyclerView;
    private boolean firstBind = true;

    public CategoryAdapter(ArrayList items, ArrayList wallpapers, CategoryListener listener, Fragment fragment) {
        this.items = items;
        this.wallpapers = wallpapers;
        this.listener = listener;
        this.fragment = fragment;
    }

    // Position 0 holds the category list; position 2 may hold a native ad row.
    @Override
    public int getItemCount() {
        // With 5 groups the list has 6 rows when the flag is true and 7 when it is false. With no
        // groups it is the category row alone.
        return showNativeAds || items.isEmpty()
                ? items.size() + 1
                : items.size() + 2;
    }

    @Override
    public long getItemId(int position) {
        // With the flag set, the id is read from items at the row's own position. Otherwise
        // position 0 gets the fixed id -1, and later rows read items at position minus one. Ids
        // are the groups' last-updated values, so two groups with the same value share an id.
        if (showNativeAds) {
            return ((WallpaperGroup) items.get(position)).getLastUpdated();
        }
        if (position == 0) {
            return -1L;
        }
        return ((WallpaperGroup) items.get(position - 1)).getLastUpdated();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_CATEGORY;
        }
        // The ad row exists only when the flag is false; with the flag true, position 2 is an
        // ordinary theme row.
        if (position == 2 && !showNativeAds) {
            return TYPE_NATIVE_ADS;
        }
        return TYPE_THEME;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Maps a row to its index in items. With the flag false, position 1 gives 0 and position 3
        // gives 1, because the ad row at 2 is skipped. With the flag true, position 3 gives 2.
        int offset = position > 2 && !showNativeAds ? position - 2 : position - 1;
        if (holder instanceof ThemeHolder) {
            // An offset out of range leaves the holder unchanged instead of throwing.
            if (offset < 0 || offset >= items.size()) {
                return;
            }

            WallpaperGroup group = (WallpaperGroup) items.get(offset);
            ((ThemeHolder) holder).bind(group);
        } else if (holder instanceof CategoryListHolder) {
            ((CategoryListHolder) holder).bind();
        } else if (holder instanceof NativeAdHolder) {
            ((NativeAdHolder) holder).bind();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater li = LayoutInflater.from(parent.getContext());
        // Any view type other than the category and ad values falls through to a theme row.
        if (viewType == TYPE_CATEGORY) {
            View view = li.inflate(R.layout.i0, parent, false);
            return new CategoryListHolder(view);
        } else if (viewType == TYPE_NATIVE_ADS) {
            View view = li.inflate(R.layout.a0, parent, false);
            return new NativeAdHolder(view);
        } else {
            View view = li.inflate(R.layout.k0, parent, false);
            return new ThemeHolder(view);
        }
    }

    private class ThemeHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        RecyclerView thumbnailList;
        View thumbView;
        /**
         * The category of the group this holder last bound. bind compares against it to skip the
         * work when a recycled holder gets the same category again.
         */
        String currentId = "";

        public ThemeHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.O4);
            thumbView = itemView.findViewById(R.id.P3);
            thumbnailList = itemView.findViewById(R.id.c5);
            thumbnailList.setLayoutManager(new LinearLayoutManager(
                    itemView.getContext(),
                    RecyclerView.HORIZONTAL, false));
        }

        public void bind(WallpaperGroup data) {
            // Rows are compared by category alone, so a group whose name or items changed but
            // whose category stayed the same is not redrawn in this holder.
            if (Objects.equals(currentId, data.getCategory())) {
                return;
            }
            currentId = data.getCategory();
            titleView.setText(data.getName());
            // Taps on the thumbnail and on the whole row both report the category through
            // onCategorySelected.
            thumbView.setOnClickListener(v -> onThumbClick(data, v));
            itemView.setOnClickListener(v -> onRowClick(data, v));
            // At most 12 thumbnails are shown: a 20-item group passes subList(0, 12), a view onto
            // the group's own list, and a 7-item group is passed whole.
            List datas = data.getItems().size() > 12
                    ? data.getItems().subList(0, 12) : data.getItems();
            ThumbnailAdapter adapter = new ThumbnailAdapter(listener, datas);
            thumbnailList.setAdapter(adapter);
        }

        private void onThumbClick(WallpaperGroup data, View v) {
            listener.onCategorySelected(data.getCategory());
        }

        private void onRowClick(WallpaperGroup data, View v) {
            listener.onCategorySelected(data.getCategory());
        }
    }

    private class CategoryListHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;

        public CategoryListHolder(View view) {
            super(view);
            recyclerView = view.findViewById(R.id.x3);
        }

        public void bind() {
            // A new adapter and layout manager are built from the shared wallpapers list on every
            // bind, so the strip shows that list's contents as of bind time.
            ThemeListAdapter adapter = new ThemeListAdapter(wallpapers, itemView.getContext());
            adapter.setOnThemeClickListener(categoryClickListener);
            if (firstBind && adapter.getItemCount() > 1) {
                firstBind = false;
            }
            recyclerView.setLayoutManager(new LinearLayoutManager(
                    recyclerView.getContext(),
                    RecyclerView.HORIZONTAL, false));
            recyclerView.setAdapter(adapter);
        }
    }

    private class NativeAdHolder extends RecyclerView.ViewHolder {
        private final FrameLayout adContainer;

        public NativeAdHolder(View itemView) {
            super(itemView);
            adContainer = itemView.findViewById(R.id.N2);
            adContainer.setTag("wallpaper_list");
        }

        public void bind() {
            // Each bind requests a native ad for this container from the shared ad manager, built
            // for the LauncherConfig.selectedCategory value current at bind time.
            AdManagerProvider.getInstance().getActivityNativeAdManager()
                    .showNativeAd(fragment, fragment, adContainer,
                            UiUtils.buildNativeAd(itemView.getContext(),
                                    LauncherConfig.selectedCategory,
                                    NativeType.SETTING_NEW));
        }
    }

    /**
     * The values that getItemViewType returns and onCreateViewHolder matches on; they must stay
     * distinct.
     */
    private static final int TYPE_CATEGORY = 0;
    private static final int TYPE_THEME = 1;
    private static final int TYPE_NATIVE_ADS = 2;

    /**
     * Created with the adapter, but it reads listener, items and recyclerView only when a category
     * is tapped, so the values current at that moment apply.
     */
    private final ThemeListAdapter.OnThemeClickListener categoryClickListener =
            new ThemeListAdapter.OnThemeClickListener() {
                @Override
                public void onThemeClick(WallpaperGroup data) {
                    if (listener == null) {
                        return;
                    }

                    // Three category names open dedicated pickers instead of scrolling; every
                    // other category is looked up in items.
                    if (data.getCategory().equals("image")) {
                        listener.onImageSelected();
                    } else if (data.getCategory().equals("emoji")) {
                        listener.onEmojiSelected();
                    } else if (data.getCategory().equals("colors")) {
                        listener.onColorsSelected();
                    } else {
                        // indexOf depends on WallpaperGroup.equals. A group not in items gives -1,
                        // and then nothing scrolls.
                        int index = items.indexOf(data);
                        if (index >= 0 && index < items.size() && recyclerView != null) {
                            // Example: index 3 scrolls to position 5 with the flag false and to 4
                            // with it true. Index 0 scrolls to 1 either way.
                            recyclerView.scrollToPosition(index + (showNativeAds || index == 0 ? 1 : 2));
                        }
                    }
                }
            };

}
