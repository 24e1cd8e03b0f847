/*
 * Builds the pin-request card in code rather than from a layout: a vertical, centred LinearLayout
 * holds a square icon view above a centred label. AddItemActivity fills it through applyPreview,
 * and getLabel reads the label text back.
 */
package com.android.launcher3.dragndrop;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The card of a pin request: the item's preview (its icon) over its label. */
public class LivePreviewWidgetCell extends LinearLayout {

    private final ImageView mPreview;
    private final TextView mLabel;

    public LivePreviewWidgetCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // Converts 16dp to whole pixels for this display. For example, at density 2.0 the padding
        // is 32px.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                getResources().getDisplayMetrics());
        setPadding(pad, pad, pad, pad);
        mPreview = new ImageView(context);
        // The icon view is four paddings on each side, which is 64dp square. At density 2.0 that
        // is 128px.
        int size = pad * 4;
        addView(mPreview, new LayoutParams(size, size));
        mLabel = new TextView(context);
        mLabel.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(mLabel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void applyPreview(CharSequence label, Drawable preview) {
        mLabel.setText(label);
        mPreview.setImageDrawable(preview);
    }

    public CharSequence getLabel() {
        return mLabel.getText();
    }
}
