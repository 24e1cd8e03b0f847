/*
 * Runs a swipeable page of custom widgets in a four-column grid, with the ad slot at adapter
 * position 0, and handles adding, removing and reordering them. The constructor reads the saved
 * item list on a background thread and posts it to the UI thread, and every add, remove or move
 * writes the whole list back to the store. A long press on empty space enters edit mode, which
 * fades in the top and bottom glass buttons and lets the ItemTouchHelper drag widgets, reporting
 * each move back through onItemMoved. The back key, the Done button or a tap on empty space leaves
 * edit mode. Swipe progress and translation are forwarded to registered ZeroPageScrollListeners,
 * and the ad is refreshed when the page becomes visible in the ZERO_PAGE state or after a
 * scroll-up ends.
 */
package com.android.launcher3.zeropage;

import com.norravo.common.ads.adapter.nativead.NativeMediaType;
import adload.LoadCallback;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.HapticFeedbackConstants;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.norravo.common.ads.adapter.remote.RemoteClient;
import ads3.AdManagerProvider;
import ads.nativead.NativeAd2;
import com.norravo.common.ads.adapter.initializer.AdsInit;
import ads3.AppConfig;
import com.android.launcher3.AnimationUtils2;
import com.android.launcher3.DeviceProfile;
import com.android.launcher3.InsetAwareView;
import com.android.launcher3.InsettableFrameLayout;
import com.android.launcher3.ItemInfo;
import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherState;
import com.android.launcher3.LauncherUtils;
import com.android.launcher3.R;
import com.android.launcher3.ResizableWidgetInfo;
import com.android.launcher3.Utilities;
import com.android.launcher3.ads.NativeAdUtils;
import com.android.launcher3.ads.NativeAdsConfig;
import com.android.launcher3.popup.ItemPopup;
import com.android.launcher3.touch.ItemClickHandler;
import com.android.launcher3.popup.PopupContainerWithArrow;
import com.android.launcher3.views.GlassFrameLayout;
import com.android.launcher3.views.GradientView;
import com.android.launcher3.views.LayoutUtils;
import com.android.launcher3.views.SwipePageView;
import com.android.launcher3.widget.custom.CustomWidgetInfo;
import com.android.launcher3.widget.custom.CustomWidgetView;
import com.android.launcher3.zeropage.sheet.ZeroPageFullSheet;
import com.quaravex.eventlog.lib.common.EventScreen;
import com.quaravex.eventlog.lib.data.EventFactory;
import launcher.events.EventLogHelper;
import events.EventNames;
import imaging.ViewBitmapUtil;
import zeropage.WidgetListPreferences;
import zeropage.ZeroPageCallbacks;
import zeropageitems.WidgetItem2;
import zeropageitems.ZeroPageItemList;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ZeroPageContainerView extends SwipePageView implements InsetAwareView, ZeroPageCallbacks,
        ZeroPageDragCallback.ZeroPageDragListener, DeviceProfile.OnDeviceProfileChangeListener, EventScreen {
    public RecyclerView recyclerView;
    public GlassFrameLayout topGlassLayout;
    public GlassFrameLayout bottomGlassLayout;
    public GradientView gradientView;
    public final ZeroPageAdapter itemAdapter;
    private final ZeroPageItemList itemModel;
    private final Launcher launcher;
    private final WidgetListPreferences itemStore;
    private AnimatorSet currentAnimator;
    private ItemTouchHelper touchHelper;
    private boolean popupShowing = false;
    private boolean sheetOpen = false;
    public int horizontalPadding;
    private boolean arrangeAnimEnabled = false;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Vertical scrolling is refused while popupShowing is true, so the grid stays still under the
     * snapshot that startDragPopup lays over the pressed item. The four spans match the full-row
     * width that ZeroPageSpanSizeLookup returns.
     */
    private final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4) {
        @Override
        public boolean canScrollVertically() {
            return !popupShowing;
        }
    };
    /**
     * Last visibility seen by onVisibilityChanged. It starts at 0, which is the value of VISIBLE,
     * so setTranslationX forwards translations even before any visibility callback arrives.
     */
    private int currentVisibility;
    /**
     * Insets from the last setInsets call, subtracted from window coordinates to place the popup
     * snapshot inside the drag layer.
     */
    private Rect insets = new Rect();
    private long pendingTimestamp = 0;
    /**
     * True from construction until onItemsLoaded runs on the UI thread; onLongClick opens no popup
     * while it is set.
     */
    private boolean loading;
    /**
     * Set by reset once it has refreshed the ad item and cleared by onScrollUpEnd, so several
     * resets between two scroll-ups refresh the ad at most once.
     */
    private boolean resetPending;

    public ZeroPageContainerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZeroPageContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        itemStore = new WidgetListPreferences(context);
        launcher = Launcher.getLauncher(context);
        // Registers for profile changes so onDeviceProfileChanged can rebuild every item view with
        // the new sizes.
        launcher.addOnDeviceProfileChangeListener(this);
        itemAdapter = new ZeroPageAdapter(launcher, this);
        itemModel = new ZeroPageItemList(itemAdapter);
        loading = true;
        // The store is read off the UI thread; loadItems posts the result back before the model is
        // touched.
        new Thread(this::loadItems).start();
        layoutManager.setSpanCount(4);
        layoutManager.setSpanSizeLookup(new ZeroPageSpanSizeLookup());
        final int recyclerViewId = R.id.widget_list;
        setScrollableViewId(recyclerViewId);
    }

    /**
     * Scales the snapshot and the real view together, between 1 and scale, over the tooltip
     * animation time. scaleUp is passed as the direction flag to every animator: startDragPopup
     * passes true and onPopupClosed passes false. onComplete runs on both end and cancel, so the
     * snapshot cleanup is not skipped when the animation is interrupted.
     */
    private void animateScaleToggle(ImageView snapshot, View target, float scale, boolean scaleUp, Runnable onComplete) {
        final AnimatorSet scaleAnim = AnimationUtils2.createAnimatorSet();
        scaleAnim.play(Utilities.createPropertyAnimator(snapshot, View.SCALE_Y, 1f, scale, scaleUp));
        scaleAnim.play(Utilities.createPropertyAnimator(snapshot, View.SCALE_X, 1f, scale, scaleUp));
        scaleAnim.play(Utilities.createPropertyAnimator(target, View.SCALE_Y, 1f, scale, scaleUp));
        scaleAnim.play(Utilities.createPropertyAnimator(target, View.SCALE_X, 1f, scale, scaleUp));
        scaleAnim.setDuration(launcher.getResources().getInteger(R.integer.config_tooltipAnimTime));
        if (onComplete != null) {
            scaleAnim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    onComplete.run();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    onComplete.run();
                }
            });
        }
        scaleAnim.start();
    }

    /**
     * Asks the bound ad holder to load again. If position 0 is not on screen,
     * findViewHolderForAdapterPosition returns null and nothing happens.
     */
    private void updateAdsItem() {
        if (RemoteClient.instance.getAccount().getSubscType().getRemoveAds()) {
            return;
        }
        // The ad item always sits at the first adapter position
        final RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(0);
        if (holder instanceof ZeroPageAdapter.AdViewHolder) {
            final ZeroPageAdapter.AdViewHolder adViewHolder = (ZeroPageAdapter.AdViewHolder) holder;
            adViewHolder.loadAd();
        }
    }

    /**
     * Does nothing while a native ad is already loaded. When a load succeeds, position 0 is
     * rebound so the adapter shows the new ad. When it fails, the bound ad holder is asked to load
     * on its own. Neither step runs while ads should be hidden.
     */
    private void loadNativeAd() {
        if (!NativeAdsConfig.isNativeAdLoaded()) {
            final NativeAd2 adManager = AdManagerProvider.getInstance().getCachedNativeManager("zero-page");
            adManager.setConfig(NativeAdsConfig.getZeroPageNativeQueue());
            adManager.load(getConfigNativeMediaType(), new LoadCallback() {
                @Override
                public void onLoaded(boolean b) {
                    if (!NativeAdsConfig.shouldHideAds()) {
                        if (b) {
                            itemAdapter.notifyItemChanged(0);
                        } else {
                            updateAdsItem();
                        }
                    }
                }
            });
        }
    }

    /**
     * Feeds every touch to the detector but returns false, so RecyclerView still handles its own
     * scrolling, item touches and drags.
     */
    private static boolean onTouchGesture(final GestureDetector gestureDetector, final View v, final MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        return false;
    }

    /**
     * Runs on the constructor's background thread. The list is handed to the UI thread through
     * post only when the launcher is ready; otherwise the list that was read is not applied.
     */
    private void loadItems() {
        List<WidgetItem2> items = itemStore.getWidgetItems();
        if (launcher.isReady()) {
            post(() -> onItemsLoaded(items));
        }
    }

    /**
     * Runs on the UI thread. Setting the model's items is what makes the adapter show them.
     */
    private void onItemsLoaded(List<WidgetItem2> items) {
        itemModel.setItems(items);
        loading = false;
    }

    /**
     * A second call while already editing returns early, so the event is logged and the launcher
     * is notified only once per session.
     */
    private void enterEditMode() {
        if (itemAdapter.isEditing()) {
            return;
        }
        recyclerView.smoothScrollToPosition(0);
        EventLogHelper.sendLauncherEvent(this, "open_edit", getScreen());
        itemAdapter.setEditing(true);
        showEditButtons();
        launcher.enterZeroPageEditMode();
    }

    /**
     * Undoes enterEditMode in the reverse order: buttons first, then the adapter, then the
     * launcher.
     */
    private void exitEditMode() {
        if (!itemAdapter.isEditing()) {
            return;
        }
        hideEditButtons();
        itemAdapter.setEditing(false);
        launcher.exitZeroPageEditMode();
    }

    private void showEditButtons() {
        // Cancelling first also fires the end listener of a running hide animation, which sets
        // GONE. The VISIBLE calls below come after it, so that listener cannot hide the buttons
        // again.
        if (currentAnimator != null && currentAnimator.isRunning()) {
            currentAnimator.cancel();
        }
        topGlassLayout.setVisibility(View.VISIBLE);
        bottomGlassLayout.setVisibility(View.VISIBLE);
        final AnimatorSet showAnim = AnimationUtils2.createAnimatorSet();
        showAnim.setDuration(100);
        showAnim.play(Utilities.createPropertyAnimator(topGlassLayout, AnimationUtils2.VIEW_ALPHA, 0f, 1f, true));
        showAnim.play(Utilities.createPropertyAnimator(bottomGlassLayout, AnimationUtils2.VIEW_ALPHA, 0f, 1f, true));
        currentAnimator = showAnim;
        currentAnimator.start();
    }

    /**
     * The buttons stay visible while they fade and switch to GONE only in the end listener.
     * Sharing currentAnimator lets show and hide interrupt each other.
     */
    private void hideEditButtons() {
        if (currentAnimator != null && currentAnimator.isRunning()) {
            currentAnimator.cancel();
        }
        final AnimatorSet hideAnim = AnimationUtils2.createAnimatorSet();
        hideAnim.setDuration(100);
        hideAnim.play(Utilities.createPropertyAnimator(topGlassLayout, AnimationUtils2.VIEW_ALPHA, 0f, 1f, false));
        hideAnim.play(Utilities.createPropertyAnimator(bottomGlassLayout, AnimationUtils2.VIEW_ALPHA, 0f, 1f, false));
        hideAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(final Animator animation) {
                topGlassLayout.setVisibility(View.GONE);
                bottomGlassLayout.setVisibility(View.GONE);
            }
        });
        currentAnimator = hideAnim;
        currentAnimator.start();
    }

    /**
     * Inserts a new item of the chosen type and scrolls it to the top. It re-sends scroll progress
     * once the list has settled and saves the list. When the widget needs setup, it then opens the
     * widget's configure activity with the item's id and position.
     */
    public void addWidget(final CustomWidgetInfo info) {
        EventLogHelper.sendLauncherEvent(this, EventNames.added("widget_" + info.type), getScreen());
        WidgetItem2 item = new WidgetItem2(launcher, info.type);
        final int position = itemModel.add(item);
        layoutManager.scrollToPositionWithOffset(position, 0);
        // After 500 ms the current scrollProgress is sent again, so listeners see the layout as it
        // is after the insert.
        postDelayed(this::onPageSettled, 500L);
        // The list is saved before the configure activity starts, so the item is already stored
        // whatever that activity returns.
        itemStore.saveWidgetItems(itemModel.getItems());
        if (info.requiresConfig && info.isConfigurable && info.configure != null) {
            final Intent intent = new Intent();
            intent.setComponent(info.configure);
            intent.putExtra("item_id", item.id);
            intent.putExtra("item_position", position);
            // Photo widgets let the user pick and crop images into a per-item file
            if (info.type == 10 || info.type == 11 || info.type == 12) {
                intent.putExtra("extra_multiple_select", true);
                String targetFile = "file://" + new File(launcher.getFilesDir(),
                        "zero_page_photo_widget_" + item.id + ".jpg").getAbsolutePath();
                intent.putExtra("extra_crop_target", targetFile);
                // Types 10 and 12 crop square (1:1), while type 11 crops 2:1.
                if (info.type == 10 || info.type == 12) {
                    intent.putExtra("extra_crop_aspect_ratio_x", 1f);
                    intent.putExtra("extra_crop_aspect_ratio_y", 1f);
                } else {
                    intent.putExtra("extra_crop_aspect_ratio_x", 2f);
                    intent.putExtra("extra_crop_aspect_ratio_y", 1f);
                }
            }
            // The result goes back to the launcher activity under request code 2000, carrying the
            // id and position put above.
            launcher.startActivityForResult(intent, 2000);
        }
    }

    /**
     * Logs and removes the item at the position, re-sends scroll progress after 500 ms and saves
     * the list. It then clears the item's preference keys, and for types 10 to 12 it also deletes
     * the file named in the item's saved config.
     */
    public void removeWidget(final int position) {
        EventLogHelper.sendLauncherEvent(this, EventNames.removed("widget_" + itemModel.get(position).type), getScreen());
        WidgetItem2 toRemove = itemModel.get(position);
        itemModel.remove(position);
        postDelayed(this::onWidgetRemovedSettle, 500L);
        itemStore.saveWidgetItems(itemModel.getItems());
        if (toRemove != null && toRemove.widgetInfo != null) {
            CustomWidgetInfo info = toRemove.widgetInfo;
            if (info.type == 10 || info.type == 11 || info.type == 12) {
                // The config value is read here, before the edit below removes its key.
                final String config_json = Utilities.getPrefs(launcher).getString(
                        "zero_page_item_config_" + toRemove.id, null);
                if (config_json != null) {
                    // The file is deleted on a bare background thread, so a slow delete does not
                    // block the UI.
                    new Thread(() -> deleteConfigFile(config_json, toRemove)).start();
                }
            }
            // apply writes in the background. Each key ends with the item id, so only this item's
            // settings are dropped.
            Utilities.getPrefs(launcher).edit()
                    .remove("zero_page_item_config_" + toRemove.id)
                    .remove("original_zero_page_item_config_" + toRemove.id)
                    .remove("clock_widget_data_" + toRemove.id)
                    .remove("zero_page_item_config_multiple_result_" + toRemove.id)
                    .remove("pref_zero_page_theme_widget_id_" + toRemove.id)
                    .apply();
        }
    }

    private static void deleteConfigFile(final String config_json, final WidgetItem2 toRemove) {
        try {
            final File file = new File(config_json.replace("file://", ""));
            Log.d("ZeroPageContainerView", "Delete config of zero page item " + toRemove.id
                    + " success is " + file.delete());
        } catch (final Exception e) {
            Log.e("ZeroPageContainerView", "onDelete: ", e);
        }
    }

    /**
     * Drags begin only through this call, because ZeroPageDragCallback turns off long-press
     * dragging. Outside edit mode the call does nothing.
     */
    @Override
    public void bindItem(RecyclerView.ViewHolder holder) {
        if (isEditing() && touchHelper != null) {
            touchHelper.startDrag(holder);
        }
    }

    /**
     * Called on every step of a drag, so the full list is saved after each single swap, not only
     * when the drag ends.
     */
    @Override
    public void onItemMoved(final int from, final int to) {
        itemModel.move(from, to);
        itemStore.saveWidgetItems(itemModel.getItems());
    }

    /**
     * Wires the child views after inflation. Both button labels take the dark or light text color
     * to match the launcher theme.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bottomGlassLayout = findViewById(R.id.btn_done_frame);
        bottomGlassLayout.getBlurDrawer().setRadius(getResources().getDimensionPixelSize(R.dimen.views_corner_radius));
        topGlassLayout = findViewById(R.id.btn_add_widget_frame);
        topGlassLayout.getBlurDrawer().setRadius(getResources().getDimensionPixelSize(R.dimen.views_corner_radius));
        final TextView topButton = topGlassLayout.findViewById(R.id.btn_add_widget);
        final TextView bottomButton = bottomGlassLayout.findViewById(R.id.btn_done_add);
        if (launcher.isDarkTheme()) {
            topButton.setTextColor(launcher.getColor(R.color.workspace_text_100_dark));
            bottomButton.setTextColor(launcher.getColor(R.color.workspace_text_100_dark));
        } else {
            topButton.setTextColor(launcher.getColor(R.color.workspace_text_100));
            bottomButton.setTextColor(launcher.getColor(R.color.workspace_text_100));
        }
        recyclerView = findViewById(R.id.widget_list);
        gradientView = findViewById(R.id.gradient_view);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(itemAdapter);
        recyclerView.setEdgeEffectFactory(createEdgeEffectFactory());
        // The list starts with no item animator; setEnableArrangeAnim installs one later, once
        // enableArrangeAnim has been called.
        recyclerView.setItemAnimator(null);
        final GestureDetector gestureDetector = new GestureDetector(launcher,
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public void onLongPress(MotionEvent e) {
                        super.onLongPress(e);
                        // findChildViewUnder returns null only over empty space, so long presses
                        // on widgets are left to the items themselves.
                        final View target = recyclerView.findChildViewUnder(e.getX(), e.getY());
                        if (target == null) {
                            performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                            // Called for its effect of entering edit mode; the boolean result is
                            // not used here.
                            hasPendingChange();
                        }
                    }

                    @Override
                    public boolean onSingleTapUp(final MotionEvent e) {
                        final View target = recyclerView.findChildViewUnder(e.getX(), e.getY());
                        // A tap on empty space either leaves edit mode or leaves the zero page, as
                        // decided in onDragStart.
                        if (target == null) {
                            onDragStart();
                            return true;
                        }
                        return super.onSingleTapUp(e);
                    }
                });
        recyclerView.setOnTouchListener((v, event) -> onTouchGesture(gestureDetector, v, event));
        final ZeroPageDragCallback dragHelper = new ZeroPageDragCallback(this);
        touchHelper = new ItemTouchHelper(dragHelper);
        touchHelper.attachToRecyclerView(recyclerView);
        bottomGlassLayout.setOnClickListener(this::onDoneClick);
        topGlassLayout.setOnClickListener(this::onAddClick);
    }

    /**
     * Returns false when already editing and changes nothing. Otherwise it enters edit mode and
     * returns true, which onBackgroundLongClick passes on.
     */
    @Override
    public boolean hasPendingChange() {
        if (isEditing()) {
            return false;
        }
        enterEditMode();
        return true;
    }

    /**
     * Centers the four-column grid. For example, widthPx 1080, cellWidthPx 250 and cell padding 10
     * give occupied = 1000 - 20 = 980 and horizontalPadding = (1080 - 980) / 2 - 10 = 40. Top
     * padding is the larger of topPaddingPx and the status bar height plus the top bar and the
     * drop-target text size. The gradient is half of the top padding plus the header height and
     * top inset.
     */
    @Override
    public void setInsets(final Rect insets) {
        this.insets = insets;
        final DeviceProfile dp = launcher.getDeviceProfile();
        final int occupied = dp.cellWidthPx * 4 - dp.getCellPaddingPx() * 2;
        horizontalPadding = (dp.widthPx - occupied) / 2 - dp.getCellPaddingPx();
        final int drawerOffset = dp.topPaddingPx;
        final int hotSeatOffset = dp.topBarSize.y + launcher.getResources().getDimensionPixelSize(R.dimen.drop_target_text_size);
        int paddingTop = Math.max(drawerOffset, launcher.getResources().getDimensionPixelSize(R.dimen.status_bar_height) + hotSeatOffset);
        launcher.getOverlayController().refreshInsets();

        recyclerView.setPadding(horizontalPadding, paddingTop, horizontalPadding, recyclerView.getPaddingBottom());
        LayoutUtils.setSize(gradientView, -1, (paddingTop + dp.getHeaderHeight() + insets.top) / 2);
        final int gradientOffset = insets.top;
        gradientView.setGradient(gradientOffset, 0, 0, GradientView.Edge.BOTTOM);
        final ViewGroup.MarginLayoutParams topParams = (ViewGroup.MarginLayoutParams) topGlassLayout.getLayoutParams();
        final ViewGroup.MarginLayoutParams bottomParams = (ViewGroup.MarginLayoutParams) bottomGlassLayout.getLayoutParams();
        // Keep the edit buttons clear of a display cutout
        if (launcher.displayCutout != null) {
            final int cornerRadius = launcher.getResources().getDimensionPixelSize(R.dimen.views_corner_radius);
            if (launcher.displayCutout.hasStartCutout()) {
                // With a cutout at the start edge, the normal margin and the cutout's right edge
                // plus a corner radius are both passed to Utilities.resolveMargin.
                topParams.setMarginStart(Utilities.resolveMargin(horizontalPadding + dp.getCellPaddingPx(),
                        launcher.displayCutout.getBounds().right + cornerRadius));
            } else {
                topParams.setMarginStart(horizontalPadding + dp.getCellPaddingPx());
            }
            if (launcher.displayCutout.hasEndCutout()) {
                // The end cutout's clearance is measured from the right edge, as widthPx minus the
                // cutout's left plus a corner radius.
                bottomParams.setMarginEnd(Utilities.resolveMargin(horizontalPadding + dp.getCellPaddingPx(),
                        dp.widthPx - launcher.displayCutout.getBounds().left + cornerRadius));
            } else {
                bottomParams.setMarginEnd(horizontalPadding + dp.getCellPaddingPx());
            }

        } else {
            topParams.setMarginStart(horizontalPadding + dp.getCellPaddingPx());
            bottomParams.setMarginEnd(horizontalPadding + dp.getCellPaddingPx());
        }
        topParams.width = dp.getEditButtonSize().x;
        topParams.height = dp.getEditButtonSize().y;
        bottomParams.width = dp.getEditButtonSize().x;
        bottomParams.height = dp.getEditButtonSize().y;
        // This view's own side margins and padding are zeroed. The insets reach the children
        // through dispatchInsets instead.
        final ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) this.getLayoutParams();
        lp.rightMargin = 0;
        lp.leftMargin = 0;
        setPadding(0, 0, 0, 0);
        setLayoutParams(lp);
        InsettableFrameLayout.dispatchInsets(this, insets);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Only a real change of visibility counts, so repeated callbacks with the same value do
        // not reload the ad.
        if (currentVisibility != visibility) {
            currentVisibility = visibility;
            if (visibility == VISIBLE && launcher.isInState(LauncherState.ZERO_PAGE)) {
                refreshAd();
            }
        }
    }

    @Override
    public void setTranslationX(final float translationX) {
        super.setTranslationX(translationX);
        // Listeners hear about translation only while the page is visible.
        if (currentVisibility == VISIBLE) {
            dispatchTranslation(translationX);
        }
    }

    @Override
    public boolean onLongClick(final View v) {
        // No popup opens while editing or before the saved items are applied. Returning false
        // leaves the long press unconsumed.
        if (isEditing() || loading) {
            return false;
        }
        startDragPopup(v);
        return true;
    }

    @Override
    public void onSwipeProgress(final float progress) {
        super.onSwipeProgress(progress);
        dispatchScrollProgress(progress);
    }

    @Override
    public void onSettleProgress(final float progress) {
        super.onSettleProgress(progress);
        dispatchScrollProgress(progress);
    }

    /**
     * Sets popupShowing first so the grid stops scrolling. It then lays a bitmap copy of v over it
     * in the drag layer and grows both, and the popup's close callback shrinks them back. For a
     * bitmap 300 px wide and a target height of 30 px, scale = 330 / 300 = 1.1. If no popup is
     * shown, the flag is cleared at once.
     */
    public void startDragPopup(final View v) {
        popupShowing = true;
        final ItemPopup popup = PopupContainerWithArrow.showForView(v);
        if (popup != null) {
            v.clearFocus();
            v.setPressed(false);
            final Resources resources = launcher.getResources();
            final ViewGroup parent = launcher.getDragLayer();
            final Bitmap bitmap = ViewBitmapUtil.createBitmap(v);
            final ImageView snapshotView = new ImageView(launcher);
            snapshotView.setLayoutParams(new FrameLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight()));
            snapshotView.setImageBitmap(bitmap);
            v.getLocationInWindow(locationInWindow);
            parent.addView(snapshotView);
            final int targetHeight = resources.getDimensionPixelSize(R.dimen.zero_page_popup_target_height);
            final float scale = (bitmap.getWidth() + targetHeight) * 1f / bitmap.getWidth();
            snapshotView.setX(locationInWindow[0] - insets.left);
            snapshotView.setY(locationInWindow[1] - insets.top);
            animateScaleToggle(snapshotView, v, scale, true, null);
            popup.onCloseCallback = () -> onPopupClosed(snapshotView, v, scale, bitmap);
        } else {
            popupShowing = false;
        }
    }

    @Override
    public String getScreen() {
        return "zero_page";
    }

    public boolean isBusy() {
        return popupShowing || sheetOpen;
    }

    @Override
    public void onDeviceProfileChanged(final DeviceProfile deviceProfile) {
        recyclerView.swapAdapter(recyclerView.getAdapter(), true);
        recyclerView.getRecycledViewPool().clear();
    }

    private void removeSnapshotView(final ImageView snapshotView) {
        launcher.getDragLayer().removeView(snapshotView);
    }

    /**
     * popupShowing is cleared at once, so scrolling resumes while the scale-down still runs. The
     * snapshot is removed and its bitmap recycled only when the animation finishes or is
     * cancelled.
     */
    private void onPopupClosed(final ImageView snapshotView, final View v, final float scale, final Bitmap bitmap) {
        animateScaleToggle(snapshotView, v, scale, false, () -> {
            removeSnapshotView(snapshotView);
            bitmap.recycle();
        });
        popupShowing = false;
    }

    /**
     * Reused buffer for getLocationInWindow, so startDragPopup allocates no array on each call.
     */
    private final int[] locationInWindow = new int[2];

    /**
     * Acts only in the ZERO_PAGE state. It clears resetPending so the next reset may refresh the
     * ad again. It also drops any pending handler posts before scheduling the item animator to
     * turn on one second later.
     */
    public void onScrollUpEnd() {
        if (launcher.isInState(LauncherState.ZERO_PAGE)) {
            Log.d("ZeroPageContainerView", "onScrollUpEnd: ");
            resetPending = false;
            EventFactory.buttonClick().setOverlayName(getScreen())
                    .setButtonName("app_state")
                    .setScreenName("launcher").build(launcher);
            refreshAd();
            gradientView.setGradientVisible(false);
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(this::enableArrangeAnimation, 1000);
        }
    }

    /**
     * When the zero-page ad is turned off and the account removes ads, position 0 is rebound as
     * long as ads are not hidden. Nothing loads before the launcher has started. If ad setup has
     * not yet succeeded, it is retried after 500 ms, and loading continues from its callback.
     */
    private void refreshAd() {
        if (!NativeAdUtils.isAdEnabled(launcher, "zero_page")) {
            if (RemoteClient.instance.getAccount().getSubscType().getRemoveAds()) {
                if (!NativeAdsConfig.shouldHideAds()) {
                    itemAdapter.notifyItemChanged(0);
                }
            }
            return;
        }
        if (!launcher.isStarted()) {
            return;
        }
        final AdsInit result = com.norravo.common.ads.adapter.config.AdManagerProvider.getInstance().getAdsInit();
        if (result.isSuccess()) {
            loadNativeAd();
        } else {
            postDelayed(() -> loadAdWithCallback(result), 500L);
        }
    }

    private void loadAdWithCallback(final AdsInit result) {
        result.init(getContext(), this::onAdLoaded);
    }

    /**
     * Loads the ad whatever the success flag says.
     */
    private void onAdLoaded(final boolean success) {
        loadNativeAd();
    }

    private void enableArrangeAnimation() {
        setEnableArrangeAnim(true);
    }

    @Override
    public void onItemClick(final View v) {
        if (v.getTag() instanceof ItemInfo) {
            ItemClickHandler.onClick(v);
        }
    }

    /** A tap outside the widgets acts as a tap on the empty list (onSingleTapUp). */
    @Override
    public void onBackgroundClick() {
        onDragStart();
    }

    /** A long press outside the widgets acts as one on the empty list (onLongPress). */
    @Override
    public boolean onBackgroundLongClick() {
        performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
        return hasPendingChange();
    }

    /** The search strip opens the search page (shown in ALL_APPS). */
    @Override
    public void openSearch() {
        launcher.getStateManager().goToState(LauncherState.ALL_APPS);
    }

    /** The icon a widget shows while editing removes it from the list. */
    @Override
    public void onWidgetIconClick(final CustomWidgetView widget) {
        removeWidget(((ItemInfo) widget.getTag()).adapterPosition);
    }

    /**
     * Reads a remote flag: false gives LANDSCAPE and true gives ALL.
     */
    private NativeMediaType getConfigNativeMediaType() {
        if (!AppConfig.getInstance().getBoolean("disable_native_media_zero_page")) {
            return NativeMediaType.LANDSCAPE;
        }
        return NativeMediaType.ALL;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // A back press sends both a down and an up event. The first one leaves edit mode; by the
        // second, isEditing is false, so that event goes on to super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && isEditing()) {
            exitEditMode();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private void onWidgetRemovedSettle() {
        // Re-sends the current scrollProgress after a removal so listeners catch up with the
        // shorter list.
        dispatchScrollProgress(scrollProgress);
    }

    private void onPageSettled() {
        dispatchScrollProgress(scrollProgress);
    }

    private void onDoneClick(final View v) {
        EventLogHelper.sendLauncherEvent(this, "done", getScreen());
        exitEditMode();
    }

    /**
     * Returns early if the sheet is already on top, so it cannot open twice. Edit mode is left
     * before the sheet opens, and sheetOpen makes onDragStart ignore taps until the close callback
     * clears it. A picked entry goes to addWidget, and the sheet's second callback re-enters edit
     * mode.
     */
    private void onAddClick(final View v) {
        if (LauncherUtils.getTopOpenView(launcher) instanceof ZeroPageFullSheet) {
            return;
        }
        EventLogHelper.sendLauncherEvent(this, "add", getScreen());
        exitEditMode();
        sheetOpen = true;
        ZeroPageFullSheet.show(launcher, true, info -> addWidget((CustomWidgetInfo) info), this::enterEditMode,
                this::onSheetClosed);
    }

    private void onSheetClosed() {
        sheetOpen = false;
    }

    public boolean isEditing() {
        return itemAdapter.isEditing();
    }

    /**
     * Ignored while the widget sheet is open. In edit mode it only leaves edit mode; otherwise it
     * sends the launcher to the NORMAL state.
     */
    @Override
    public void onDragStart() {
        if (sheetOpen) {
            return;
        }
        if (isEditing()) {
            exitEditMode();
        } else {
            launcher.getStateManager().goToState(LauncherState.NORMAL);
        }
    }

    @Override
    public void onDragEnd() {
        enterEditMode();
    }

    /**
     * One-way gate: before this is called, setEnableArrangeAnim ignores both true and false.
     */
    public void enableArrangeAnim() {
        arrangeAnimEnabled = true;
    }

    public void setEnableArrangeAnim(final boolean enable) {
        if (!arrangeAnimEnabled) {
            return;
        }
        // true installs a DefaultItemAnimator and false removes any animator, so changes to the
        // list appear at once.
        recyclerView.setItemAnimator(enable ? new DefaultItemAnimator() : null);
    }

    /**
     * Cancels every pending handler post, including a delayed arrange-animation enable. It then
     * turns the animator off, scrolls to the top and leaves edit mode. An already loaded ad is
     * refreshed only once until onScrollUpEnd clears resetPending.
     */
    public void reset() {
        Log.d("ZeroPageContainerView", "reset: ");
        handler.removeCallbacksAndMessages(null);
        setEnableArrangeAnim(false);
        recyclerView.scrollToPosition(0);
        exitEditMode();
        if (NativeAdsConfig.isNativeAdLoaded() && !resetPending) {
            updateAdsItem();
            resetPending = true;
        }
    }

    /**
     * Listeners are called in the order they were added. A listener added twice is called twice,
     * and remove drops only one of its entries.
     */
    private final ArrayList<ZeroPageScrollListener> scrollListeners = new ArrayList<>();

    public void addScrollListener(final ZeroPageScrollListener listener) {
        scrollListeners.add(listener);
    }

    public void dispatchTranslation(final float translationX) {
        for (final ZeroPageScrollListener listener : scrollListeners) {
            listener.onTranslationChanged(translationX);
        }
    }

    public void dispatchScrollProgress(final float percent) {
        for (final ZeroPageScrollListener listener : scrollListeners) {
            listener.onScrollProgress(percent);
        }
    }

    public void removeScrollListener(final ZeroPageScrollListener listener) {
        scrollListeners.remove(listener);
    }

    /**
     * The drag callback gives no swipe flags, so ItemTouchHelper starts no swipe that would lead
     * here.
     */
    @Override
    public void onItemDismissed(int position) {

    }

    /**
     * Runs once when a drag ends, from ZeroPageDragCallback.clearView. It resets only the first
     * child, and only when the container has more than one child.
     */
    @Override
    public void onItemCleared(RecyclerView.ViewHolder holder) {
        final ViewGroup container = (ViewGroup) holder.itemView;
        if (container.getChildCount() > 1) {
            final View view = container.getChildAt(0);
            if (view instanceof CustomWidgetView) {
                ((CustomWidgetView) view).resetState();
            }
        }
    }

    /**
     * Receives the page's swipe and settle progress, and its translationX while the page is
     * visible.
     */
    public interface ZeroPageScrollListener {
        void onScrollProgress(float progress);

        void onTranslationChanged(float translationX);
    }

    /**
     * A widget with spanX 2 fills half of the four columns, so two of them share a row. The value
     * is read from itemModel at each position whenever the grid lays out.
     */
    private class ZeroPageSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
        @Override
        public int getSpanSize(final int position) {
            // Items without widget info take the full row
            final ResizableWidgetInfo info = itemModel.get(position).widgetInfo;
            return info == null ? 4 : info.spanX;
        }
    }

    public void onIdleHook() {
    }
}
