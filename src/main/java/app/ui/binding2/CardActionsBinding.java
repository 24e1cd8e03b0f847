/*
 * Wraps an inflated card layout and holds direct references to its root FrameLayout, three
 * custom-font text views, three divider views and one action text view. inflate delegates to
 * inflateAndAttach, which inflates the layout resource and hands the root to bind. bind looks up
 * every child by id and throws before constructing anything if one is absent. The object holds no
 * state beyond the final view references set at construction, so a binding stays tied to the one
 * view tree it was built from.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.launcher3.R;
import com.norravo.common.viewlib.TextViewCustomFont;

/**
 * Type-safe binding for layout/menu_item_actions_card.xml — Actions card with four text fields and three dividers.
 */
public final class CardActionsBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
     * FrameLayout.
     */
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    public final TextViewCustomFont titleText;
    @NonNull
    public final TextViewCustomFont firstText;
    @NonNull
    public final TextViewCustomFont secondText;
    @NonNull
    public final View divider1;
    @NonNull
    public final View divider2;
    @NonNull
    public final View divider3;
    @NonNull
    public final TextViewCustomFont actionText;

    /**
     * Private so instances come only from bind, which has already checked that every argument is
     * non-null.
     */
    private CardActionsBinding(
            @NonNull FrameLayout rootLayout,
            @NonNull TextViewCustomFont titleText,
            @NonNull TextViewCustomFont firstText,
            @NonNull TextViewCustomFont secondText,
            @NonNull View divider1,
            @NonNull View divider2,
            @NonNull View divider3,
            @NonNull TextViewCustomFont actionText) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.firstText = firstText;
        this.secondText = secondText;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.divider3 = divider3;
        this.actionText = actionText;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootLayout;
    }

    /**
     * Inflates without a parent, so the root gets no parent-derived layout params and is not
     * attached anywhere.
     */
    @NonNull
    public static CardActionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAndAttach(inflater, null, false);
    }

    @NonNull
    public static CardActionsBinding inflateAndAttach(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            boolean attachToParent) {
        // Passing the container while keeping attachToRoot false lets the inflater build layout
        // params from the container, while the attachment itself is left to the explicit addView
        // below.
        View root = inflater.inflate(R.layout.menu_item_actions_card, container, false);
        if (attachToParent) {
            container.addView(root);
        }
        // Binding runs after any attach, so the returned binding refers to the same root that now
        // sits in the container.
        return bind(root);
    }

    @NonNull
    public static CardActionsBinding bind(@NonNull View rootView) {
        // Reassigned inside each lookup so the exception below can name the exact id that failed.
        int id;
        TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id = R.id.card_title);
        if (titleText == null) {
            // getResourceName turns the numeric id into its package:type/entry name, which makes
            // the message readable.
            String resName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + resName);
        }
        TextViewCustomFont firstText = ViewBindings.findChildViewById(rootView, id = R.id.firstText);
        if (firstText == null) {
            String resName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + resName);
        }
        // secondText is taken from the view with id titleText, not from an id named after the
        // field.
        TextViewCustomFont secondText = ViewBindings.findChildViewById(rootView, id = R.id.titleText);
        if (secondText == null) {
            String resName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + resName);
        }
        View divider1 = ViewBindings.findChildViewById(rootView, id = R.id.divider1);
        if (divider1 == null) {
            String resName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + resName);
        }
        View divider2 = ViewBindings.findChildViewById(rootView, id = R.id.divider2);
        if (divider2 == null) {
            String resName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + resName);
        }
        View divider3 = ViewBindings.findChildViewById(rootView, id = R.id.divider3);
        if (divider3 == null) {
            String resName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + resName);
        }
        TextViewCustomFont actionText = ViewBindings.findChildViewById(rootView, id = R.id.actionText);
        if (actionText == null) {
            String resName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + resName);
        }
        // The cast throws ClassCastException if the given root is not a FrameLayout.
        return new CardActionsBinding((FrameLayout) rootView, titleText, firstText, secondText,
                divider1, divider2, divider3, actionText);
    }
}
