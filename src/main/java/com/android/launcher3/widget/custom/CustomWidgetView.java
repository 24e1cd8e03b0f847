package com.android.launcher3.widget.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.launcher3.ItemInfo;
import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherAppState;
import com.norravo.ralvetra.icon_studio.model.IconModel;
import com.alretra.dortanix.R;

import java.util.function.Supplier;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Job;

/**
 * Base of the launcher's own widgets (clock, calendar, weather, suggestion): a rounded card whose
 * background is a drawable or a plain colour, with the subclass's picture drawn over its children
 * (drawOver). The icon pack in use (its model) may restyle background and text.
 */
public class CustomWidgetView extends FrameLayout {
    /** The widget's bounds, where drawOver draws its picture. */
    protected final Rect dstRect = new Rect();
    protected final Paint drawOverPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    private int staticWidgetBackgroundColor = Color.BLACK;
    private Drawable widgetBackgroundDrawable;
    private IconModel iconModel;
    private Runnable onIconModelLoaded;
    private Supplier<Boolean> isEditing;
    private boolean isPreview;
    private int container;
    private long updateBackgroundTime;
    private CoroutineScope scope;
    private ItemInfo widgetInfo;
    private boolean resizing;
    private Job updateBackgroundJob;
    private ImageView backgroundImage;

    public CustomWidgetView(Context context) {
        this(context, null);
    }

    public CustomWidgetView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomWidgetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        setClipToOutline(true);
        // The launcher's widget corners: 40.4% of an icon (as Launcher.getWidgetRadius)
        float radius = LauncherAppState.getInstance(context).getDeviceProfile().iconSizePx * 0.404f;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
    }

    /** Coroutines of the widget, cancelled when it leaves the window. */
    public CoroutineScope getScope() {
        if (scope == null) scope = CoroutineScopeKt.MainScope();
        return scope;
    }

    public IconModel getIconModel() {
        return iconModel;
    }

    /** Told each time the icon pack's model has been read (on attach). */
    public void setOnIconModelLoaded(Runnable listener) {
        onIconModelLoaded = listener;
    }

    public int getStaticWidgetBackgroundColor() {
        return staticWidgetBackgroundColor;
    }

    /** The colour shown when there is no background drawable. */
    public void setStaticWidgetBackgroundColor(int color) {
        staticWidgetBackgroundColor = color;
        updateBackground();
    }

    public void setWidgetBackgroundDrawable(Drawable drawable) {
        widgetBackgroundDrawable = drawable;
        updateBackground();
    }

    /** Whether the static colour is painted under a missing drawable; subclasses with their own backdrop say no. */
    public boolean getDrawBackgroundColor() {
        return true;
    }

    /** Shows the current background and redraws; the time of it is kept (updateBackgroundTime). */
    public void updateBackground() {
        if (widgetBackgroundDrawable != null) {
            setBackground(widgetBackgroundDrawable);
        } else {
            setBackground(getDrawBackgroundColor() ? new ColorDrawable(staticWidgetBackgroundColor) : null);
        }
        updateBackgroundTime = System.currentTimeMillis();
        invalidate();
    }

    public long getUpdateBackgroundTime() {
        return updateBackgroundTime;
    }

    /** A preview (the widget picker) shows sample data and opens nothing. */
    public boolean isPreview() {
        return isPreview;
    }

    public void setIsPreview(boolean preview) {
        isPreview = preview;
        updateBackground();
    }

    /** Whether the page holding the widget is being edited (then a click does nothing). */
    public boolean isEditing() {
        return isEditing != null && Boolean.TRUE.equals(isEditing.get());
    }

    public void setIsEditing(Supplier<Boolean> editing) {
        isEditing = editing;
    }

    /** Takes on the page's edit mode: while editing, a press the widget shows is dropped. */
    public void applyEditingState() {
        if (isEditing()) setPressed(false);
        invalidate();
    }

    /** Puts the widget back as it was before it was dragged: not pressed, at full size. */
    public void resetState() {
        setPressed(false);
        setScaleX(1f);
        setScaleY(1f);
    }

    /** Where the widget is shown: 0 on a home page, 1 in the Today view's list. */
    public int getContainer() {
        return container;
    }

    public void setContainer(int container) {
        this.container = container;
    }

    public Launcher getLauncher() {
        return Launcher.getLauncher(getContext());
    }

    /** The placed item the widget shows (its id keys the widget's saved settings); null when unbound. */
    public ItemInfo getWidgetInfo() {
        return widgetInfo;
    }

    public void setWidgetInfo(ItemInfo widgetInfo) {
        this.widgetInfo = widgetInfo;
    }

    /** A click does nothing while the page holding the widget is edited. */
    public boolean isClickBlocked() {
        return isEditing();
    }

    /** Set while the widget's frame is resized; its background waits for the final size. */
    public boolean getResizing() {
        return resizing;
    }

    public void setResizing(boolean resizing) {
        this.resizing = resizing;
        if (!resizing) refreshBackground();
    }

    /** The running background update of a subclass, cancelled when a newer one starts. */
    protected Job getUpdateBackgroundJob() {
        return updateBackgroundJob;
    }

    protected void setUpdateBackgroundJob(Job job) {
        updateBackgroundJob = job;
    }

    /** The picture a subclass draws its background into, under its other children. */
    protected ImageView getBackgroundImage() {
        if (backgroundImage == null) backgroundImage = findViewById(R.id.widget_background);
        if (backgroundImage == null) {
            backgroundImage = new ImageView(getContext());
            backgroundImage.setScaleType(ImageView.ScaleType.FIT_XY);
            addView(backgroundImage, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        return backgroundImage;
    }

    /** Builds the background again at the widget's current size. */
    public void refreshBackground() {
        updateBackground(getWidth(), getHeight());
    }

    /** Builds a background of this size; the base widget has none beyond updateBackground(). */
    public void updateBackground(int width, int height) {
    }

    /** Draws the widget's picture over its children, inside dstRect. */
    protected void drawOver(Canvas canvas) {
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        dstRect.set(0, 0, w, h);
        invalidateOutline();
        updateBackground(w, h);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        drawOver(canvas);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        iconModel = LauncherAppState.getInstance(getContext()).mIconPack;
        if (onIconModelLoaded != null) onIconModelLoaded.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (scope != null) {
            CoroutineScopeKt.cancel(scope, null);
            scope = null;
        }
    }
}
