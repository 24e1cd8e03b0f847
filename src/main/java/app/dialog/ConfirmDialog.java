/*
 * Builds a confirmation dialog for the launcher around an inflated layout whose look depends on a
 * blur flag read at construction. The constructor finds the title, message, icon and button views,
 * sets up the blur panel, and adds a hidden ScrimView whose callback feeds a wallpaper bitmap into
 * the panel and reapplies button colours. It then creates a non-cancelable AlertDialog with a
 * transparent window. Callers add buttons and set texts, then call show or showAnimated. Both log
 * an overlay event, show the dialog and resize its window, and the close handlers pass the dialog
 * back to the launcher when closeOnAction is set.
 */
package app.dialog;

import util.DimensionUtils;

import androidx.core.content.ContextCompat;

import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.ColorUtils;

import com.android.launcher3.Launcher;
import com.android.launcher3.R;
import com.android.launcher3.X1_2;
import com.android.launcher3.X_2;
import com.android.launcher3.f3_2;
import com.android.launcher3.views.GlassBlurWallpaperView;
import com.android.launcher3.views.ScrimView;
import com.quaravex.eventlog.lib.data.EventFactory;

public class ConfirmDialog {
    public enum IconPosition { TOP, LEFT, RIGHT, BOTTOM }

    /**
     * When true, show and showAnimated call launcher.V2() before showing the dialog.
     */
    public boolean launcherVisible = true;
    /**
     * Logged as the overlay name when showing, with null reported as "unknown"; it is also read
     * and written through getTag and setTag.
     */
    private String eventSource = null;
    private Launcher launcher;
    private AlertDialog dialog;
    /**
     * When true, showing passes this dialog to launcher.z5, and dismissing or cancelling passes it
     * to launcher.x5.
     */
    public boolean closeOnAction = true;
    /**
     * Set once in the constructor from X1_2.g(launcher).h, where it picks the layout, corner
     * radius and colours; later changes affect only applyTheme and addButton, not the views
     * already built.
     */
    public boolean blurEnabled = false;

    private View contentView;
    private TextView titleView;
    private TextView messageView;
    private LinearLayout buttonContainer;
    private ImageView iconView;
    private GlassBlurWallpaperView blurView;
    private DialogInterface.OnDismissListener dismissListener;
    private ScrimView scrimView;

    public ConfirmDialog(Launcher launcher) {
        this.launcher = launcher;
        blurEnabled = X1_2.g(launcher).h;
        // The layout is inflated without a parent, and the findViewById calls below expect all
        // five views to exist in it.
        contentView = LayoutInflater.from(launcher).inflate(blurEnabled ?
                2131624332 : 2131624333, null);
        titleView = contentView.findViewById(R.id.title);
        messageView = contentView.findViewById(R.id.message);
        buttonContainer = contentView.findViewById(R.id.button_container);
        iconView = contentView.findViewById(R.id.icon);
        blurView = contentView.findViewById(R.id.blur_view);

        // The corner radius is 36 dp with blur and 14 dp without, converted to pixels; the edge
        // width is 1 dp.
        int radius = blurEnabled ? 36 : 14;
        blurView.setRadius(DimensionUtils.dpToPx(radius, launcher));
        blurView.setEdgeWidth(DimensionUtils.dpToPx(1, launcher));

        int blurDefaultColor = blurEnabled ? 2131100086 : 2131100126;
        int blurDimColor = blurEnabled ? 2131101444 : 2131100127;
        blurView.setDefaultColor(launcher.getColor(blurDefaultColor));
        // compositeColors draws the dim colour over a black at alpha 0x33 (51 of 255, about 20%),
        // so an opaque dim colour hides that black completely.
        blurView.setDimColorFilter(ColorUtils.compositeColors(launcher.getColor(blurDimColor), 0x33000000));

        // The scrim starts hidden at progress 0, is given the launcher's q0() view, and reports
        // bitmaps through the callback below.
        scrimView = new ScrimView(launcher);
        scrimView.setBlurView(launcher.q0());
        scrimView.setVisibility(View.GONE);
        scrimView.setProgress(0.0f);
        scrimView.b(new ScrimView.c_2() {
            @Override
            public void h(Bitmap bitmap, Bitmap blurredBitmap) {
                // The first bitmap argument, not blurredBitmap, becomes the panel's wallpaper;
                // colours are then recomputed because applyTheme's branch depends on whether a
                // wallpaper is set.
                blurView.setBlurWallpaper(bitmap);
                applyTheme();
            }
        });
        // addView(view, 0, 0) appends the scrim with zero width and height; if the root is not a
        // ViewGroup the scrim stays detached, though show still calls j() on it.
        if (contentView instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) contentView).addView(scrimView, 0, 0);
        }
        // Only Button children already in buttonContainer are recoloured, so buttons added later
        // change colour only when the scrim callback runs again.
        applyTheme();

        dialog = new AlertDialog.Builder(launcher, 2132082782)
                .setView(contentView)
                .f(this::onDismissed)
                .e(this::onCancelled)
                .create();

        // Back presses and outside touches do not cancel the dialog unless setCancelable(true) is
        // called later.
        dialog.setCancelable(false);
        // Relaying out on show makes the container measure buttons that were added after
        // construction.
        dialog.setOnShowListener(this::onShown);

        // Without a window, the transparent background, the 0.2 dim and the animation style are
        // skipped, and updateLayoutSize does nothing either.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setDimAmount(0.2f);
            dialog.getWindow().getAttributes().windowAnimations = 2132083024;
        }

        // Tapping the icon only dismisses the dialog; there is no separate confirm callback.
        iconView.setOnClickListener(this::onConfirmClick);
    }

    /**
     * Swaps button colours between the plain and blur palettes. With blur on and a wallpaper set,
     * buttons still using the plain text colour or plain tint take the blur ones; otherwise blur
     * colours go back to plain. Other colours are left alone, so custom colours survive, and
     * non-Button children such as dividers are skipped. For example, an addAccentButton button
     * carries the plain tint and switches to the blur tint once the wallpaper arrives.
     */
    private void applyTheme() {
        int textColor = launcher.getColor(2131101479);
        int blurTextColor = launcher.getColor(2131101478);

        int tintColor = launcher.getColor(2131100129);
        int blurTintColor = launcher.getColor(2131100128);

        if (blurEnabled && blurView.getBlurWallpaper() != null) {
            for (int i = 0; i < buttonContainer.getChildCount(); i++) {
                View child = buttonContainer.getChildAt(i);
                if (child instanceof Button) {
                    Button button = (Button) child;
                    if (button.getCurrentTextColor() == textColor) {
                        button.setTextColor(blurTextColor);
                    }
                    ColorStateList tintList = button.getBackgroundTintList();
                    if (tintList != null && tintList.getDefaultColor() == tintColor) {
                        button.setBackgroundTintList(ColorStateList.valueOf(blurTintColor));
                    }
                }
            }
        } else {
            for (int i = 0; i < buttonContainer.getChildCount(); i++) {
                View child = buttonContainer.getChildAt(i);
                if (child instanceof Button) {
                    Button button = (Button) child;
                    if (button.getCurrentTextColor() == blurTextColor) {
                        button.setTextColor(textColor);
                    }
                    ColorStateList tintList = button.getBackgroundTintList();
                    if (tintList != null && tintList.getDefaultColor() == blurTintColor) {
                        button.setBackgroundTintList(ColorStateList.valueOf(tintColor));
                    }
                }
            }
        }
    }

    /**
     * Used when blur is off. It appends a divider before every button, including the first: a
     * full-width 1 px line in a vertical container, or a 1 px by button-height bar in a horizontal
     * one. It then appends a transparent, full-width, weight-1 button.
     */
    private void addDividerButton(String text, int accentColor, int bgColor, Typeface typeface, View.OnClickListener listener) {
        View view;
        Button button;
        int buttonHeight = launcher.getResources().getDimensionPixelSize(2131165474);
        view = new View(launcher);
        if (buttonContainer.getOrientation() == LinearLayout.VERTICAL) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
            view.setLayoutParams(params);
        } else {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(1, buttonHeight);
            view.setLayoutParams(params);
        }
        view.setBackgroundColor(launcher.getResources().getColor(2131100148));
        buttonContainer.addView(view);

        button = new Button(launcher);
        button.setText(text);
        // The text falls back to one fixed colour when the background equals that colour or the
        // accent equals another fixed colour, and otherwise uses accentColor; bgColor is only used
        // for this test, never as a background.
        if (bgColor == launcher.getColor(2131099803) || accentColor == launcher.getColor(2131100056)) {
            button.setTextColor(launcher.getColor(2131099803));
        } else {
            button.setTextColor(accentColor);
        }
        button.setTypeface(typeface);
        button.setOnClickListener(listener);
        button.setAllCaps(false);


        button.setBackgroundColor(Color.TRANSPARENT);
        button.setPadding(0, 0, 0, 0);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, buttonHeight);
        // Weight 1 shares the leftover space evenly between buttons in a horizontal container.
        params.weight = 1;
        button.setLayoutParams(params);
        buttonContainer.addView(button);
    }

    /**
     * The caller's listener runs first, then the dialog is handed to launcher.x5 when
     * closeOnAction is set.
     */
    private void onDismissed(DialogInterface dialog) {
        if (dismissListener != null) dismissListener.onDismiss(dialog);
        if (closeOnAction) launcher.x5(this);
    }

    /**
     * Unlike onDismissed, this handler does not call dismissListener itself.
     */
    private void onCancelled(DialogInterface dialog) {
        if (closeOnAction) launcher.x5(this);
    }

    private void onShown(DialogInterface dialog) {
        buttonContainer.requestLayout();
    }

    private void onConfirmClick(View v) {
        dialog.dismiss();
    }

    /**
     * Target of the 250 ms delayed post in showAnimated.
     */
    private void hideScrim() {
        scrimView.j();
    }

    /**
     * Hiển thị dialog
     */

    public void show() {
        // Any exception from logging, showing or resizing is caught and only logged, so callers
        // are not told when showing fails.
        try {
            EventFactory.overlayShow()
                    .setOverlayName(eventSource == null ? "unknown" : eventSource)
                    .setScreenName("launcher")
                    .setOverlayType("dialog")
                    .build(launcher);

            // Here the scrim's j() runs before the dialog appears, with no delay or fade.
            scrimView.j();
            if (launcherVisible) launcher.V2();
            dialog.show();
            // Runs after dialog.show() so the width is set on the window of the shown dialog.
            updateLayoutSize();
            if (closeOnAction) {
                launcher.z5(this);
            }
        } catch (Exception e) {
            Log.e("ConfirmDialog", "show: ", e);
        }
    }

    /**
     * Works like show, but the content starts fully transparent and fades in over 200 ms after a
     * 250 ms delay. The scrim's j() runs after the same 250 ms, so both start together.
     */
    public void showAnimated() {
        try {
            EventFactory.overlayShow()
                    .setOverlayName(eventSource == null ? "unknown" : eventSource)
                    .setScreenName("launcher")
                    .setOverlayType("dialog")
                    .build(launcher);

            if (launcherVisible) {
                launcher.V2();
            }
            dialog.show();
            updateLayoutSize();
            if (closeOnAction) launcher.z5(this);

            contentView.postDelayed(this::hideScrim, 250);
            contentView.setAlpha(0f);
            contentView.animate().alpha(1f)
                    .setDuration(200).setStartDelay(250).start();
        } catch (Exception e) {
            Log.e("ConfirmDialog", "showAnimate: ", e);
        }
    }

    /**
     * The arithmetic reduces to a width of about 3 * dp.z, with the current window height kept.
     * For example, with z=100, m()=20 and g=1080: w=400-40=360, the margin is (1080-360)/2-20=340,
     * and the width is 1080-680-100=300. When g-w is odd, integer division makes the result one
     * pixel larger.
     */
    public void updateLayoutSize() {
        if ((dialog != null) && (dialog.getWindow() != null)) {
            final X_2 dp = launcher.c0();
            int paddings = dp.z * 4;
            int w = paddings - dp.m() * 2;
            int m = (dp.g - w) / 2 - dp.m();
            dialog.getWindow().setLayout(dp.g - m * 2 - dp.z, dialog.getWindow().getAttributes().height);
        }
    }

    /**
     * With blur, appends a full-width, weight-1 button with a tinted shaped background, a ripple
     * foreground and equal margins on all four sides. Without blur, delegates to addDividerButton,
     * where bgColor only picks the text colour. Buttons appear in the order they are added.
     */
    public void addButton(String text, int textColor, int bgColor, Typeface typeface, View.OnClickListener listener) {
        if (blurEnabled) {
            int buttonHeight = launcher.getResources().getDimensionPixelSize(2131165474);
            Button button = new Button(launcher);
            button.setText(text);
            button.setTextColor(textColor);
            button.setTypeface(typeface);
            button.setOnClickListener(listener);
            button.setAllCaps(false);
            button.setBackgroundResource(2131231315);
            button.setBackgroundTintList(ColorStateList.valueOf(bgColor));
            // ADD mode sums the tint with the drawable's colour channels, so the tint brightens
            // the background rather than replacing it.
            button.setBackgroundTintMode(PorterDuff.Mode.ADD);
            button.setPadding(0, 0, 0, 0);

            Drawable ripple = ContextCompat.getDrawable(launcher, 2131233425);
            button.setForeground(ripple);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, buttonHeight);
            int margin = launcher.getResources().getDimensionPixelSize(2131165568);
            params.weight = 1;
            params.leftMargin = margin;
            params.rightMargin = margin;
            params.topMargin = margin;
            params.bottomMargin = margin;
            button.setLayoutParams(params);
            buttonContainer.addView(button);
        } else {
            addDividerButton(text, textColor, bgColor, typeface, listener);
        }
    }

    /**
     * Uses the same fixed colour that applyTheme treats as the plain tint, so accent buttons
     * switch to the blur tint once a wallpaper is set.
     */
    public void addAccentButton(String text, int textColor, Typeface typeface, View.OnClickListener listener) {
        addButton(text, textColor, launcher.getColor(2131100129), typeface, listener);
    }

    public void dismissDialog() {
        f3_2.k1(dialog);
    }

    /**
     * The tag is the overlay name logged when the dialog is shown.
     */
    public String getTag() {
        return eventSource;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * Without blur, orientation also decides the divider shape for buttons added afterwards;
     * dividers already added keep their shape.
     */
    public void setOrientation(int orientation) {
        buttonContainer.setOrientation(orientation);
    }

    /**
     * Overrides the non-cancelable default set in the constructor.
     */
    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setIconVisible(boolean Visible) {
        iconView.setVisibility(Visible ? View.VISIBLE : View.GONE);
    }

    public void setTag(String tag) {
        eventSource = tag;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Icon positions are relative, so LEFT is the start side and RIGHT the end side in
     * right-to-left layouts. The other three slots are cleared, and a null icon clears all four.
     */
    public void setTitleWithIcon(String title, Drawable icon, IconPosition position) {
        titleView.setText(title);
        titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                (position == IconPosition.LEFT) ? icon : null,
                (position == IconPosition.TOP) ? icon : null,
                (position == IconPosition.RIGHT) ? icon : null,
                (position == IconPosition.BOTTOM) ? icon : null
        );
        int padding = launcher.getResources().getDimensionPixelSize(2131165572);
        titleView.setCompoundDrawablePadding(padding);
    }
}
