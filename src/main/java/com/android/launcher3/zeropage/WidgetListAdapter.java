/*
 * Turns a list of ZeroPageItem records into RecyclerView rows of three kinds: custom widget cards,
 * an Edit button row and a native ad card. getItemViewType maps item type 0 to the widget's
 * providerId, so onCreateViewHolder can build that provider's widget once for each holder; types 1
 * and 3 map to the negative TYPE_EDIT and TYPE_NATIVE. Every holder extends ZeroPageHolder, whose
 * onBind, onAttached and onDetached are driven by the adapter's bind and window-attach callbacks.
 * The shared mIsEditing flag, changed by setEditing with a full rebind, decides whether widget
 * rows shake and show a delete button and whether the Edit button shows. User actions go out
 * through the ZeroPageItemListener.
 */
package com.android.launcher3.zeropage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.DeviceProfile;
import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherAnimUtils;
import com.android.launcher3.LauncherAppWidgetInfo;
import com.android.launcher3.Utilities;
import com.norravo.common.launcher.ads.common.AdsUtil;
import com.android.launcher3.anim.ArrangeModeAnimation;
import com.android.launcher3.views.GlassFrameLayout;
import com.android.launcher3.views.ViewUtils;
import com.android.launcher3.widget.clock.MultipleClocksWidgetView;
import com.android.launcher3.widget.custom.CustomAppWidgetProviderInfo;
import com.android.launcher3.widget.custom.CustomWidgetParser;
import com.android.launcher3.widget.custom.CustomWidgetView;
import com.android.launcher3.widget.photo.BasePhotoWidgetView;
import com.android.launcher3.zeropage.model.ZeroPageItem;
import com.norravo.common.ads.adapter.common.AdsExtensionKt;
import com.norravo.common.ads.adapter.config.AdManagerProvider;
import com.norravo.common.ads.adapter.config.AppConfig;
import com.norravo.common.ads.adapter.nativead.FailedNativeType;
import com.norravo.common.ads.adapter.nativead.NativeConfig;
import com.norravo.common.ads.adapter.nativead.NativeType;
import com.norravo.common.ads.adapter.nativead.QueueCachedNativeAdManager;
import com.alretra.dortanix.R;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class WidgetListAdapter extends RecyclerView.Adapter<WidgetListAdapter.ZeroPageHolder> {
    /**
     * Negative view-type ids for the non-widget rows; widget rows use their providerId as the view
     * type instead.
     */
    private final static int TYPE_EDIT = -1;
    private final static int TYPE_NATIVE = -2;
    /**
     * setItems replaces this reference with the caller's list, so the adapter reads that list
     * directly.
     */
    private List<ZeroPageItem> mItems = new ArrayList<>();
    private final Launcher mLauncher;
    private boolean mIsEditing = false;
    /**
     * Read once at construction; when the media layout is disabled, it decides whether ad rows use
     * the full-click layout.
     */
    private final boolean mEnableNativeFullClick;
    private final ZeroPageItemListener mItemListener;

    public WidgetListAdapter(Launcher launcher, ZeroPageItemListener itemListener) {
        mLauncher = launcher;
        mItemListener = itemListener;
        mEnableNativeFullClick = AdsExtensionKt.exceedNativeFullClickDay(launcher, "zero_page");
        // With stable ids, RecyclerView keeps holders and animations tied to items across
        // reorders, so getItemId must return the same value for an item every time.
        setHasStableIds(true);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        ZeroPageItem item = mItems.get(position);
        // For a widget item whose providerInfo has providerId 7, the view type is 7, and
        // onCreateViewHolder later receives 7 and looks up that provider's widget.
        if (item.type == 0) {
            return item.providerInfo != null ? item.providerInfo.providerId : 0;
        } else if (item.type == 1) {
            return TYPE_EDIT;
        } else if (item.type == 3) {
            return TYPE_NATIVE;
        }
        return -1000;
    }

    public boolean isEditing() {
        return mIsEditing;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setEditing(boolean editing) {
        mIsEditing = editing;
        // Every row is rebound, so each holder reads mIsEditing again in onBind and starts or
        // stops its edit animations.
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        ZeroPageItem item = mItems.get(position);
        // Derives a non-negative id from the upper 64 bits of the item's uuid, with the mask
        // clearing the sign bit. The uuid must be a valid UUID string, or UUID.fromString throws.
        return UUID.fromString(item.uuid).getMostSignificantBits() & Long.MAX_VALUE;
    }

    public void setItems(List<ZeroPageItem> items) {
        // No notify call is made here, so the caller must notify the adapter after replacing the
        // list.
        mItems = items;
    }

    @Override
    public void onBindViewHolder(@NonNull ZeroPageHolder holder, int position) {
        // The position argument is not used; each holder reads its own adapter position and the
        // shared state.
        holder.onBind();
    }

    @Override
    public void onViewAttachedToWindow(@NonNull ZeroPageHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Attach and detach are forwarded so that widget holders can restart or clear the shake
        // while editing, and the ad holder rebinds on each attach.
        holder.onAttached();
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull ZeroPageHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.onDetached();
    }

    @NonNull
    @Override
    public ZeroPageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_EDIT) {
            // create a new view
            FrameLayout v = new FrameLayout(mLauncher);
            return new EditViewHolder(v);
        } else if (viewType == TYPE_NATIVE) {
            return new NativeAdViewHolder(new GlassFrameLayout(mLauncher));
        } else {
            // create a new view
            ViewGroup v = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.widget_container, parent, false);
            // The view type of a widget row is its providerId, which is turned back into a widget
            // id and then into provider info. The widget may be null, in which case
            // WidgetViewHolder skips building the widget view.
            int widgetId = CustomWidgetParser.getWidgetIdForCustomProvider(mLauncher, viewType);
            CustomAppWidgetProviderInfo widget = CustomWidgetParser.getWidgetProvider(mLauncher, widgetId);
            return new WidgetViewHolder(v, widget);
        }
    }

    public abstract static class ZeroPageHolder extends RecyclerView.ViewHolder {
        /**
         * The last scale animation started for a button, kept so that a rebind can cancel it
         * before starting another.
         */
        private Animator mButtonAnimator;

        public ZeroPageHolder(@NonNull View itemView) {
            super(itemView);
        }

        abstract void onBind();

        void onAttached() {
        }

        void onDetached() {
        }

        /**
         * Runs a 100 ms scale animation on the button, passing in through to the animator helper.
         * When it ends, the button is set VISIBLE if in is true, or to hitVisibility otherwise, so
         * the caller chooses GONE or INVISIBLE for a hidden button.
         */
        protected void animateButton(View button, boolean in, int hitVisibility) {
            Animator enterAnim = Utilities.getAnimator(button, LauncherAnimUtils.SCALE_PROPERTY, 0f, 1f, in);
            enterAnim.setDuration(100);
            enterAnim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    // onAnimationEnd also runs after a cancel, so a cancelled animation still
                    // leaves the button with its final visibility.
                    button.setVisibility(in ? View.VISIBLE : hitVisibility);
                }
            });
            mButtonAnimator = enterAnim;
            enterAnim.start();
        }

        protected void tryCancelAnimation() {
            if (mButtonAnimator != null && mButtonAnimator.isRunning()) {
                mButtonAnimator.cancel();
            }
        }
    }

    /**
     * Row that holds one custom widget view inflated from the provider's layout, with a delete
     * button over its top-start corner; the widget view is created once per holder and set up for
     * each item in onBind.
     */
    public class WidgetViewHolder extends ZeroPageHolder {
        ImageView btnDelete;
        CustomWidgetView customWidgetView;

        public WidgetViewHolder(View v, @Nullable CustomAppWidgetProviderInfo widget) {
            super(v);
            ViewGroup widgetContainer = (ViewGroup) itemView;
            // When the inflated container has more than one child, its first child is removed so
            // that the widget view added below can take index 0, where onBind later looks for it.
            if (widgetContainer.getChildCount() > 1) {
                widgetContainer.removeViewAt(0);
            }
            if (widget != null) {
                btnDelete = v.findViewById(R.id.btn_delete_widget);

                LayoutInflater inflater = LayoutInflater.from(mLauncher);
                customWidgetView = (CustomWidgetView) inflater.inflate(widget.initialLayout, widgetContainer, false);
                // The size covers the spanned cells minus padding on both sides. With cellWidthPx
                // 200, spanX 2 and icon padding 10, the width is 200*2 - 2*10 = 380; the height
                // also subtracts the padding width.
                int width = mLauncher.getDeviceProfile().cellWidthPx * widget.spanX - 2 * mLauncher.getDeviceProfile().getIconPaddingWidth();
                int height = mLauncher.getDeviceProfile().cellHeightPx * widget.spanY - 2 * mLauncher.getDeviceProfile().getIconPaddingWidth();
                if (customWidgetView.getLayoutParams() == null) {
                    customWidgetView.setLayoutParams(new FrameLayout.LayoutParams(width, height));
                } else {
                    customWidgetView.getLayoutParams().width = width;
                    customWidgetView.getLayoutParams().height = height;
                }

                // Margins equal to the padding, together with the size shrunk by twice the
                // padding, keep the widget card inside its spanned cells.
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) customWidgetView.getLayoutParams();
                int paddingWidth = mLauncher.getDeviceProfile().getIconPaddingWidth();
                layoutParams.setMargins(paddingWidth, paddingWidth, paddingWidth, paddingWidth);

                widgetContainer.addView(customWidgetView, 0);

                // The delete button is 40% of the icon size, so an iconSizePx of 100 gives a 40 px
                // square.
                int btnDeleteSize = (int) (mLauncher.getDeviceProfile().iconSizePx * 0.4f);
                if (btnDelete.getLayoutParams() == null) {
                    btnDelete.setLayoutParams(new FrameLayout.LayoutParams(btnDeleteSize, btnDeleteSize));
                }
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) btnDelete.getLayoutParams();
                // The margin is the padding plus the larger of -padding and -half the button size.
                // With padding 10 and a 40 px button that is 10 + max(-10, -20) = 0; with padding
                // 30 it is 30 + (-20) = 10.
                int margin = (int) (paddingWidth + Math.max(-mLauncher.getDeviceProfile().getIconPaddingWidth(), -btnDeleteSize / 2));
                params.setMarginStart(margin);
                params.topMargin = margin;
                params.width = btnDeleteSize;
                params.height = btnDeleteSize;

                // This one info object is the tag of both the widget view and the row; onBind and
                // the click handlers update its fields for the current item instead of creating a
                // new object.
                LauncherAppWidgetInfo launcherAppWidgetInfo = new LauncherAppWidgetInfo();
                launcherAppWidgetInfo.itemType = 5;
                launcherAppWidgetInfo.providerName = widget.provider;
                launcherAppWidgetInfo.spanX = widget.spanX;
                launcherAppWidgetInfo.spanY = widget.spanY;

                int widgetId = CustomWidgetParser.getWidgetIdForCustomProvider(mLauncher, widget.providerId);
                launcherAppWidgetInfo.appWidgetId = widgetId;
                customWidgetView.setTag(launcherAppWidgetInfo);
                itemView.setTag(launcherAppWidgetInfo);

                customWidgetView.setOnLongClickListener(view -> {
                    if (mIsEditing) {
                        // In edit mode a long press asks the listener to start a drag, since
                        // SwipeAndDragHelper turns off long-press drag.
                        mItemListener.onStartDrag(this);
                    } else {
                        // The id field is overwritten with the current adapter position just
                        // before the row goes to the listener, so the receiver can read the
                        // position from the tag.
                        launcherAppWidgetInfo.id = getAbsoluteAdapterPosition();
                        return mItemListener.onLongClick(itemView);
                    }
                    return true;
                });

                btnDelete.setOnClickListener(view -> {
                    launcherAppWidgetInfo.id = getAbsoluteAdapterPosition();
                    mItemListener.onShowDeleteDialog(customWidgetView);
                });
            }

            // Presses that miss the widget fall through to the row and are reported as outside
            // clicks.
            itemView.setOnLongClickListener(view -> mItemListener.onLongClickOutside());
            itemView.setOnClickListener(view -> mItemListener.onClickOutside());

            // Cleanup customWidgetView
            if (customWidgetView != null) {
                // Clears any uri, original uri and clock info, so a new holder shows no item's
                // data until onBind supplies them; the container is then set to 1.
                customWidgetView.updateUri(null, false);
                if (customWidgetView instanceof MultipleClocksWidgetView) {
                    customWidgetView.setWidgetInfo(null);
                }

                if (customWidgetView instanceof BasePhotoWidgetView) {
                    ((BasePhotoWidgetView) customWidgetView).updateOriginalUri(null);
                }
                customWidgetView.setContainer(1);
            }
        }

        @Override
        void onAttached() {
            // Attaching while editing restarts the shake, because onDetached clears it.
            if (mIsEditing) {
                itemView.startAnimation(ArrangeModeAnimation.getShakeAnimforWidget());
            }
        }

        @Override
        void onDetached() {
            if (mIsEditing) {
                itemView.clearAnimation();
            }
        }

        @Override
        void onBind() {
            // Only rows built with a provider carry this tag, so holders with a null widget skip
            // the per-item setup.
            if (itemView.getTag() instanceof LauncherAppWidgetInfo) {
                LauncherAppWidgetInfo info = (LauncherAppWidgetInfo) itemView.getTag();
                int pos = getAbsoluteAdapterPosition();
                // The row's uuid keys its saved configuration: the uri is read from shared
                // preferences under zero_page_item_config_ followed by the uuid, and photo widgets
                // also read an original uri under a second key.
                info.zeroPageItemId = mItems.get(pos).uuid;
                info.zeroPageItemPosition = pos;

                String configUriKey = "zero_page_item_config_" + info.zeroPageItemId;
                String uri = Utilities.getPrefs(mLauncher).getString(configUriKey, null);
                customWidgetView.updateUri(uri, true);
                if (customWidgetView instanceof MultipleClocksWidgetView) {
                    customWidgetView.setWidgetInfo(info);
                }

                if (customWidgetView instanceof BasePhotoWidgetView) {
                    String originUri = Utilities.getPrefs(mLauncher).getString("original_zero_page_item_config_" + info.zeroPageItemId, null);
                    ((BasePhotoWidgetView) customWidgetView).updateOriginalUri(originUri);
                }

            }
            // Any running shake and button animation are stopped first, so the rebind starts from
            // a settled state.
            itemView.clearAnimation();
            tryCancelAnimation();

            if (mIsEditing) {
                if (btnDelete != null) {
                    // The delete button animates in only when it was hidden. If it is already
                    // visible, its scale is reset to 1 in case an earlier hide animation was
                    // cancelled partway.
                    if (btnDelete.getVisibility() != View.VISIBLE) {
                        btnDelete.setVisibility(View.VISIBLE);
                        animateButton(btnDelete, true, View.GONE);
                    } else {
                        btnDelete.setScaleX(1f);
                        btnDelete.setScaleY(1f);
                    }
                }
                itemView.startAnimation(ArrangeModeAnimation.getShakeAnimforWidget());
            } else {
                if (btnDelete != null && btnDelete.getVisibility() == View.VISIBLE) {
                    // Hiding animates the button out and sets it GONE at the end.
                    animateButton(btnDelete, false, View.GONE);
                }
            }

            final ViewGroup widgetContainer = (ViewGroup) itemView;
            // Child 0 is the widget view placed there in the constructor. It gets a supplier that
            // reads mIsEditing, so it sees later changes, and its blur is refreshed.
            if (widgetContainer.getChildCount() > 1) {
                final View view = widgetContainer.getChildAt(0);
                if (view instanceof CustomWidgetView) {
                    CustomWidgetView customWidgetView = (CustomWidgetView) view;
                    customWidgetView.setIsEditing(() -> mIsEditing);
                    // Update blur container
                    customWidgetView.updateBlur();
                }
            }
        }
    }

    /**
     * Row with a centred Edit button sized by the device profile; the button shows when not
     * editing and turns INVISIBLE while editing, so it keeps its space and the row height does not
     * change.
     */
    public class EditViewHolder extends ZeroPageHolder {
        public final TextView mBtnEdit;

        public EditViewHolder(FrameLayout v) {
            super(v);
            DeviceProfile deviceProfile = mLauncher.getDeviceProfile();

            final ViewGroup.MarginLayoutParams containerParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            containerParams.topMargin = mLauncher.getResources().getDimensionPixelSize(com.norravo.ralvetra.R.dimen.medium_margin);
            v.setLayoutParams(containerParams);

            mBtnEdit = ViewUtils.getActionButton(mLauncher);
            mBtnEdit.setText(com.norravo.ralvetra.R.string.edit);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.width = deviceProfile.getWidgetButtonSize().x;
            layoutParams.height = deviceProfile.getWidgetButtonSize().y;
            layoutParams.gravity = Gravity.CENTER;
            mBtnEdit.setLayoutParams(layoutParams);
            v.addView(mBtnEdit);
            mBtnEdit.setOnClickListener(view -> mItemListener.onEdit());
            itemView.setOnClickListener(view -> mItemListener.onClickOutside());
            itemView.setOnLongClickListener(view -> mItemListener.onLongClickOutside());
        }

        @Override
        void onBind() {
            tryCancelAnimation();
            // Mirrors the widget delete button with the condition reversed: editing hides the
            // button, and leaving edit mode shows it again.
            if (mIsEditing) {
                if (mBtnEdit.getVisibility() == View.VISIBLE) {
                    animateButton(mBtnEdit, false, View.INVISIBLE);
                }
            } else {
                if (mBtnEdit.getVisibility() != View.VISIBLE) {
                    mBtnEdit.setVisibility(View.VISIBLE);
                    animateButton(mBtnEdit, true, View.INVISIBLE);
                } else {
                    mBtnEdit.setScaleX(1f);
                    mBtnEdit.setScaleY(1f);
                }
            }
        }
    }

    /**
     * Ad row inside a blurred glass frame; each bind or attach applies a native ad to the frame
     * through the ad managers.
     */
    class NativeAdViewHolder extends ZeroPageHolder {
        /**
         * Field initializers run before the constructor body, so resolveNativeType reads AppConfig
         * and mEnableNativeFullClick when the holder is created.
         */
        private final NativeConfig nativeConfig = new NativeConfig.Builder()
                .setBackgroundColor(Color.parseColor("#00EEEEEE"))
                .setDisableElevation(true)
                .setRatingBarColor(mLauncher.getColor(R.color.yellow))
                .setMainTextColor(Color.WHITE)
                .setSubTextColor(Color.WHITE)
                .setType(resolveNativeType())
                .setBlurMedia(true)
                .setFailedType(FailedNativeType.SHOW_CROSS)
                .setBackgroundRadius((int) (mLauncher.getDeviceProfile().cellHeightPx * 0.24f))
                .build();
        private final GlassFrameLayout blurFrame;
        /**
         * Set once this frame is registered with the queue manager, so later binds poll the next
         * queued ad instead of registering again.
         */
        private Boolean adQueued = false;

        public NativeAdViewHolder(GlassFrameLayout itemView) {
            super(itemView);
            this.blurFrame = itemView;
            // Uses the same 24% of cell height as the ad background radius, so the blur corners
            // and card corners match; with cellHeightPx 250 both are 60 px.
            blurFrame.getBlurDrawer().setRadius((int) (mLauncher.getDeviceProfile().cellHeightPx * 0.24f));
            blurFrame.getBlurDrawer().setDefaultBackgroundColor(mLauncher.getDefaultDimColor());
        }

        private NativeType resolveNativeType() {
            // The media layout is used unless remote config disables it; the full-click search
            // layout is then chosen only if the full-click check passed when the adapter was
            // created.
            boolean disableMediaLayout = AppConfig.getInstance().getBoolean("disable_native_media_zero_page");
            if (!disableMediaLayout) {
                return NativeType.ZERO_PAGE;
            } else if (mEnableNativeFullClick) {
                return NativeType.SEARCH_FULL_CLICK;
            } else {
                return NativeType.SEARCH;
            }
        }

        void applyNativeAds() {
            if (AdsUtil.enableZeroPageNativeQueue()) {
                QueueCachedNativeAdManager queueCacheNativeAdManager = AdManagerProvider.getInstance().getQueueCacheNativeAdManager("launcher-page");
                // Polls the next ad only if this frame was registered and the manager still holds
                // a helper for it. Otherwise, including when an already-queued frame has lost its
                // helper, the frame is registered with the launcher and initialised again.
                if (adQueued && queueCacheNativeAdManager.hasNativeHelper(blurFrame)) {
                    queueCacheNativeAdManager.pollNextNative(blurFrame);
                } else {
                    mLauncher.addQueueNativeAdsFrame(blurFrame);
                    queueCacheNativeAdManager.initNativeView(blurFrame, nativeConfig);
                    adQueued = true;
                }
            } else {
                // Without the queue, the cached zero-page manager applies an ad on every bind.
                AdManagerProvider.getInstance().getCachedNativeManager("zero-page").applyNative(blurFrame, nativeConfig);
            }
        }

        @Override
        void onBind() {
            DeviceProfile deviceProfile = mLauncher.getDeviceProfile();
            int padding = deviceProfile.getIconPaddingWidth();
            int paddingBottom = deviceProfile.getIconPaddingHeight();
            // Side margins match the icon padding used by widget rows; the bottom margin uses the
            // icon padding height.
            ViewUtils.setMargin(blurFrame, padding, 0, padding, paddingBottom);

            applyNativeAds();
        }

        @Override
        void onAttached() {
            // Binding on each attach means an ad is applied, or the next queued ad is polled,
            // every time the row comes back into the window.
            onBind();
        }
    }
}
