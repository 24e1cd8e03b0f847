/*
 * A settings row that inflates checked_settings_item into itself and reads its title text,
 * accessory visibility and check mark visibility from XML attributes. After construction, the only
 * checked state is the check mark's visibility: setChecked shows or removes the mark, and
 * isChecked reads it back. Any other code that changes that view's visibility also changes the
 * reported state. The row is made clickable and focusable so callers can attach handlers that
 * toggle it.
 */
package com.norravo.common.settings.custom;

import com.norravo.common.viewlib.TextViewCustomFont;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.norravo.common.settings.R;

public class CheckedSettingsItem extends ConstraintLayout {

    public CheckedSettingsItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckedSettingsItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        try {
            removeAllViews();
            if(getParent() != null) {
                ((ViewGroup)getParent()).removeView(this);
            }
        } catch (Exception ignored) {
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        // Attaches the inflated children directly to this layout, so title, accessory and
        // check_mark are found through findViewById on this view.
        inflater.inflate(R.layout.checked_settings_item, this, true);
        if (attrs != null) {
            // Any failure while reading attributes is swallowed, and the row keeps whatever the
            // inflated layout set.
            try {
                TypedArray values = context.obtainStyledAttributes(attrs, R.styleable.CheckedSettingsItem);
                String text = values.getString(R.styleable.CheckedSettingsItem_text);
                if(text != null) {
                    TextViewCustomFont textView = findViewById(R.id.title);
                    textView.setText(text);
                }

                boolean hiddenAccessory = values.getBoolean(R.styleable.CheckedSettingsItem_hideAccessory, false);
                if (hiddenAccessory) {
                    // Uses INVISIBLE rather than GONE, so the accessory keeps its space in the
                    // layout.
                    findViewById(R.id.accessory).setVisibility(INVISIBLE);
                }

                // The attribute is hideCheckMark: true removes the mark with GONE, so isChecked
                // returns false. The default false shows the mark, so a row without the attribute
                // starts checked.
                boolean checked = values.getBoolean(R.styleable.CheckedSettingsItem_hideCheckMark, false);
                findViewById(R.id.check_mark).setVisibility(checked ? GONE : VISIBLE);

                values.recycle();
            } catch (Exception e) {

            }
        }
        setClickable(true);
        setFocusable(true);
    }

    /**
     * Returns "Empty Button" if the title view is missing or is not a TextViewCustomFont.
     */
    public String getString() {
        try {
            TextViewCustomFont textView = findViewById(R.id.title);
            return textView.getText().toString();
        } catch (Exception ignored) {
        }
        return "Empty Button";
    }

    public void setChecked(boolean checked) {
        // Uses GONE when unchecked, so the mark also gives up its space.
        findViewById(R.id.check_mark).setVisibility(checked ? VISIBLE : GONE);
    }

    /** Whether the check mark shows. */
    public boolean isChecked() {
        // Both GONE and INVISIBLE count as unchecked.
        return findViewById(R.id.check_mark).getVisibility() == VISIBLE;
    }

    public void setText(String text) {
        TextViewCustomFont textView = findViewById(R.id.title);
        textView.setText(text);
    }
}
