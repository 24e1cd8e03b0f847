/*
 * Wraps layout R.layout.e0, whose ConstraintLayout root holds a RecyclerView and two
 * TextViewCustomFont children. bind finds the three by id in the order k0, j4, K4 and passes them
 * to the private constructor, while inflate only creates the tree and calls bind. The first id not
 * found stops bind with a NullPointerException naming it.
 */
package app.ralvetra.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.ralvetra.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView listView;

    @NonNull
    public final TextViewCustomFont emptyText;

    @NonNull
    public final TextViewCustomFont footerText;

    private ListBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView listView,
            @NonNull TextViewCustomFont emptyText, @NonNull TextViewCustomFont footerText) {
        this.rootView = rootView;
        this.listView = listView;
        this.emptyText = emptyText;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent gives the root its layout params without attaching it; addView does the attaching
        // when attachToParent is set.
        View root = inflater.inflate(R.layout.e0, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListBinding bind(@NonNull View rootView) {
        int id;
        // Left early with the id of the first view that is missing.
        missingId: {
            id = R.id.k0;
            // The cast to RecyclerView throws ClassCastException if the layout places another view
            // type under k0.
            RecyclerView listView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (listView == null) {
                break missingId;
            }

            id = R.id.j4;
            TextViewCustomFont emptyText = (TextViewCustomFont) ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }

            id = R.id.K4;
            TextViewCustomFont footerText = (TextViewCustomFont) ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // Reached only with all three views non-null, matching the @NonNull fields.
            return new ListBinding((ConstraintLayout) rootView, listView, emptyText, footerText);
        }
        // Only the break path gets here; getResourceName yields the id's full resource name for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
