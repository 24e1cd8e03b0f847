/*
 * A settings row that inflates settings_item into itself and sets the icon, icon size, title text,
 * title size and font, accessory, indicator, badge and description from XML attributes. After
 * construction, setters change only the title, description, badge and accessory. A description
 * given in XML also spaces the title and description with margins. The setDescription setter shows
 * and fills the view but sets no margins.
 */
package com.norravo.common.settings.custom;

import com.norravo.common.viewlib.TextViewCustomFont;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.dialog.LayoutUtils;

import com.norravo.common.settings.R;

public class SettingsItem extends ConstraintLayout {

    public SettingsItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingsItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        try {
            removeAllViews();
            if(getParent() != null) {
                ((ViewGroup)getParent()).removeView(this);
            }
        } catch (Exception ignored) {
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        // Must come before the attribute block, which looks up icon, title and the other children
        // by id in the inflated layout.
        inflater.inflate(R.layout.settings_item, this, true);
        if (attrs != null) {
            try {
                TypedArray values = context.obtainStyledAttributes(attrs, R.styleable.SettingsItem);
                int iconDrawable = values.getResourceId(R.styleable.SettingsItem_icon, 0);
                ImageView imageView = findViewById(R.id.icon);
                // A resource id of 0 means the attribute is absent, so the layout's own icon
                // stays.
                if(iconDrawable > 0) {
                    imageView.setImageResource(iconDrawable);
                }

                // -1 marks an absent size. Any given size, even 0, is applied to both width and
                // height.
                int iconSize = values.getDimensionPixelSize(R.styleable.SettingsItem_iconSize, -1);
                if(iconSize > -1) {
                    LayoutUtils.setSize(imageView, iconSize, iconSize);
                }

                String text = values.getString(R.styleable.SettingsItem_text);
                TextViewCustomFont textView = findViewById(R.id.title);

                if (text != null) {
                    textView.setText(text);
                }

                // The pixel size is read as an int and held in a float, with -1 when absent.
                // COMPLEX_UNIT_PX stops the value from being scaled a second time as sp.
                float textSize = values.getDimensionPixelSize(R.styleable.SettingsItem_textSize, -1);
                if (textSize > -1) {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                }

                // The font index goes to TextViewCustomFont.setFont only when the attribute is
                // present; -1 marks absence.
                int fontIndex = values.getInteger(R.styleable.SettingsItem_font, -1);
                if (fontIndex > -1) {
                    textView.setFont(fontIndex);
                }

                boolean hiddenAccessory = values.getBoolean(R.styleable.SettingsItem_hideAccessory, false);
                if (hiddenAccessory) {
                    // INVISIBLE keeps the accessory's space, unlike setAccessoryVisible, which
                    // uses GONE.
                    findViewById(R.id.accessory).setVisibility(INVISIBLE);
                }

                // The attribute is hideIndicator: true removes the indicator with GONE, and by
                // default it shows.
                boolean checked = values.getBoolean(R.styleable.SettingsItem_hideIndicator, false);
                findViewById(R.id.indicator).setVisibility(checked ? GONE : VISIBLE);

                // The badge visibility is set either way, so the XML decides it regardless of the
                // layout's default.
                boolean isShowBadge = values.getBoolean(R.styleable.SettingsItem_showBadge, false);
                if(isShowBadge) {
                    findViewById(R.id.badge).setVisibility(VISIBLE);
                } else {
                    findViewById(R.id.badge).setVisibility(GONE);
                }

                String description = values.getString(R.styleable.SettingsItem_description);
                TextViewCustomFont descriptionView = findViewById(R.id.description);
                if(description != null) {
                    descriptionView.setVisibility(VISIBLE);
                    descriptionView.setText(description);
                    // Spaces the two lines with description_margin below the description and above
                    // the title.
                    LayoutUtils.setMargins(descriptionView, 0, 0, 0, getResources().getDimensionPixelSize(R.dimen.description_margin));
                    LayoutUtils.setMargins(textView, 0, getResources().getDimensionPixelSize(R.dimen.description_margin), 0, 0);
                } else {
                    descriptionView.setVisibility(GONE);
                }

                values.recycle();
            } catch (Exception ignored) {
            }
        }
        setClickable(true);
        setFocusable(true);
    }

    public void setAccessoryVisible(boolean isVisible) {
        findViewById(R.id.accessory).setVisibility(isVisible ? VISIBLE : GONE);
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

    public void setBadgeVisible(boolean isVisible) {
        findViewById(R.id.badge).setVisibility(isVisible ? VISIBLE : GONE);
    }

    public void setDescription(String desc) {

        // An empty string returns early and leaves any existing description visible and unchanged.
        // A null argument throws NullPointerException.
        if(desc.equals("")) {
            return;
        }

        findViewById(R.id.description).setVisibility(VISIBLE);
        TextViewCustomFont descriptionView = findViewById(R.id.description);
        descriptionView.setText(desc);
    }

    public void setText(String text) {
        TextViewCustomFont textView = findViewById(R.id.title);
        textView.setText(text);
    }
}
