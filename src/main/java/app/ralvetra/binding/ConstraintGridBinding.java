/*
 * Binds layout E0 into one object with non-null typed references to nine descendant views and to
 * its ConstraintLayout root. inflate creates the tree and delegates to bind, which resolves the
 * ids c, h, i, I0, J0, K0, Q0, D2 and h3 strictly in that order. bind calls the private
 * constructor only when every lookup succeeds, so callers never see a partly filled binding. Six
 * of the nine references are TextViewCustomFont, and the casts in bind throw ClassCastException if
 * the layout puts an incompatible view class at those ids.
 */
package app.ralvetra.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.ralvetra.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ConstraintGridBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final TextViewCustomFont labelOne;
    @NonNull
    public final TextViewCustomFont labelTwo;
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final LinearLayout sectionLayout;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TextViewCustomFont textOne;
    @NonNull
    public final TextViewCustomFont textTwo;
    @NonNull
    public final TextViewCustomFont textThree;
    @NonNull
    public final TextViewCustomFont textFour;

    private ConstraintGridBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout container, @NonNull TextViewCustomFont labelOne, @NonNull TextViewCustomFont labelTwo, @NonNull LinearLayout sectionLayout, @NonNull ImageView imageView, @NonNull TextViewCustomFont textOne, @NonNull TextViewCustomFont textTwo, @NonNull TextViewCustomFont textThree, @NonNull TextViewCustomFont textFour) {
        this.rootView = rootView;
        this.container = container;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.sectionLayout = sectionLayout;
        this.imageView = imageView;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
    }

    @NonNull
    public static ConstraintGridBinding bind(@NonNull View view) {
        int id = R.id.c;
        ConstraintLayout container = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
        if (container != null) {
            id = R.id.h;
            TextViewCustomFont labelOne = (TextViewCustomFont) ViewBindings.findChildViewById(view, id);
            if (labelOne != null) {
                id = R.id.i;
                TextViewCustomFont labelTwo = (TextViewCustomFont) ViewBindings.findChildViewById(view, id);
                if (labelTwo != null) {
                    id = R.id.I0;
                    LinearLayout sectionLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                    if (sectionLayout != null) {
                        id = R.id.J0;
                        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
                        if (imageView != null) {
                            id = R.id.K0;
                            TextViewCustomFont textOne = (TextViewCustomFont) ViewBindings.findChildViewById(view, id);
                            if (textOne != null) {
                                id = R.id.Q0;
                                TextViewCustomFont textTwo = (TextViewCustomFont) ViewBindings.findChildViewById(view, id);
                                if (textTwo != null) {
                                    id = R.id.D2;
                                    TextViewCustomFont textThree = (TextViewCustomFont) ViewBindings.findChildViewById(view, id);
                                    if (textThree != null) {
                                        id = R.id.h3;
                                        TextViewCustomFont textFour = (TextViewCustomFont) ViewBindings.findChildViewById(view, id);
                                        if (textFour != null) {
                                            // view itself must be a ConstraintLayout. Finding all
                                            // the children does not guarantee this, and a
                                            // different root type throws ClassCastException here.
                                            return new ConstraintGridBinding((ConstraintLayout) view, container, labelOne, labelTwo, sectionLayout, imageView, textOne, textTwo, textThree, textFour);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Thrown as a NullPointerException carrying the resource name, so a layout without h3
        // yields a message ending in h3's full name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ConstraintGridBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // false keeps the returned view as the layout root, while viewGroup is still used for
        // layout params. When attachToParent is true the root is added manually, and a null
        // viewGroup then throws at addView.
        View inflate = layoutInflater.inflate(R.layout.E0, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the view passed to bind, narrowed from ViewBinding's View return type to
        // ConstraintLayout.
        return this.rootView;
    }
}
