/*
 * Binds an already inflated LinearLayout to its three image buttons. There is no inflate here, so
 * callers must create the view themselves and pass it to bind.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elsanor.common.ai_lib.R;

public final class ButtonBarBinding implements ViewBinding {
    public final ImageButton firstButton;
    public final ImageButton secondButton;
    private final LinearLayout rootView;
    public final ImageButton thirdButton;

    private ButtonBarBinding(LinearLayout linearLayout, ImageButton imageButton, ImageButton imageButton2, ImageButton imageButton3) {
        this.rootView = linearLayout;
        this.firstButton = imageButton;
        this.secondButton = imageButton2;
        this.thirdButton = imageButton3;
    }

    /**
     * Looks up R.id.q0, r0 and s0 in that order. The first null leaves i at that id, so the
     * exception's resource name points to the missing button.
     */
    public static ButtonBarBinding bind(View view) {
        int i = R.id.q0;
        ImageButton imageButton = (ImageButton) ViewBindings.findChildViewById(view, i);
        if (imageButton != null) {
            i = R.id.r0;
            ImageButton imageButton2 = (ImageButton) ViewBindings.findChildViewById(view, i);
            if (imageButton2 != null) {
                i = R.id.s0;
                ImageButton imageButton3 = (ImageButton) ViewBindings.findChildViewById(view, i);
                if (imageButton3 != null) {
                    // The passed view itself becomes the root and must be a LinearLayout, or the
                    // cast throws.
                    return new ButtonBarBinding((LinearLayout) view, imageButton, imageButton2, imageButton3);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
