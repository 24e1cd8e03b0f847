/*
 * Binds a layout rooted at a RelativeLayout that holds a floating action button, a RecyclerView, a
 * Switch, a TextView and a nested RelativeLayout. The inflate overloads build the tree from one
 * layout resource and pass it to bind. bind finds the five children by ID and throws a
 * NullPointerException naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.ads.adapter.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Fab List Binding
 */
public final class FabListBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final FloatingActionButton fab;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final Switch toggle;

    @NonNull
    public final TextView title;

    /**
     * A separate child found under its own ID, not the root. This differs from AdContainerBinding,
     * whose container field is the root itself.
     */
    @NonNull
    public final RelativeLayout container;

    private FabListBinding(@NonNull RelativeLayout root, @NonNull FloatingActionButton fab,
            @NonNull RecyclerView recyclerView, @NonNull Switch toggle, @NonNull TextView title,
            @NonNull RelativeLayout container) {
        this.root = root;
        this.fab = fab;
        this.recyclerView = recyclerView;
        this.toggle = toggle;
        this.title = title;
        this.container = container;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * No parent and no attaching; the caller places the returned root into a hierarchy.
     */
    @NonNull
    public static FabListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FabListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The root is inflated without attaching, so the returned view is the layout root and not
        // the parent. It is added to parent only when attachToParent is true.
        View root = inflater.inflate(R.layout.local_config_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FabListBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in this order, and the first one that returns null ends the search. id is
        // left holding that ID for the message below.
        missingId: {
            id = R.id.D0;
            FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
            if (fab == null) {
                break missingId;
            }

            id = R.id.z2;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.M2;
            Switch toggle = ViewBindings.findChildViewById(rootView, id);
            if (toggle == null) {
                break missingId;
            }

            id = R.id.i4;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.u4;
            RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            // The cast of rootView happens last, so a root that is not a RelativeLayout is
            // detected only after all five children were found.
            return new FabListBinding((RelativeLayout) rootView, fab, recyclerView, toggle, title, container);
        }
        // The failing ID is turned into its resource name so the exception says which view the
        // layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
