/*
 * Wraps an AlertDialog around an inflated layout with a title, message, text field and two
 * buttons, over a transparent window background. Callers set the texts and click listeners, read
 * input through getEditText, and call show. The buttons are also exposed for further styling.
 */
package com.android.launcher3.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alretra.dortanix.R;

public class EditTextDialog {
    private Button mNegative;
    private Button mPositive;
    private EditText mEditText;
    private TextView mMessage;
    private TextView mTitle;
    private AlertDialog mAlertDialog;

    public EditTextDialog(Context launcher) {
        View root = LayoutInflater.from(launcher).inflate(R.layout.ios_edittext_dialog, null);
        mTitle = root.findViewById(R.id.txt_title);
        mMessage = root.findViewById(R.id.txt_message);
        mEditText = root.findViewById(R.id.edt_content);
        mNegative = root.findViewById(R.id.btn_negative);
        mPositive = root.findViewById(R.id.btn_positive);

        AlertDialog dialog = new AlertDialog.Builder(launcher).setView(root).create();
        // Removing the default window background leaves only the inflated layout drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mAlertDialog = dialog;
    }

    public void dismiss() {
        // Takes focus off the text field before the window closes.
        mEditText.clearFocus();
        mAlertDialog.dismiss();
    }

    public Dialog getDialog() {
        return mAlertDialog;
    }

    public EditText getEditText() {
        return mEditText;
    }

    public Button getNegative() {
        return mNegative;
    }

    public Button getPositive() {
        return mPositive;
    }

    public void setMessage(String message) {
        mMessage.setText(message);
    }

    /**
     * Neither button closes the dialog by itself, so listeners passed here or to setPositiveAction
     * must call dismiss if the dialog should close.
     */
    public void setNegativeAction(String text, View.OnClickListener clickListener) {
        mNegative.setText(text);
        mNegative.setOnClickListener(clickListener);
    }

    public void setPositiveAction(String text, View.OnClickListener clickListener) {
        mPositive.setText(text);
        mPositive.setOnClickListener(clickListener);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void show() {
        mAlertDialog.show();
    }
}
