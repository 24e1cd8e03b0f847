/*
 * View binding for a ConstraintLayout item made of a CardView, an image view and a custom-font
 * title. bind looks up the three children in that order and throws with the resource name of the
 * first one absent; inflate builds the layout, attaches it to parent only on request, and
 * delegates to bind. Callers read the views through the public fields and the root through
 * getRoot.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.iosgallery.lib.R;

public final class CardItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CardView card;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextViewCustomFont title;


    private CardItemBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull CardView card,
            @NonNull ImageView image,
            @NonNull TextViewCustomFont title
    ) {
        this.rootView = rootView;
        this.card = card;
        this.image = image;
        this.title = title;
    }


    @NonNull
    public static CardItemBinding bind(@NonNull View rootView) {
        // i follows the current lookup: with the card found but the image missing, it is R.id.t0
        // when the exception is built.
        int i = R.id.E;
        CardView card = ViewBindings.findChildViewById(rootView, i);
        if (card != null) {
            i = R.id.t0;
            ImageView image = ViewBindings.findChildViewById(rootView, i);
            if (image != null) {
                i = R.id.U1;
                TextViewCustomFont title = ViewBindings.findChildViewById(rootView, i);
                if (title != null) {
                    // Casting the root enforces that the layout's top view is a ConstraintLayout.
                    return new CardItemBinding((ConstraintLayout) rootView, card, image, title);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }


    @NonNull
    public static CardItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflate detached first, so bind sees the layout root rather than the parent.
        View root = inflater.inflate(R.layout.E, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }


    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
