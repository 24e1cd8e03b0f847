/*
 * An edit text with a clear button drawn as its end compound drawable. The button shows only while
 * the field is focused, the button is enabled and the text is non-empty. The text watcher, focus
 * changes and the setters all go through showClearButton and hideClearButton, and onTouchEvent
 * treats a release over the drawable's area as a request to erase the text. The view can also
 * force a fixed measured width, and it rejects drag-and-drop.
 */
package com.norravo.common.settings.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.DragEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.res.ResourcesCompat;

import com.norravo.common.settings.R;

public class ExtendedEditText extends EditText {
    private boolean suggestionsDisabled = false;
    private boolean clearButtonEnabled = true;
    /**
     * The drawable shown at the end while the button is visible. It falls back to
     * R.drawable.ic_clear whenever no attribute or a null drawable is supplied.
     */
    private Drawable clearButtonDrawable;
    /**
     * Width in pixels forced during measurement, or -1 to measure normally. It is a public field
     * with no setter, so callers that change it must request a new layout themselves.
     */
    public int fixedWidth = -1;
    private boolean clearPending;

    public ExtendedEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExtendedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if(attrs != null) {
            try {
                 TypedArray values = context.obtainStyledAttributes(attrs, R.styleable.ExtendedEditText);
                 // Prefers the drawable given in XML and otherwise uses the default ic_clear icon.
                 // The same default applies when attrs is null or reading the attributes throws.
                 if (values.hasValue(R.styleable.ExtendedEditText_clearButtonDrawable)) {
                     clearButtonDrawable = values.getDrawable(R.styleable.ExtendedEditText_clearButtonDrawable);
                 } else {
                     clearButtonDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_clear, null);
                 }

                 values.recycle();
            } catch (Exception ignored) {
                clearButtonDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_clear, null);
            }
        } else {
            clearButtonDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_clear, null);
        }

        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit. showClearButton still checks focus, so text set while the
                // field is unfocused does not show the button.
                if (s.length() > 0 && clearButtonEnabled) {
                    showClearButton();
                } else {
                    hideClearButton();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void hideClearButton() {
        // Clears all four relative compound drawables, not only the end one.
        setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
    }

    private void showClearButton() {
        // Rechecks focus and the enabled flag so callers can call this unconditionally. When
        // either check fails it does nothing and leaves the current drawable in place.
        if (isFocused() && clearButtonEnabled) {
            // Puts the drawable in the end slot (third argument), which onTouchEvent reads as
            // index 2 of getCompoundDrawablesRelative.
            setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, clearButtonDrawable, null);
        }
    }

    public void updateClearButton() {
        if (clearButtonEnabled && isFocused() && getText().length() > 0) {
            showClearButton();
        } else {
            hideClearButton();
        }
    }

    public Drawable getClearButtonDrawable() {
        return clearButtonDrawable;
    }

    public float getTextWidth() {
        Paint textPaint = getPaint();
        // Width in pixels of the whole current text drawn with this view's paint, ignoring padding
        // and drawables.
        return textPaint.measureText(getText().toString());
    }

    @Override
    public boolean isSuggestionsEnabled() {
        return !suggestionsDisabled && super.isSuggestionsEnabled();
    }

    @Override
    public boolean onDragEvent(DragEvent event) {
        // Rejecting every drag event means nothing can be dropped into the field.
        return false;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // showClearButton reads isFocused, which already reflects the new focus state when this
        // callback runs.
        super.onFocusChanged(focused, direction, previouslyFocusedRect);

        if (focused && clearButtonEnabled) {
            if (getText().toString().isEmpty()) {
                hideClearButton();
            } else {
                showClearButton();
            }
        } else {
            hideClearButton();
        }
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // For a back key release, returns false without calling super, so this view does not
        // handle the key before the input method.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            return false;
        }
        return super.onKeyPreIme(keyCode, event);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (clearPending) {
            post(new Runnable() {
                @Override
                public void run() {
                    clearPending = false;
                }
            });
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (fixedWidth == -1) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // Example: a fixedWidth of 300 replaces the parent's width spec with EXACTLY 300 px,
            // and the height spec passes through unchanged.
            super.onMeasure(View.MeasureSpec.makeMeasureSpec(fixedWidth, View.MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The clear-button logic runs only while an end drawable is shown. Otherwise every touch
        // goes to the normal editor handling.
        if (getCompoundDrawablesRelative()[2] != null) {
            if (getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                // In right-to-left layouts the end drawable sits on the left, so the hit zone is
                // the left padding plus the icon's intrinsic width.
                if (event.getX() < getPaddingLeft() + clearButtonDrawable.getIntrinsicWidth()) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        showClearButton();
                    }
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // Clearing the text also fires the watcher, which hides the button.
                        // Returning true consumes the release so the superclass never sees it.
                        getText().clear();
                        hideClearButton();
                        return true;
                    }
                }
            } else {
                // In left-to-right layouts the hit zone is the icon's width just before the end
                // padding. Example: a width of 500, end padding of 20 and icon width of 48 match
                // any x above 432.
                if (event.getX() > getWidth() - getPaddingEnd() - clearButtonDrawable.getIntrinsicWidth()) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        showClearButton();
                    }
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        getText().clear();
                        hideClearButton();
                        return true;
                    }
                }
            }
        }
        return super.onTouchEvent(event);
    }

    public void setClearButtonDrawable(Drawable drawable) {
        if (drawable != null) {
            clearButtonDrawable = drawable;
        } else {
            clearButtonDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_clear, null);
        }
        // Reapplies visibility, so a new drawable appears at once when the button should show.
        updateClearButton();
    }

    public void setClearButtonEnabled(boolean enabled) {
        // Disabling hides the button at once. Enabling shows it only when the field is focused and
        // has text, the same rule updateClearButton uses.
        clearButtonEnabled = enabled;
        if (!enabled) {
            hideClearButton();
        } else if (isFocused() && getText().length() > 0) {
            showClearButton();
        }
    }

    public void setOnBackKeyListener(OnBackKeyListener listener) {
    }

    public interface OnBackKeyListener {
    }
}
