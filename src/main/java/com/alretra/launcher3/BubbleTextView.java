/*
 * Shows one launcher item as a label with its icon drawn above it, or at the start when the layout
 * is horizontal. The apply methods fill it from app, shortcut or widget-package data. Clock
 * packages get a live clock drawable and every other item gets its bitmap with rounded corners.
 * The view tracks press state with a lazily built drop-shadow bitmap and detects long presses
 * through a helper. For workspace and hotseat display, onDraw hands badge, checkbox and theme
 * parameters to the device profile's icon renderer. The view also drives download-progress icons,
 * reloads low-resolution icons in the background, and on launcher resume animates a floating copy
 * of the icon from the screen centre back into place.
 */
package com.alretra.launcher3;

import com.android.launcher3.Launcher;
import com.android.launcher3.Utilities;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Property;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewDebug;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.graphics.ColorUtils;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.alretra.launcher3.anim.Interpolators;
import com.alretra.launcher3.badge.BadgeInfo;
import com.alretra.launcher3.folder.FolderIcon;
import com.alretra.launcher3.folder.FolderIconPreviewVerifier;
import com.alretra.launcher3.graphics.DrawableFactory;
import com.alretra.launcher3.graphics.HolographicOutlineHelper;
import com.alretra.launcher3.graphics.PreloadIconDrawable;
import com.alretra.launcher3.icon.IconRenderer;
import com.alretra.launcher3.model.PackageItemInfo;
import com.alretra.dortanix.R;
import com.alretra.dortanix.liveicon.AutoClock;
import com.alretra.dortanix.liveicon.LayerClock;

import java.text.NumberFormat;

/**
 * Implements the icon-cache receiver, so background loads come back through reapplyItemInfo, and
 * the launcher resume callback, which starts the return animation.
 */
public class BubbleTextView extends AppCompatTextView
        implements IconCache.ItemInfoUpdateReceiver, Launcher.OnResumeCallback {

    /**
     * Display types pick the font, text size, default icon size and vertical centring, and decide
     * whether onDraw runs the icon renderer; only workspace and hotseat reach the renderer.
     */
    public static final int DISPLAY_WORKSPACE = 0;
    public static final int DISPLAY_ALL_APPS = 1;
    public static final int DISPLAY_FOLDER = 2;
    public static final int DISPLAY_WIDGET = 3;
    public static final int DISPLAY_HOTSEAT = 5;
    public static final int DISPLAY_PREDICT = 6;

    /**
     * Merged into the drawable state by onCreateDrawableState while mStayPressed is set, so the
     * view looks pressed without a touch.
     */
    private static final int[] STATE_PRESSED = new int[]{android.R.attr.state_pressed};

    /**
     * A grandparent that implements this receives the shadow bitmap from setStayPressed, or null
     * when the press is released.
     */
    public interface BubbleTextShadowHandler {
        void setPressedIcon(BubbleTextView icon, Bitmap background);
    }

    private final Launcher mLauncher;

    /**
     * When false, setIcon still stores the drawable but does not apply it, so a later
     * setIconVisible(true) can restore it.
     */
    private boolean mIsIconVisible = true;

    /**
     * Set around compound-drawable swaps so that requestLayout below does nothing while the icon
     * changes.
     */
    @ViewDebug.ExportedProperty(category = "launcher")
    private boolean mDisableRelayout = false;

    /**
     * Chooses between the start (relative) slot and the top slot in applyCompoundDrawables.
     */
    private final boolean mLayoutHorizontal;
    /**
     * When true, ACTION_DOWN does not build the shadow; it is then built only by a key press or
     * setStayPressed(true).
     */
    private final boolean mDeferShadowGenerationOnTouch;
    protected int mIconDisplay;
    /**
     * Side length in pixels of the square icon bounds; also used by the renderer, by onMeasure and
     * by getIconBounds.
     */
    private final int mIconSize;

    /**
     * Built lazily on touch down, key down or stay-pressed, and dropped on up or cancel when no
     * longer pressed, on key up, and (after recycling) on setStayPressed(false).
     */
    private Bitmap mPressedBackground;

    /**
     * Touch slop in pixels; a move that leaves the view bounds grown by this margin cancels the
     * pending long press.
     */
    private final float mSlop;
    private final CheckLongPressHelper mLongPressHelper;
    private final HolographicOutlineHelper mOutlineHelper;

    /**
     * Current icon, kept even while a transparent placeholder is shown in its place.
     */
    private Drawable mIcon;

    @ViewDebug.ExportedProperty(category = "launcher")
    private boolean mStayPressed;
    /**
     * True only during the super call in onKeyUp, so refreshDrawableState is skipped there and
     * then run once after the shadow is cleared.
     */
    @ViewDebug.ExportedProperty(category = "launcher")
    private boolean mIgnorePressedStateChange;

    /**
     * Forces the badge scale to 0 in drawBadgeIfNecessary while the badge info is kept.
     */
    private boolean mForceHideBadge;
    /**
     * Animated from 0 to 1 through BADGE_SCALE_PROPERTY when a forced hide ends.
     */
    private float mBadgeScale = 1f;
    private BadgeInfo mBadgeInfo;

    /**
     * Base label colour including its alpha; setTextAlpha derives colours from it, so fading never
     * loses the hue.
     */
    @ViewDebug.ExportedProperty(category = "launcher")
    private int mTextColor;

    /**
     * Corner radius for app and shortcut icons; mRadiusOnWidget is used for widget package
     * headers.
     */
    private int mRadius;
    private int mRadiusOnWidget;

    /**
     * Parameter objects for the icon renderer, filled in setUpDrawParams and handed to it on every
     * workspace or hotseat draw.
     */
    protected SparseArray<IconRenderer.DrawParams> mIconParams;
    protected IconRenderer.BadgeDrawParams mBadgeParam;
    protected IconRenderer.CheckBoxDrawParams mCheckBoxParam;

    public BubbleTextView(Context context) {
        this(context, null, 0);
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * When true, onMeasure computes the centring top padding whatever the display type.
     */
    private final boolean mCenterVertically;

    /**
     * Pending high-resolution load; cancelled and replaced by verifyHighRes, and cleared when the
     * result arrives in reapplyItemInfo.
     */
    private IconCache.IconLoadRequest mIconLoadRequest;

    public BubbleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The context must resolve to a Launcher; the device profile read here supplies sizes and
        // the renderer.
        mLauncher = Launcher.getLauncher(context);
        DeviceProfile grid = mLauncher.getDeviceProfile();

        mSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

        // Attributes are read by index from the styled array, so the indices must match the order
        // of the styleable declaration.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BubbleTextView,
                defStyle, 0);
        mLayoutHorizontal = a.getBoolean(4, false);
        mDeferShadowGenerationOnTouch =
                a.getBoolean(1, false);
        // Must be read before setFont and the text-size branch below, since both depend on it.
        mIconDisplay = a.getInteger(2, DISPLAY_WORKSPACE);
        setFont(context);
        // Workspace keeps this default; hotseat, widget and predict types keep it too, along with
        // the inherited text size.
        int defaultIconSize = grid.iconSizePx;

        if (mIconDisplay == DISPLAY_WORKSPACE) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, grid.iconTextSizePx);
        } else if (mIconDisplay == DISPLAY_ALL_APPS) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, grid.allAppsIconTextSizePx);
            defaultIconSize = grid.allAppsIconSizePx;
        } else if (mIconDisplay == DISPLAY_FOLDER) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, grid.folderChildTextSizePx);
            defaultIconSize = grid.folderChildIconSizePx;
        }

        mCenterVertically = a.getBoolean(0, false);

        // An explicit attribute overrides the per-display default computed above.
        mIconSize = a.getDimensionPixelSize(3, defaultIconSize);
        a.recycle();

        mLongPressHelper = new CheckLongPressHelper(this);
        mOutlineHelper = HolographicOutlineHelper.getInstance(getContext());

        setAccessibilityDelegate(mLauncher.getAccessibilityDelegate());

        // Runs after mIconSize is set, because the renderer receives the size when it adds its
        // theme parameters.
        setUpDrawParams();

        mRadius = getContext().getResources().getDimensionPixelSize(R.dimen.icon_round_corner);
        mRadiusOnWidget = getContext().getResources().getDimensionPixelSize(R.dimen.widget_title_round_corner);
    }

    /**
     * Loads an asset typeface on each call: the predict type gets a lighter face, the widget type
     * a separate face, and every other type shares one medium face.
     */
    private void setFont(Context context) {
        Typeface fontType;

        if (mIconDisplay == DISPLAY_PREDICT) {
            fontType = Typeface.createFromAsset(context.getAssets(), "fonts/SFProTextLight.otf");
        } else if (mIconDisplay == DISPLAY_WORKSPACE ||
                mIconDisplay == DISPLAY_ALL_APPS ||
                mIconDisplay == DISPLAY_HOTSEAT) {
            fontType = Typeface.createFromAsset(context.getAssets(), "fonts/SFProTextMedium.otf");
        } else if (mIconDisplay == DISPLAY_WIDGET) {
            fontType = Typeface.createFromAsset(context.getAssets(), "fonts/GoogleSans-Regular.ttf");
        } else {
            fontType = Typeface.createFromAsset(context.getAssets(), "fonts/SFProTextMedium.otf");
        }

        setTypeface(fontType);
    }

    public void applyFromShortcutInfo(ShortcutInfo info) {
        applyFromShortcutInfo(info, false);
    }

    /**
     * The tag is set before applyPromiseState because that method reads it back through getTag;
     * the promise path runs only when the state changed or the item still shows a promise icon.
     */
    public void applyFromShortcutInfo(ShortcutInfo info, boolean promiseStateChanged) {
        applyIconAndLabel(info.iconBitmap, info);
        setTag(info);

        if (promiseStateChanged || info.hasPromiseIconUi()) {
            applyPromiseState(promiseStateChanged);
        }
        applyBadgeState(info, false /* reloadIconOnPackageUpdate */);
    }

    public void applyFromApplicationInfo(AppInfo info) {
        applyIconAndLabel(info.iconBitmap, info);

        // Calls super.setTag directly; the override only forwards to it, so the effect is the
        // same.
        super.setTag(info);

        // Runs after the tag is set, since it reads the tag to decide whether a high-resolution
        // reload is needed.
        verifyHighRes();

        // A pending app install also gets its progress overlay right after the plain icon is
        // applied.
        if (info instanceof PromiseAppInfo) {
            PromiseAppInfo promiseAppInfo = (PromiseAppInfo) info;
            applyProgressLevel(promiseAppInfo.level);
        }
        applyBadgeState(info, false /* reloadIconOnPackageUpdate */);
    }

    /**
     * Widget package headers use the smaller widget corner radius and do no promise or badge
     * handling.
     */
    public void applyFromPackageItemInfo(PackageItemInfo info) {
        applyIconAndLabelForWidgetTitle(info.iconBitmap, info);

        super.setTag(info);

        verifyHighRes();
    }

    private void applyIconAndLabelForWidgetTitle(Bitmap icon, PackageItemInfo info) {

        try {
            // Clock packages get a live clock built from a layer resource; the cast requires that
            // resource to inflate as a LayerDrawable.
            if (LauncherAppState.getInstance(mLauncher).getIconCache()
                    .isClock(info.packageName)) {
                setIcon(new AutoClock(new LayerClock(
                        (LayerDrawable) mLauncher.getDrawable(R.drawable.clock_layer))));
            } else {
                RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(
                        mLauncher.getResources(), icon);
                drawable.setCornerRadius(mRadiusOnWidget);
                setIcon(drawable);
            }

            // A custom title for the package wins; only a null result falls back to the item's own
            // title.
            CharSequence ctitle = Utilities.getAlternativeTitle(mLauncher, info.packageName);
            if (ctitle == null) {
                ctitle = info.title;
            }
            setText(ctitle);

            // The content description is replaced only when the item has one; disabled items wrap
            // it in the disabled-app format string.
            if (info.contentDescription != null) {
                setContentDescription(info.isDisabled()
                        ? getContext().getString(R.string.disabled_app_label, info.contentDescription)
                        : info.contentDescription);
            }
        } catch (Exception e) {
            Log.e("BubbleTextView", "Failed to apply widget title icon and label", e);
        }
    }

    private void applyIconAndLabel(Bitmap icon, ItemInfo info) {

        try {
            // Items without a target component pass a null package name to both the clock check
            // and the title lookup.
            String packageName = info.getTargetComponent() != null
                    ? info.getTargetComponent().getPackageName() : null;
            if (LauncherAppState.getInstance(mLauncher).getIconCache().
                    isClock(packageName)) {
                setIcon(new AutoClock(new LayerClock(
                        (LayerDrawable) mLauncher.getResources().getDrawable(R.drawable.clock_layer))));
            } else {
                RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(
                        mLauncher.getResources(), icon);
                drawable.setCornerRadius(mRadius);
                setIcon(drawable);
            }

            CharSequence ctitle = Utilities.getAlternativeTitle(mLauncher, packageName);
            if (ctitle == null) {
                ctitle = info.title;
            }
            setText(ctitle);

            if (info.contentDescription != null) {
                setContentDescription(info.isDisabled()
                        ? getContext().getString(R.string.disabled_app_label, info.contentDescription)
                        : info.contentDescription);
            }
        } catch (Exception e) {

        }

    }

    /**
     * Only records the type and redraws; the font, text size and icon size chosen in the
     * constructor stay as they were, unlike setIconDisplay, which reloads the font.
     */
    public void setDisplayType(int type) {
        mIconDisplay = type;
        invalidate();
    }

    public void setLongPressTimeout(int newTimeout) {
        mLongPressHelper.setLongPressTimeout(newTimeout);
    }

    @Override
    public void setTag(Object tag) {

        super.setTag(tag);

    }

    /**
     * Skipped while mIgnorePressedStateChange is set, so onKeyUp can batch its state changes into
     * a single refresh.
     */
    @Override
    public void refreshDrawableState() {
        if (!mIgnorePressedStateChange) {
            super.refreshDrawableState();
        }
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Asks for one extra slot so that merging STATE_PRESSED always has room in the array.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (mStayPressed) {
            mergeDrawableStates(drawableState, STATE_PRESSED);
        }
        return drawableState;
    }

    public Drawable getIcon() {
        return mIcon;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // The super call runs first, so isPressed below already reflects this event.
        boolean result = super.onTouchEvent(motionEvent);
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!mDeferShadowGenerationOnTouch && mPressedBackground == null) {
                    mPressedBackground = mOutlineHelper.createMediumDropShadow(this);
                }
                mLongPressHelper.postCheckForLongPress();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A view that stays pressed keeps its shadow after the finger lifts.
                if (!isPressed()) {
                    mPressedBackground = null;
                }
                mLongPressHelper.cancelLongPress();
                break;
            case MotionEvent.ACTION_MOVE:
                // Leaving the view by more than the slop ends the long-press wait, though the
                // press itself is left to the superclass.
                if (!Utilities.pointInView(this, motionEvent.getX(), motionEvent.getY(), mSlop)) {
                    mLongPressHelper.cancelLongPress();
                }
                break;
        }
        return result;
    }

    /**
     * Releasing recycles the shadow bitmap before dropping it; holding builds one if missing.
     * Either way the shadow handler is told, and the drawable state is refreshed so STATE_PRESSED
     * is merged in or removed.
     */
    void setStayPressed(boolean stayPressed) {
        mStayPressed = stayPressed;
        if (!stayPressed) {
            HolographicOutlineHelper.getInstance(getContext()).recycleShadowBitmap(mPressedBackground);
            mPressedBackground = null;
        } else if (mPressedBackground == null) {
            mPressedBackground = mOutlineHelper.createMediumDropShadow(this);
        }
        ViewParent parent = getParent();
        // Only a grandparent is checked, not the direct parent or any higher ancestor.
        if (parent != null && parent.getParent() instanceof BubbleTextShadowHandler) {
            ((BubbleTextShadowHandler) parent.getParent()).setPressedIcon(this, mPressedBackground);
        }
        refreshDrawableState();
    }

    /**
     * Clears both the real pressed state and the stay-pressed state, which also releases the
     * shadow.
     */
    void clearPressedBackground() {
        setPressed(false);
        setStayPressed(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        final boolean result = super.onKeyDown(keyCode, event);
        // The shadow is built only when the superclass handled the key, that is when it acted as a
        // press.
        if (result) {
            if (mPressedBackground == null) {
                mPressedBackground = mOutlineHelper.createMediumDropShadow(this);
            }
        }
        return result;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Suppresses the refresh that the super call would trigger, then refreshes once after the
        // shadow has been dropped.
        mIgnorePressedStateChange = true;
        final boolean result = super.onKeyUp(keyCode, event);
        mPressedBackground = null;
        mIgnorePressedStateChange = false;
        refreshDrawableState();
        return result;
    }

    /**
     * Each set invalidates, so the next onDraw copies the new scale into the badge parameters.
     */
    private static final Property<BubbleTextView, Float> BADGE_SCALE_PROPERTY
            = new Property<BubbleTextView, Float>(float.class, "badgeScale") {
        @Override
        public Float get(BubbleTextView v) {
            return v.mBadgeScale;
        }

        @Override
        public void set(BubbleTextView v, Float value) {
            v.mBadgeScale = value;
            v.invalidate();
        }
    };

    /**
     * Reads the alpha of the current text colour and writes through setTextAlpha, so the base
     * colour in mTextColor is kept.
     */
    public static final Property<BubbleTextView, Integer> TEXT_ALPHA_PROPERTY =
            new Property<BubbleTextView, Integer>(Integer.class, "textAlpha") {

                @Override
                public Integer get(BubbleTextView tv) {
                    return tv.getTextAlpha();
                }

                @Override
                public void set(BubbleTextView tv, Integer alpha) {
                    tv.setTextAlpha(alpha);
                }
            };


    @Override
    public void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        // Only workspace and hotseat items get the renderer overlay; the badge parameters are
        // refreshed first so the renderer sees the current count and scale.
        if (mIconDisplay == DISPLAY_WORKSPACE || mIconDisplay == DISPLAY_HOTSEAT) {
            drawBadgeIfNecessary();
            mLauncher.getDeviceProfile().iconRenderer.draw(canvas, mIconParams, mIconSize);
        }
    }

    protected void drawBadgeIfNecessary() {
        // No badge info gives a count of 0; a forced hide gives a scale of 0 whatever the animated
        // value.
        mBadgeParam.badgeCount = mBadgeInfo == null ? 0 : mBadgeInfo.getNotificationCount();
        mBadgeParam.scale = mForceHideBadge ? 0f : mBadgeScale;
    }

    private boolean canDelete() {
        Object tag;
        // Inside a folder icon the folder's tag decides, so the check is about the folder and not
        // this child.
        if (getParent() instanceof FolderIcon) {
            tag = ((View) getParent()).getTag();
        } else {
            tag = getTag();
        }
        ItemInfo info = tag instanceof ItemInfo ? (ItemInfo) tag : null;
        return info != null && Utilities.getUninstallTarget(mLauncher, info) != null;
    }

    public void showCheckBox(boolean show, boolean hasAnimation) {
        if (canDelete()) {
            // Posted to the view's message queue, and only for items with an uninstall target, so
            // items that cannot be removed never show the box.
            post(() -> mLauncher.getDeviceProfile().iconRenderer
                    .showCheckBox(mCheckBoxParam, show, hasAnimation));
        }
    }

    public void hideCheckBox(boolean hasAnimation) {
        // Runs immediately and without a deletability check, so hiding works whatever the tag is.
        mLauncher.getDeviceProfile().iconRenderer.hideCheckBox(mCheckBoxParam, hasAnimation);
    }

    private void setUpDrawParams() {
        // Registers the checkbox and badge parameters under fixed keys, and then lets the renderer
        // add its theme parameters to the same map.
        mIconParams = new SparseArray<>();
        mCheckBoxParam = new IconRenderer.CheckBoxDrawParams(this);
        mIconParams.put(0, mCheckBoxParam);
        mBadgeParam = new IconRenderer.BadgeDrawParams(this);
        mIconParams.put(3, mBadgeParam);
        mLauncher.getDeviceProfile().iconRenderer.setThemeParams(mIconParams, this, mIconSize);
    }

    public void forceHideBadge(boolean forceHide) {
        // Repeating the current value does nothing, so no duplicate animation starts.
        if (mForceHideBadge == forceHide) {
            return;
        }
        mForceHideBadge = forceHide;
        // Hiding only invalidates, because drawBadgeIfNecessary then writes a scale of 0; showing
        // animates the scale from 0 to 1 only when badge info exists.
        if (forceHide) {
            invalidate();
        } else if (hasBadge()) {
            ObjectAnimator.ofFloat(this, BADGE_SCALE_PROPERTY, 0f, 1f).start();
        }
    }

    private boolean hasBadge() {
        return mBadgeInfo != null;
    }

    /**
     * Returns the bounds of the icon.
     */
    public void getIconBounds(Rect outBounds) {
        // Gives a square of mIconSize centred horizontally at the top padding; for a width of 200
        // and a size of 120, left is 40 and the bounds are (40, top, 160, top + 120).
        final int top = getPaddingTop();
        final int width = getWidth();
        final int size = mIconSize;
        final int left = (width - size) / 2;

        outBounds.set(left, top, left + size, top + size);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Centres the icon-plus-label block vertically by rewriting the top padding before the
        // normal measure; horizontal padding is set to 0.
        if (mIconDisplay == DISPLAY_WORKSPACE ||
                mIconDisplay == DISPLAY_ALL_APPS ||
                mIconDisplay == DISPLAY_PREDICT || mCenterVertically) {

            int realTextSize = 0;
            Paint.FontMetrics fm = getPaint().getFontMetrics();
            // Label height from the font metrics, rounded up, so descenders are included.
            realTextSize = (int)Math.ceil(fm.bottom-fm.top);

            int tb = mIconSize + getCompoundDrawablePadding() + realTextSize;
            int h = MeasureSpec.getSize(heightMeasureSpec);
            // For a height of 300, an icon of 120, drawable padding of 10 and a text height of 40,
            // the block is 170 and the top padding is (300 - 170) / 2 = 65.
            int p = (h - tb) / 2;
            setPadding(0, p, 0, getPaddingBottom());
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setTextColor(int color) {
        mTextColor = color;
        super.setTextColor(color);
    }

    @Override
    public void setTextColor(ColorStateList colors) {
        // Only the default colour of the list is kept as the base, so later alpha changes drop the
        // other states of the list.
        mTextColor = colors.getDefaultColor();
        super.setTextColor(colors);
    }

    public boolean shouldTextBeVisible() {
        Object tag;
        if (getParent() instanceof FolderIcon) {
            tag = ((View) getParent()).getTag();
        } else {
            tag = getTag();
        }
        ItemInfo info = tag instanceof ItemInfo ? (ItemInfo) tag : null;
        // Text is hidden only for items whose container equals -101; a null tag or a tag that is
        // not an ItemInfo keeps it visible.
        return info == null || info.container != -101L;
    }

    public void setTextVisibility(boolean visible) {
        if (visible) {
            // Restores the stored base colour through super, so mTextColor itself is not
            // rewritten.
            super.setTextColor(mTextColor);
        } else {
            setTextAlpha(0);
        }
    }

    /**
     * Reloads the font for the new type; the text size and icon size picked in the constructor are
     * not recomputed.
     */
    public void setIconDisplay(int iconDisplay) {
        mIconDisplay = iconDisplay;
        setFont(mLauncher);
    }

    public int getIconDisplay() {
        return mIconDisplay;
    }

    private void setTextAlpha(int alpha) {
        // Replaces only the alpha of the base colour; with 0xFFFFFFFF and an alpha of 128 the
        // label becomes 0x80FFFFFF.
        super.setTextColor(ColorUtils.setAlphaComponent(mTextColor, alpha));
    }

    private int getTextAlpha() {
        return Color.alpha(getCurrentTextColor());
    }

    public ObjectAnimator createTextAlphaAnimator(boolean fadeIn) {
        // The target is the base colour's own alpha, not 255, when fading in a visible label, and
        // 0 otherwise; the start value is read from the property.
        int toAlpha = shouldTextBeVisible() && fadeIn ? Color.alpha(mTextColor) : 0;

        // Use ofInt rather than ofArgb, so that we can respect the alpha individually for
        // each label, when running concurrent animations.
        ObjectAnimator anim = ObjectAnimator.ofInt(this, TEXT_ALPHA_PROPERTY, toAlpha);
        return anim;
    }

    @Override
    public void cancelLongPress() {
        super.cancelLongPress();

        // The helper's pending check is cancelled too, not just the superclass's own long-press
        // handling.
        mLongPressHelper.cancelLongPress();
    }

    public void applyPromiseState(boolean promiseStateChanged) {
        if (getTag() instanceof ShortcutInfo) {
            final ShortcutInfo info = (ShortcutInfo) getTag();
            final int progressLevel;
            // A promise icon with status flag 4 shows the real install progress, other promise
            // icons show 0, and a non-promise item shows 100.
            if (info.hasPromiseIconUi()) {
                if (info.hasStatusFlag(4)) {
                    progressLevel = info.getInstallProgress();
                } else {
                    progressLevel = 0;
                }
            } else {
                progressLevel = 100;
            }
            PreloadIconDrawable drawable = applyProgressLevel(progressLevel);
            // The finishing animation plays only when the state actually changed and a preload
            // drawable exists.
            if (drawable != null && promiseStateChanged) {
                drawable.maybePerformFinishedAnimation();
            }
        }
    }

    public PreloadIconDrawable applyProgressLevel(int progressLevel) {
        if (getTag() instanceof ItemInfoWithIcon) {
            ItemInfoWithIcon info = (ItemInfoWithIcon) getTag();

            // A level above 0 is formatted as a percent, so 45 becomes 0.45 and a locale percent
            // string; 0 or less uses the waiting message.
            setContentDescription(progressLevel > 0
                    ? getContext().getString(R.string.app_downloading_title, info.title,
                    NumberFormat.getPercentInstance().format(progressLevel * 0.01))
                    : getContext().getString(R.string.app_waiting_download_title,
                    info.title));

            // Without an icon yet only the description changes and null is returned; an existing
            // preload drawable is reused, otherwise the item's bitmap is wrapped in a new pending
            // icon.
            if (mIcon != null) {
                final PreloadIconDrawable preloadDrawable;
                if (mIcon instanceof PreloadIconDrawable) {
                    preloadDrawable = (PreloadIconDrawable) mIcon;
                    preloadDrawable.setLevel(progressLevel);
                } else {
                    preloadDrawable = DrawableFactory.get(getContext())
                            .newPendingIcon(info.iconBitmap, getContext());
                    preloadDrawable.setLevel(progressLevel);
                    setIcon(preloadDrawable);
                }
                return preloadDrawable;
            }
        }
        return null;
    }

    public void applyBadgeState(ItemInfo itemInfo, boolean wasBadged) {
        // Null badge info means no badge; the redraw lets onDraw pick up the new count.
        mBadgeInfo = mLauncher.getPopupDataProvider().getBadgeInfoForItem(itemInfo);
        invalidate();
    }

    public void setIcon(Drawable icon) {
        mIcon = icon;
        int size = mIconSize;
        // setCompoundDrawables uses the drawable's existing bounds, so they must be set before the
        // drawable is applied.
        mIcon.setBounds(0, 0, size, size);
        if (mIsIconVisible) {
            applyCompoundDrawables(mIcon);
        }
    }

    public void setIconVisible(boolean visible) {
        mIsIconVisible = visible;
        // Relayout is suppressed during the swap, since the drawable size stays the same.
        mDisableRelayout = true;

        Drawable icon = mIcon;
        if (!visible) {
            // A transparent drawable of the same size keeps the label in place while the icon is
            // hidden.
            icon = new ColorDrawable(Color.TRANSPARENT);
            icon.setBounds(0, 0, mIconSize, mIconSize);
        }
        applyCompoundDrawables(icon);

        mDisableRelayout = false;
    }

    protected void applyCompoundDrawables(Drawable icon) {
        if (mLayoutHorizontal) {
            setCompoundDrawablesRelative(icon, null, null, null);
        } else {
            setCompoundDrawables(null, icon, null, null);
        }
    }

    @Override
    public void requestLayout() {
        if (!mDisableRelayout) {
            super.requestLayout();
        }
    }

    @Override
    public void reapplyItemInfo(ItemInfoWithIcon info) {
        // Results for an item no longer bound to this view are ignored, since views can be rebound
        // before a load finishes.
        if (getTag() == info) {
            mIconLoadRequest = null;

            mDisableRelayout = true;

            // prepareToDraw lets the platform upload the bitmap ahead of the first draw.
            info.iconBitmap.prepareToDraw();
            if (info instanceof AppInfo) {
                applyFromApplicationInfo((AppInfo) info);
            } else if (info instanceof ShortcutInfo) {
                applyFromShortcutInfo((ShortcutInfo) info);
                FolderIconPreviewVerifier verifier =
                        new FolderIconPreviewVerifier(mLauncher.getDeviceProfile().inv);
                // A shortcut shown in a folder preview, with a non-negative container used as the
                // folder's item id, also redraws that folder icon so its preview gets the new
                // bitmap.
                if (verifier.isItemInPreview(info.rank) && info.container >= 0) {
                    View folderIcon = mLauncher.getWorkspace().getHomescreenIconByItemId(info.container);
                    if (folderIcon != null) {
                        folderIcon.invalidate();
                    }
                }
            } else if (info instanceof PackageItemInfo) {
                applyFromPackageItemInfo((PackageItemInfo) info);
            }
            mDisableRelayout = false;
        }
    }

    public void verifyHighRes() {
        // Any earlier request is cancelled first, so at most one load per view is pending.
        if (mIconLoadRequest != null) {
            mIconLoadRequest.cancel();
            mIconLoadRequest = null;
        }
        if (getTag() instanceof ItemInfoWithIcon) {
            ItemInfoWithIcon info = (ItemInfoWithIcon) getTag();
            if (info.usingLowResIcon) {
                mIconLoadRequest = LauncherAppState.getInstance(getContext()).getIconCache()
                        .updateIconInBackground(this, info);
            }
        }
    }

    public int getIconSize() {
        return mIconSize;
    }

    @Override
    public void onLauncherResume() {
        // Releases any held press before the return animation starts.
        setStayPressed(false);
        AnimatorSet set = new AnimatorSet();
        playIconAnimators(set, this);
        set.start();
    }

    /**
     * A plain view carrying this icon as its background is added to the drag layer's parent and
     * animated while this view is hidden; the listener restores visibility and removes the copy at
     * the end.
     */
    private void playIconAnimators(AnimatorSet set, final View anchorViewInitialScrollX) {
        final View mFloatingView = new View(mLauncher);
        mFloatingView.setBackground(getIcon());

        Rect from = new Rect();
        // The anchor's rectangle in drag-layer coordinates gives the origin; the same Rect is then
        // overwritten with the icon bounds.
        mLauncher.getDragLayer().getDescendantRectRelativeToSelf(anchorViewInitialScrollX, from);

        int left = from.left;
        int top = from.top;

        Rect to = new Rect(0, 0, mLauncher.getDeviceProfile().widthPx, mLauncher.getDeviceProfile().heightPx);

        final boolean toRtl = Utilities.isRtl(mLauncher.getResources());

        // Set the size of the view
        getIconBounds(from);
        final int initialFloatingViewX = left + from.left;
        final int initialFloatingViewY = top + from.top;
        InsettableFrameLayout.LayoutParams lp = new InsettableFrameLayout.LayoutParams(
                from.width(), from.height());
        lp.ignoreInsets = true;
        lp.setMarginStart(initialFloatingViewX);
        lp.topMargin = initialFloatingViewY;
        mFloatingView.setLayoutParams(lp);
        // Explicit edges place the copy at once, before any layout pass runs.
        mFloatingView.setLeft(initialFloatingViewX);
        mFloatingView.setTop(initialFloatingViewY);
        mFloatingView.setRight(initialFloatingViewX + from.width());
        mFloatingView.setBottom(initialFloatingViewY + from.height());
        ((ViewGroup) mLauncher.getDragLayer().getParent()).addView(mFloatingView);

        setVisibility(INVISIBLE);

        // Start the floating view from the center of the screen
        int[] mTempLoc = new int[2];
        mLauncher.getDragLayer().getLocationOnScreen(mTempLoc);
        // Screen centre in drag-layer coordinates; for a 1080-pixel-wide screen with the drag
        // layer at x 0, centerX is 540.
        float centerX = to.centerX() - mTempLoc[0];
        float centerY = to.centerY() - mTempLoc[1];
        // In RTL the margin is mirrored from the right edge. In LTR, with a margin of 100 and a
        // width of 120, deltaX is 540 - 100 - 60 = 380, so the copy slides from +380 back to 0.
        float deltaX = centerX
                - (toRtl ? to.width() - lp.getMarginStart() - from.width() : lp.getMarginStart())
                - lp.width / 2;
        float deltaY = centerY - lp.topMargin - lp.height / 2;

        // Icons below the centre line, or within one cell height of it, get the home timing:
        // slower vertical travel and faster horizontal travel.
        final boolean isHome = lp.topMargin > centerY || Math.abs(deltaY) < mLauncher.getDeviceProfile().cellHeightPx;

        ObjectAnimator xAnim = ObjectAnimator.ofFloat(mFloatingView, View.TRANSLATION_X, deltaX, 0);
        ObjectAnimator yAnim = ObjectAnimator.ofFloat(mFloatingView, View.TRANSLATION_Y, deltaY, 0);
        if (isHome) {
            xAnim.setDuration(250);
            yAnim.setDuration(500);
        } else {
            xAnim.setDuration(400);
            yAnim.setDuration(200);
        }
        xAnim.setInterpolator(Interpolators.AGGRESSIVE_EASE);
        yAnim.setInterpolator(Interpolators.AGGRESSIVE_EASE);
        set.play(xAnim);
        set.play(yAnim);

        // Scale down from the size of the screen
        float scale = Math.max((float) to.width() / from.width(),
                (float) to.height() / from.height());

        ObjectAnimator mScaleAnim = ObjectAnimator.ofFloat(mFloatingView,
                LauncherAnimUtils.SCALE_PROPERTY, scale, 1);
        mScaleAnim.setDuration(500).setInterpolator(Interpolators.EXAGGERATED_EASE);
        set.play(mScaleAnim);

        // The copy fades from 0.3 to full opacity early in the run.
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(mFloatingView, View.ALPHA, 0.3f, 1f);
        if (isHome) {
            alphaAnim.setStartDelay(32);
            alphaAnim.setDuration(50);
        } else {
            alphaAnim.setStartDelay(25);
            alphaAnim.setDuration(40);
        }
        alphaAnim.setInterpolator(Interpolators.LINEAR);
        set.play(alphaAnim);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                anchorViewInitialScrollX.setVisibility(View.VISIBLE);
                ((ViewGroup) mLauncher.getDragLayer().getParent()).removeView(mFloatingView);
                mFloatingView.setBackground(null);
                // setBackground on the floating view took over the icon's drawable callback, so it
                // is pointed back at this view for redraws.
                if (getIcon() != null) {
                    getIcon().setCallback(BubbleTextView.this);
                }
            }
        });
    }
}
