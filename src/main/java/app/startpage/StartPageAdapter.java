/*
 * Feeds a RecyclerView of start-page settings in which each PageItem picks its row: a content
 * card, a four-option background picker, a toggle switch, a scale seek bar or a full-screen native
 * ad. getItemViewType returns a layout resource ID, or -2 for ads, and onCreateViewHolder maps
 * that ID back to a holder class. User choices are kept in adapter fields, not in the holders. The
 * picker reports its drawable through an Observer into selectedPosition, and the switch and
 * seek-bar holders, as inner classes, write switchChecked, scaleEnabled and scalePercent directly.
 * The switch and seek-bar holders read those fields when created, and the picker on every bind, so
 * a new holder starts from the last choice.
 */
package app.startpage;

import com.norravo.common.ads.adapter.nativead.FailedNativeType;
import nativeads.NativeAdConfig;
import com.norravo.common.ads.adapter.nativead.NativeType;

import ads3.AdManagerProvider;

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
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ViewExtensionsKt;

import com.airbnb.lottie.LottieAnimationView;
import com.norravo.common.startpage.R;
import com.norravo.common.viewlib.FlexibleImage;
import com.norravo.common.viewlib.view.IOSSwitchView;
import com.bumptech.glide.Glide;

import java.util.List;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import kotlin.Unit;

public class StartPageAdapter extends RecyclerView.Adapter {

    // The chosen background drawable, R.drawable.f by default, -1 once removed; held here so a new
    // picker holder shows it.
    int selectedPosition = R.drawable.f;
    /**
     * Passed unchanged to each BackgroundPickerViewHolder; it runs after the remove button has
     * cleared the selection.
     */
    private final RemoveCallback removeCallback;
    /**
     * Raw list whose elements are cast to PageItem on every access, so any other element type
     * fails with a ClassCastException at bind or view-type lookup.
     */
    private List items;
    /**
     * Written by SwitchViewHolder.onSwitchChanged and read only when a SwitchViewHolder is
     * constructed.
     */
    public boolean switchChecked = false;
    /**
     * Toggles whether scalePercent is applied to the preview; when false the preview is drawn at
     * its base size.
     */
    public boolean scaleEnabled = true;
    /**
     * Scale in percent, kept as seek-bar progress plus 80, so progress 0 gives 80 and the default
     * 100 matches progress 20.
     */
    public int scalePercent = 100;

    /**
     * Lets the adapter's owner react after the picker's remove button has reset the background
     * selection to -1.
     */
    public interface RemoveCallback {
        void onRemove();
    }

    public StartPageAdapter(List items, RemoveCallback removeCallback) {
        this.items = items;
        this.removeCallback = removeCallback;
    }

    /**
     * System-bar insets; only the top inset is used, as padding on the native ad container, and it
     * is read at bind time.
     */
    private androidx.core.graphics.Insets insets;

    /**
     * Must be called before the ad row is bound for its padding to take effect; rows that are
     * already bound are not re-padded.
     */
    public void setInsets(androidx.core.graphics.Insets i) {
        insets = i;
    }

    /**
     * Wraps a plain FrameLayout that the native ad manager fills. It needs no layout inflation
     * because the ad view is built inside showAd.
     */
    class NativeAdViewHolder extends RecyclerView.ViewHolder {
        private final FrameLayout container;

        public NativeAdViewHolder(FrameLayout frameLayout) {
            super(frameLayout);
            container = frameLayout;

            // The tag string lets other code find this container in the view tree.
            frameLayout.setTag("start_page_native_fullscreen");
            // MATCH_PARENT in both directions makes the ad row fill the whole RecyclerView
            // viewport, like a full page.
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.MATCH_PARENT
            );
            frameLayout.setLayoutParams(lp);
        }

        /**
         * Runs on every bind, so each rebind asks the cached manager to show an ad again in the
         * same container.
         */
        public void showNativeAd() {
            if (insets != null) {
                container.setPadding(0, insets.top, 0, 0);
            }
            Context context = container.getContext();
            // The manager is looked up by the "start-page-full-screen" key; the builder sets a
            // black full-screen style with media, no corner radius and a grey close cross.
            AdManagerProvider.getInstance().getCachedNativeManager("start-page-full-screen")
                .showAd(
                    container,
                    new NativeAdConfig.AdLaunchConfigBuilder()
                        .setStyle(0)
                        .setBackgroundColor(Color.BLACK)
                        .setTextColor(context.getColor(com.norravo.common.viewlib.R.color.r))
                        .setAdType(NativeType.FULLSCREEN)
                        .setCornerRadius(0)
                        .setShowMedia(true)
                        .setCloseButton(FailedNativeType.SHOW_CROSS)
                        .setCloseButtonColor(Color.parseColor("#cccccc"))
                        .build()
                );
        }
    }

    /**
     * Row with a title, subtitle, an IOSSwitchView and a Lottie animation that plays forward or
     * backward with the switch.
     */
    class SwitchViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleView;
        private final TextView subtitleView;
        private final IOSSwitchView switchView;
        private final LottieAnimationView animationView;

        public SwitchViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.c0);
            subtitleView = view.findViewById(R.id.a0);
            switchView = view.findViewById(R.id.d);
            animationView = view.findViewById(R.id.R);
            // The initial state comes from the adapter field and is set before the listener is
            // attached, so building the holder does not fire onSwitchChanged.
            switchView.setChecked(switchChecked, true, false);
            switchView.setOnSetChecked(this::onSwitchChanged);
        }

        /**
         * The Unit return type fits the Kotlin callback type that setOnSetChecked takes, and null
         * is returned as its value. A speed of 1 plays the animation forward when checked and -1
         * plays it in reverse when unchecked.
         */
        private Unit onSwitchChanged(Boolean checked) {
            animationView.setSpeed(checked ? 1f : -1f);
            animationView.playAnimation();
            switchChecked = checked;
            return null;
        }

        /**
         * Sets only the texts; the switch state is not pushed again on bind.
         */
        void bind(PageItem item) {
            titleView.setText(item.title);
            subtitleView.setText(item.subtitle);
        }
    }

    /**
     * Row that previews a scale setting: a square image sized from the screen, resized by the seek
     * bar and enabled or disabled by its own switch.
     */
    class SeekBarViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleView;
        private final TextView subtitleView;
        private final AppCompatImageView previewImage;
        private final FrameLayout previewContainer;
        private final IOSSwitchView switchView;
        private final AppCompatSeekBar seekBar;
        private final TextView scaleLabel;
        /**
         * Preview side in pixels at 100 percent, fixed once per holder by computeBaseSize.
         */
        private final int baseSize;
        /**
         * tabletLayout, landscapeLayout, compactScreen and largeScreen are filled as side effects
         * of computeBaseSize and pick the size factors used later.
         */
        boolean tabletLayout;
        boolean landscapeLayout;
        boolean compactScreen;
        boolean largeScreen;
        private final int minSize = 40;

        public SeekBarViewHolder(View view) {
            super(view);

            // Computed before any other setup because it also sets largeScreen, which the later
            // sizing in this constructor and updatePreview read; itemView is already set by
            // super(view).
            baseSize = computeBaseSize();

            titleView = view.findViewById(R.id.c0);
            subtitleView = view.findViewById(R.id.a0);
            previewImage = view.findViewById(R.id.v);
            scaleLabel = view.findViewById(R.id.q0);
            previewContainer = view.findViewById(R.id.w);
            switchView = view.findViewById(R.id.o0);
            switchView.setChecked(scaleEnabled, true, false);
            switchView.setOnSetChecked(this::onSwitchChanged);
            seekBar = view.findViewById(R.id.x);

            // Set before the change listener is attached, so this initial progress does not write
            // scalePercent back.
            seekBar.setProgress(toProgress(scalePercent));

            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Each move stores the scale in the adapter and resizes the preview at once.
                    // For example, progress 40 stores 120.
                    outerAdapter().scalePercent = toScale(progress);
                    updatePreview();
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });

            // Sizes the preview and label once for the starting scalePercent and scaleEnabled
            // values.
            updatePreview();

            // The fixed container is a square 1.5 times baseSize on large screens and 1.7 times
            // otherwise. For example, baseSize 165 gives a 280 pixel box, which leaves room for
            // the preview to grow.
            if (largeScreen) {
                previewContainer.getLayoutParams().width = (int) (baseSize * 1.5f);
                previewContainer.getLayoutParams().height = (int) (baseSize * 1.5f);
            } else {
                previewContainer.getLayoutParams().width = (int) (baseSize * 1.7f);
                previewContainer.getLayoutParams().height = (int) (baseSize * 1.7f);
            }
        }

        // Base preview size as a fraction of the shortest screen side
        private int computeBaseSize() {
            // The real display size includes the system bars and follows the current orientation.
            Point size = new Point();
            Context context = itemView.getContext();

            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            display.getMetrics(dm);

            Point smallestSize = new Point();
            Point largestSize = new Point();
            display.getCurrentSizeRange(smallestSize, largestSize);

            display.getRealSize(size);

            // These two boolean resources can differ per configuration qualifier; when both are
            // false the screen counts as compact.
            tabletLayout = context.getResources().getBoolean(com.norravo.common.viewlib.R.bool.c);
            landscapeLayout = context.getResources().getBoolean(com.norravo.common.viewlib.R.bool.b);
            compactScreen = !tabletLayout && !landscapeLayout;

            Point point = new Point();
            display.getRealSize(point);
            int shortestSide = Math.min(point.x, point.y);

            // The width to height ratio of the real size in the current orientation.
            float screenRatio = (float) size.x / (float) size.y;

            // Large means near-square or wider and at least 1600 pixels wide. For example,
            // 1080x2340 gives a ratio of 0.46, so the screen is not large.
            largeScreen = screenRatio >= 0.8f && size.x >= 1600;

            // Factor 0.1 for large, 0.153 for compact and 0.136 otherwise. For example, a compact
            // 1080x2340 display gives (int)(1080 * 0.153) = 165.
            return (int) (shortestSide * (largeScreen ? 0.1f : compactScreen ? 0.153f : 0.136f));
        }

        /**
         * Fits the label text into half of the margin that the scaled preview leaves inside the
         * fixed box, shrunk by 0.5 on large screens or 0.7 otherwise. For example, box 280 and
         * preview 165 give (115 / 2) * 0.7 = 40.25, truncated to 40 px; at 120 percent the preview
         * is 198 and the label is 28 px.
         */
        private void updateLabelSize(float previewSize) {
            int normalBoxSize = (int) (baseSize * (largeScreen ? 1.5f : 1.7f));
            // With scaling off, the preview size passed in is used unchanged.
            int normalSize = (int) (scaleEnabled ? previewSize * (scalePercent / 100f) : previewSize);
            float labelSize = ((normalBoxSize - normalSize) / (largeScreen ? 2f : 2f)) * (largeScreen ? 0.5f : 0.7f);
            scaleLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) labelSize);
        }

        /**
         * Writes the adapter-wide flag and redraws at once, so turning the switch off snaps the
         * preview back to baseSize while the stored percent is kept.
         */
        private Unit onSwitchChanged(Boolean checked) {
            scaleEnabled = checked;
            updatePreview();
            return null;
        }

        // Seek bar progress is the scale percent offset by 80
        private int toProgress(int scale) {
            return scale - 80;
        }

        /**
         * Inverse of toProgress; the two must change together or the restored progress and the
         * stored percent drift apart.
         */
        private int toScale(int progress) {
            return progress + 80;
        }

        /**
         * Only the texts are set here; the preview reflects the adapter state from when the holder
         * was built or last changed.
         */
        void bind(PageItem item) {
            titleView.setText(item.title);
            subtitleView.setText(item.subtitle);
        }

        void updatePreview() {
            // Truncates to whole pixels. For example, base 165 at 80 percent gives 132.
            int normalSize = (int) (scaleEnabled ? baseSize * (scalePercent / 100f) : baseSize);
            ViewGroup.LayoutParams params = previewImage.getLayoutParams();
            params.width = normalSize;
            params.height = normalSize;
            // Setting the params again requests a layout pass so the new size is drawn.
            previewImage.setLayoutParams(params);

            // Passes the unscaled base, since updateLabelSize applies the scale itself.
            updateLabelSize(baseSize);
        }

        /**
         * Makes the write in the anonymous listener go to the adapter field; a plain name there
         * would resolve to the listener's scope first.
         */
        private StartPageAdapter outerAdapter() {
            return StartPageAdapter.this;
        }
    }

    /**
     * Called by the picker's Observer, so both a new selection and a removal (-1) reach the
     * adapter field.
     */
    private void setSelectedPosition(Integer pos) {
        selectedPosition = pos;
    }

    /**
     * Casts without a check; pos must be within 0 to getItemCount() - 1.
     */
    public PageItem getItem(int pos) {
        return (PageItem) items.get(pos);
    }

    // ---------- Adapter ----------

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type doubles as the layout resource that onCreateViewHolder inflates.
        PageItem item = (PageItem) items.get(position);
        if (item.isAd) {
            // -2 marks the full-screen native ad
            return -2;
        }
        // An override of -1 means none, so the item's default layout is used.
        return item.viewTypeOverride == -1 ? item.defaultViewType : item.viewTypeOverride;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Each branch compares the layout ID and inflates that layout without attaching it,
        // letting RecyclerView attach the row.
        if (viewType == R.layout.p) {
            // The lambda is the Observer the picker calls with each chosen drawable ID or -1.
            return new BackgroundPickerViewHolder(
                LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.p, parent, false),
                position -> setSelectedPosition((Integer) position),
                removeCallback
            );
        }

        if (viewType == R.layout.start_page_adapter_switch) {
            return new SwitchViewHolder(
                LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.start_page_adapter_switch, parent, false)
            );
        }

        if (viewType == R.layout.start_page_adapter_seekbar) {
            return new SeekBarViewHolder(
                LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.start_page_adapter_seekbar, parent, false)
            );
        }

        if (viewType == -2) {
            return new NativeAdViewHolder(
                new FrameLayout(parent.getContext())
            );
        }

        // Any view type not matched above, including unknown layout IDs, falls back to the content
        // card.
        return new ContentViewHolder(
            LayoutInflater.from(parent.getContext())
                .inflate(R.layout.start_page_adapter_content, parent, false)
        );
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The picker's selection is copied in before bind so that refreshSelection, called from
        // bind, shows the adapter's current choice.
        if (holder instanceof ContentViewHolder) {
            ((ContentViewHolder) holder).bind((PageItem) items.get(position));
        } else if (holder instanceof BackgroundPickerViewHolder) {
            ((BackgroundPickerViewHolder) holder).selectedDrawable = selectedPosition;
            ((BackgroundPickerViewHolder) holder).bind((PageItem) items.get(position));
        } else if (holder instanceof SwitchViewHolder) {
            ((SwitchViewHolder) holder).bind((PageItem) items.get(position));
        } else if (holder instanceof SeekBarViewHolder) {
            ((SeekBarViewHolder) holder).bind((PageItem) items.get(position));
        } else if (holder instanceof NativeAdViewHolder) {
            ((NativeAdViewHolder) holder).showNativeAd();
        }
    }

    // ---------- Content ViewHolder ----------

    static class ContentViewHolder extends RecyclerView.ViewHolder {

        /**
         * Card row showing a layered image and a loading badge that carries a Lottie animation.
         */
        private final TextView titleView;
        private final TextView subtitleView;
        private final FlexibleImage image;
        private final LinearLayout badgeContainer;
        private final LottieAnimationView loadingAnimation;

        public ContentViewHolder(View view) {
            super(view);

            titleView = view.findViewById(R.id.c0);
            subtitleView = view.findViewById(R.id.a0);
            image = view.findViewById(R.id.j0);
            badgeContainer = view.findViewById(R.id.O);
            loadingAnimation = view.findViewById(R.id.S);
        }

        void bind(PageItem item) {
            titleView.setText(item.title);
            subtitleView.setText(item.subtitle);
            // The three resources go to FlexibleImage as background, foreground and full
            // foreground layers.
            image.setImages(item.backgroundRes, item.foregroundRes, item.fullForegroundRes);

            // Both branches are needed because holders are reused: a card that was loading must
            // stop its animation and hide the badge when rebound to a finished item.
            if (item.loading) {
                badgeContainer.setVisibility(View.VISIBLE);
                loadingAnimation.playAnimation();
            } else {
                loadingAnimation.cancelAnimation();
                badgeContainer.setVisibility(View.GONE);
            }
        }
    }

    // ---------- Background Picker ViewHolder ----------

    static class BackgroundPickerViewHolder extends RecyclerView.ViewHolder {

        /**
         * This holds a drawable resource ID or -1. The adapter sets it from its own choice before
         * each bind, so a newly created holder shows the background chosen before.
         */
        public int selectedDrawable = -1;

        /**
         * Row with a current-background icon, four preview tiles and a remove button.
         */
        private final TextView titleView;
        private final TextView subtitleView;

        private final ImageView iconView;
        private final FrameLayout optionOneContainer;
        private final FrameLayout optionTwoContainer;
        private final FrameLayout optionThreeContainer;
        private final FrameLayout optionFourContainer;

        private final ImageView optionOnePreview;
        private final ImageView optionTwoPreview;
        private final ImageView optionThreePreview;
        private final ImageView optionFourPreview;

        private final RemoveCallback removeCallback;

        /**
         * The listener receives Integer drawable IDs or -1; removeCallback may be null.
         */
        public BackgroundPickerViewHolder(View itemView, Observer listener, RemoveCallback removeCallback) {
            super(itemView);

            titleView = itemView.findViewById(R.id.c0);
            subtitleView = itemView.findViewById(R.id.a0);

            iconView = itemView.findViewById(R.id.E);

            this.removeCallback = removeCallback;

            optionOneContainer = itemView.findViewById(R.id.u0);
            optionTwoContainer = itemView.findViewById(R.id.v0);
            optionThreeContainer = itemView.findViewById(R.id.w0);
            optionFourContainer = itemView.findViewById(R.id.x0);

            optionOnePreview = itemView.findViewById(R.id.G);
            optionTwoPreview = itemView.findViewById(R.id.H);
            optionThreePreview = itemView.findViewById(R.id.I);
            optionFourPreview = itemView.findViewById(R.id.J);

            // Each tile is tied to one fixed drawable; the clicked view argument is passed along
            // but not used.
            optionOneContainer.setOnClickListener(v -> selectFirst(listener, v));
            optionTwoContainer.setOnClickListener(v -> selectSecond(listener, v));
            optionThreeContainer.setOnClickListener(v -> selectThird(listener, v));
            optionFourContainer.setOnClickListener(v -> selectFourth(listener, v));

            View remove = itemView.findViewById(R.id.k);
            remove.setOnClickListener(v -> onRemoveClicked(listener, v));

            // Previews are loaded once per holder, not per bind, since the four drawables never
            // change.
            loadPreviews();
        }

        /**
         * Order matters: the adapter is told first, then the local copy and the views are reset,
         * and only then is the owner's callback run.
         */
        private void onRemoveClicked(Observer listener, View view) {
            listener.onChanged(-1);
            selectedDrawable = -1;
            refreshSelection();
            if (removeCallback != null) {
                removeCallback.onRemove();
            }
        }


        /**
         * Each tile gets its drawable through a CustomTarget, so the image is set as the view's
         * background rather than as its image content.
         */
        private void loadPreviews() {

            // Every preview is decoded at this one dimension in pixels.
            int size = itemView.getContext()
                .getResources()
                .getDimensionPixelSize(R.dimen.start_page_preview_size);

            // override decodes each preview at the start_page_preview_size pixel size instead of the
            // drawable's full size.
            Glide.with(optionOnePreview)
                .load(R.drawable.f)
                .override(size)
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable o, @Nullable Transition<? super Drawable> transition) {
                        // Each target writes only to its own tile.
                        applyPreview(o, transition);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }

                    public void applyPreview(Drawable drawable, Transition<? super Drawable> transition) {
                        optionOnePreview.setBackground(drawable);
                    }
                });

            Glide.with(optionTwoPreview)
                .load(R.drawable.h)
                .override(size)
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable o, @Nullable Transition<? super Drawable> transition) {
                        applyPreview(o, transition);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }

                    public void applyPreview(Drawable drawable, Transition<? super Drawable> transition) {
                        optionTwoPreview.setBackground(drawable);
                    }
                });

            Glide.with(optionThreePreview)
                .load(R.drawable.i)
                .override(size)
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable o, @Nullable Transition<? super Drawable> transition) {
                        applyPreview(o, transition);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }

                    public void applyPreview(Drawable drawable, Transition<? super Drawable> transition) {
                        optionThreePreview.setBackground(drawable);
                    }
                });

            Glide.with(optionFourPreview)
                .load(R.drawable.j)
                .override(size)
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable o, @Nullable Transition<? super Drawable> transition) {
                        applyPreview(o, transition);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }

                    public void applyPreview(Drawable drawable, Transition<? super Drawable> transition) {
                        optionFourPreview.setBackground(drawable);
                    }
                });
        }

        /**
         * The four select methods differ only in the drawable ID; each reports the ID, stores it
         * and redraws the highlight.
         */
        private void selectFirst(
            Observer listener,
            View view
        ) {
            listener.onChanged(R.drawable.f);
            selectedDrawable = R.drawable.f;
            refreshSelection();
        }

        private void selectSecond(
            Observer listener,
            View view
        ) {
            listener.onChanged(R.drawable.h);
            selectedDrawable = R.drawable.h;
            refreshSelection();
        }

        private void selectThird(
            Observer listener,
            View view
        ) {
            listener.onChanged(R.drawable.i);
            selectedDrawable = R.drawable.i;
            refreshSelection();
        }

        private void selectFourth(
            Observer listener,
            View view
        ) {
            listener.onChanged(R.drawable.j);
            selectedDrawable = R.drawable.j;
            refreshSelection();
        }

        /**
         * Relies on selectedDrawable having been set by onBindViewHolder just before.
         */
        void bind(PageItem item) {
            titleView.setText(item.title);
            subtitleView.setText(item.subtitle);
            refreshSelection();
        }

        /**
         * -1 clears the icon fully; any other value is loaded into the icon through the shared
         * loadImage extension.
         */
        void refreshSelection() {
            if (selectedDrawable == -1) {
                iconView.setBackground(null);
                // Clearing the Glide request stops a load that is still running from setting an
                // old image after removal.
                Glide.with(iconView).clear(iconView);
                iconView.setImageDrawable(null);
            } else {
                ViewExtensionsKt.loadImage(iconView, selectedDrawable);
            }

            // Reset
            optionOneContainer.setBackground(null);
            // All four highlights are cleared before one is set, so at most one tile is marked; a
            // value matching no tile, such as -1, leaves all four plain.
            optionTwoContainer.setBackground(null);
            optionThreeContainer.setBackground(null);
            optionFourContainer.setBackground(null);

            // The matching tile gets the same highlight drawable.
            if (selectedDrawable == R.drawable.f) {
                optionOneContainer.setBackgroundResource(R.drawable.a);
            } else if (selectedDrawable == R.drawable.h) {
                optionTwoContainer.setBackgroundResource(R.drawable.a);
            } else if (selectedDrawable == R.drawable.i) {
                optionThreeContainer.setBackgroundResource(R.drawable.a);
            } else if (selectedDrawable == R.drawable.j) {
                optionFourContainer.setBackgroundResource(R.drawable.a);
            }
        }
    }
}
