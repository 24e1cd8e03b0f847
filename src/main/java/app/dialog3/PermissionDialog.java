/*
 * Builds a blurred permission-style dialog whose buttons the caller adds at run time into a
 * LinearLayout, along with title, message, optional icon and button orientation. The blur layout
 * is found inside the inflated root, and the root is the dialog's view. showAt records the
 * impression through pushImpEvent, displays the dialog and then blurs using the given view and
 * radius. Each time the dialog is shown, the button container lays itself out again. getScreen
 * builds the event screen name from an optional type.
 */
package app.dialog3;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.norravo.common.settings.R;
import com.norravo.common.viewlib.blur.OneShotBlurConstraintLayout;
import com.quaravex.eventlog.lib.common.EventScreen;

import androidx.core.content.ContextCompat;

import launcher.category.LauncherUtils;

public class PermissionDialog implements EventScreen {
    private final AlertDialog dialog;
     private final OneShotBlurConstraintLayout blurLayout;
    private final TextView message;
    private final TextView title;
    private final ViewGroup root;
    private final LinearLayout buttonContainer;
    private final ImageView iconView;
    private  String screenType = null;
    public PermissionDialog(Context context) {
      this.root =  (ViewGroup)LayoutInflater.from(context).inflate(R.layout.permission_dialog_settings, null);
        // Unlike EditTextDialog, the blur layout here is a child of the inflated root, not the
        // root itself.
        blurLayout = (OneShotBlurConstraintLayout)root.findViewById(R.id.I);
        this.title = blurLayout.findViewById(R.id.X4);
        this.message = blurLayout.findViewById(R.id.U4);
        buttonContainer =  blurLayout.findViewById(R.id.f);
        // The resource color is composited as the foreground over black at alpha 0x7F, about half
        // opacity, so a translucent resource color ends up darker than in EditTextDialog.
        blurLayout.setBlurColor(androidx.core.graphics.ColorUtils.compositeColors(context.getColor(R.color.r),0x7F000000));
        iconView =  blurLayout.findViewById(R.id.P1);

        dialog = new AlertDialog.Builder(context,androidx.appcompat.R.style.a)
                .setView(root)
                .create();
        // Every time the dialog is shown, the button container is asked for a fresh layout pass.
        dialog.setOnShowListener(this::requestContainerLayout);
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                dialog.getWindow().setDimAmount(0.5f);
                dialog.getWindow().getAttributes().windowAnimations = R.style.c;
            }
    }

    private void requestContainerLayout(DialogInterface dialogInterface) {
        buttonContainer.requestLayout();
    }

    /**
     * Buttons are appended in call order and nothing removes them, so calling addButton again on a
     * reused dialog adds more buttons.
     */
    public void addButton(String text, int textColor,int colorBackground, Typeface typeface, View.OnClickListener listener) {
        Context context = root.getContext();
        int buttonHeightPx = context.getResources().getDimensionPixelSize(R.dimen.e);
        Button button = new Button(context);
        button.setText(text);
        button.setTextColor(textColor);
        button.setTypeface(typeface);
        button.setOnClickListener(listener);
        button.setAllCaps(false);
        button.setBackgroundResource(R.drawable.permission_dialog_button);
        button.setBackgroundTintList(ColorStateList.valueOf(colorBackground));
        // ADD tint mode adds the tint's channels to the drawable's, brightening it rather than
        // replacing its color.
        button.setBackgroundTintMode(PorterDuff.Mode.ADD);
        button.setPadding(0,0,0,0);
        button.setForeground(ContextCompat.getDrawable(context,R.drawable.permission_dialog_button_foreground));
        LinearLayout.LayoutParams params;
            params =
                    new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            buttonHeightPx);
            int marginPx = context.getResources().getDimensionPixelSize(R.dimen.h);
            // With every button at weight 1, a horizontal container splits its width equally among
            // them; in a vertical container each button spans the full width minus margins.
            params.weight = 1f;
            params.leftMargin = marginPx;
            params.rightMargin = marginPx;
            params.topMargin = marginPx;
            // Equal margins on all four sides put 2 × marginPx between neighbouring buttons.
            params.bottomMargin = marginPx;
        button.setLayoutParams(params);
        buttonContainer.addView(button);
    }

    public void addDefaultButton(String text,int colorText,Typeface typeface,View.OnClickListener listener){
        // Same as addButton, with the background color taken from a fixed color resource.
        addButton(text,colorText,root.getContext().getColor(R.color.p),typeface,listener);
    }

    public void dismiss() {
        LauncherUtils.dismissDialog(dialog);
    }

    /**
     * Expects LinearLayout.HORIZONTAL or LinearLayout.VERTICAL, and changes how the added buttons
     * are stacked.
     */
    public void setOrientation(int orientation){
        buttonContainer.setOrientation(orientation);
    }
    @Override
    public Context getContext() {
        return root.getContext();
    }

    @Override
    public String getScreen() {
        // With no type set, this yields "permission_dialog"; setScreenType("camera") yields
        // "camera_dialog".
        return (screenType!=null?screenType:"permission")+"_dialog";
    }

    public void setCancelable(boolean value){
        dialog.setCancelable(value);
    }

    public void setIcon(Drawable iconRes){
        iconView.setImageDrawable(iconRes);
        // A null drawable hides the icon with GONE, so it takes no space; any other drawable shows
        // it.
        iconView.setVisibility(iconRes!=null? View.VISIBLE: View.GONE);
    }

    public void setMessage(String content) {
        message.setText(content);
    }

    public void setScreenType(String type){
        this.screenType = type;
    }

    public void setTitle(String content) {
        title.setText(content);
    }

    public void show(View view) {
        // Shows the dialog with a blur radius of 0.
        showAt(view, 0);
    }

    /**
     * The radius goes to blurViewWithBackground only after dialog.show, and pushImpEvent runs
     * before the dialog appears.
     */
    public void showAt(View view, int radius) {
        pushImpEvent();
        dialog.show();
        blurLayout.blurViewWithBackground(view, radius);
    }

}
