/*
 * A full-screen dialog shown while an ad loads. Its background, status bar and navigation bar are
 * all painted with a single color, and on newer Android versions it extends into the display
 * cutout area.
 */
package com.norravo.common.launcher.ads.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.android.launcher3.optimize.WindowCutoutHelper;
import com.norravo.common.launcher.ads.R;

public class LoadingAdsDialog extends Dialog {

    public LoadingAdsDialog(Context context) {
        // The no-title fullscreen theme removes the title bar and status bar space before the
        // content is set.
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading_ads);
        Window window = getWindow();
        if (window != null) {
            // Without this flag the window ignores the status and navigation bar colors set below.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            // The same color fills the window and both system bars, so no strip of another color
            // shows at the edges.
            int bg = getContext().getColor(R.color.bg_dialog_loading_ads);
            window.setBackgroundDrawable(new ColorDrawable(bg));

            window.setNavigationBarColor(bg);
            window.setStatusBarColor(bg);


            // Display cutout modes exist only from API 28, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // Let the dialog extend into the display cutout area
                WindowCutoutHelper.INSTANCE.setCutoutMode(window.getAttributes(), 1);
            }
        }

    }
}
