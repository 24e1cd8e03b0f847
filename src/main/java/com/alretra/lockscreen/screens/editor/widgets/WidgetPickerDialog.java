package com.alretra.lockscreen.screens.editor.widgets;

import android.content.Context;

import com.alretra.dortanix.R;
import com.alretra.lockscreen.screens.editor.WidgetDialog;

/** Offers the lock-screen widgets: calendar (two cells), battery and date (one cell each). */
public class WidgetPickerDialog extends WidgetDialog {
    public WidgetPickerDialog(Context context) {
        super(context);
        addChoice(context.getString(R.string.lock_editor_widget_calendar), () -> host.addWidget(0, 2));
        addChoice(context.getString(R.string.lock_editor_widget_battery), () -> host.addWidget(1, 1));
        addChoice(context.getString(R.string.lock_editor_widget_date), () -> host.addWidget(2, 1));
    }
}
