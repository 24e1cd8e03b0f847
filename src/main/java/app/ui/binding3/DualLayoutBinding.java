/*
 * Binds the R.layout.r tree: a ConstraintLayout root holding two LinearLayout containers and one
 * text view. inflate creates the view and passes it to bind, which resolves the three children by
 * id before building the binding.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.common.ai_lib.R;

public final class DualLayoutBinding implements ViewBinding {
    public final LinearLayout btnShareFull;
    public final LinearLayout btnShareSelected;
    private final ConstraintLayout rootView;
    public final TextViewCustomFont textView;

    /**
     * Argument order matches bind's lookup order: R.id.o goes to btnShareFull, R.id.p to
     * btnShareSelected and R.id.o3 to textView.
     */
    private DualLayoutBinding(ConstraintLayout constraintLayout, LinearLayout linearLayout, LinearLayout linearLayout2, TextViewCustomFont textViewCustomFont) {
        this.rootView = constraintLayout;
        this.btnShareFull = linearLayout;
        this.btnShareSelected = linearLayout2;
        this.textView = textViewCustomFont;
    }

    /**
     * Each step stores its id in i before searching, so the thrown message names the first absent
     * child. If R.id.p is missing, i is p and R.id.o3 is never looked up.
     */
    public static DualLayoutBinding bind(View view) {
        int i = R.id.o;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
        if (linearLayout != null) {
            i = R.id.p;
            LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, i);
            if (linearLayout2 != null) {
                i = R.id.o3;
                TextViewCustomFont textViewCustomFont = (TextViewCustomFont) ViewBindings.findChildViewById(view, i);
                if (textViewCustomFont != null) {
                    // The supplied view is cast to ConstraintLayout for the root; a different root
                    // type fails with ClassCastException instead.
                    return new DualLayoutBinding((ConstraintLayout) view, linearLayout, linearLayout2, textViewCustomFont);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static DualLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflated detached so bind receives the layout's own root. Adding it to viewGroup happens
        // only when attachToParent is true.
        View inflate = layoutInflater.inflate(R.layout.r, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
