/*
 * Gives typed access to the views of the R.layout.k0 layout. inflate builds the tree, and bind
 * looks up five required children by ID and wraps them in one immutable object. The content field
 * is the root view itself, so content and getRoot return the same ConstraintLayout. A missing
 * child stops the lookup chain and is reported by resource name in a NullPointerException.
 */
package app.ralvetra.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.ralvetra.R;
import com.google.android.material.card.MaterialCardView;

/**
 * View binding for the {@code R.layout.k0} layout.
 */
public final class CardFrameBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;
    @NonNull
    public final MaterialCardView card;
    @NonNull
    public final FrameLayout frame;
    @NonNull
    public final TextViewCustomFont title;
    /**
     * Same object as root. bind fills it by casting rootView, because findChildViewById only
     * searches below the view it is given and would never match the root.
     */
    @NonNull
    public final ConstraintLayout content;
    @NonNull
    public final TextView text;
    @NonNull
    public final ImageView image;

    private CardFrameBinding(@NonNull ConstraintLayout root, @NonNull MaterialCardView card,
            @NonNull FrameLayout frame, @NonNull TextViewCustomFont title,
            @NonNull ConstraintLayout content, @NonNull TextView text, @NonNull ImageView image) {
        this.root = root;
        this.card = card;
        this.frame = frame;
        this.title = title;
        this.content = content;
        this.text = text;
        this.image = image;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static CardFrameBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout parameters for the root, but attachToRoot stays false so that
        // the root itself is returned. It is added to parent only when attachToParent is set.
        View root = inflater.inflate(R.layout.k0, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardFrameBinding bind(@NonNull View rootView) {
        int id = R.id.d0;
        MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
        if (card != null) {
            id = R.id.i0;
            FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
            if (frame != null) {
                id = R.id.l0;
                TextViewCustomFont title = ViewBindings.findChildViewById(rootView, id);
                if (title != null) {
                    // Taken from the root by cast rather than by lookup. A root that is not a
                    // ConstraintLayout throws ClassCastException here, before the text and image
                    // lookups run.
                    ConstraintLayout content = (ConstraintLayout) rootView;
                    id = R.id.Q1;
                    TextView text = ViewBindings.findChildViewById(rootView, id);
                    if (text != null) {
                        id = R.id.u2;
                        ImageView image = ViewBindings.findChildViewById(rootView, id);
                        if (image != null) {
                            return new CardFrameBinding((ConstraintLayout) rootView,
                                    card,
                                    frame,
                                    title,
                                    content,
                                    text,
                                    image);
                        }
                    }
                }
            }
        }
        // Reached on the first null lookup, with id still naming that view. For example, id is
        // R.id.Q1 when card, frame and title are found but text is not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
