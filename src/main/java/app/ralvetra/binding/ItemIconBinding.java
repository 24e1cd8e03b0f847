/*
 * Ties layout R.layout.d0 to three typed fields, two ImageViews and a TextView, plus its
 * ConstraintLayout root. inflate builds the tree and delegates to bind, which searches the ids U1,
 * Y1 and N3 in order and constructs the binding only if all three exist; otherwise a
 * NullPointerException names the first missing id.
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

public final class ItemIconBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final ImageView chevronView;

    /**
     * Private, so instances come only from bind, which has already null-checked every argument.
     */
    private ItemIconBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconView,
            @NonNull TextView labelText, @NonNull ImageView chevronView) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.labelText = labelText;
        this.chevronView = chevronView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemIconBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach false so the returned view is the layout root, then attaches it by
        // hand if asked.
        View root = inflater.inflate(R.layout.d0, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemIconBinding bind(@NonNull View rootView) {
        int id;
        // Left early with the id of the first view that is missing.
        missingId: {
            id = R.id.U1;
            ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = R.id.Y1;
            TextView labelText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            // N3 is searched last, so when both Y1 and N3 are absent only Y1 is reported.
            id = R.id.N3;
            ImageView chevronView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (chevronView == null) {
                break missingId;
            }

            return new ItemIconBinding((ConstraintLayout) rootView, iconView, labelText,
                    chevronView);
        }
        // id still holds the lookup that returned null, since each step assigns it before
        // searching.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
