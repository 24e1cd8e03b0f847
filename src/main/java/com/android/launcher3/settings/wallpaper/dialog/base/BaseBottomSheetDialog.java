/*
 * Provides a bottom-sheet dialog fragment for subclasses to extend: it builds a themed
 * BottomSheetDialog, gives its window a transparent, undimmed background with a colored layer, and
 * relays dismissal to an optional listener. onCreateDialog stores the dialog in a field that
 * setMaxHeightDialog later reads, so the height cap can only be applied after the dialog exists.
 * The item-click listener is only held here, and subclasses read it through getListener to report
 * picks. show falls back to a commit that allows state loss when the normal show call throws.
 */
package com.android.launcher3.settings.wallpaper.dialog.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.launcher3.views.ViewUtils;
import com.alretra.dortanix.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class BaseBottomSheetDialog extends BottomSheetDialogFragment {
    private IDialogDismissListener mDismissListener;
    private DialogItemClick mListener;
    /**
     * Assigned in onCreateDialog and null until then.
     */
    private BottomSheetDialog dialog;

    public DialogItemClick getListener() {
        return mListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The dialog the superclass builds is discarded, and the themed one created next is
        // returned instead.
        super.onCreateDialog(savedInstanceState);
        dialog = new BottomSheetDialog(requireContext(), R.style.AppBottomSheetDialogTheme);
        // This clears the host activity's window background, not only the dialog's.
        getActivity().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setWhiteNavigationBar(dialog);
        return dialog;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mDismissListener != null) {
            mDismissListener.onDialogDismissListener();
        }
    }

    public void setDismissListener(IDialogDismissListener dismissListener) {
        mDismissListener = dismissListener;
    }

    public void setListener(DialogItemClick listener) {
        mListener = listener;
    }

    /**
     * Caps the sheet at 60% of the screen height using integer math, so 2001 px gives 120060 / 100
     * = 1200 px. Call it only after onCreateDialog, because it reads the dialog field.
     */
    public void setMaxHeightDialog() {
        if (getContext() != null) {
            dialog.getBehavior().setMaxHeight((ViewUtils.getScreenHeight(getContext()) * 60) / 100);
        }

    }

    protected void setWhiteNavigationBar(@NonNull Dialog dialog) {
        Window window = dialog.getWindow();
        if (window != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            window.getWindowManager().getDefaultDisplay().getMetrics(metrics);

            GradientDrawable dimDrawable = new GradientDrawable();

            GradientDrawable navigationBarDrawable = new GradientDrawable();
            navigationBarDrawable.setShape(GradientDrawable.RECTANGLE);
            navigationBarDrawable.setColor(ContextCompat.getColor(getContext(), R.color.transparent_background_bottom_sheet));

            Drawable[] layers = {dimDrawable, navigationBarDrawable};

            LayerDrawable windowBackground = new LayerDrawable(layers);
            // Layer 1 is pushed down by the full display height, so the colored rectangle draws
            // only where the window extends past the display's reported height. Layer 0 has no
            // color set.
            windowBackground.setLayerInsetTop(1, metrics.heightPixels);

            window.setBackgroundDrawable(windowBackground);
            // A zero dim amount stops the area behind the sheet from darkening.
            window.setDimAmount(0F);
        }
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // If the normal show throws, the fragment is added through a transaction committed with
        // state loss allowed, so the sheet still appears.
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public int getTheme() {
        return R.style.AppBottomSheetDialogTheme;
    }

    public interface IDialogDismissListener {
        void onDialogDismissListener();
    }
}
