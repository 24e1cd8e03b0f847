/*
 * A dialog with one padded line of text saying the design was saved and how much space it took.
 */
package com.alretra.lockscreen.screens.editor.result;

import android.app.Dialog;
import android.content.Context;
import android.text.format.Formatter;
import android.widget.TextView;

import com.alretra.dortanix.R;

/** Tells the user the new lock screen was saved, with the size it took. */
public class ResultDialog extends Dialog {
    private final TextView message;

    public ResultDialog(Context context) {
        super(context);
        message = new TextView(context);
        int pad = (int) (24 * context.getResources().getDisplayMetrics().density);
        message.setPadding(pad, pad, pad, pad);
        setContentView(message);
    }

    /**
     * The byte count becomes a readable size, for example 2048 becomes about 2 kB, and is placed
     * in the saved message.
     */
    public void setSize(long size) {
        message.setText(getContext().getString(R.string.lock_editor_saved, Formatter.formatFileSize(getContext(), size)));
    }
}
