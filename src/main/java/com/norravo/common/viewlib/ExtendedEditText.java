/*
 * Edit text that shows a clear icon at its end while it is focused and holds text, and clears the
 * field when that icon is tapped. A text watcher and the focus callback keep the icon in step with
 * content and focus. onTouchEvent hit-tests the icon from the clear drawable's width and the end
 * padding. It also hands the back key to an optional listener before the keyboard sees it, can
 * post a focus-and-keyboard request after layout, rejects drops and can force a fixed measured
 * width.
 */
package com.norravo.common.viewlib;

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

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.res.ResourcesCompat;

import app.util.UiThreadHelper;

public class ExtendedEditText extends AppCompatEditText {

    private BackKeyListener backKeyListener;
    /**
     * Drawable shown in the relative end slot; its intrinsic width also sets the touch area that
     * clears the text.
     */
    private Drawable clearDrawable;
    /**
     * When true, the next layout posts one attempt to focus and open the keyboard, then clears the
     * flag.
     */
    private boolean showKeyboardOnLayout;
    private boolean suggestionsDisabled = false;
    /**
     * A value of -1 means normal measuring; any other value is used as an exact width in pixels.
     */
    public int fixedWidth = -1;

    public ExtendedEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExtendedEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        if (attrs != null) {
            try {
                TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.b);
                // A drawable given in the layout wins. Otherwise, or if reading the attributes
                // fails, the default drawable is used.
                if (a.hasValue(R.styleable.c)) {
                    clearDrawable = a.getDrawable(R.styleable.c);
                } else {
                    clearDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.c, null);
                }
                a.recycle();
            } catch (Exception e) {
                clearDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.c, null);
            }
        } else {
            clearDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.c, null);
        }

        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Runs on every edit so the icon follows the text, though showClearIcon still
                // refuses while the view is unfocused.
                if (charSequence.length() > 0)
                    showClearIcon();
                else
                    hideClearIcon();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Clears all four compound drawables, not only the end one.
     */
    private void hideClearIcon() {
        setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
    }

    private void showClearIcon() {
        if (!isFocused()) {
            return;
        }
        setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, clearDrawable, null);
    }

    /**
     * Returns true only if the view took focus and the input method accepted the show request.
     */
    private boolean requestFocusAndShowKeyboard() {
        if (requestFocus()) {
            InputMethodManager mgr = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (mgr.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)) {
                return true;
            }
        }
        return false;
    }

    /** The end-side icon that clears the text (shown while focused and non-empty). */
    public void setClearIcon(Drawable drawable) {
        // Takes effect at the next showClearIcon; an icon that is already showing stays as it was.
        clearDrawable = drawable;
    }

    public void hideKeyboard() {
        UiThreadHelper.hideSoftInput(getContext(), getWindowToken());
    }

    /**
     * Width in pixels of the current text drawn with this view's paint, ignoring padding and
     * drawables.
     */
    public float getTextWidth() {
        return getPaint().measureText(getText().toString());
    }

    @Override
    public boolean isSuggestionsEnabled() {
        // Suggestions are on only when this flag and the superclass both allow them.
        return !suggestionsDisabled && super.isSuggestionsEnabled();
    }

    @Override
    public boolean onDragEvent(DragEvent event) {
        // Drops are not accepted.
        return false;
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // On gaining focus the icon appears only if text is present; losing focus always hides it.
        if (gainFocus) {
            if (getText().toString().isEmpty())
                hideClearIcon();
            else
                showClearIcon();
        } else {
            hideClearIcon();
        }
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only the key-up of back goes to the listener. With no listener, or if it returns false,
        // the event is not consumed and carries on as usual. Key-down and all other keys take the
        // normal path.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            return backKeyListener != null && backKeyListener.onBackKey();
        } else {
            return super.onKeyPreIme(keyCode, event);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (showKeyboardOnLayout) {
            // Posted so the request runs after the current layout pass; the flag is cleared
            // whatever the request returned.
            post(new Runnable() {
                @Override
                public void run() {
                    requestFocusAndShowKeyboard();
                    showKeyboardOnLayout = false;
                }
            });
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, fixedWidth 300 measures exactly 300 pixels whatever the parent allows,
        // while the height follows its normal spec.
        if (fixedWidth == -1)
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        else
            super.onMeasure(MeasureSpec.makeMeasureSpec(fixedWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Index 2 of the relative array is the end drawable, so the hit test only runs while the
        // clear icon is shown.
        if (getCompoundDrawablesRelative()[2] != null) {

            float clearIconStart = 0;
            // In right-to-left layouts the end is on the left, so the icon region runs from x 0 to
            // the icon width plus the end padding.
            if (getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                clearIconStart = clearDrawable.getIntrinsicWidth() + getPaddingEnd();
                if (!(event.getX() < clearIconStart)) {
                    return super.onTouchEvent(event);
                }
            } else {
                // In left-to-right layouts the region is at the right. With width 600, end padding
                // 24 and a 48 pixel icon, only touches with x above 528 count.
                clearIconStart = (getWidth() - getPaddingEnd() - clearDrawable.getIntrinsicWidth());
                if (!(event.getX() > clearIconStart)) {
                    return super.onTouchEvent(event);
                }
            }

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                showClearIcon();
            }

            // Releasing over the icon empties the text, which also fires the watcher, and consumes
            // the event. Other actions, such as move, fall through to the superclass.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                getText().clear();
                hideClearIcon();
                return true;
            }
        }

        return super.onTouchEvent(event);
    }

    public void setOnBackKeyListener(BackKeyListener listener) {
        backKeyListener = listener;
    }

    /**
     * Return true to consume the back key release.
     */
    public interface BackKeyListener {
        boolean onBackKey();
    }
}
