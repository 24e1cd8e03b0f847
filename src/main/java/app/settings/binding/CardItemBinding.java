/*
 * Binds a layout whose root is itself a CardView and exposes that one view under three references:
 * root, cardView and backButton.
 */
package app.settings.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for {@link androidx.cardview.widget.CardView} rooted layouts.
 */
public final class CardItemBinding implements ViewBinding {
    @NonNull
    private final CardView root;

    private CardItemBinding(@NonNull CardView root, @NonNull CardView cardView) {
        this.root = root;
        this.cardView = cardView;
        this.backButton = cardView;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return root;
    }

    @NonNull
    public final CardView cardView;

    /** The header's back button: the toolbar card itself, clicked as a whole. */
    @NonNull
    public final CardView backButton;

    @NonNull
    public static CardItemBinding bind(@NonNull View rootView) {
        // This explicit check throws a NullPointerException labelled rootView before the cast is
        // attempted.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // No child lookup happens; a root that is not a CardView fails here with
        // ClassCastException.
        CardView cardView = (CardView) rootView;
        return new CardItemBinding(cardView, cardView);
    }
}
