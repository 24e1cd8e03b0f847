/*
 * Shows a full-screen dialog whose layout comes from dialog_loading. Its window, status bar and
 * navigation bar all take the loading_background color. showMessage fills the text view with the
 * ad loading string, but only after onCreate has run.
 */
package com.norravo.common.launcher.ads.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.norravo.common.launcher.ads.R;

public class LoadingDialog extends Dialog {

    private TextView messageView;

    public LoadingDialog(Context context) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    public void showMessage() {
        // messageView is null until onCreate sets it, so calling this before the dialog is created
        // does nothing.
        if (messageView != null)
            messageView.setText(R.string.ad_loading_message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        messageView = findViewById(R.id.text_message);
        Window window = getWindow();
        // Without a window, the content is set but none of the full-screen styling is applied.
        if (window == null)
            return;
        // This flag is needed for the status and navigation bar colors set below to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        int backgroundColor = getContext().getColor(R.color.loading_background);
        window.setBackgroundDrawable(new ColorDrawable(backgroundColor));
        window.setNavigationBarColor(backgroundColor);
        window.setStatusBarColor(backgroundColor);
        // The display cutout field exists only from API 28.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            // The value 1 is the short-edges cutout mode, letting content extend into a cutout on
            // the short edges.
            attributes.layoutInDisplayCutoutMode = 1;
        }

    }
}
