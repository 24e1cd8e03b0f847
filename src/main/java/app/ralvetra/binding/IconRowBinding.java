/*
 * Binds the two children of layout R.layout.Y0, an image under N3 and a text under n4, to typed
 * fields over a ConstraintLayout root. inflate creates the tree, and bind checks both ids before
 * building the instance, throwing a NullPointerException with the resource name of the first one
 * missing.
 */
package app.ralvetra.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.norravo.ralvetra.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class IconRowBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final TextView labelText;

    private IconRowBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconView,
            @NonNull TextView labelText) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.labelText = labelText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IconRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here; the view is attached by addView when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.Y0, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IconRowBinding bind(@NonNull View rootView) {
        int id;
        // Left early with the id of the first view that is missing.
        missingId: {
            id = R.id.N3;
            ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            // Reached only when N3 was found; if n4 is missing, id stays n4 for the error below.
            id = R.id.n4;
            TextView labelText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            // Casting the root throws ClassCastException unless it is a ConstraintLayout.
            return new IconRowBinding((ConstraintLayout) rootView, iconView, labelText);
        }
        // getResourceName converts the id to its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
