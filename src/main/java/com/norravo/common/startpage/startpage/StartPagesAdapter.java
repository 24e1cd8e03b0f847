/*
 * Backs a paged start flow in a RecyclerView, one page per StartPageItem. getItemViewType turns
 * each item into a view type: a full-screen native ad, a specific layout resource, or the item's
 * layoutType. onCreateViewHolder maps that type to one of five holders, and any type it does not
 * recognise becomes a bottom-small page. Holders write the user's choices back into
 * package-private adapter fields: the selected wallpaper resource, the auto-arrange flag, the
 * flexible text flag and the icon-size scale. setWindowInsets has to be called before the ad page
 * binds for that page's top padding to take effect.
 */
package com.norravo.common.startpage.startpage;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.graphics.Insets;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.norravo.common.ads.adapter.config.AdManagerProvider;
import com.norravo.common.ads.adapter.nativead.FailedNativeType;
import com.norravo.common.ads.adapter.nativead.NativeConfig;
import com.norravo.common.ads.adapter.nativead.NativeType;
import com.norravo.common.startpage.R;
import com.norravo.common.viewlib.FlexibleImage;
import com.norravo.common.viewlib.ViewExtentionsKt;
import com.norravo.common.viewlib.view.IOSSwitchView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.List;

import kotlin.Unit;

public class StartPagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held as given, not copied, and indexed directly by position, so any change to the list needs
     * the matching RecyclerView notify call.
     */
    private List<StartPageItem> mItems;

    /**
     * The skip listener is handed to every wallpaper holder this adapter creates.
     */
    public StartPagesAdapter(List<StartPageItem> items, OnSkipClickListener onSkipWallpaperClick) {
        mItems = items;
        mOnSkipWallpaperClick = onSkipWallpaperClick;
    }

    /**
     * Reads the backing list directly, so an out-of-range position throws just as List.get does.
     */
    public StartPageItem getItemAt(int pos) {
        return mItems.get(pos);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Order matters: isNativeFull wins over any layout, so a full-screen item that also has
     * layoutRes set still maps to -2. A layoutRes of -1 means none, and then layoutType is used. A
     * layoutType that happens to equal -2 or one of the three known layout ids is routed the same
     * way as those.
     */
    @Override
    public int getItemViewType(int position) {
        StartPageItem item = mItems.get(position);
        if (item.isNativeFull) return -2;
        if (item.layoutRes != -1) return item.layoutRes;
        return item.layoutType;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatch is by holder class, not view type, and the full-screen ad holder binds without
        // reading the item at all.
        if (holder instanceof BottomSmallViewHolder) {
            ((BottomSmallViewHolder) holder).bindItem(mItems.get(position));
        } else if (holder instanceof WallpaperViewHolder2) {
            ((WallpaperViewHolder2) holder).bindItem(mItems.get(position));
        } else if (holder instanceof AutoArrangeViewHolder) {
            ((AutoArrangeViewHolder) holder).bindItem(mItems.get(position));
        } else if (holder instanceof IconSizeViewHolder) {
            ((IconSizeViewHolder) holder).bindItem(mItems.get(position));
        } else if (holder instanceof NativeFullScreenViewHolder) {
            ((NativeFullScreenViewHolder) holder).bind();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Only three layout ids are matched exactly. Every other type, including plain layoutType
        // values and any other layout id, inflates the bottom-small layout.
        if (viewType == R.layout.start_page_wallpaper_layout) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.start_page_wallpaper_layout, parent, false);
            // The lambda stores whatever wallpaper resource the holder reports. The holder reports
            // once from its constructor, so creating this page already sets the field to the first
            // wallpaper.
            return new WallpaperViewHolder2(view, wallpaperRes -> mSelectedWallpaperRes = wallpaperRes, mOnSkipWallpaperClick);
        } else if (viewType == R.layout.start_page_auto_arrange_layout) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.start_page_auto_arrange_layout, parent, false);
            return new AutoArrangeViewHolder(view);
        } else if (viewType == R.layout.start_page_icon_size_layout) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.start_page_icon_size_layout, parent, false);
            return new IconSizeViewHolder(view);
        } else if (viewType == -2) {
            // The container is built in code with no layout inflation, and the ad content is put
            // into it on each bind.
            return new NativeFullScreenViewHolder(new FrameLayout(parent.getContext()));
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_start_page_bottom_small, parent, false);
            return new BottomSmallViewHolder(view);
        }
    }

    /**
     * ads full screen
     */
    class NativeFullScreenViewHolder extends RecyclerView.ViewHolder {
        private final FrameLayout container;

        public NativeFullScreenViewHolder(@NonNull FrameLayout container) {
            super(container);
            this.container = container;
            this.container.setTag("start_page_native_fullscreen");
            // No inflated layout supplies parameters for this view, so RecyclerView layout params
            // are set here to make the ad page fill the page like the inflated pages do.
            this.container.setLayoutParams(new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.MATCH_PARENT
            ));
        }

        /**
         * Only the top inset is applied. If insets were never set, the padding keeps its existing
         * value. A new config is built on every bind and passed with the container to the cached
         * native manager under the key "start-page-full-screen".
         */
        public void bind() {
            if (mWindowInsets != null) {
                container.setPadding(0, mWindowInsets.top, 0, 0);
            }
            Context context = container.getContext();
            NativeConfig nativeConfig = new NativeConfig.Builder()
                    .setBackgroundColor(Color.TRANSPARENT)
                    .setMainTextColor(Color.BLACK)
                    .setSubTextColor(context.getColor(com.norravo.common.viewlib.R.color.sub_text_color))
                    .setType(NativeType.FULLSCREEN)
                    .setBackgroundRadius(0)
                    .setDisableElevation(true)
                    .setFailedType(FailedNativeType.SHOW_CROSS)
                    .setShimmerContentColor(Color.parseColor("#cccccc"))
                    .build();
            AdManagerProvider.getInstance().getCachedNativeManager("start-page-full-screen").applyNative(container, nativeConfig);
        }
    }

    /**
     * Null until setWindowInsets is called. Only its top value is read.
     */
    private Insets mWindowInsets;

    /**
     * Only stores the value and does not rebind, so an already bound ad page keeps its old padding
     * until it is bound again.
     */
    public void setWindowInsets(Insets insets) {
        mWindowInsets = insets;
    }


    /**
     * Wallpaper Slide
     */
    interface OnSkipClickListener {
        void onSkipClicked();
    }

    private OnSkipClickListener mOnSkipWallpaperClick;

    /**
     * Static, so it reaches the adapter only through the Observer it was given. The current choice
     * lives in selectedWallpaper, where -1 means no wallpaper.
     */
    static class WallpaperViewHolder2 extends RecyclerView.ViewHolder {

        private final OnSkipClickListener skipListener;
        private final TextView labelText;
        private final TextView descriptionText;
        private final ImageView backgroundImage;
        /**
         * Either -1 or one of the four wallpaper drawable ids, and refreshSelection decides which
         * frame to highlight by comparing against those ids.
         */
        public int selectedWallpaper = -1;

        private final ImageView wallpaperImage1;
        private final ImageView wallpaperImage2;
        private final ImageView wallpaperImage3;
        private final ImageView wallpaperImage4;
        private final FrameLayout wallpaper1Frame;
        private final FrameLayout wallpaper2Frame;
        private final FrameLayout wallpaper3Frame;
        private final FrameLayout wallpaper4Frame;

        public WallpaperViewHolder2(@NonNull View itemView, Observer<Integer> selectedListener, OnSkipClickListener listener) {
            super(itemView);
            labelText = itemView.findViewById(R.id.page_label);
            descriptionText = itemView.findViewById(R.id.page_description);
            backgroundImage = itemView.findViewById(R.id.img_background);
            skipListener = listener;

            // Reports the first wallpaper to the adapter before any tap. selectedWallpaper itself
            // stays -1, so no frame is highlighted and no background is shown until the user picks
            // one.
            selectedListener.onChanged(R.drawable.start_wallpaper_1_light);

            wallpaper1Frame = itemView.findViewById(R.id.wallpaper_1);
            wallpaper2Frame = itemView.findViewById(R.id.wallpaper_2);
            wallpaper3Frame = itemView.findViewById(R.id.wallpaper_3);
            wallpaper4Frame = itemView.findViewById(R.id.wallpaper_4);

            wallpaperImage1 = itemView.findViewById(R.id.img_wallpaper_1);
            wallpaperImage2 = itemView.findViewById(R.id.img_wallpaper_2);
            wallpaperImage3 = itemView.findViewById(R.id.img_wallpaper_3);
            wallpaperImage4 = itemView.findViewById(R.id.img_wallpaper_4);

            // Each frame reports its own drawable id. The skip button below reports -1 instead.
            wallpaper1Frame.setOnClickListener(v -> onWallpaper1Click(selectedListener, v));
            wallpaper2Frame.setOnClickListener(v -> onWallpaper2Click(selectedListener, v));
            wallpaper3Frame.setOnClickListener(v -> onWallpaper3Click(selectedListener, v));
            wallpaper4Frame.setOnClickListener(v -> onWallpaper4Click(selectedListener, v));
            itemView.findViewById(R.id.btn_skip).setOnClickListener(v -> onSkipClick(selectedListener, v));

            loadWallpaperThumbnails();
        }

        /**
         * Thumbnails are loaded once per holder, not per bind, because the four images are fixed.
         * override decodes each one at the dp92 dimension in pixels. The result goes into the
         * view's background rather than its image, and a failed load leaves the background
         * unchanged.
         */
        private void loadWallpaperThumbnails() {
            int wallpaperSizeD = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.dp92);
            Glide.with(wallpaperImage1)
                    .load(R.drawable.start_wallpaper_1_light)
                    .override(wallpaperSizeD)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            wallpaperImage1.setBackground(resource);
                        }
                    });
            Glide.with(wallpaperImage2)
                    .load(R.drawable.start_wallpaper_2_light)
                    .override(wallpaperSizeD)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            wallpaperImage2.setBackground(resource);
                        }
                    });
            Glide.with(wallpaperImage3)
                    .load(R.drawable.start_wallpaper_3)
                    .override(wallpaperSizeD)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            wallpaperImage3.setBackground(resource);
                        }
                    });
            Glide.with(wallpaperImage4)
                    .load(R.drawable.start_wallpaper_4)
                    .override(wallpaperSizeD)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            wallpaperImage4.setBackground(resource);
                        }
                    });
        }

        /**
         * The same three steps run for each wallpaper: tell the adapter, store the id locally,
         * then repaint, so the adapter field and the highlighted frame stay in step.
         */
        private void onWallpaper1Click(Observer<Integer> selectedListener, View v) {
            int drawableRes = R.drawable.start_wallpaper_1_light;
            selectedListener.onChanged(drawableRes);
            this.selectedWallpaper = drawableRes;
            refreshSelection();
        }

        private void onWallpaper2Click(Observer<Integer> selectedListener, View v) {
            int drawableRes = R.drawable.start_wallpaper_2_light;
            selectedListener.onChanged(drawableRes);
            this.selectedWallpaper = drawableRes;
            refreshSelection();
        }

        private void onWallpaper3Click(Observer<Integer> selectedListener, View v) {
            int drawableRes = R.drawable.start_wallpaper_3;
            selectedListener.onChanged(drawableRes);
            this.selectedWallpaper = drawableRes;
            refreshSelection();
        }

        private void onWallpaper4Click(Observer<Integer> selectedListener, View v) {
            int drawableRes = R.drawable.start_wallpaper_4;
            selectedListener.onChanged(drawableRes);
            this.selectedWallpaper = drawableRes;
            refreshSelection();
        }

        /**
         * Clears both the adapter's choice and the local one to -1 before notifying the optional
         * skip listener. refreshSelection is not called here.
         */
        private void onSkipClick(Observer<Integer> selectedListener, View v) {
            selectedListener.onChanged(-1); //No Wallpaper
            this.selectedWallpaper = -1;
            if (skipListener != null) skipListener.onSkipClicked();
        }

        /**
         * Calls refreshSelection after setting the texts so a rebound holder repaints the
         * selection it already holds.
         */
        void bindItem(StartPageItem item) {
            labelText.setText(item.labelRes);
            descriptionText.setText(item.descRes);
            refreshSelection();
        }

        /**
         * With -1, Glide's clear cancels any load still in flight so a late result cannot repaint
         * the background, and both background and image are emptied. Otherwise the chosen drawable
         * is loaded through the Glide helper. All four frames are then reset and at most one is
         * highlighted. For example, with start_wallpaper_3 selected, image 3 loads and only frame
         * 3 gets the blue background.
         */
        void refreshSelection() {
            if (selectedWallpaper == -1) {
                backgroundImage.setBackground(null);
                Glide.with(backgroundImage).clear(backgroundImage);
                backgroundImage.setImageDrawable(null);
            } else {
                ViewExtentionsKt.setImageResourceByGlide(backgroundImage, selectedWallpaper);
            }

            wallpaper1Frame.setBackground(null);
            wallpaper2Frame.setBackground(null);
            wallpaper3Frame.setBackground(null);
            wallpaper4Frame.setBackground(null);

            if (selectedWallpaper == R.drawable.start_wallpaper_1_light) {
                wallpaper1Frame.setBackgroundResource(R.drawable.blue_background_radius_small);
            } else if (selectedWallpaper == R.drawable.start_wallpaper_2_light) {
                wallpaper2Frame.setBackgroundResource(R.drawable.blue_background_radius_small);
            } else if (selectedWallpaper == R.drawable.start_wallpaper_3) {
                wallpaper3Frame.setBackgroundResource(R.drawable.blue_background_radius_small);
            } else if (selectedWallpaper == R.drawable.start_wallpaper_4) {
                wallpaper4Frame.setBackgroundResource(R.drawable.blue_background_radius_small);
            }
        }
    }

    /**
     * Written by the wallpaper holder's observer: -1 after skip, otherwise the chosen drawable id.
     */
    int mSelectedWallpaperRes = -1;

    /**
     * Auto Arrange Slide
     */
    boolean mAutoArrange = false;

    /**
     * An inner class, so it writes mAutoArrange on the enclosing adapter directly.
     */
    class AutoArrangeViewHolder extends RecyclerView.ViewHolder {
        private final TextView labelText;
        private final TextView descriptionText;
        private final IOSSwitchView autoArrangeSwitch;
        private final LottieAnimationView autoArrangeAnimation;

        public AutoArrangeViewHolder(@NonNull View itemView) {
            super(itemView);

            labelText = itemView.findViewById(R.id.page_label);
            descriptionText = itemView.findViewById(R.id.page_description);
            autoArrangeSwitch = itemView.findViewById(R.id.auto_arrange_switch);
            autoArrangeAnimation = itemView.findViewById(R.id.lottie_anim);

            autoArrangeSwitch.setOnSetChecked(this::onAutoArrangeChanged);
        }

        /**
         * The switch direction sets the playback direction: speed 1 plays forward when turned on,
         * and speed -1 plays in reverse when turned off.
         */
        private Unit onAutoArrangeChanged(Boolean autoArrange) {
            autoArrangeAnimation.setSpeed(autoArrange ? 1.0f : -1.0f);
            autoArrangeAnimation.playAnimation();
            mAutoArrange = autoArrange;
            return null;
        }

        void bindItem(StartPageItem item) {
            labelText.setText(item.labelRes);
            descriptionText.setText(item.descRes);
        }
    }

    /**
     * Icon Size Slide
     */
    boolean mFlexibleTextSize = true;
    int mIconSizeScale = 100;

    /**
     * An inner class that reads and writes the adapter's icon scale and flexible text fields, so
     * its preview survives being recreated.
     */
    class IconSizeViewHolder extends RecyclerView.ViewHolder {

        private final TextView labelText;
        private final TextView descriptionText;
        private final AppCompatImageView iconPreview;
        private final TextView textPreview;
        private final FrameLayout iconPreviewContainer;
        private final AppCompatSeekBar iconSeekBar;
        private final IOSSwitchView flexibleSwitch;
        /**
         * Fixed at construction from the display size and never recomputed on rebind.
         */
        private final int baseIconSize;

        /**
         * Set as a side effect of computeBaseIconSize, which is why that call comes first in the
         * constructor.
         */
        boolean isLargeTablet, isTablet, isSmallScreen, isWideScreen;

        public IconSizeViewHolder(@NonNull View itemView) {
            super(itemView);
            // Must run before the isWideScreen checks further down in this constructor and in
            // refreshIconSize, since this call sets the screen flags.
            baseIconSize = computeBaseIconSize();

            labelText = itemView.findViewById(R.id.page_label);
            descriptionText = itemView.findViewById(R.id.page_description);
            iconPreview = itemView.findViewById(R.id.icon_preview);
            textPreview = itemView.findViewById(R.id.text_preview);
            iconPreviewContainer = itemView.findViewById(R.id.icon_preview_container);
            flexibleSwitch = itemView.findViewById(R.id.switch_flexible);
            // Initialised from adapter state before the listener is attached, so setting the
            // initial value cannot reach onFlexibleTextSizeChanged.
            flexibleSwitch.setCheck(mFlexibleTextSize, true, false);

            flexibleSwitch.setOnSetChecked(this::onFlexibleTextSizeChanged);

            iconSeekBar = itemView.findViewById(R.id.icon_seekbar);
            // Also set before its listener exists. A scale of 100 gives progress 20.
            iconSeekBar.setProgress(toSeekBarProgress(mIconSizeScale));
            iconSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                    // Runs for both user and programmatic changes, because the fromUser flag is
                    // ignored. Progress 40 stores a scale of 120 and resizes the preview at once.
                    getOuterAdapter().mIconSizeScale = fromSeekBarProgress(i);
                    refreshIconSize();
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });

            // Sizes the preview from the current adapter scale before the page first appears.
            refreshIconSize();

            // The container is 1.5 times the base icon on wide screens and 1.7 times otherwise. A
            // base of 165 gives 280 px, since 165 × 1.7 = 280.5 is truncated.
            if (isWideScreen) {
                iconPreviewContainer.getLayoutParams().width = (int) (baseIconSize * 1.5f);
                iconPreviewContainer.getLayoutParams().height = (int) (baseIconSize * 1.5f);
            } else {
                iconPreviewContainer.getLayoutParams().width = (int) (baseIconSize * 1.7f);
                iconPreviewContainer.getLayoutParams().height = (int) (baseIconSize * 1.7f);
            }
        }

        /**
         * Takes the shorter side of the real display and multiplies it by a factor: 0.1 on wide
         * screens, 0.153 on non-tablets and 0.136 on tablets. For a 1080×2400 phone, the ratio
         * 0.45 is not wide, so 1080 × 0.153 = 165.24 gives 165. Wide needs width/height ≥ 0.8 and
         * width ≥ 1600, so 2560×1600 is wide (1600 × 0.1 = 160), but the same screen in portrait
         * as 1600×2560 (ratio 0.625) is not.
         */
        private int computeBaseIconSize() {
            final Point deviceRatio = new Point();
            Context context = itemView.getContext();
            WindowManager wm = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            display.getMetrics(dm);
            Point smallestSize = new Point();
            display.getCurrentSizeRange(smallestSize, new Point());
            display.getRealSize(deviceRatio);

            isTablet = context.getResources().getBoolean(com.norravo.common.viewlib.R.bool.is_tablet);
            isLargeTablet = context.getResources().getBoolean(com.norravo.common.viewlib.R.bool.is_large_tablet);
            isSmallScreen = !isTablet && !isLargeTablet;
            Point realSize = new Point();
            display.getRealSize(realSize);
            float ratioDevice = Math.min(realSize.x, realSize.y);
            float ratio = (float) deviceRatio.x / deviceRatio.y;
            isWideScreen = ratio >= 0.8f && deviceRatio.x >= 1600;
            float sizeScale;
            if (isWideScreen) {
                sizeScale = 0.1f;
            } else {
                sizeScale = isSmallScreen ? 0.153f : 0.136f;
            }
            float baseIconSize = ratioDevice * sizeScale;
            return (int) baseIconSize;
        }

        /**
         * Text size in px comes from the gap between the container and the icon. With a base of
         * 165, not wide, flexible on and scale 100: the container is 280, the icon 165, (280 −
         * 165) / 2 = 57.5, times 0.7 gives 40 px. At scale 120 the icon is 198 and the size is 28
         * px. With flexible off, the icon term stays at the base size whatever the scale.
         */
        private void updateTextSize(float baseIconSize) {
            int containerSize = (int) (baseIconSize * (isWideScreen ? 1.5f : 1.7f));

            int textSize = (int) (mFlexibleTextSize ? baseIconSize * (mIconSizeScale / 100.0f) : baseIconSize);
            float byIconScale = (isWideScreen ? 0.5f : 0.7f);
            float insets = (containerSize - textSize) / 2.0f;
            insets *= byIconScale;
            int maxHeight = (int) insets;
            textPreview.setTextSize(TypedValue.COMPLEX_UNIT_PX, maxHeight);
        }

        /**
         * Stores the choice on the adapter and resizes at once, so the text preview follows the
         * switch.
         */
        private Unit onFlexibleTextSizeChanged(Boolean flexible) {
            mFlexibleTextSize = flexible;
            refreshIconSize();
            return null;
        }

        /**
         * Progress 0 stands for 80 percent. fromSeekBarProgress reverses the offset exactly, so
         * the two conversions round-trip.
         */
        private int toSeekBarProgress(int scale) {
            return scale - 80;
        }

        private int fromSeekBarProgress(int progress) {
            return progress + 80;
        }

        private final int defaultIconBase = 40;

        void bindItem(StartPageItem item) {
            labelText.setText(item.labelRes);
            descriptionText.setText(item.descRes);
        }

        /**
         * Truncates at both steps. A base of 165 at scale 90 gives 148, from 148.5. The params are
         * set back on the view so it lays out again, and then the text size is updated.
         */
        void refreshIconSize() {
            int defaultIconSize = (int) (baseIconSize);
            int newSize = (int) (defaultIconSize * (mIconSizeScale / 100.0f));
            ViewGroup.LayoutParams params = iconPreview.getLayoutParams();
            params.width = newSize;
            params.height = newSize;
            iconPreview.setLayoutParams(params);
            updateTextSize(baseIconSize);
        }

        /**
         * Gives the anonymous seek bar listener an explicit route to the enclosing adapter.
         */
        final StartPagesAdapter getOuterAdapter() {
            return StartPagesAdapter.this;
        }
    }

    /**
     * Static and driven only by the item, so it holds no adapter state.
     */
    static class BottomSmallViewHolder extends RecyclerView.ViewHolder {
        private final TextView labelText;
        private final TextView descriptionText;
        private final FlexibleImage backgroundImage;
        private final LinearLayout swipeLayout;
        private final LottieAnimationView swipeAnimation;

        public BottomSmallViewHolder(@NonNull View itemView) {
            super(itemView);
            labelText = itemView.findViewById(R.id.page_label);
            descriptionText = itemView.findViewById(R.id.page_description);
            backgroundImage = itemView.findViewById(R.id.start_page_image_background);
            swipeLayout = itemView.findViewById(R.id.ll_swipe);
            swipeAnimation = itemView.findViewById(R.id.lottie_swipe);
        }

        void bindItem(StartPageItem item) {
            labelText.setText(item.labelRes);
            descriptionText.setText(item.descRes);
            // Passes the item's background, image and full image resources through to the
            // FlexibleImage.
            backgroundImage.setImages(item.backgroundRes, item.imageRes, item.imageFullRes);
            // Pausing before hiding means a recycled holder reused for an item without swipe stops
            // animating while it is gone, and a later item with swipe restarts it.
            if (item.showSwipe) {
                swipeLayout.setVisibility(View.VISIBLE);
                swipeAnimation.playAnimation();
            } else {
                swipeAnimation.pauseAnimation();
                swipeLayout.setVisibility(View.GONE);
            }
        }
    }



}
