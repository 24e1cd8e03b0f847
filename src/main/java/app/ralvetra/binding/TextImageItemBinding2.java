/*
 * Binds an item layout with a ConstraintLayout root, an image view, an inner ConstraintLayout and
 * a text view. inflate builds R.layout.q0 and passes it to bind, which looks up u2, H2 and V4 in
 * that order and throws, naming the first one missing. Apart from that layout, its code matches
 * TextImageItemBinding and TextImageItemBinding3.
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

public final class TextImageItemBinding2 implements ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * Found by R.id.u2, the same id CardImageBinding2 uses for its actionView; each lookup
     * searches only under its own root.
     */
    public final ImageView iconView;

    /**
     * A child found by R.id.H2, separate from rootView even though both are ConstraintLayouts.
     */
    public final ConstraintLayout contentLayout;

    public final TextView titleText;

    private TextImageItemBinding2(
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

    public static TextImageItemBinding2 inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // parent only supplies layout params for the root at this point; nothing is attached yet.
        View root = inflater.inflate(R.layout.q0, parent, false);
        // A true flag calls addView on parent, so parent must be non-null in that case.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TextImageItemBinding2 bind(View rootView) {
        int id;
        // Because id is written before each search, a break reports the first null lookup; if u2
        // is missing, H2 and V4 are never checked.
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

            // The root is cast to ConstraintLayout only here, after every child lookup has
            // succeeded.
            return new TextImageItemBinding2((ConstraintLayout) rootView, iconView, contentLayout, titleText);
        }
        // id holds the failed lookup's value; its resource name is put into the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
