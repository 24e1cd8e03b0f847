package com.alretra.lockscreen.screens.editor;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import lock.screen.core.WidgetConfigListener;

/** A choice dialog of the lock-screen editor; its choices go to the host. */
public abstract class WidgetDialog extends Dialog {
    protected WidgetConfigListener host;
    protected final LinearLayout choices;

    protected WidgetDialog(Context context) {
        super(context);
        choices = new LinearLayout(context);
        choices.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        choices.setPadding(pad, pad, pad, pad);
        setContentView(choices);
    }

    public void setHost(WidgetConfigListener host) {
        this.host = host;
    }

    /** Adds a choice row that runs the action and closes the dialog. */
    protected View addChoice(CharSequence label, Runnable action) {
        TextView row = new TextView(getContext());
        row.setText(label);
        row.setTextSize(18);
        row.setPadding(0, 24, 0, 24);
        row.setOnClickListener(v -> {
            action.run();
            dismiss();
        });
        choices.addView(row);
        return row;
    }
}
