/*
 * Fills the editor's choice dialog with colour swatches and then one font sample per font code.
 * Tapping a choice calls the host with that colour or font index and closes the dialog, so setHost
 * must be called before the user taps.
 */
package com.alretra.lockscreen.screens.editor.clock;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.alretra.lockscreen.common.ClockWidget;
import com.alretra.lockscreen.screens.editor.WidgetDialog;

/** The clock's colour (a row of swatches) and font (one sample per font code). */
public class ClockSettingsDialog extends WidgetDialog {
    private static final int[] COLORS = {Color.WHITE, Color.BLACK, 0xFF2196F3, 0xFFE91E63, 0xFFFFC107, 0xFF4CAF50};

    public ClockSettingsDialog(Context context) {
        super(context);
        for (int color : COLORS) {
            View swatch = addChoice("\u25CF", () -> host.setColor(color));
            ((TextView) swatch).setTextColor(color);
        }
        for (int font = 0; font < ClockWidget.FONTS.length; font++) {
            // A copy of the loop counter, because the lambda can only capture an effectively final
            // value.
            final int code = font;
            ((TextView) addChoice("12:45", () -> host.setFont(code))).setTypeface(ClockWidget.FONTS[font]);
        }
    }
}
