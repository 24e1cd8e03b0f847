/*
 * Holds typed references to the views of one card-and-list layout, so callers do not look them up
 * by id. inflate builds the layout and passes its root to bind. bind looks up six children in a
 * fixed order, wraps the two included sections in their own bindings, and returns a binding
 * holding them all. If any child is absent, it throws instead. Every field is final and set once
 * in the private constructor, which only bind calls.
 */
package app.ralvetra.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.ralvetra.R;

public final class CardListBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final CardView card;

    public final FrameLayout frame;

    /**
     * Wraps the section found under R.id.w3. SearchBarBinding.bind builds it, so callers get that
     * section's binding rather than a plain View.
     */
    public final SearchBarBinding headerSection;

    public final TabHeaderBinding footerSection;

    public final TextViewCustomFont title;

    public final RecyclerView list;

    private CardListBinding(ConstraintLayout rootView, CardView card, FrameLayout frame,
            SearchBarBinding headerSection, TabHeaderBinding footerSection,
            TextViewCustomFont title, RecyclerView list) {
        this.root = rootView;
        this.card = card;
        this.frame = frame;
        this.headerSection = headerSection;
        this.footerSection = footerSection;
        this.title = title;
        this.list = list;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static CardListBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so that the call returns the layout's own root, which bind needs;
        // with true, inflate would return parent instead. Passing parent still lets the inflater
        // create layout params for it. When attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.N, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardListBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id in id first, so breaking out of this block leaves id at the
        // first view not found. For example, if card is found but frame is not, id is R.id.s3 and
        // the message names that resource.
        missingId: {
            id = R.id.K;
            CardView card = ViewBindings.findChildViewById(rootView, id);
            if (card == null) {
                break missingId;
            }

            id = R.id.s3;
            FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
            if (frame == null) {
                break missingId;
            }

            id = R.id.w3;
            View headerSection = ViewBindings.findChildViewById(rootView, id);
            if (headerSection == null) {
                break missingId;
            }
            SearchBarBinding binding_headerSection = SearchBarBinding.bind(headerSection);

            id = R.id.P3;
            View footerSection = ViewBindings.findChildViewById(rootView, id);
            if (footerSection == null) {
                break missingId;
            }
            TabHeaderBinding binding_footerSection = TabHeaderBinding.bind(footerSection);

            id = R.id.e5;
            TextViewCustomFont title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.y5;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
            return new CardListBinding((ConstraintLayout) rootView, card, frame,
                    binding_headerSection, binding_footerSection, title, list);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
