/*
 * Builds a confirmation dialog that sits at the bottom of the screen, with a title, a message, a
 * cancel button that closes it and a confirm button whose action the caller supplies. Callers set
 * the texts and the confirm listener first, then call show, which calls pushImpEvent before the
 * dialog appears.
 */
package app.dialog3;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.norravo.common.settings.R;
import com.quaravex.eventlog.lib.common.EventScreen;

public class ConfirmDeleteDialog implements EventScreen {

    private final AlertDialog dialog;
    private final TextView message;
    private final TextView title;
    private final Button confirmButton;
    private final Button cancelButton;

    public ConfirmDeleteDialog(Context context) {

        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is inflated with no parent, and the AlertDialog built below becomes the
        // view's host.
        View dialogView = inflater.inflate(R.layout.N, null);
        title = (TextView) dialogView.findViewById(R.id.X4);
        message = (TextView) dialogView.findViewById(R.id.U4);
        confirmButton = (Button) dialogView.findViewById(R.id.N);
        cancelButton = (Button) dialogView.findViewById(R.id.L);
        cancelButton.setOnClickListener(this::onCancelClick);
        dialog = new AlertDialog.Builder(context)
                .setView(dialogView)
                .create();
        // A transparent background (color 0) replaces the default window background, so only the
        // inflated layout's own drawing is visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.getWindow().getAttributes().windowAnimations = R.style.b;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Bottom gravity anchors the window to the bottom edge instead of the screen centre.
        dialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public Dialog getDialog() {
        return dialog;
    }

    @Override
    public Context getContext() {
        return dialog.getContext();
    }

    @Override
    public String getScreen() {
        return "confirm_delete";
    }

    /**
     * The confirm button does not close the dialog by itself, so the listener must call dismiss if
     * the dialog should close.
     */
    public void setConfirmListener(View.OnClickListener listener) {
        confirmButton.setOnClickListener(listener);
    }

    public void setMessage(String content) {
        message.setText(content);
    }

    public void setTitle(String content) {
        title.setText(content);
    }

    public void show() {
        pushImpEvent();
        dialog.show();
    }
}
