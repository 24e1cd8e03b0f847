/*
 * Builds a settings row that inflates its own layout and, when built from XML, reads icon, label,
 * last-row and arrow options from the SettingsItem styleable. Setters later change the label, the
 * trailing description and the label color for dark mode.
 */
package com.alretra.dortanix.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alretra.dortanix.R;
import com.alretra.dortanix.widget.TextViewCustomFont;

public class SettingsItem extends ConstraintLayout {

    /**
     * Rows built in code skip every attribute and keep the layout's defaults.
     */
    public SettingsItem(Context context) {
        this(context, null);
    }

    public SettingsItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching the layout as children makes the findViewById calls below resolve inside this
        // row.
        LayoutInflater.from(context).inflate(R.layout.settings_item, this, true);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SettingsItem);
            // With no icon attribute the launcher icon is used; a resolved id of 0 leaves the
            // layout's image unchanged.
            int iconRes = typedArray.getResourceId(2, R.mipmap.ic_launcher);
            if (iconRes > 0) {
                AppCompatImageView iconView = findViewById(R.id.settings_icon);
                iconView.setImageResource(iconRes);
            }
            String text = typedArray.getString(3);
            if (text != null) {
                final TextViewCustomFont textView = findViewById(R.id.settings_text);
                textView.setText(text);
            }
            // A last row hides its divider with INVISIBLE, which keeps the divider's space, unlike
            // GONE.
            boolean isLastItem = typedArray.getBoolean(1, false);
            if (isLastItem) {
                findViewById(R.id.divider_line).setVisibility(INVISIBLE);
            }
            boolean hideArrowIcon = typedArray.getBoolean(0, false);
            findViewById(R.id.arrowImage).setVisibility(hideArrowIcon ? GONE : VISIBLE);
            typedArray.recycle();
        }
        // Rows accept taps and focus even when no listener is attached.
        setClickable(true);
        setFocusable(true);
    }

    public void setText(String text) {
        ((android.widget.TextView) findViewById(R.id.settings_text)).setText(text);
    }

    /** The grey value at the row's end (e.g. the current lock type). */
    public void setDescription(String text) {
        android.widget.TextView description = findViewById(R.id.description);
        description.setText(text);
        description.setVisibility(VISIBLE);
    }

    /**
     * Only the label changes color; the description keeps its own color.
     */
    public void updateTextColor(boolean isDarkMode) {
        ((TextViewCustomFont)findViewById(R.id.settings_text)).setTextColor(isDarkMode ? Color.WHITE : Color.BLACK);
    }
}
