/*
 * Binds a small row whose root ConstraintLayout holds an OsSwitchView and a TextViewCustomFont
 * title. It only offers bind, which SettingsBinding uses for its switch_section include.
 */
package app.controlcenter.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.osview.view.OsSwitchView;
import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.controlcenter.phone.ios.R;

public final class SwitchTextBinding implements ViewBinding {

    public final OsSwitchView switchView;

    public final TextViewCustomFont titleText;

    private final ConstraintLayout rootView;

    private SwitchTextBinding(ConstraintLayout constraintLayout, OsSwitchView osSwitchView, TextViewCustomFont textViewCustomFont) {
        this.rootView = constraintLayout;
        this.switchView = osSwitchView;
        this.titleText = textViewCustomFont;
    }

    /**
     * Looks up switch_view and then switch_title, and the first missing one is named in the
     * NullPointerException. The root is cast to ConstraintLayout only once both are found.
     */
    public static SwitchTextBinding bind(View view) {
        int i = R.id.switch_view;
        OsSwitchView osSwitchView = (OsSwitchView) ViewBindings.findChildViewById(view, i);
        if (osSwitchView != null) {
            i = R.id.switch_title;
            TextViewCustomFont textViewCustomFont = (TextViewCustomFont) ViewBindings.findChildViewById(view, i);
            if (textViewCustomFont != null) {
                return new SwitchTextBinding((ConstraintLayout) view, osSwitchView, textViewCustomFont);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
