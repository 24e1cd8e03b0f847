/*
 * Wraps a layout whose root is a ConstraintLayout and keeps direct references to a card view, two
 * image views and the root itself. inflate builds the view tree from R.layout.n0 and passes it to
 * bind. bind looks up each child by id and either returns a fully filled binding or throws, naming
 * the first id it could not find.
 */
package app.ralvetra.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.ralvetra.R;
import com.google.android.material.card.MaterialCardView;

public final class CardImageBinding2 implements ViewBinding {
    /**
     * Root of the bound tree, returned by getRoot; it is typed as ConstraintLayout because bind
     * casts the given view to that type.
     */
    private final ConstraintLayout rootView;

    /**
     * Found under the root by R.id.d0; bind never returns with this null.
     */
    public final MaterialCardView cardView;

    /**
     * The very same object as rootView: bind casts the root instead of searching for a child, so
     * any change made through this field also shows through getRoot().
     */
    public final ConstraintLayout contentLayout;

    public final ImageView iconView;

    public final ImageView actionView;

    private CardImageBinding2(
            ConstraintLayout rootView,
            MaterialCardView cardView,
            ConstraintLayout contentLayout,
            ImageView iconView,
            ImageView actionView
    ) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.contentLayout = contentLayout;
        this.iconView = iconView;
        this.actionView = actionView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static CardImageBinding2 inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // Passing parent while attachToRoot is false lets the inflater build layout params for the
        // root from parent without adding it yet; the add happens separately just below.
        View root = inflater.inflate(R.layout.n0, parent, false);
        // A true flag needs a non-null parent, since addView is then called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CardImageBinding2 bind(View rootView) {
        int id;
        // Before each lookup the id being searched is stored in id, so a break out of this block
        // leaves id holding the first missing view; for example, if R.id.Q1 is absent the error
        // names Q1 and R.id.u2 is never searched.
        missingId:
        {
            id = R.id.d0;
            MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            // This cast comes after the card lookup, so a root that is not a ConstraintLayout but
            // still holds R.id.d0 fails here with ClassCastException, not with the missing-view
            // error.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            id = R.id.Q1;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = R.id.u2;
            ImageView actionView = ViewBindings.findChildViewById(rootView, id);
            if (actionView == null) {
                break missingId;
            }

            return new CardImageBinding2((ConstraintLayout) rootView, cardView, contentLayout, iconView, actionView);
        }
        // Only reached through a break, with id set to the lookup that returned null; the id is
        // turned into its resource name so the message shows a readable name rather than a bare
        // integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
