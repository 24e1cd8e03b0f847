/*
 * Gives typed access to the views of layout R.layout.f0: inflate builds the tree and passes its
 * root to bind, which finds four required children by id and hands them, with the root, to the
 * private constructor. A missing child ends bind with a NullPointerException that names it, so
 * every instance holds only non-null views.
 */
package app.ralvetra.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.ralvetra.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout thumbFrame;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextViewCustomFont titleText;

    @NonNull
    public final CardView cardView;

    private CardBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout thumbFrame,
            @NonNull ImageView imageView, @NonNull TextViewCustomFont titleText,
            @NonNull CardView cardView) {
        this.rootView = rootView;
        this.thumbFrame = thumbFrame;
        this.imageView = imageView;
        this.titleText = titleText;
        this.cardView = cardView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attach false lets the inflater give the root layout params from
        // parent while still returning the inflated root itself; addView then attaches it only
        // when asked.
        View root = inflater.inflate(R.layout.f0, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardBinding bind(@NonNull View rootView) {
        int id;
        // Left early with the id of the first view that is missing.
        missingId: {
            // id is set before each lookup, so a break leaves it on the view that failed: if i0 is
            // found but j0 is not, the message names j0, and l0 and a2 are never searched.
            id = R.id.i0;
            FrameLayout thumbFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (thumbFrame == null) {
                break missingId;
            }

            id = R.id.j0;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.l0;
            TextViewCustomFont titleText = (TextViewCustomFont) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.a2;
            CardView cardView = (CardView) ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a ConstraintLayout.
            return new CardBinding((ConstraintLayout) rootView, thumbFrame, imageView, titleText,
                    cardView);
        }
        // getResourceName turns the numeric id into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
