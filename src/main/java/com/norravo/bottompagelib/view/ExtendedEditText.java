/*
 * A text field that shows a clear icon at its end while it has focus and holds text, and clears
 * the text when that icon is tapped. The text watcher and onFocusChanged both switch the icon on
 * and off. The end compound drawable is the icon state itself, which onTouchEvent reads to decide
 * whether a tap can hit it. showKeyboard sets keyboardPending when focus or the keyboard request
 * fails; onLayout then posts one more attempt and clears the flag whatever the outcome. A released
 * back key goes to a listener before the input method sees it, and drags are refused.
 */
package com.norravo.bottompagelib.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.DragEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.core.content.res.ResourcesCompat;

import com.norravo.bottompagelib.R;

/**
 * The lint suppression allows extending the platform EditText rather than its AppCompat
 * counterpart.
 */
@SuppressLint({"AppCompatCustomView"})
public class ExtendedEditText extends EditText {
    private boolean focusHandled;
    private final InputMethodManager inputMethodManager;
    // Set by showKeyboard after a failed attempt and cleared by the retry that onLayout posts.
    private boolean keyboardPending;
    // Drawn as the end compound drawable; its intrinsic width also sizes the touch area in
    // onTouchEvent.
    private Drawable clearIcon;
    private BackKeyListener backKeyListener;

    public ExtendedEditText(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ExtendedEditText(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.focusHandled = false;
        this.inputMethodManager = (InputMethodManager) context.getSystemService("input_method");
        // The clearIcon attribute wins when present; with no attributes, no such attribute, or an
        // exception while reading, the bundled ic_clear drawable is used.
        if (attributeSet != null) {
            try {
                TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.ExtendedEditText);
                int clearIconIndex = R.styleable.ExtendedEditText_clearIcon;
                this.clearIcon = typedArray.hasValue(clearIconIndex) ? typedArray.getDrawable(clearIconIndex) : ResourcesCompat.getDrawable(getResources(), R.drawable.ic_clear, null);
                typedArray.recycle();
            } catch (Exception e) {
                this.clearIcon = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_clear, null);
            }
        } else {
            this.clearIcon = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_clear, null);
        }
        addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Runs on every edit, including the empty text left by a clear tap; showClearIcon
                // does nothing while the field is unfocused, so text set on an unfocused field
                // keeps the icon hidden.
                if (charSequence.length() > 0) {
                    ExtendedEditText.this.showClearIcon();
                } else {
                    ExtendedEditText.this.hideClearIcon();
                }
            }
        });
    }

    private void hideClearIcon() {
        // Clears all four compound drawables, not only the end one.
        setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
    }

    private void showClearIcon() {
        if (isFocused()) {
            // Only the end slot is filled, so any start, top or bottom drawable is replaced with
            // null.
            setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, this.clearIcon, null);
        }
    }

    private boolean focusAndShowKeyboard() {
        if (requestFocus()) {
            // Returns false if either the focus request or the keyboard
            // request is refused.
            if (((InputMethodManager) getContext().getSystemService("input_method")).showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)) {
                return true;
            }
            return false;
        }
        return false;
    }

    public void hideKeyboard() {
        this.inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
    }

    public void setOnBackKeyListener(BackKeyListener backKeyListener) {
        // Only one listener is kept; a new one replaces the old, and null removes it.
        this.backKeyListener = backKeyListener;
    }

    // If the keyboard cannot be shown yet, retry after the next layout.
    public void showKeyboard() {
        // A true result clears any pending retry, and false schedules one for the next onLayout.
        this.keyboardPending = !focusAndShowKeyboard();
    }

    @Override
    public boolean onDragEvent(DragEvent dragEvent) {
        // Returning false declines every drag, so nothing can be dropped into the field.
        return false;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Gaining focus with existing text shows the icon; losing focus hides it even when text
        // remains.
        if (focused && !getText().toString().isEmpty()) {
            showClearIcon();
        } else {
            hideClearIcon();
        }
    }

    // Releasing the back key skips the default pre-IME handling and goes to the back-key listener.
    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent keyEvent) {
        // Key-down events and all other keys get the default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK || keyEvent.getAction() != KeyEvent.ACTION_UP) {
            return super.onKeyPreIme(keyCode, keyEvent);
        }
        // Without a listener the release is not consumed, so it continues to the input method.
        return this.backKeyListener != null && this.backKeyListener.onBackKey();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Each layout pass while the flag is set posts another retry, and the first retry that
        // runs clears the flag.
        if (this.keyboardPending) {
            post(new Runnable() {
                @Override
                public void run() {
                    ExtendedEditText.this.focusAndShowKeyboard();
                    // Cleared whatever the retry returns, so a failed retry is not repeated.
                    ExtendedEditText.this.keyboardPending = false;
                }
            });
        }
    }

    // A tap on the clear icon at the end of the field clears the text.
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Index 2 is the end slot of getCompoundDrawablesRelative, which is non-null only while
        // showClearIcon has set it.
        if (getCompoundDrawablesRelative()[2] != null) {
            boolean onClearIcon = false;
            // In RTL the icon sits at the left edge, just inside the left
            // padding.
            if (getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                // For example, with a 48 px icon and 16 px left padding, taps with x under 64
                // count as hits on the icon.
                if (motionEvent.getX() < this.clearIcon.getIntrinsicWidth() + getPaddingLeft()) {
                    onClearIcon = true;
                }
            } else if (motionEvent.getX() > (getWidth() - getPaddingEnd()) - this.clearIcon.getIntrinsicWidth()) {
                onClearIcon = true;
            }
            if (!onClearIcon) {
                return super.onTouchEvent(motionEvent);
            }
            // The down event still falls through to super, so the field keeps
            // receiving the rest of the gesture.
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                showClearIcon();
            }
            // On release the text is cleared and the event is consumed.
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                // Clearing fires the text watcher, which also hides the icon; the explicit hide
                // empties the end slot regardless.
                getText().clear();
                hideClearIcon();
                return true;
            }
        }
        // Move and cancel events on the icon, down events, and every touch while no icon is shown
        // get the default handling here.
        return super.onTouchEvent(motionEvent);
    }

    // Return true to consume the back release; false lets it continue to the input method.
    public interface BackKeyListener {
        boolean onBackKey();
    }
}
