/*
 * Lists widgets in a RecyclerView in one of two modes: launcher provider items drawn through a
 * WidgetCell preview, or custom widgets inflated live from their own layout. setItems and
 * setCustomItems each replace their list, switch the mode flag and rebind every row, so the count
 * and the binding always read the list that was set last. Each holder remembers what it last bound
 * and skips an identical rebind. A custom preview gets an endless tilt animation on bind, which is
 * cancelled when its row leaves the window and rebuilt when the row comes back.
 */
package com.android.launcher3.widget;

import app.launcher.model.WidgetItem2;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.appwidget.AppWidgetProviderInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.Property;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.TypefaceCache;

import com.android.launcher3.DeviceProfile;
import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherAppState;
import com.android.launcher3.R;
import com.android.launcher3.WidgetPreviewLoader;
import com.android.launcher3.views.LayoutUtils;
import com.android.launcher3.widget.custom.CustomWidgetInfo;
import com.android.launcher3.widget.custom.CustomWidgetUtils2;
import com.android.launcher3.widget.theme.ThemeWidgetView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class WidgetsAppAdapter extends RecyclerView.Adapter {
    private final Launcher launcher;
    private final WidgetPreviewLoader widgetPreviewLoader;
    /**
     * Provider-mode rows; getItem reads this list whatever the current mode is.
     */
    private final List<WidgetItem2> widgetItems = new ArrayList<>();
    private final List<CustomWidgetInfo> customItems = new ArrayList<>();
    private final View.OnLongClickListener longClickListener;
    private final Random random = new Random();
    /**
     * Handed to each WidgetCell in bindWidget before its preview is refreshed.
     */
    private boolean applyBitmapDeferred;
    /**
     * Chooses the list behind getItemCount and onBindViewHolder; false at first, so a new adapter
     * is in provider mode with no rows.
     */
    private boolean useCustomItems = false;

    public WidgetsAppAdapter(Launcher launcher, View.OnLongClickListener longClickListener) {
        this.launcher = launcher;
        // Fetched once from the app-wide LauncherAppState and shared by every holder this adapter
        // creates.
        this.widgetPreviewLoader = LauncherAppState.getInstance(launcher).getWidgetPreviewLoader();
        this.longClickListener = longClickListener;
    }

    // Endless tilt animation: the view's X/Y rotation follows a circle starting at a random angle.
    private Animator createWidgetRotateAnimator(View v) {
        // The preview's larger layout dimension; the amplitude below scales with od / maxD, so a
        // larger preview tilts less.
        float maxD = Math.max(v.getLayoutParams().width, v.getLayoutParams().height);
        float od = v.getResources().getDimensionPixelSize(R.dimen.qsb_widget_height);
        float rd = v.getResources().getDimensionPixelSize(R.dimen.config_roundDefaultRadius);
        // Picks a random whole degree from 0 to 359 and converts it to radians, e.g. 90 gives 90 /
        // 360 * 2π ≈ 1.571, so different previews start at different points of the circle.
        float startAngle = (float) (random.nextInt(360) / 360.0f * 2 * Math.PI);
        Log.d("WidgetsAppAdapter", "createWidgetRotateAnimator: start angle " + startAngle);
        // The animated value is an angle in radians, not a rotation; get reports the view's Z
        // rotation, while set turns the angle into paired X and Y tilts.
        ObjectAnimator oa = ObjectAnimator.ofFloat(v, new Property<View, Float>(Float.class, "widget-rotate") {
            @NonNull
            @Override
            public Float get(@NonNull View object) {
                return getWidgetRotation(object);
            }

            public Float getWidgetRotation(View v) {
                return v.getRotation();
            }

            @Override
            public void set(@NonNull View object, @NonNull Float value) {
                setWidgetRotation(object, value);
            }

            public void setWidgetRotation(View v, Float value) {
                float x = (float) Math.sin(value);
                float y = (float) Math.cos(value);
                // Sine and cosine put the tilt on a circle of radius rd * (od / maxD); with rd 16,
                // od 48 and maxD 192 the radius is 4, so angle 0 gives rotationX 0 and rotationY
                // 4.
                float rx = x * rd * (od / maxD);
                float ry = y * rd * (od / maxD);
                v.setRotationX(rx);
                v.setRotationY(ry);
            }
        }, startAngle, (float) (startAngle + 2.0 * Math.PI));
        // Linear timing keeps the angular speed even: one turn per 20000 ms, repeated until the
        // animator is cancelled.
        oa.setInterpolator(new LinearInterpolator());
        oa.setDuration(20000);
        oa.setRepeatCount(ObjectAnimator.INFINITE);
        oa.setRepeatMode(ObjectAnimator.RESTART);
        return oa;
    }

    @Override
    public int getItemCount() {
        // Reads the size of whichever list the last setter made active.
        return useCustomItems ? customItems.size() : widgetItems.size();
    }

    /**
     * Index must be valid for the provider list, even while custom mode is active.
     */
    public WidgetItem2 getItem(int pos) {
        return widgetItems.get(pos);
    }

    public CustomWidgetInfo getCustomItem(int pos) {
        return customItems.get(pos);
    }

    /**
     * Copies the given items into the adapter's own list, then switches to custom mode and rebinds
     * every row.
     */
    public void setCustomItems(List<CustomWidgetInfo> items) {
        customItems.clear();
        customItems.addAll(items);
        useCustomItems = true;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Safe cast because onCreateViewHolder creates only WidgetViewHolder instances.
        WidgetViewHolder widgetViewHolder = (WidgetViewHolder) holder;
        if (useCustomItems) {
            widgetViewHolder.bindCustomWidget(customItems.get(position));
        } else {
            widgetViewHolder.bindWidget(widgetItems.get(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only one view type exists; the parent is passed for layout params but the view is not
        // attached, since RecyclerView attaches it itself.
        return new WidgetViewHolder(launcher.getLayoutInflater().inflate(R.layout.item_widget1, parent, false));
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        // Rebuilds the tilt for a row coming back on screen; the detach handler below cancels it
        // so off-screen rows do not keep animating.
        super.onViewAttachedToWindow(holder);
        if (holder instanceof WidgetViewHolder) {
            WidgetsAppAdapter.WidgetViewHolder viewHolder = (WidgetsAppAdapter.WidgetViewHolder) holder;
            viewHolder.startAnimator();
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof WidgetViewHolder) {
            WidgetsAppAdapter.WidgetViewHolder viewHolder = (WidgetsAppAdapter.WidgetViewHolder) holder;
            viewHolder.stopAnimator();
        }
    }

    /**
     * Provider-mode counterpart of setCustomItems: copies the items, leaves custom mode and
     * rebinds every row.
     */
    public void setItems(List<WidgetItem2> items) {
        widgetItems.clear();
        widgetItems.addAll(items);
        useCustomItems = false;
        notifyDataSetChanged();
    }

    /**
     * Inner class, so each holder uses the adapter's launcher, preview loader, long-click listener
     * and shared random source.
     */
    class WidgetViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleView;
        private final TextView descriptionView;
        private final TextView emptyDescriptionView;
        private final WidgetImageView imageView;
        private final WidgetCell widgetCell;
        private final FrameLayout previewContainer;
        /**
         * Provider class name from the last bind in either mode. A later custom bind with the same
         * name is skipped entirely.
         */
        private String lastClassName;
        /**
         * Compared by reference in bindWidget; set to null by a custom bind so the next provider
         * bind always runs.
         */
        private WidgetItem2 lastItem;
        /**
         * Tilt of the current custom preview; null until the first custom bind, and kept after a
         * cancel so startAnimator can rebuild it.
         */
        private Animator rotateAnimator;

        public WidgetViewHolder(View itemView) {
            super(itemView);
            previewContainer = itemView.findViewById(R.id.container);
            widgetCell = itemView.findViewById(R.id.widget_cell);
            imageView = itemView.findViewById(R.id.widget_preview);
            titleView = itemView.findViewById(R.id.widget_name);
            descriptionView = itemView.findViewById(R.id.widget_description);
            emptyDescriptionView = itemView.findViewById(R.id.widget_description_empty);
            LayoutUtils.setSize(widgetCell, Integer.valueOf(-1), Integer.valueOf(-1));
            DeviceProfile dp = launcher.getDeviceProfile();
            titleView.setTypeface(TypefaceCache.getInstance().loadTypeface(launcher, R.font.inter_semi_bold));
            descriptionView.setTypeface(TypefaceCache.getInstance().loadTypeface(launcher, R.font.inter_medium));
            emptyDescriptionView.setTypeface(TypefaceCache.getInstance().loadTypeface(launcher, R.font.inter_medium));
            // Raw pixel unit, so the title size is exactly twice the icon size with no density
            // scaling, e.g. a 48 px icon gives 96 px text.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp.iconSizePx * 2f);
            int margin = dp.getCellMargin();
            LayoutUtils.setPadding(titleView, margin, -1, margin, -1);
            LayoutUtils.setPadding(descriptionView, margin, -1, margin, -1);
            LayoutUtils.setPadding(emptyDescriptionView, margin, -1, margin, -1);
        }

        private boolean onWidgetLongClick(View v) {
            // Passes the whole widget cell to the listener, not the image view that was pressed.
            return longClickListener.onLongClick(widgetCell);
        }

        void bindWidget(WidgetItem2 item) {
            // Identity check: the same item object bound again leaves the row as it is.
            if (item == lastItem) {
                return;
            }
            lastItem = item;
            lastClassName = item.componentName.getClassName();
            // Provider mode shows the static preview image and hides the container used for live
            // custom previews.
            imageView.setVisibility(View.VISIBLE);
            previewContainer.setVisibility(View.GONE);
            // The cell is filled from the item, given the deferral flag and only then asked to
            // refresh its preview.
            widgetCell.applyFromWidgetItem(item, widgetPreviewLoader);
            widgetCell.setApplyBitmapDeferred(applyBitmapDeferred);
            widgetCell.refreshPreview();
            AppWidgetProviderInfo appInfo = item.appInfo;
            // Descriptions are read only on Android 12 (S) and later; an older platform or a null
            // appInfo always falls back to the empty-description view.
            if (appInfo != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (TextUtils.isEmpty(appInfo.loadDescription(launcher))) {
                    emptyDescriptionView.setVisibility(View.VISIBLE);
                    descriptionView.setVisibility(View.GONE);
                } else {
                    // Loads the description a second time, now for display.
                    descriptionView.setText(item.appInfo.loadDescription(launcher));
                    descriptionView.setVisibility(View.VISIBLE);
                    emptyDescriptionView.setVisibility(View.GONE);
                }
            } else {
                emptyDescriptionView.setVisibility(View.VISIBLE);
                descriptionView.setVisibility(View.GONE);
            }
            imageView.setOnLongClickListener(this::onWidgetLongClick);
        }

        /**
         * Custom Widget binding
         *
         * @param widgetInfo CustomWidgetInfo
         */
        void bindCustomWidget(CustomWidgetInfo widgetInfo) {
            if (widgetInfo.provider.getClassName().equals(lastClassName)) {
                return;
            }
            previewContainer.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
            lastClassName = widgetInfo.provider.getClassName();
            // Clearing lastItem makes a later provider bind run even for the item bound before
            // this one.
            lastItem = null;
            // Leaves at most one preview in the container, which startAnimator relies on when it
            // takes child 0.
            previewContainer.removeAllViews();
            WidgetTag wt = new WidgetTag(widgetInfo);
            // Inflated against the container to get its layout params, but attached only by
            // addView further down.
            View preview = LayoutInflater.from(launcher).inflate(widgetInfo.initialLayout, previewContainer, false);
            if (preview instanceof CustomWidgetUtils2) {
                ((CustomWidgetUtils2) preview).setIsPreview(true);
            }
            // Size spans the widget's cells minus one cell margin on each side, e.g. cellHeightPx
            // 200, spanY 2 and margin 8 give 400 - 16 = 384 px.
            preview.getLayoutParams().height = launcher.getDeviceProfile().cellHeightPx * widgetInfo.spanY - launcher.getDeviceProfile().getCellMargin() * 2;
            preview.getLayoutParams().width = launcher.getDeviceProfile().cellWidthPx * widgetInfo.spanX - launcher.getDeviceProfile().getCellMargin() * 2;
            preview.setTag(wt);
            preview.setOnLongClickListener(longClickListener);
            ((FrameLayout.LayoutParams) preview.getLayoutParams()).gravity = Gravity.CENTER;
            previewContainer.addView(preview);
            titleView.setText(widgetInfo.title);
            descriptionView.setText(widgetInfo.description);
            descriptionView.setVisibility(View.VISIBLE);
            emptyDescriptionView.setVisibility(View.GONE);
            // Theme widget previews sit flat at Z 0; all other previews are raised by the
            // configured selected-card depth.
            preview.setTranslationZ(preview instanceof ThemeWidgetView ? 0f : launcher.getResources().getDimensionPixelSize(R.dimen.config_cardSelectedTranslateZ));
            // Cancels the old tilt before replacing it, so each holder runs at most one rotation
            // animator.
            if (rotateAnimator != null && rotateAnimator.isRunning()) {
                rotateAnimator.cancel();
            }
            // A fresh animator for the new preview, with its own random starting angle.
            rotateAnimator = createWidgetRotateAnimator(preview);
            rotateAnimator.start();
        }

        void startAnimator() {
            Log.d("WidgetsAppAdapter", "tryStartAnimator: " + (rotateAnimator != null ? rotateAnimator.isRunning() : ""));
            // Runs only after a custom bind has created an animator that has since stopped, as
            // after a detach; it then builds a new tilt for the container's current preview.
            if (rotateAnimator != null && !rotateAnimator.isRunning()) {
                rotateAnimator.cancel();
                rotateAnimator = createWidgetRotateAnimator(previewContainer.getChildAt(0));
                rotateAnimator.start();
            }
        }

        void stopAnimator() {
            Log.d("WidgetsAppAdapter", "tryStopAnimator: " + (rotateAnimator != null ? rotateAnimator.isRunning() : ""));
            // Cancels but keeps the reference, which is what lets startAnimator rebuild the tilt
            // on the next attach.
            if (rotateAnimator != null && rotateAnimator.isRunning()) {
                rotateAnimator.cancel();
            }
        }
    }
}
