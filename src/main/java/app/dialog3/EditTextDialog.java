/*
 * Shows a dialog with a text field, a title, a message and two buttons over a blurred, dimmed
 * background. The confirm button is enabled only while the field has focus and holds non-blank
 * text; the focus listener, the text watcher and updateConfirmButton together keep that rule. show
 * records the impression, displays the dialog, blurs behind it using the anchor view and then
 * resizes the window as a percentage of the screen. getInputText hands callers the trimmed text or
 * null. Most methods catch every exception and only print it, so a failure leaves the dialog
 * partly set up without reaching the caller.
 */
package app.dialog3;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.ui.dialog.LayoutUtils;

import com.norravo.common.settings.R;
import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.common.viewlib.blur.OneShotBlurConstraintLayout;
import com.quaravex.eventlog.lib.common.EventScreen;

public class EditTextDialog implements EventScreen {
    private final AlertDialog dialog;
    private final EditText input;
    private final TextViewCustomFont confirmButton;
    private final TextViewCustomFont positiveButton;
    private final OneShotBlurConstraintLayout blurLayout;
    private final TextView message;
    private final TextView title;
    private final Context context;

    public EditTextDialog(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // The cast requires the layout's root to be a OneShotBlurConstraintLayout; a different
        // root throws here, outside any try block.
        blurLayout = (OneShotBlurConstraintLayout)inflater.inflate(R.layout.O, null);

        this.title = blurLayout.findViewById(R.id.X4);
        this.message = blurLayout.findViewById(R.id.U4);
        input = blurLayout.findViewById(R.id.j1);
        positiveButton = blurLayout.findViewById(R.id.O);
        confirmButton = blurLayout.findViewById(R.id.P);
        // compositeColors lays the resource color as the foreground over translucent black (alpha
        // 0x33). An opaque resource color comes through unchanged, while a translucent one is
        // darkened by the black beneath it.
        blurLayout.setBlurColor(androidx.core.graphics.ColorUtils.compositeColors(context.getColor(R.color.r), 0x33000000));
        dialog = new AlertDialog.Builder(context)
                .setView(blurLayout)
                .create();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            // A dim of 0.6 darkens the content behind the window by 60 percent, on top of the
            // blur.
            dialog.getWindow().setDimAmount(0.6f);
        }
        setupListeners();
    }

    /**
     * Runs only from show, after dialog.show, so the sizes are written once the window is on
     * screen; on error the dialog keeps its default size.
     */
    private void applyWindowLayout() {
            try{

                if (dialog != null && dialog.getWindow() != null) {
                    dialog.getWindow().setAttributes(buildLayoutParams());
                }
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }

    // Sizes the dialog as a percentage of the screen size
    private WindowManager.LayoutParams buildLayoutParams() {
        // Edits the window's current attributes in place, so the flags and dim amount set in the
        // constructor are kept when applyWindowLayout writes them back.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        if(params!=null) {
            int screenWidth = LayoutUtils.getScreenWidth(context);
            int screenHeight = LayoutUtils.getScreenHeight(context);
            int percent = context.getResources().getInteger(R.integer.b);

            // Multiplying before dividing keeps the integer math precise, e.g. width 1080 at 90
            // percent gives 97200 / 100 = 972.
            params.width = (screenWidth * percent) / 100;
            // When the boolean resource is true, the height is scaled the same way (2400 at 90
            // percent gives 2160); otherwise it wraps its content.
            if (context.getResources().getBoolean(R.bool.a)) {
                params.height = (screenHeight * percent) / 100;
            } else {
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            }
        }
        return params;
    }



    private void setupListeners() {
        try {
            // The button starts disabled and half transparent, so an empty field cannot be
            // confirmed before the user focuses it and types.
            confirmButton.setEnabled(false);
            confirmButton.setAlpha(0.5f);

            input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    try {
                        // Losing focus disables the button even when text is present; regaining
                        // focus checks the text again.
                        if (!hasFocus) {
                            confirmButton.setEnabled(false);
                            confirmButton.setAlpha(0.5f);
                        }
                        else{
                           updateConfirmButton();
                        }
                            } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            input.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    try {
                        // Text changed while the field is unfocused, for example through
                        // getInput().setText, does not enable the button; only focused edits
                        // count.
                        if(input.hasFocus())
                          updateConfirmButton();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateConfirmButton() {
        try {
            // After trimming, whitespace-only input such as "   " becomes "" and keeps the button
            // disabled.
            String text = input.getText().toString().trim();
            if (text.isEmpty()) {
                confirmButton.setEnabled(false);
                confirmButton.setAlpha(0.5f);
            } else {
                confirmButton.setEnabled(true);
                confirmButton.setAlpha(1f);

            }
        } catch (Exception e) {
           e.printStackTrace();
            // Any error falls back to the disabled state.
            confirmButton.setEnabled(false);
            confirmButton.setAlpha(0.5f);
        }
    }

    public void dismiss() {
        try {
            // If the field had focus, clearing it fires the focus listener, which disables the
            // confirm button before the dialog closes.
            input.clearFocus();
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Dialog getDialog() {
        return dialog;
    }

    @Override
    public Context getContext() {
        // Returns the context passed to the constructor, not the dialog's own context.
        return context;
    }

    @Override
    public String getScreen() {
        return "edit_text_dialog";
    }

    public EditText getInput() {
        return input;
    }

    public TextViewCustomFont getConfirmButton() {
        return confirmButton;
    }

    /**
     * Returns the trimmed text. It returns null, with a short toast, when the text is blank or
     * reading it fails, so callers must check for null.
     */
    public String getInputText() {
        try {
            String text = input.getText().toString().trim();
            if (text.isEmpty()) {

                Toast.makeText(context,"Content cannot be blank",Toast.LENGTH_SHORT).show();
                return null;
            }
            return text;
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context,"Error while retrieving content",Toast.LENGTH_SHORT).show();
            return null;
        }
    }

    public void setMessage(String content) {
        try{
            message.setText(content);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * This button has no enable rule; it stays clickable whatever the field holds, and neither
     * button dismisses the dialog by itself.
     */
    public void setPositiveButton(String content,View.OnClickListener listener){
        try{
            positiveButton.setText(content);
            positiveButton.setOnClickListener(listener);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setConfirmButton(String content,View.OnClickListener listener){
        try{
            confirmButton.setText(content);
            // Setting the listener leaves the enabled state alone, so clicks stay ignored while
            // the focus and text rules keep the button disabled.
            confirmButton.setOnClickListener(listener);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setTitle(String content){

        try{
            title.setText(content);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The steps run in order, and the first exception skips the rest. If dialog.show throws, for
     * example, no blur or resize happens and only a stack trace is printed.
     */
    public void show(View anchor) {

        try {
            pushImpEvent();
             dialog.show();
            blurLayout.blurView(anchor);
            applyWindowLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
