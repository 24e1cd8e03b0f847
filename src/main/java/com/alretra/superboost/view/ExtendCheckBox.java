/*
 * Shows a CheckBox with two fixed button drawables and swaps between them on each setChecked call,
 * before the base class records the state. The unchecked drawable is tinted from the gray colour
 * resource with SRC_ATOP, which keeps the drawable's shape but replaces its colours.
 */
package com.alretra.superboost.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.CheckBox;
import androidx.core.content.ContextCompat;

import com.alretra.dortanix.R;

@SuppressLint("AppCompatCustomView")
public class ExtendCheckBox extends CheckBox {

    private Drawable checkedDrawable;
    private Drawable uncheckedDrawable;

    public ExtendCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);

        initDrawables(context);
    }

    private void initDrawables(Context context) {
        checkedDrawable = ContextCompat.getDrawable(context, R.drawable.ic_checkbox_circle_checked_blue);
        uncheckedDrawable = ContextCompat.getDrawable(context, R.drawable.ic_checkbox_circle_uncheck);
        uncheckedDrawable.setColorFilter(getResources().getColor(R.color.gray), PorterDuff.Mode.SRC_ATOP);

        setButtonDrawable(checkedDrawable);
        // Forces the unchecked look after the drawables exist. The base constructor can call the
        // overridden setChecked earlier, when both drawables are still null.
        setChecked(false);
    }

    @Override
    public void setChecked(boolean checked) {
        // Swapping the drawable before calling super means the new look is already in place when
        // the base class refreshes the view's state.
        setButtonDrawable(checked ? checkedDrawable : uncheckedDrawable);
        super.setChecked(checked);
    }
}
