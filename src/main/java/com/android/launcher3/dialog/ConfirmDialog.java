/*
 * Builds a launcher confirmation dialog with buttons added at run time, drawn over a glass
 * background that receives a blurred copy of the drag layer through a ScrimView. Blur bitmaps
 * arrive through the scrim's listener, which hands them to the glass view and re-runs updateTint
 * to swap button colours between their normal and blur variants. show and showAnimate can first
 * close another dialog through the Launcher, then size the window from the DeviceProfile and
 * register with the Launcher. The dismiss and cancel listeners unregister it. Callers set the
 * title, message and actions, then call show or showAnimate.
 */
package com.android.launcher3.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.ColorUtils;

import com.android.launcher3.DeviceProfile;
import com.android.launcher3.Launcher;
import com.android.launcher3.Utilities;
import com.android.launcher3.settings.changed_app_icon.extention.ExtenstionKt;
import com.android.launcher3.views.GlassBlurWallpaperView;
import com.android.launcher3.views.ScrimView;
import com.alretra.dortanix.R;

public class ConfirmDialog {
    /**
     * When true, show and showAnimate register this dialog with the Launcher, and dismissing or
     * cancelling unregisters it. Set it before showing so both sides agree.
     */
    public boolean mIsDismissOnStop = true;
    /**
     * When true, show and showAnimate ask the Launcher to dismiss its currently showing dialog
     * before this one appears.
     */
    public boolean mIsDismissBeforeDialog = true;

    private ImageView mClose;
    private String tag = null;
    /**
     * Optional extra listener, called from the dialog's own dismiss listener before the Launcher
     * is told.
     */
    private DialogInterface.OnDismissListener mOnDismissListener;
    private LinearLayout mActionContainer;
    private GlassBlurWallpaperView mGlassView;
    private Launcher mLauncher;
    private TextView mMessage;
    private TextView mTitle;
    private AlertDialog mAlertDialog;
    private View root;
    private ScrimView mScrimView;

    public ConfirmDialog(Launcher launcher) {
        mLauncher = launcher;
        root = LayoutInflater.from(launcher).inflate(R.layout.confirm_dialog, null);
        mTitle = root.findViewById(R.id.txt_title);
        mMessage = root.findViewById(R.id.txt_message);
        mActionContainer = root.findViewById(com.facebook.R.id.action_container);
        mClose = root.findViewById(R.id.ic_close);

        mGlassView = root.findViewById(R.id.view_glass_bg);
        mGlassView.setRadius(ExtenstionKt.dpToPx(36, launcher));
        mGlassView.setEdgeWidth(ExtenstionKt.dpToPx(1, launcher));
        mGlassView.setDefaultColor(launcher.getColor(R.color.delete_history_bg));
        // compositeColors lays the translucent black 0x33000000 over the popup blur colour, which
        // darkens the filter.
        mGlassView.setDimColorFilter(ColorUtils.compositeColors(launcher.getColor(R.color.popup_blur_filter), 0x33000000));

        // The scrim starts hidden at zero progress and blurs the Launcher's drag layer. show and
        // showAnimate call update() on it to refresh the blur.
        mScrimView = new ScrimView(launcher);
        mScrimView.setBlurView(mLauncher.getDragLayer());
        mScrimView.setVisibility(View.GONE);
        mScrimView.setProgress(0f);
        mScrimView.addScrimBlurChangeListener(new ScrimView.ScrimBlurChangeListener() {
            @Override
            public void onScrimBlurChange(Bitmap blurWallpaperBounded, Bitmap blurWallpaperHotseat) {
                // Only the bounded bitmap is used; the hotseat bitmap is ignored. Retinting must
                // come after this, because updateTint decides its mapping from whether the glass
                // view now holds a blur bitmap.
                mGlassView.setBlurWallpaper(blurWallpaperBounded);
                updateTint();
            }
        });
        // addView(view, int, int) is the width/height overload, so the scrim is appended with zero
        // size and takes no space. If root is not a ViewGroup, the scrim is never attached.
        if (root instanceof ViewGroup) {
            ((ViewGroup) root).addView(mScrimView, 0, 0);
        }
        // Only buttons already in the inflated layout exist at this point. Buttons from addAction
        // are recoloured only on later blur changes.
        updateTint();

        AlertDialog dialog = new AlertDialog.Builder(mLauncher,com.facebook.R.style.Base_Theme_AppCompat_Dialog)
                .setView(root)
                .setOnDismissListener(dialogInterface -> {
                    if(mOnDismissListener != null) {
                        mOnDismissListener.onDismiss(dialogInterface);
                    }
                    // Unregisters from the Launcher only when registration is enabled, matching
                    // show.
                    if(mIsDismissOnStop){
                        mLauncher.onDismissConfirmDialog(this);
                    }
                })
                .setOnCancelListener(dialogInterface -> {
                    if(mIsDismissOnStop){
                        mLauncher.onDismissConfirmDialog(this);
                    }
                })
                .create();
        dialog.setCancelable(false);
        dialog.setOnShowListener(dialogInterface -> {
            // Requests a fresh layout of the action row once the window has been shown.
            mActionContainer.requestLayout();
        });
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Dims the content behind the window to 20%.
            dialog.getWindow().setDimAmount(0.2f);

            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        }
        // Dismisses the wrapped dialog directly, so the dismiss listener above still runs.
        mClose.setOnClickListener(view -> mAlertDialog.dismiss());

        mAlertDialog = dialog;
    }

    /**
     * Swaps colours only on an exact match. With a blur bitmap present, text equal to remove_color
     * becomes remove_blur_color, and a background tint whose default equals dialog_button_color
     * becomes dialog_button_blur_color. Without a blur bitmap, the reverse mapping applies. Any
     * other colour, such as a custom one passed to addAction, is left untouched, and non-Button
     * children are skipped.
     */
    private void updateTint() {
        final int normalRemoveColor = mLauncher.getColor(R.color.remove_color);
        final int blurRemoveColor = mLauncher.getColor(R.color.remove_blur_color);
        final int normalTintColor = mLauncher.getColor(R.color.dialog_button_color);
        final int blurTintColor = mLauncher.getColor(R.color.dialog_button_blur_color);
        if (mGlassView.getBlurWallpaper() != null) {
            int n = mActionContainer.getChildCount();
            for (int i = 0; i < n; i++) {
                View v = mActionContainer.getChildAt(i);
                if (v instanceof Button) {
                    Button btn = (Button) v;
                    ColorStateList colorStateList = btn.getBackgroundTintList();
                    if (btn.getCurrentTextColor() == normalRemoveColor) {
                        btn.setTextColor(blurRemoveColor);
                    }
                    // Buttons with no background tint list keep their background and only get the
                    // text check.
                    if (colorStateList != null) {
                        if (colorStateList.getDefaultColor() == normalTintColor) {
                            btn.setBackgroundTintList(ColorStateList.valueOf(blurTintColor));
                        }
                    }
                }
            }
        } else {
            int n = mActionContainer.getChildCount();
            for (int i = 0; i < n; i++) {
                View v = mActionContainer.getChildAt(i);
                if (v instanceof Button) {
                    Button btn = (Button) v;
                    ColorStateList colorStateList = btn.getBackgroundTintList();
                    if (btn.getCurrentTextColor() == blurRemoveColor) {
                        btn.setTextColor(normalRemoveColor);
                    }
                    if (colorStateList != null) {
                        if (colorStateList.getDefaultColor() == blurTintColor) {
                            btn.setBackgroundTintList(ColorStateList.valueOf(normalTintColor));
                        }
                    }
                }
            }
        }
    }

    public void addAction(String title, int textColor, Typeface typeface, View.OnClickListener onClick) {
        // Defaults the background tint to dialog_button_color, which updateTint recognises and can
        // switch to the blur variant.
        addAction(title, textColor, mLauncher.getColor(R.color.dialog_button_color), typeface, onClick);
    }

    public void setTitle(String title, Drawable drawable, DrawablePosition position) {
        mTitle.setText(title);
        // Exactly one slot receives the drawable and the other three are cleared. The relative
        // variant treats LEFT as start and RIGHT as end, so the two sides swap in right-to-left
        // layouts.
        mTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(position == DrawablePosition.LEFT ? drawable : null,
                position == DrawablePosition.TOP ? drawable : null,
                position == DrawablePosition.RIGHT ? drawable : null,
                position == DrawablePosition.BOTTOM ? drawable : null);
        mTitle.setCompoundDrawablePadding(mLauncher.getResources().getDimensionPixelSize(com.yalantis.ucrop.R.dimen.dp8));
    }

    /**
     * Appends a button to the action container, so buttons appear in call order. updateTint is not
     * called here, so a button added after a blur has arrived keeps its given colours until the
     * scrim reports another blur change.
     */
    public void addAction(String title, int textColor, int tintBackground, Typeface typeface, View.OnClickListener onClick) {
        int height = mLauncher.getResources().getDimensionPixelSize(R.dimen.dialog_action_height);
        Button btn = new Button(mLauncher);
        btn.setText(title);
        btn.setTextColor(textColor);
        btn.setTypeface(typeface);
        btn.setOnClickListener(onClick);
        btn.setAllCaps(false);
        btn.setBackgroundResource(R.drawable.background_btn_dialog_del_history);
        btn.setBackgroundTintList(ColorStateList.valueOf(tintBackground));
        // ADD mode sums the tint with the background drawable's colours instead of replacing them.
        btn.setBackgroundTintMode(PorterDuff.Mode.ADD);
        btn.setPadding(0, 0, 0, 0);
        btn.setForeground(AppCompatResources.getDrawable(mLauncher, R.drawable.ripple_transparent_background_100));

        // Each button gets weight 1 and a dp4 margin on every side, so any spare space is split
        // equally between buttons.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        int margin = mLauncher.getResources().getDimensionPixelSize(R.dimen.dp4);
        params.weight = 1;
        params.leftMargin = margin;
        params.rightMargin = margin;
        params.topMargin = margin;
        params.bottomMargin = margin;
        btn.setLayoutParams(params);
        mActionContainer.addView(btn);

    }

    public void dismiss() {
        Utilities.safeDismissDialog(mAlertDialog);
    }

    public String getTag() {
        return tag;
    }

    public boolean isShowing() {
        return mAlertDialog != null && mAlertDialog.isShowing();
    }

    /**
     * Expects a LinearLayout orientation constant, LinearLayout.HORIZONTAL or
     * LinearLayout.VERTICAL.
     */
    public void setActionOrientation(int linear) {
        mActionContainer.setOrientation(linear);
    }

    public void setCancelable(boolean b) {
        mAlertDialog.setCancelable(b);
    }

    public void setMessage(String message) {
        mMessage.setText(message);
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
    }

    public void setShowClose(boolean show) {
        mClose.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    /**
     * Refreshes the scrim blur before showing, so the glass background can receive a current
     * bitmap. updateLayout then sets the window width once the dialog is shown.
     */
    public void show() {
        mScrimView.update();
        if(mIsDismissBeforeDialog){
            mLauncher.dismissShowingDialog();
        }
        mAlertDialog.show();
        updateLayout();
        if(mIsDismissOnStop){
            mLauncher.onShowConfirmDialog(this);
        }
    }

    /**
     * Works like show but fades the content in: root starts fully transparent and animates to
     * opaque over 200 ms after a 250 ms delay. The scrim refresh is posted for the same 250 ms, so
     * the blur is taken as the fade starts.
     */
    public void showAnimate() {
        if(mIsDismissBeforeDialog){
            mLauncher.dismissShowingDialog();
        }
        mAlertDialog.show();
        updateLayout();
        if(mIsDismissOnStop){
            mLauncher.onShowConfirmDialog(this);
        }

        root.postDelayed(() -> mScrimView.update(), 250);

        root.setAlpha(0);
        root.animate()
                .alpha(1)
                .setDuration(200)
                .setStartDelay(250)
                .start();
    }

    /**
     * Keeps the current height and sets the width from the grid. For example, with widthPx 1080,
     * cellWidthPx 240 and icon padding 20: maxWidth = 960 - 40 = 920, screenMargin = (1080 - 920)
     * / 2 - 20 = 60, and width = 1080 - 120 - 240 = 720. Apart from integer rounding, this always
     * comes to three cell widths.
     */
    public void updateLayout(){
        if (mAlertDialog != null && mAlertDialog.getWindow() != null) {
            DeviceProfile grid = mLauncher.getDeviceProfile();
            int maxWidth = grid.cellWidthPx * 4 - grid.getIconPaddingWidth() * 2;
            int screenMargin = (grid.widthPx - maxWidth) / 2 - grid.getIconPaddingWidth();
            mAlertDialog.getWindow().setLayout(grid.widthPx - 2 * screenMargin - grid.cellWidthPx,
                    mAlertDialog.getWindow().getAttributes().height);
        }
    }

    /**
     * Side of the title text on which setTitle places the drawable.
     */
    public enum DrawablePosition {
        TOP,
        LEFT,
        RIGHT,
        BOTTOM
    }
}
