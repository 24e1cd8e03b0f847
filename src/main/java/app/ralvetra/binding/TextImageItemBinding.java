/*
 * Binds an item layout with a ConstraintLayout root, an image view, an inner ConstraintLayout and
 * a text view. inflate builds R.layout.p0 and passes it to bind, which looks up u2, H2 and V4 in
 * that order and throws, naming the first one missing. It differs from TextImageItemBinding2 and
 * TextImageItemBinding3 only in the layout it inflates.
 */
package app.ralvetra.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.ralvetra.R;

public final class TextImageItemBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ImageView iconView;

    /**
     * Found by R.id.H2 under the root, so, unlike CardImageBinding2's contentLayout, it is a
     * separate view and not the root itself.
     */
    public final ConstraintLayout contentLayout;

    /**
     * Typed as TextView and found by R.id.V4; it is non-null once bind returns.
     */
    public final TextView titleText;

    private TextImageItemBinding(
            ConstraintLayout rootView,
            ImageView iconView,
            ConstraintLayout contentLayout,
            TextView titleText
    ) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static TextImageItemBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // parent is used only for the root's layout params; adding the root to parent is left to
        // the check below.
        View root = inflater.inflate(R.layout.p0, parent, false);
        // attachToParent set to true needs a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TextImageItemBinding bind(View rootView) {
        int id;
        // id is set before each lookup, so a break leaves it on the view that was missing; for
        // example, if H2 is absent the message names H2 and V4 is never searched.
        missingId:
        {
            id = R.id.u2;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = R.id.H2;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.V4;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The root cast is reached only when all three children have been found.
            return new TextImageItemBinding((ConstraintLayout) rootView, iconView, contentLayout, titleText);
        }
        // Reached only after a break; the failing id is turned into its resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
