package com.alretra.lockscreen.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * One key of the passcode keypad. Its digit is its text, or, with no text, the digit that ends its
 * id name (button_0 .. button_9), which then becomes its text. A tap reports the digit.
 */
public class TextViewNumber extends AppCompatTextView implements View.OnClickListener {

    public interface NumberClickListener {
        void onNumberClick(String number);
    }

    private NumberClickListener listener;

    public TextViewNumber(Context context) {
        this(context, null);
    }

    public TextViewNumber(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setOnClickListener(this);
        if (getText().length() == 0) {
            String digit = digitFromId();
            if (digit != null) setText(digit);
        }
    }

    private String digitFromId() {
        if (getId() == View.NO_ID) return null;
        try {
            String name = getResources().getResourceEntryName(getId());
            char last = name.charAt(name.length() - 1);
            return Character.isDigit(last) ? String.valueOf(last) : null;
        } catch (Exception e) {
            return null;
        }
    }

    public String getNumber() {
        return getText().length() > 0 ? getText().toString() : digitFromId();
    }

    public void setNumberTextViewClick(NumberClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        String number = getNumber();
        if (listener != null && number != null) {
            listener.onNumberClick(number);
        }
    }
}
