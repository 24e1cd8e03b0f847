/*
 * Binds the R.layout.m0 tree: a ConstraintLayout root with a title text view and a subtitle text
 * view. inflate creates the view and forwards it to bind, which resolves both children and builds
 * the binding.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.common.ai_lib.R;

public final class TextPairBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final TextViewCustomFont subtitleView;
    public final TextViewCustomFont titleView;

    /**
     * The first argument, found at R.id.g4, becomes titleView, and the second, at R.id.h4, becomes
     * subtitleView.
     */
    private TextPairBinding(ConstraintLayout constraintLayout, TextViewCustomFont textViewCustomFont, TextViewCustomFont textViewCustomFont2) {
        this.rootView = constraintLayout;
        this.titleView = textViewCustomFont;
        this.subtitleView = textViewCustomFont2;
    }

    /**
     * h4 is searched only after g4 is found. i holds the failing id, so a missing subtitle throws
     * with the resource name of R.id.h4.
     */
    public static TextPairBinding bind(View view) {
        int i = R.id.g4;
        TextViewCustomFont textViewCustomFont = (TextViewCustomFont) ViewBindings.findChildViewById(view, i);
        if (textViewCustomFont != null) {
            i = R.id.h4;
            TextViewCustomFont textViewCustomFont2 = (TextViewCustomFont) ViewBindings.findChildViewById(view, i);
            if (textViewCustomFont2 != null) {
                // The root cast fails with ClassCastException if the layout's root is not a
                // ConstraintLayout.
                return new TextPairBinding((ConstraintLayout) view, textViewCustomFont, textViewCustomFont2);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static TextPairBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is false, so the returned binding wraps the inflated view. attachToParent alone decides
        // whether it joins viewGroup.
        View inflate = layoutInflater.inflate(R.layout.m0, viewGroup, false);
        // A true flag calls addView on viewGroup directly, so viewGroup must then be non-null.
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
