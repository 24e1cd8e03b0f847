package com.android.launcher3.widget;

import android.appwidget.AppWidgetProviderInfo;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.alretra.dortanix.R;
import com.android.launcher3.CellLayout;
import com.android.launcher3.Launcher;

/**
 * A widget on a home page: the widget's view (id widget_cell) with a resize handle at its
 * bottom-right corner. The handle shows while the launcher arranges its pages (a long press on
 * the widget starts that) and the widget's provider lets it resize; dragging it resizes the
 * widget (WidgetResizeTouchController, through the drag layer).
 */
public class LauncherAppWidgetHostView extends FrameLayout {

    public final View mResizeHandle;
    public final android.widget.ImageView mDelete;
    private final Launcher mLauncher;
    private View mWidget;
    private AppWidgetProviderInfo mInfo;
    private final WidgetResizeTouchController mResizeController;

    public LauncherAppWidgetHostView(Launcher launcher, View widget, AppWidgetProviderInfo info) {
        super(launcher);
        mLauncher = launcher;
        setWidget(widget, info);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
                getResources().getDisplayMetrics());
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.WHITE);
        dot.setStroke(Math.max(1, size / 12), Color.GRAY);
        mResizeHandle = new View(launcher);
        mResizeHandle.setBackground(dot);
        addView(mResizeHandle, new LayoutParams(size, size, Gravity.BOTTOM | Gravity.END));
        // The delete button at the top-left corner takes the widget off its page while arranging.
        mDelete = new android.widget.ImageView(launcher);
        mDelete.setImageResource(R.drawable.ic_remove_widget);
        mDelete.setContentDescription(launcher.getString(R.string.delete));
        mDelete.setOnClickListener(v -> launcher.deleteItem(this));
        addView(mDelete, new LayoutParams(size, size, Gravity.TOP | Gravity.START));
        setWidgetButtonVisible(launcher.isArrangeMode() ? VISIBLE : GONE);
        mResizeController = new WidgetResizeTouchController(launcher, this);
        showResizeHandle(launcher.isArrangeMode());
    }

    /** Shows widget, of the provider info, in place of the widget shown (under the resize handle). */
    public void setWidget(View widget, AppWidgetProviderInfo info) {
        removeView(mWidget);
        mWidget = widget;
        mInfo = info;
        widget.setId(R.id.widget_cell);
        widget.setOnLongClickListener(v -> {
            mLauncher.setArrangeMode(true);
            return true;
        });
        addView(widget, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The page holding the widget, or null while it is on none. */
    public CellLayout getCellLayout() {
        return getParent() instanceof CellLayout ? (CellLayout) getParent() : null;
    }

    public AppWidgetProviderInfo getAppWidgetInfo() {
        return mInfo;
    }

    /** Shows the handle while the pages are arranged, for a widget that resizes. */
    public void showResizeHandle(boolean arrangeMode) {
        boolean resizes = (mInfo.resizeMode
                & (AppWidgetProviderInfo.RESIZE_HORIZONTAL | AppWidgetProviderInfo.RESIZE_VERTICAL)) != 0;
        mResizeHandle.setVisibility(arrangeMode && resizes ? VISIBLE : GONE);
    }

    /** Shows or hides (View visibility) the delete button. */
    public void setWidgetButtonVisible(int visibility) {
        mDelete.setVisibility(visibility);
    }

    /** A resize starts: the handle shows pressed. */
    public void startResize() {
        mResizeHandle.setPressed(true);
    }

    /** The resize is over: the handle and the widget look as before. */
    public void cancelResize() {
        mResizeHandle.setPressed(false);
        mWidget.setAlpha(1f);
    }

    /** The widget fades as its span moves from where the resize started (progress 0 to 1, in cells). */
    public void setResizeProgress(float progress) {
        mWidget.setAlpha(1f - 0.3f * progress);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mLauncher.getDragLayer().addTouchController(mResizeController);
    }

    @Override
    protected void onDetachedFromWindow() {
        mLauncher.getDragLayer().removeTouchController(mResizeController);
        super.onDetachedFromWindow();
    }
}
