/*
 * Gives typed access to the views of the R.layout.n layout. inflate builds the view tree and hands
 * its root to bind. bind looks up five required children by ID and wraps them, with the
 * ConstraintLayout root, in one immutable object. The lookups run in a fixed order and stop at the
 * first missing child, whose resource name goes into the thrown exception.
 */
package app.ralvetra.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.common.viewlib.view.BottomNavView;
import com.norravo.ralvetra.R;

/**
 * View binding for the {@code R.layout.n} layout.
 */
public final class BottomNavBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind casts the passed view to ConstraintLayout, so a root of any other
     * type fails with ClassCastException.
     */
    @NonNull
    private final ConstraintLayout root;
    @NonNull
    public final BottomNavView nav;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextViewCustomFont label;
    @NonNull
    public final FrameLayout frame;
    @NonNull
    public final TextViewCustomFont caption;

    private BottomNavBinding(@NonNull ConstraintLayout root, @NonNull BottomNavView nav,
            @NonNull ImageView icon, @NonNull TextViewCustomFont label,
            @NonNull FrameLayout frame, @NonNull TextViewCustomFont caption) {
        this.root = root;
        this.nav = nav;
        this.icon = icon;
        this.label = label;
        this.frame = frame;
        this.caption = caption;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static BottomNavBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with attachToRoot false lets parent supply the root's layout
        // parameters while the root itself is still returned. The root is attached by hand below,
        // and only when attachToParent is set.
        View root = inflater.inflate(R.layout.n, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BottomNavBinding bind(@NonNull View rootView) {
        // id always holds the ID of the lookup in progress, so a null result falls through to the
        // end with that ID. For example, if nav and icon are found but the R.id.y2 lookup returns
        // null, id is left at R.id.y2 and the message names that resource.
        int id = R.id.D;
        BottomNavView nav = ViewBindings.findChildViewById(rootView, id);
        if (nav != null) {
            id = R.id.R;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon != null) {
                id = R.id.y2;
                TextViewCustomFont label = ViewBindings.findChildViewById(rootView, id);
                if (label != null) {
                    id = R.id.Y2;
                    FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
                    if (frame != null) {
                        id = R.id.z3;
                        TextViewCustomFont caption = ViewBindings.findChildViewById(rootView, id);
                        if (caption != null) {
                            return new BottomNavBinding((ConstraintLayout) rootView,
                                    nav,
                                    icon,
                                    label,
                                    frame,
                                    caption);
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric ID of the failed lookup into its full resource name
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
