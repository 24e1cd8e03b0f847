/*
 * Builds a dialog in code: a white vertical box with an icon above centred black text. Callers set
 * the icon and the message, then call show, which starts a two-second timer that closes the
 * dialog. The timer runs on the message view's queue and dismisses the dialog only if it is still
 * showing.
 */
package com.alretra.applockfingerprint.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Small message box of the app lock (an icon over a line of text), e.g. "pass code set". It closes
 * itself after two seconds or on a touch outside.
 */
public class MessageDialog extends Dialog {
    private final ImageView iconView;
    private final TextView messageView;

    public MessageDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        // Converts 24 dp of padding to pixels; for example, a density of 2.0 gives 48 px on each
        // side.
        int pad = (int) (24 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(Color.WHITE);
        iconView = new ImageView(context);
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        messageView.setTextColor(Color.BLACK);
        root.addView(iconView);
        root.addView(messageView);
        setContentView(root);
        setCanceledOnTouchOutside(true);
        if (getWindow() != null) {
            // Clears the window's own background so that only the white box is seen.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setIcon(int resId) {
        iconView.setImageResource(resId);
    }

    @Override
    public void show() {
        super.show();
        messageView.postDelayed(() -> {
            // A touch outside may already have closed the dialog; in that case the timer does
            // nothing.
            if (isShowing()) {
                try {
                    dismiss();
                } catch (IllegalArgumentException ignored) {
                    // the activity is gone already
                }
            }
        }, 2000);
    }
}
