/*
 * Binds a ConstraintLayout-rooted view tree to four image views, a linear row and three text
 * views. Only bind is offered here, so the caller must already hold the inflated tree and pass its
 * root. bind checks the eight children one by one in a fixed order. It stops at the first missing
 * one with an exception that names its id, and it builds the binding only when all eight are
 * present.
 */
package app.ui.binding3;


import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.common.ai_lib.R;

public final class ImageRowBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView imageFour;
    @NonNull
    public final ImageView imageOne;
    @NonNull
    public final ImageView imageThree;
    @NonNull
    public final ImageView imageTwo;
    @NonNull
    public final LinearLayout rowLayout;
    @NonNull
    public final TextViewCustomFont textOne;
    @NonNull
    public final TextViewCustomFont textThree;
    @NonNull
    public final TextViewCustomFont textTwo;

    /**
     * Arguments must come in the order bind finds them. The images with ids a, P0, m1 and T0
     * become imageOne to imageFour, y1 becomes rowLayout, and K2, O2 and T2 become textOne to
     * textThree.
     */
    private ImageRowBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull ImageView imageView3, @NonNull ImageView imageView4, @NonNull LinearLayout linearLayout, @NonNull TextViewCustomFont textViewCustomFont, @NonNull TextViewCustomFont textViewCustomFont2, @NonNull TextViewCustomFont textViewCustomFont3) {
        this.rootView = constraintLayout;
        this.imageOne = imageView;
        this.imageTwo = imageView2;
        this.imageThree = imageView3;
        this.imageFour = imageView4;
        this.rowLayout = linearLayout;
        this.textOne = textViewCustomFont;
        this.textTwo = textViewCustomFont2;
        this.textThree = textViewCustomFont3;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ImageRowBinding bind(@NonNull View view) {
        // i always holds the id currently being looked up, so when the chain stops, the throw
        // below names that id. With a and P0 found but m1 missing, the message reports m1.
        int i = R.id.a;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
        if (imageView != null) {
            i = R.id.P0;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, i);
            if (imageView2 != null) {
                i = R.id.m1;
                ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, i);
                if (imageView3 != null) {
                    i = R.id.T0;
                    ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(view, i);
                    if (imageView4 != null) {
                        i = R.id.y1;
                        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
                        if (linearLayout != null) {
                            i = R.id.K2;
                            TextViewCustomFont textViewCustomFont = (TextViewCustomFont) ViewBindings.findChildViewById(view, i);
                            if (textViewCustomFont != null) {
                                i = R.id.O2;
                                TextViewCustomFont textViewCustomFont2 = (TextViewCustomFont) ViewBindings.findChildViewById(view, i);
                                if (textViewCustomFont2 != null) {
                                    i = R.id.T2;
                                    TextViewCustomFont textViewCustomFont3 = (TextViewCustomFont) ViewBindings.findChildViewById(view, i);
                                    if (textViewCustomFont3 != null) {
                                        // The root is cast only now, after all eight children were
                                        // found. A root that is not a ConstraintLayout fails here
                                        // with a ClassCastException.
                                        return new ImageRowBinding((ConstraintLayout) view, imageView, imageView2, imageView3, imageView4, linearLayout, textViewCustomFont, textViewCustomFont2, textViewCustomFont3);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Any null lookup lands here. The message uses the resource name of i rather than its
        // number.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
