/*
 * Binds the R.layout.l0 card layout: a ConstraintLayout root holding three image buttons, a
 * CardView, a message EditText, an image view, a file preview container, a divider and three text
 * views. inflate creates the tree and forwards it to bind, which resolves each child in turn and
 * passes everything to the private constructor. The root is also exposed as containerLayout, so
 * both fields refer to one view.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.common.ai_lib.R;

public final class InputCardBinding implements ViewBinding {
    public final CardView cardView;
    /**
     * Not a child lookup: bind passes the root view for this parameter, so it is the same object
     * as rootView.
     */
    public final ConstraintLayout containerLayout;
    public final EditText edtMessage;
    public final ImageView actionImageView;
    public final ConstraintLayout filePreviewLayout;
    public final ImageView btnAction;
    public final ImageView btnAdd;
    public final ImageView btnRemove;
    private final ConstraintLayout rootView;
    /**
     * Typed as plain View because the divider is fetched without a cast, so any view class at
     * R.id.V1 is accepted.
     */
    public final View messageDivider;
    public final TextViewCustomFont subtitleView;
    public final TextView titleView;
    public final TextViewCustomFont textView;

    /**
     * Parameters follow bind's order: r, s, n, S, root, c0, f0, g0, V1, R2, Y2, Z2. Thus R.id.r
     * becomes btnAction, R.id.f0 becomes actionImageView, R.id.Y2 becomes textView and R.id.Z2
     * becomes subtitleView.
     */
    private InputCardBinding(ConstraintLayout constraintLayout, ImageView imageView, ImageView imageView2, ImageView imageView3, CardView cardView, ConstraintLayout constraintLayout2, EditText editText, ImageView imageView4, ConstraintLayout constraintLayout3, View view, TextView textView, TextViewCustomFont textViewCustomFont, TextViewCustomFont textViewCustomFont2) {
        this.rootView = constraintLayout;
        this.btnAction = imageView;
        this.btnAdd = imageView2;
        this.btnRemove = imageView3;
        this.cardView = cardView;
        this.containerLayout = constraintLayout2;
        this.edtMessage = editText;
        this.actionImageView = imageView4;
        this.filePreviewLayout = constraintLayout3;
        this.messageDivider = view;
        this.titleView = textView;
        this.textView = textViewCustomFont;
        this.subtitleView = textViewCustomFont2;
    }

    /**
     * Every lookup first stores its id in i, so the exception names the first missing child. If
     * R.id.g0 is absent, i equals g0 and the divider and text views are never searched.
     */
    public static InputCardBinding bind(View view) {
        int i = R.id.r;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
        if (imageView != null) {
            i = R.id.s;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, i);
            if (imageView2 != null) {
                i = R.id.n;
                ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, i);
                if (imageView3 != null) {
                    i = R.id.S;
                    CardView cardView = (CardView) ViewBindings.findChildViewById(view, i);
                    if (cardView != null) {
                        // The root cast sits between the CardView and EditText lookups. A
                        // non-ConstraintLayout root therefore throws ClassCastException only after
                        // R.id.r, s, n and S have been found; a missing earlier child still
                        // produces the missing-view message.
                        ConstraintLayout constraintLayout = (ConstraintLayout) view;
                        i = R.id.c0;
                        EditText editText = (EditText) ViewBindings.findChildViewById(view, i);
                        if (editText != null) {
                            i = R.id.f0;
                            ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(view, i);
                            if (imageView4 != null) {
                                i = R.id.g0;
                                ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
                                if (constraintLayout2 != null) {
                                    i = R.id.V1;
                                    View dividerView = ViewBindings.findChildViewById(view, i);
                                    if (dividerView != null) {
                                        i = R.id.R2;
                                        TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                                        if (textView != null) {
                                            i = R.id.Y2;
                                            TextViewCustomFont textViewCustomFont = (TextViewCustomFont) ViewBindings.findChildViewById(view, i);
                                            if (textViewCustomFont != null) {
                                                i = R.id.Z2;
                                                TextViewCustomFont textViewCustomFont2 = (TextViewCustomFont) ViewBindings.findChildViewById(view, i);
                                                if (textViewCustomFont2 != null) {
                                                    // constraintLayout is passed twice, filling both the
                                                    // root parameter and the containerLayout parameter.
                                                    return new InputCardBinding(constraintLayout, imageView, imageView2, imageView3, cardView, constraintLayout, editText, imageView4, constraintLayout2, dividerView, textView, textViewCustomFont, textViewCustomFont2);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static InputCardBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // viewGroup supplies layout parameters while attachToRoot false keeps the inflated view as
        // the value passed to bind. A true attachToParent needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.l0, viewGroup, false);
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
