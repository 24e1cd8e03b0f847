/*
 * Wraps an AlertDialog built from an inflated delete-confirmation layout, anchored to the bottom
 * of the screen with a transparent window background. The constructor finds the title, message and
 * two buttons, makes cancel close the dialog, and stores the dialog. Callers then set the title,
 * message and delete click action, and call show.
 */
package com.android.launcher3.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alretra.dortanix.R;

public class ConfirmDeleteDialog {
    private Button mCancel;
    private Button mDelete;
    private TextView mMessage;
    private TextView mTitle;
    private AlertDialog mAlertDialog;

    public ConfirmDeleteDialog(Context launcher) {
        View root = LayoutInflater.from(launcher).inflate(R.layout.ios_delete_dialog, null);
        mTitle = root.findViewById(R.id.txt_title);
        mMessage = root.findViewById(R.id.txt_message);
        mDelete = root.findViewById(R.id.btn_delete);
        mCancel = root.findViewById(R.id.btn_cancel);
        // Cancel always closes the dialog. The delete button has no listener until setDeleteAction
        // is called.
        mCancel.setOnClickListener(view -> dismiss());
        AlertDialog dialog = new AlertDialog.Builder(launcher).setView(root).create();
        // Removing the default window background leaves only the inflated layout drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DeleteDialogAnimation;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;
        mAlertDialog = dialog;
    }

    public void dismiss() {
        mAlertDialog.dismiss();
    }

    public Dialog getDialog() {
        return mAlertDialog;
    }

    /**
     * Replaces any earlier delete listener. Nothing here closes the dialog on delete, so the
     * listener must call dismiss if the dialog should close.
     */
    public void setDeleteAction(View.OnClickListener clickListener) {
        mDelete.setOnClickListener(clickListener);
    }

    public void setMessage(String message) {
        mMessage.setText(message);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void show() {
        mAlertDialog.show();
    }
}
