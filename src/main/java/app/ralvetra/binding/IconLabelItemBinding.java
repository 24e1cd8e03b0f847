/*
 * Binds a small item layout with a LinearLayout root to its icon image and text label. inflate
 * builds R.layout.I0 and passes the root to bind. bind finds the icon, then the label, and throws
 * with the resource name of the first one absent.
 */
package app.ralvetra.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.ralvetra.R;

public final class IconLabelItemBinding implements ViewBinding {
    private final LinearLayout root;

    public final ImageView icon;

    public final TextViewCustomFont label;

    private IconLabelItemBinding(LinearLayout root, ImageView icon,
            TextViewCustomFont label) {
        this.root = root;
        this.icon = icon;
        this.label = label;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static IconLabelItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so the returned view is the item's own root. Attaching, when
        // asked, is done by hand through addView before binding.
        View root = inflater.inflate(R.layout.I0, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static IconLabelItemBinding bind(View rootView) {
        int id;
        missingId: {
            // The icon is checked first, so when both views are absent the message names R.id.Q.
            id = R.id.Q;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.A4;
            TextViewCustomFont label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new IconLabelItemBinding((LinearLayout) rootView, icon, label);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
