/*
 * Binds an item layout with a ConstraintLayout root, an image view, an inner ConstraintLayout and
 * a text view. inflate builds R.layout.o0 and passes it to bind, which looks up u2, H2 and V4 in
 * that order and throws, naming the first one missing. The lookups and fields are the same as in
 * TextImageItemBinding and TextImageItemBinding2; only the inflated layout differs.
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

public final class TextImageItemBinding3 implements ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * Found by R.id.u2; it is non-null whenever bind returns normally.
     */
    public final ImageView iconView;

    /**
     * Found by R.id.H2 as a separate child, not the root itself.
     */
    public final ConstraintLayout contentLayout;

    public final TextView titleText;

    private TextImageItemBinding3(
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

    public static TextImageItemBinding3 inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // Passing parent with attachToRoot false yields layout params for the root without adding
        // it to parent.
        View root = inflater.inflate(R.layout.o0, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TextImageItemBinding3 bind(View rootView) {
        int id;
        // Lookups run u2, H2, V4, with id updated before each search, so the error names the
        // earliest missing view; if both H2 and V4 are absent, H2 is reported.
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

            // Built only after all three lookups succeed; a root that is not a ConstraintLayout
            // fails at this cast.
            return new TextImageItemBinding3((ConstraintLayout) rootView, iconView, contentLayout, titleText);
        }
        // The id left by the break is turned into a resource name so the message identifies which
        // view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
