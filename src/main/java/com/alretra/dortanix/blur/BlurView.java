/*
 * Hosts a full-size ImageView inside a LinearLayout and sets the view's background at
 * construction: the launcher's wallpaper provider drawable when external-storage read access is
 * granted, otherwise a bundled drawable resource. blur() hands the launcher root view and the
 * ImageView to a chained call with the values 10 and 8, and logs any exception instead of
 * rethrowing it. When the background is a BlurDrawable, window attach and detach are forwarded to
 * it, and setInsets zeroes the layout margins instead of applying the insets.
 */
package com.alretra.dortanix.blur;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alretra.launcher3.Insettable;
import com.android.launcher3.InsettableFrameLayout;
import com.android.launcher3.Launcher;
import com.alretra.dortanix.R;

public class BlurView extends LinearLayout implements Insettable  {
    private final String tag = BlurView.class.getSimpleName();
    private Launcher launcher;
    private ImageView imageView;
    private Drawable background;

    public BlurView(Context context) {
        this(context, null);
    }

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must be set before updateBackground runs, since both the permission check and the
        // wallpaper provider go through the launcher.
        launcher = Launcher.getLauncher(context);
        imageView = new ImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(imageView);
        updateBackground();
    }

    private boolean hasStoragePermission() {
        int permission = ContextCompat.checkSelfPermission(launcher, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        return (permission == PackageManager.PERMISSION_GRANTED);
    }

    public void clearImage() {
        if (imageView == null) return;
        imageView.setImageDrawable(null);
    }


    public void blur() {
        try {
            View content = launcher.getRootView();
            f.a.a.d_2.b(launcher)
                    .b(10)
                    .c(8)
                    .a(content)
                    .b(imageView);
        } catch (Exception e) {
            Log.e(tag, e.toString());
        }
    }

    /**
     * Re-checks the permission on every call, so calling it again after a grant switches to the
     * provider drawable; the result is kept in the field so the attach and detach hooks act on the
     * same drawable.
     */
    public void updateBackground() {
        //set background
        if (hasStoragePermission()) {
            background = launcher.getBlurWallpaperProvider().createDrawable();
        } else {
            background = getResources().getDrawable(R.drawable.blur_background, null);
        }
        setBackground(background);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (background instanceof BlurDrawable) {
            BlurDrawable blurDrawable = (BlurDrawable) background;
            blurDrawable.onViewAttached();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (background instanceof BlurDrawable) {
            BlurDrawable blurDrawable = (BlurDrawable) background;
            blurDrawable.onViewDetached();
        }
    }

    @Override
    public void setInsets(Rect insets) {
        // Assumes the parent supplies InsettableFrameLayout.LayoutParams; any other type makes
        // this cast throw.
        InsettableFrameLayout.LayoutParams lp = (InsettableFrameLayout.LayoutParams) getLayoutParams();
        lp.rightMargin = 0;
        lp.leftMargin = 0;
        lp.topMargin = 0;
        lp.bottomMargin = 0;
    }
}
