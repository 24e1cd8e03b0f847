/*
 * Gives typed access to the views of the R.layout.l0 layout. inflate builds the tree from the
 * resource and passes its root to bind. bind finds seven required children by ID, takes content
 * from the root itself and wraps all of them in one immutable object. The lookups run in a fixed
 * order through nested null checks, and the first absent child ends the chain with its resource
 * name in a NullPointerException.
 */
package app.ralvetra.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.ralvetra.R;
import com.google.android.material.card.MaterialCardView;

/**
 * View binding for the {@code R.layout.l0} layout.
 */
public final class CardImageBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;
    @NonNull
    public final MaterialCardView card;
    @NonNull
    public final TextViewCustomFont title;
    /**
     * Same view as root. bind assigns the cast rootView, since the child lookup never matches the
     * view it starts from.
     */
    @NonNull
    public final ConstraintLayout content;
    /**
     * The three images are bound from R.id.Q1, R.id.S1 and R.id.u2 in that order, and the two
     * labels from R.id.e4 and R.id.T4.
     */
    @NonNull
    public final ImageView imageOne;
    @NonNull
    public final ImageView imageTwo;
    @NonNull
    public final ImageView imageThree;
    @NonNull
    public final TextViewCustomFont labelOne;
    @NonNull
    public final TextViewCustomFont labelTwo;

    private CardImageBinding(@NonNull ConstraintLayout root, @NonNull MaterialCardView card,
            @NonNull TextViewCustomFont title, @NonNull ConstraintLayout content,
            @NonNull ImageView imageOne, @NonNull ImageView imageTwo, @NonNull ImageView imageThree,
            @NonNull TextViewCustomFont labelOne, @NonNull TextViewCustomFont labelTwo) {
        this.root = root;
        this.card = card;
        this.title = title;
        this.content = content;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static CardImageBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false gives the root layout parameters from parent
        // while returning the root itself. The root is added to parent only when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.l0, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardImageBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so on failure it names the first view not found.
        // For example, if card, title and the R.id.Q1 image exist but R.id.S1 does not, the later
        // lookups never run and id stays R.id.S1.
        int id = R.id.d0;
        MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
        if (card != null) {
            id = R.id.K0;
            TextViewCustomFont title = ViewBindings.findChildViewById(rootView, id);
            if (title != null) {
                ConstraintLayout content = (ConstraintLayout) rootView;
                id = R.id.Q1;
                ImageView iv1 = ViewBindings.findChildViewById(rootView, id);
                if (iv1 != null) {
                    id = R.id.S1;
                    ImageView iv2 = ViewBindings.findChildViewById(rootView, id);
                    if (iv2 != null) {
                        id = R.id.u2;
                        ImageView iv3 = ViewBindings.findChildViewById(rootView, id);
                        if (iv3 != null) {
                            id = R.id.e4;
                            TextViewCustomFont tv1 = ViewBindings.findChildViewById(rootView, id);
                            if (tv1 != null) {
                                id = R.id.T4;
                                TextViewCustomFont tv2 = ViewBindings.findChildViewById(rootView, id);
                                if (tv2 != null) {
                                    // Only reached when all seven lookups returned views, so every
                                    // field of the new object is non-null.
                                    return new CardImageBinding((ConstraintLayout) rootView,
                                    card,
                                    title,
                                    content,
                                    iv1,
                                    iv2,
                                    iv3,
                                    tv1,
                                    tv2);
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric ID into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
