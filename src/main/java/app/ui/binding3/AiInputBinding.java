/*
 * View-binding holder for an AI input layout with a ConstraintLayout root and four required
 * children: a container, a card and two icons. inflate inflates detached, optionally adds the root
 * to the parent, and delegates to bind. bind checks the children in order and builds the holder
 * only if every one is present.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elsanor.common.ai_lib.R;

public final class AiInputBinding implements ViewBinding {
    private final ConstraintLayout rootLayout;

    public final LinearLayout container;

    public final CardView card;

    public final ImageView iconLeft;

    public final ImageView iconRight;

    private AiInputBinding(ConstraintLayout rootLayout, LinearLayout container, CardView card, ImageView iconLeft, ImageView iconRight) {
        this.rootLayout = rootLayout;
        this.container = container;
        this.card = card;
        this.iconLeft = iconLeft;
        this.iconRight = iconRight;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }

    public static AiInputBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so bind gets the layout root. addView then attaches it only
        // on request; a null parent with attachToParent true throws there.
        View root = inflater.inflate(R.layout.A, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AiInputBinding bind(View rootView) {
        // Lookup order is container, card, left icon, right icon. The first null ends the chain
        // while id still names that view.
        int id = R.id.x;
        LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (container != null) {
            id = R.id.S;
            CardView card = (CardView) ViewBindings.findChildViewById(rootView, id);
            if (card != null) {
                id = R.id.f1;
                ImageView iconLeft = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (iconLeft != null) {
                    id = R.id.j1;
                    ImageView iconRight = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (iconRight != null) {
                        // The root cast assumes the layout's root is a ConstraintLayout.
                        return new AiInputBinding((ConstraintLayout) rootView, container, card, iconLeft, iconRight);
                    }
                }
            }
        }
        // Builds the exception message from the resource name of the first missing id, for example
        // R.id.f1 when only the left icon is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
