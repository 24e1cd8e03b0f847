/*
 * Lets the user pick a wallpaper from a card pager. Four bundled drawables are loaded into a list
 * that the adapter reads directly. About 300 ms later the storage permission is requested, and if
 * it is granted the current system wallpaper is inserted at index 1 of that same list. Continue
 * hands the chosen drawable, or null, to the host activity's applyWallpaper, while Skip calls
 * onSkipWallpaper.
 */
package com.alretra.lockscreen.screens.permisions;

import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.Utilities;
import com.alretra.dortanix.R;
import com.alretra.dortanix.permission.PermissionCallback;
import com.alretra.dortanix.widget.TextViewCustomFont;
import com.alretra.lockscreen.common.pager.CardSliderAdapter;
import com.alretra.lockscreen.common.pager.CardSliderViewPager;

import app.common.lock.prefs.LockPrefs;

import java.util.ArrayList;

public class WallpaperPageFragment extends Fragment {

    private CardSliderViewPager cardPager;
    private CheckBox wallpaperCheckBox;

    private WallpaperAdapter adapter;

    /**
     * Shared by reference with the adapter, so a change here followed by a notify call shows up in
     * the pager.
     */
    private final ArrayList<Drawable> drawables = new ArrayList<>();
    /**
     * Bound to the thread that builds the fragment and used only to delay the current-wallpaper
     * lookup.
     */
    private final Handler handler = new Handler();

    private void onSkipClick(View v){
        FragmentActivity activity = getActivity();
        if (activity instanceof AppPermissionActivity){
            ((AppPermissionActivity)activity).onSkipWallpaper();
        }
    }

    /**
     * An unticked box sends null, which the activity treats as no change. Once the current
     * wallpaper is inserted the list reads [d1, current, d2, d3, d4], so index 1 yields null and
     * index 3 yields d3. Without storage access nothing is inserted, and index 1 is the second
     * bundled image.
     */
    private void onContinueClick(View v){
        FragmentActivity activity = getActivity();
        Drawable drawable = null;
        if (wallpaperCheckBox.isChecked()) {
            if (!LockPrefs.hasStoragePermission(getContext())) {
                drawable = drawables.get(cardPager.getCurrentItem());
            } else if (cardPager.getCurrentItem() != 1) {
                // With storage access, page 1 holds the current wallpaper, which needs no re-applying
                drawable = drawables.get(cardPager.getCurrentItem());
            }
        }
        if (activity instanceof AppPermissionActivity){
            ((AppPermissionActivity)activity).applyWallpaper(drawable);
        }

    }

    /**
     * The callback inserts at index 1, which relies on loadDefaultWallpapers having already filled
     * the list and set the adapter.
     */
    private void loadCurrentWallpaper() {
        // Kept for the permission callback, which may come after the page has left its activity.
        Context context = requireContext();
        // The permission LockPrefs.hasStoragePermission reads, which onContinueClick relies on for index 1.
        Utilities.requestPermissions(context, new String[]{LockPrefs.storagePermission()}, new PermissionCallback() {
            @Override
            public void onGranted() {
                WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
                final Drawable drawable = wallpaperManager.getDrawable();
                // Inserting rather than replacing shifts the bundled images after it up by one,
                // and notifyItemInserted lets the pager add just that page.
                drawables.add(1, drawable);
                adapter.notifyItemInserted(1);
            }

            @Override
            public void onDenied() {

            }
        });
    }

    public static WallpaperPageFragment newInstance() {
        WallpaperPageFragment fragment = new WallpaperPageFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void loadDefaultWallpapers() {
        // Clearing first keeps a recreated view from doubling the list, since the list lives as
        // long as the fragment, not the view.
        drawables.clear();
        drawables.add(requireContext().getDrawable(R.drawable.wallpaper_default_one));
        drawables.add(requireContext().getDrawable(R.drawable.wallpaper_default_two));
        drawables.add(requireContext().getDrawable(R.drawable.wallpaper_default_three));
        drawables.add(requireContext().getDrawable(R.drawable.wallpaper_default_four));
        // A new adapter is made for each view, wrapping the same list object.
        adapter = new WallpaperAdapter(drawables);
        cardPager.setAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_wallpaper_page, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView continueButton = (TextViewCustomFont) view.findViewById(R.id.continue_btn);
        view.findViewById(R.id.skip_btn).setOnClickListener(this::onSkipClick);
        cardPager = view.findViewById(R.id.card_pager);
        wallpaperCheckBox = view.findViewById(R.id.wallpaper_cb);

        continueButton.setOnClickListener(this::onContinueClick);

        // Posted before loadDefaultWallpapers but run later, so the list and adapter exist when
        // the lookup starts.
        handler.postDelayed(this::loadCurrentWallpaper, 300);
        loadDefaultWallpapers();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The pending lookup fills this view's list, so it goes with the view.
        handler.removeCallbacksAndMessages(null);
    }

    // Adapter showing one wallpaper per page
    static class WallpaperAdapter extends CardSliderAdapter<WallpaperAdapter.ImageViewHolder> {

        static class ImageViewHolder extends RecyclerView.ViewHolder{

            ImageView imageView;
            public ImageViewHolder(View view) {
                super(view);
                imageView = view.findViewById(R.id.wallpaper_image);
            }
        }

        /**
         * The same list object as the fragment's drawables, so getItemCount follows its current
         * size.
         */
        private final ArrayList<Drawable> items;

        public WallpaperAdapter(ArrayList<Drawable> items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        @SuppressLint("MissingPermission")
        public void bindPage(ImageViewHolder holder, int position) {
            // Pages map one-to-one onto list positions, so an insertion at 1 moves every later
            // image to the next page.
            holder.imageView.setImageDrawable(items.get(position));
        }

        @Override
        public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ImageViewHolder(
                    LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.item_page, parent, false)
            );
        }

    }
}
