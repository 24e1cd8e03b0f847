/*
 * Binds a layout rooted in a ConstraintLayout that holds an included header, an edit field,
 * several containers, a label and an optional scroll view. inflate builds the search_panel layout
 * detached, optionally adds it to the parent and calls bind. bind resolves eight required children
 * by id in order, turning the include into a nested HeaderBinding, then looks up the scroll view
 * without requiring it. A missing required child ends binding with a NullPointerException naming
 * its id; a missing scroll view only leaves that field null.
 */
package app.settings.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.settings.R;
import com.norravo.common.settings.custom.ExtendedEditText;
import com.norravo.common.settings.custom.SafeScrollView;
import com.norravo.common.viewlib.TextViewCustomFont;

/**
 * View binding for {@link R.layout#v}.
 */
public final class SearchPanelBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    private SearchPanelBinding(@NonNull ConstraintLayout root, @NonNull HeaderBinding searchHeader,
            @NonNull ImageView iconView, @NonNull CardView cardView, @NonNull ExtendedEditText searchEdit,
            @NonNull ConstraintLayout contentLayout, @NonNull FrameLayout overlayLayout,
            @NonNull LinearLayout optionsLayout, @NonNull TextViewCustomFont labelText,
            @Nullable SafeScrollView scrollView) {
        this.root = root;
        this.searchHeader = searchHeader;
        this.iconView = iconView;
        this.cardView = cardView;
        this.searchEdit = searchEdit;
        this.contentLayout = contentLayout;
        this.overlayLayout = overlayLayout;
        this.optionsLayout = optionsLayout;
        this.labelText = labelText;
        this.scrollView = scrollView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public final HeaderBinding searchHeader;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final ExtendedEditText searchEdit;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final FrameLayout overlayLayout;

    @NonNull
    public final LinearLayout optionsLayout;

    @NonNull
    public final TextViewCustomFont labelText;

    /**
     * Null when the bound layout has no matching child, so callers must check before use.
     */
    @Nullable
    public final SafeScrollView scrollView;

    @NonNull
    public static SearchPanelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so that inflate returns the layout root; parent, if given,
        // still supplies layout params.
        View root = inflater.inflate(R.layout.search_panel, parent, false);
        // parent must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return SearchPanelBinding.bind(root);
    }

    @NonNull
    public static SearchPanelBinding bind(@NonNull View rootView) {
        int id;
        // Each required lookup stores its id first, so a break leaves id on the view that was not
        // found.
        missingId: {
            id = R.id.d;
            View searchHeaderView = ViewBindings.findChildViewById(rootView, id);
            if (searchHeaderView == null) {
                break missingId;
            }
            // The header binding is built before the other required views are checked.
            HeaderBinding searchHeader = HeaderBinding.bind(searchHeaderView);

            id = R.id.m;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = R.id.R;
            CardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.i1;
            // The lookup result is cast to ExtendedEditText at this assignment, so a view of
            // another class under this id throws ClassCastException.
            ExtendedEditText searchEdit = ViewBindings.findChildViewById(rootView, id);
            if (searchEdit == null) {
                break missingId;
            }

            id = R.id.n2;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.N2;
            FrameLayout overlayLayout = ViewBindings.findChildViewById(rootView, id);
            if (overlayLayout == null) {
                break missingId;
            }

            id = R.id.p3;
            LinearLayout optionsLayout = ViewBindings.findChildViewById(rootView, id);
            if (optionsLayout == null) {
                break missingId;
            }

            id = R.id.r3;
            TextViewCustomFont labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            // Not required; may be null.
            SafeScrollView scrollView = ViewBindings.findChildViewById(rootView, R.id.E3);

            // The optional lookup does not assign id and sits outside the break checks, so its
            // absence never reaches the throw below.
            return new SearchPanelBinding((ConstraintLayout) rootView, searchHeader, iconView, cardView, searchEdit,
                    contentLayout, overlayLayout, optionsLayout, labelText, scrollView);
        }
        // Example: with no view for R.id.i1, the header, icon and card lookups succeed, then the
        // break skips the rest and the message names that id.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
