/*
 * Supplies a RecyclerView with zero-page rows built from a list of WidgetItem2 entries, giving
 * each row one of three holders: a search strip, a native ad card, or a custom widget inflated
 * from its widget info. The adapter holds two pieces of state that every holder reads, the items
 * list and the editing flag. setEditing rebinds all rows, so each holder's update() switches its
 * own edit-mode visuals, such as the wiggle, the corner icon or the hidden search label. Attach
 * and detach events are passed on to per-holder hooks, and taps and long presses go to the
 * ZeroPageCallbacks listener.
 */
package com.android.launcher3.zeropage;

import com.norravo.common.ads.adapter.nativead.FailedNativeType;
import nativeads.NativeAdConfig;
import com.norravo.common.ads.adapter.nativead.NativeType;
import ads.nativead.AdView2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.AnimationUtils2;
import com.android.launcher3.DeviceProfile;
import com.android.launcher3.ItemInfo;
import com.android.launcher3.Launcher;
import com.android.launcher3.R;
import com.android.launcher3.Utilities;
import com.android.launcher3.ads.NativeAdUtils;
import com.android.launcher3.ads.NativeAdsConfig;
import com.android.launcher3.views.GlassFrameLayout;
import com.android.launcher3.views.LayoutUtils;
import com.android.launcher3.widget.clock.ClockWidgetView;
import com.android.launcher3.widget.custom.CustomWidgetInfo;
import com.android.launcher3.widget.custom.CustomWidgetUtils;
import com.android.launcher3.widget.custom.CustomWidgetView;
import com.android.launcher3.widget.photo.BasePhotoWidgetView;
import com.android.launcher3.widget.theme.ThemeWidgetView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import anim.PageAnimations;

import zeropageitems.WidgetItem2;

import zeropage.ZeroPageCallbacks;

import ads3.AdManagerProvider;
import ads3.AppConfig;

import app.ads.AdsExtensionKt;

public class ZeroPageAdapter extends RecyclerView.Adapter {
    private final ZeroPageCallbacks listener;
    private final Launcher launcher;
    /**
     * Every entry is cast to WidgetItem2 wherever it is read, so the list must hold only that
     * type.
     */
    private List items = new ArrayList<>();

    /**
     * Read by every holder through isEditing(). Change it only through setEditing so that visible
     * rows are rebound.
     */
    private boolean editing = false;

    private final boolean zeroPageEnabled;

    public ZeroPageAdapter(Launcher launcher, ZeroPageCallbacks listener) {
        this.launcher = launcher;
        this.listener = listener;

        // Read once at construction, so a later change to this setting only affects adapters
        // created afterwards. It only matters to getAdStyle when native media is disabled.
        zeroPageEnabled = AdsExtensionKt.isFullClickEnabled(launcher, "zero_page");

        // Stable ids let RecyclerView match rows across full rebinds, such as the one setEditing
        // triggers, instead of treating every row as new.
        setHasStableIds(true);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // The item id must parse as a UUID, or UUID.fromString throws IllegalArgumentException.
        // Masking with Long.MAX_VALUE clears the sign bit, so a high half like 0xF000000000000000
        // becomes 0x7000000000000000 and the result can never be RecyclerView.NO_ID (-1).
        return UUID.fromString(((WidgetItem2) items.get(position)).id)
                .getMostSignificantBits() & Long.MAX_VALUE;
    }

    // Widgets use their own view type; -1 is the search strip, -2 the native ad.
    @Override
    public int getItemViewType(int position) {
        WidgetItem2 item = (WidgetItem2) items.get(position);
        if (item.type == 0) {
            // A type-0 entry with no widgetInfo reports view type 0, which onCreateViewHolder
            // sends down its widget branch.
            return item.widgetInfo != null ? item.widgetInfo.viewType : 0;
        } else if (item.type == 1) {
            return -1;
        } else if (item.type == 3) {
            return -2;
        } else {
            // -1000 is not matched in onCreateViewHolder either, so it also falls through to the
            // widget branch.
            return -1000;
        }
    }

    /**
     * Stores the caller's list by reference, so later changes to that list show up directly in
     * getItemCount and in binding.
     */
    public void setItems(List items) {
        this.items = items;
    }

    public boolean isEditing() {
        return editing;
    }

    /**
     * The position argument is unused; each holder reads its own position and state inside
     * update().
     */
    public void bindViewHolder(BaseViewHolder holder, int position) {
        holder.update();
    }

    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == -2) {
            GlassFrameLayout glassFrameLayout = new GlassFrameLayout(launcher);

            return new AdViewHolder(glassFrameLayout);
        } else if (viewType == -1) {
            FrameLayout stripLayout = new FrameLayout(launcher);

            return new SearchViewHolder(stripLayout);
        } else {

            ViewGroup itemView = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.zero_page_item,
                    parent,
                    false);

            // The view type is turned back into a preview config to look up the widget info. That
            // lookup may give null, and WidgetViewHolder then builds a row with no widget and no
            // icon.
            return new WidgetViewHolder(itemView, CustomWidgetUtils.getWidgetInfo(launcher, CustomWidgetUtils.getPreviewConfig(launcher, viewType)));
        }
    }

    public void attachViewHolder(BaseViewHolder holder) {
        // The base adapter hook runs before the holder's own onAttach, and the same order is kept
        // on detach.
        super.onViewAttachedToWindow(holder);
        holder.onAttach();
    }

    public void detachViewHolder(BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.onDetach();
    }

    public void setEditing(boolean editing) {
        this.editing = editing;

        // Every bound holder's update() runs again, which is how edit-mode changes reach rows that
        // are already on screen.
        this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BaseViewHolder) holder, position);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        attachViewHolder((BaseViewHolder) holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        detachViewHolder((BaseViewHolder) holder);
    }

    /**
     * Base for the three row kinds. update() is called on every bind, and onAttach/onDetach run
     * when the row enters or leaves the window.
     */
    public abstract static class BaseViewHolder extends RecyclerView.ViewHolder {
        /**
         * Only the latest visibility animation is kept, so cancelAnimation can stop only that one.
         */
        private Animator animator;

        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        abstract void update();

        void onAttach() {

        }

        void onDetach() {

        }

        protected void animateVisibility(View view, boolean visible, int hiddenVisibility) {
            // A 100 ms scale animation between 0 and 1. Its direction comes from visible, and the
            // view's visibility is only settled when the animation ends.
            final Animator animator = Utilities.createPropertyAnimator(view, AnimationUtils2.SCALE_PROPERTY, .0f, 1f, visible);
            animator.setDuration(100);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Android also calls onAnimationEnd after cancel(), so a cancelled hide still
                    // leaves the view at hiddenVisibility.
                    view.setVisibility(visible ? View.VISIBLE : hiddenVisibility);
                }
            });
            this.animator = animator;
            animator.start();
        }

        /**
         * Stops a running animation before a new state is applied, so two scale animations never
         * fight over the same view.
         */
        protected void cancelAnimation() {
            if (animator != null) {
                if (animator.isRunning()) {
                    animator.cancel();
                }
            }
        }
    }

    /**
     * Holds one native ad inside a blurred glass container whose margins and corner radius come
     * from the device profile.
     */
    class AdViewHolder extends BaseViewHolder {
        private final GlassFrameLayout container;
        private final NativeAdConfig adConfig;
        /**
         * Set after the first queued load, so later binds refresh the existing ad instead of
         * loading again.
         */
        private Boolean adShown = false;

        public AdViewHolder(@NonNull GlassFrameLayout container) {
            super(container);

            // The corner radius is 0.24 of a cell height. For example, cellHeightPx 200 gives 48
            // px, and the blur radius below uses the same value so the blur matches the card's
            // corners.
            adConfig = new NativeAdConfig.AdLaunchConfigBuilder()
                    .setBackgroundColor(Color.parseColor("#00EEEEEE"))
                    .setUseGlassBackground(true)
                    .setCardColor(launcher.getColor(R.color.BlurBackgroundColor))
                    .setTitleColor(Color.WHITE)
                    .setBodyColor(Color.WHITE)
                    .setAdType(getAdStyle())
                    .setRoundCorners(true)
                    .setCloseButtonMode(FailedNativeType.SHOW_CROSS)
                    .setCornerRadius((int) (launcher.getDeviceProfile().cellHeightPx * 0.24f))
                    .build();
            // Asks the cached manager for an ad as soon as the holder exists, so one may already
            // be ready when loadAd runs.
            AdManagerProvider.getInstance().getCachedNativeManager("zero-page").requestAd("main");
            this.container = container;

            container.getBlurDrawer().setRadius((int) (launcher.getDeviceProfile().cellHeightPx * 0.24f));
            container.getBlurDrawer().setBlurWallpaper(launcher.getBlurSource());
        }

        private NativeType getAdStyle() {
            // Unless native media is disabled for the zero page, the configured ad type wins.
            // Otherwise the full-click setting chooses between the two search styles.
            if (!AppConfig.getInstance().getBoolean("disable_native_media_zero_page")) {
                return NativeAdsConfig.getZeroPageAdType();
            } else if (zeroPageEnabled) {
                return NativeType.SEARCH_FULL_CLICK;
            } else {
                return NativeType.SEARCH;
            }
        }

        @Override
        void onAttach() {
            // Runs the whole update on every reattach, so a recycled ad card gets fresh margins
            // and reloads or refreshes its ad.
            this.update();
        }

        @Override
        void update() {
            DeviceProfile deviceProfile = launcher.getDeviceProfile();
            int w1 = deviceProfile.getZeroPageItemMargin();
            int h1 = deviceProfile.getZeroPageBottomMargin();
            // Side margins use the item margin and the bottom uses the zero-page bottom margin;
            // the top stays 0.
            LayoutUtils.setMargins(container, w1, 0, w1, h1);
            loadAd();
        }

        void loadAd() {
            if (NativeAdsConfig.isZeroPageQueueEnabled()) {
                AdView2 adView = NativeAdUtils.getLauncherPageAdManager(AdManagerProvider.getInstance());

                // The ad is refreshed only if this holder has loaded before and the ad view still
                // reports being loaded in this container. In any other case the container is
                // queued with the launcher and a new load starts.
                if (adShown && adView.isLoadedIn(container)) {
                    adView.refresh(container);
                } else {
                    launcher.addQueueNativeAdsFrame(container);
                    adView.load(container, adConfig);
                    adShown = true;
                }
            } else {
                // Without the queue, an ad is shown only when the launcher allows native ads on
                // the zero page. Otherwise another request keeps the cache filled for a later
                // bind.
                if (NativeAdUtils.shouldShowNativeAds(launcher, "zero_page")) {
                    AdManagerProvider.getInstance().getCachedNativeManager("zero-page").showAd(container, adConfig);
                } else {
                    AdManagerProvider.getInstance().getCachedNativeManager("zero-page").requestAd("main");
                }
            }
        }
    }

    /**
     * Hosts one custom widget, plus a small corner icon that is shown only in edit mode.
     */
    public class WidgetViewHolder extends BaseViewHolder {
        ImageView iconView;
        CustomWidgetView widget;

        public WidgetViewHolder(View container, CustomWidgetInfo info) {
            super(container);

            ViewGroup viewGroup = (ViewGroup) this.itemView;

            // The inflated row layout can have a first child in the slot where the widget goes. It
            // is removed here because the widget is added at index 0 below.
            if (viewGroup.getChildCount() > 1) {
                viewGroup.removeViewAt(0);
            }

            if (info != null) {
                iconView = container.findViewById(R.id.widget_icon);

                widget = (CustomWidgetView) LayoutInflater.from(launcher).inflate(info.initialLayout, viewGroup, false);

                // The widget fills its span minus the margins on both sides. For example,
                // cellWidthPx 250, spanX 2 and margin 16 give 500 − 32 = 468 px, so with margins
                // applied it takes exactly two cells.
                int w = launcher.getDeviceProfile().cellWidthPx * info.spanX - launcher.getDeviceProfile().getZeroPageItemMargin() * 2;
                int h = launcher.getDeviceProfile().cellHeightPx * info.spanY - launcher.getDeviceProfile().getZeroPageItemMargin() * 2;

                if (widget.getLayoutParams() == null) {
                    widget.setLayoutParams(new FrameLayout.LayoutParams(w, h));
                } else {
                    widget.getLayoutParams().width = w;
                    widget.getLayoutParams().height = h;
                }
                final ViewGroup.MarginLayoutParams widgetContainerLP = (ViewGroup.MarginLayoutParams) widget.getLayoutParams();
                int margin = launcher.getDeviceProfile().getZeroPageItemMargin();
                // This cast works because FrameLayout and its inflated layout params are both
                // MarginLayoutParams.
                widgetContainerLP.setMargins(margin, margin, margin, margin);

                viewGroup.addView(widget, 0);

                int iconSize = (int) (launcher.getDeviceProfile().iconSizePx * 0.4f);

                if (iconView.getLayoutParams() == null) {
                    iconView.setLayoutParams(new FrameLayout.LayoutParams(
                            iconSize, iconSize));
                }

                // The icon sits over the widget's top-start corner, shifted out by at most half its size.
                final ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) this.iconView.getLayoutParams();
                // For example, margin 16 and iconSize 48 give 16 + max(−16, −24) = 0, so the icon
                // touches the row edge; margin 30 gives 30 − 24 = 6. The result is never negative.
                int marginPx = margin + Math.max(-launcher.getDeviceProfile().getZeroPageItemMargin(), -(iconSize / 2));
                lp.setMarginStart(marginPx);
                lp.topMargin = marginPx;
                lp.width = iconSize;
                lp.height = iconSize;

                // A single ItemInfo is shared by the widget tag, the row tag and both listeners.
                // update() later fills in its widgetId and rank, and the clicks fill in its
                // adapterPosition.
                ItemInfo itemInfo = new ItemInfo();
                itemInfo.itemType = 5;
                itemInfo.provider = info.provider;
                itemInfo.spanX = info.spanX;
                itemInfo.spanY = info.spanY;
                itemInfo.previewConfig = CustomWidgetUtils.getPreviewConfig(launcher, info.viewType);

                this.widget.setTag(itemInfo);
                this.itemView.setTag(itemInfo);

                this.widget.setOnLongClickListener((v) -> onWidgetLongClick(itemInfo, v));
                this.iconView.setOnClickListener((v) -> onWidgetClick(itemInfo, v));
            }

            // The row's own listeners are set even when there is no widget, so taps on empty space
            // still reach the background callbacks.
            this.itemView.setOnLongClickListener(this::onContainerLongClick);
            this.itemView.setOnClickListener(this::onContainerClick);

            if (widget != null) {
                // Until the first bind, the clock gets a null info and the photo widget gets empty
                // photos with false; update() later passes the real values.
                if (widget instanceof ClockWidgetView) {
                    widget.setWidgetInfo(null);
                }

                if (widget instanceof BasePhotoWidgetView) {
                    ((BasePhotoWidgetView) widget).updatePhotos(null, null, null, false);
                }
                widget.setContainer(1);
            }
        }

        /**
         * Given to the widget as a method reference, so the widget reads the current editing flag
         * each time instead of a copy taken at bind time.
         */
        private Boolean getEditing() {
            return isEditing();
        }

        private boolean onWidgetLongClick(ItemInfo itemInfo, View view) {
            // In edit mode the long press always hands this holder to bindItem and consumes the
            // event. Outside edit mode it records the position first, then returns whatever the
            // listener returns.
            if (isEditing()) {
                listener.bindItem(this);
            } else {
                itemInfo.adapterPosition = this.getAbsoluteAdapterPosition();
                return listener.onLongClick(itemView);
            }
            return true;
        }

        private void onWidgetClick(ItemInfo itemInfo, View view) {
            // The position is stored in the shared ItemInfo before the callback, because the
            // listener only receives the widget view.
            itemInfo.adapterPosition = this.getAbsoluteAdapterPosition();
            listener.onWidgetIconClick(widget);
        }

        private boolean onContainerLongClick(View view) {
            return listener.onBackgroundLongClick();
        }

        private void onContainerClick(View view) {
            listener.onBackgroundClick();
        }

        @Override
        void onAttach() {
            // Animations on a view do not carry over when it is reattached, so the wiggle is
            // restarted here for rows scrolled back into view while editing.
            if (isEditing()) {
                itemView.startAnimation(PageAnimations.createWiggleAnimation());
            }
        }

        @Override
        void update() {
            // Only rows that were built with widget info carry an ItemInfo tag; rows without one
            // skip straight to the edit-mode handling.
            if (this.itemView.getTag() instanceof ItemInfo) {
                ItemInfo itemInfo = (ItemInfo) this.itemView.getTag();
                int adapterPosition = this.getAbsoluteAdapterPosition();
                // Uses the holder's current absolute position to find its entry, so the widget id
                // and rank follow the row wherever it moves.
                itemInfo.widgetId = ((WidgetItem2) items.get(adapterPosition)).id;
                itemInfo.rank = adapterPosition;

                SharedPreferences prefs = Utilities.getPrefs(launcher);
                // Per-widget settings are stored under keys built from the widget id, so two
                // copies of the same widget type keep separate configs.
                String s_prefs = prefs.getString("zero_page_item_config_" + itemInfo.widgetId, null);

                if (widget instanceof ClockWidgetView) {
                    widget.setWidgetInfo(itemInfo);
                }

                if (widget instanceof ThemeWidgetView) ((ThemeWidgetView) widget).refresh();
                if (widget instanceof BasePhotoWidgetView) {
                    BasePhotoWidgetView basePhotoWidget = (BasePhotoWidgetView) widget;

                    String originalId = Utilities.getPrefs(launcher)
                            .getString("original_zero_page_item_config_" + itemInfo.widgetId, null);

                    Set<String> imageIds = Utilities.getPrefs(launcher).getStringSet("zero_page_item_config_multiple_result_" + itemInfo.widgetId, null);


                    // The stored id set is copied into a list; a missing set is passed on as null.
                    basePhotoWidget.updatePhotos(s_prefs, originalId, imageIds != null ? new ArrayList<>(imageIds) : null, true);
                }
            }

            // Clears the old wiggle and scale animation before applying the new state, so a quick
            // switch in and out of edit mode starts from a clean view.
            this.itemView.clearAnimation();
            cancelAnimation();
            if (isEditing()) {
                if (iconView != null) {
                    // A hidden icon is first made visible so the scale-in can be seen. If it is
                    // already visible, its scale is reset to 1 so it is not left part-way through
                    // an earlier animation.
                    if (iconView.getVisibility() != View.VISIBLE) {
                        iconView.setVisibility(View.VISIBLE);
                        animateVisibility(iconView, true, View.GONE);
                    } else {
                        iconView.setScaleX(1f);
                        iconView.setScaleY(1f);
                    }
                }

                this.itemView.startAnimation(PageAnimations.createWiggleAnimation());
            } else {
                // Leaving edit mode shrinks the icon, which ends as GONE and takes up no layout
                // space.
                if (iconView != null && iconView.getVisibility() == View.VISIBLE) {
                    animateVisibility(iconView, false, View.GONE);
                }
            }

            ViewGroup viewGroup = (ViewGroup) this.itemView;
            // Index 0 holds the widget only when it was added in front of the layout's other
            // child, hence the child-count check.
            if (viewGroup.getChildCount() > 1) {
                View view = viewGroup.getChildAt(0);

                if (view instanceof CustomWidgetView) {
                    CustomWidgetView customWidgetView = (CustomWidgetView) view;

                    // The supplier is set again on every bind, so a reused view always reads this
                    // adapter's editing flag before it updates its own editing look.
                    customWidgetView.setIsEditing(this::getEditing);
                    customWidgetView.applyEditingState();
                }
            }
        }

        @Override
        void onDetach() {
            // Drops the wiggle so a detached view is not left animating. Outside edit mode there
            // is no wiggle to clear.
            if (isEditing()) {
                this.itemView.clearAnimation();
            }
        }
    }

    /**
     * Shows a full-width search hint at the top of the page. It hides the hint in edit mode and
     * passes taps on the strip to the background callbacks.
     */
    public class SearchViewHolder extends BaseViewHolder {
        public final TextView label;

        public SearchViewHolder(FrameLayout stripLayout) {
            super(stripLayout);

            DeviceProfile deviceProfile = launcher.getDeviceProfile();

            // Full width, height from the label.
            RecyclerView.LayoutParams stripParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The strip gets RecyclerView params here because it is the item view itself, and the
            // top margin comes from a dimension resource.
            stripParams.topMargin = launcher.getResources().getDimensionPixelSize(R.dimen.zeropage_customizations_margin_top);

            stripLayout.setLayoutParams(stripParams);

            label = LayoutUtils.createSearchTextView(launcher);
            label.setText(R.string.search_hint);

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            // The two WRAP_CONTENT values above are replaced at once by the device's search bar
            // size, and the label is centered in the strip.
            lp.width = deviceProfile.getSearchBarSize().x;
            lp.height = deviceProfile.getSearchBarSize().y;
            lp.gravity = Gravity.CENTER;
            label.setLayoutParams(lp);

            stripLayout.addView(label);
            // Taps on the label open search, while taps or long presses on the rest of the strip
            // go to the background callbacks.
            label.setOnClickListener(this::onSearchClick);

            itemView.setOnClickListener(this::onItemClick);
            itemView.setOnLongClickListener(this::onItemLongClick);
        }


        private void onSearchClick(View view) {
            listener.openSearch();
        }

        private void onItemClick(View view) {
            listener.onBackgroundClick();
        }

        private boolean onItemLongClick(View view) {
            return listener.onBackgroundLongClick();
        }

        @Override
        void update() {
            cancelAnimation();
            if (isEditing()) {
                // The label ends as INVISIBLE rather than GONE, so the WRAP_CONTENT strip keeps
                // its height while editing and the rows below do not shift.
                if (label.getVisibility() == View.VISIBLE) {
                    animateVisibility(label, false, View.INVISIBLE);
                }
            } else {
                // A hidden label is made visible before it scales in. One that is already visible
                // only has its scale reset to 1, in case an earlier animation was cancelled
                // part-way.
                if (label.getVisibility() != View.VISIBLE) {
                    label.setVisibility(View.VISIBLE);
                    animateVisibility(label, true, View.INVISIBLE);
                } else {
                    label.setScaleX(1f);
                    label.setScaleY(1f);
                }
            }
        }
    }
}
