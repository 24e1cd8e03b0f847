/*
 * Binds a small layout: a ConstraintLayout root with one image view and one RecyclerView. inflate
 * builds R.layout.r0 and passes it to bind, which looks up R.id.j2 and then R.id.b4 under the root
 * and throws, naming the id, if either one is absent.
 */
package app.ralvetra.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.ralvetra.R;

public final class ImageRecyclerBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ImageView iconView;

    /**
     * Found by R.id.b4; bind does not set an adapter or layout manager on it, so the caller must
     * do that.
     */
    public final RecyclerView recyclerView;

    private ImageRecyclerBinding(
            ConstraintLayout rootView,
            ImageView iconView,
            RecyclerView recyclerView
    ) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.recyclerView = recyclerView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ImageRecyclerBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // parent only shapes the root's layout params here; adding the root to parent is handled
        // below.
        View root = inflater.inflate(R.layout.r0, parent, false);
        // If attachToParent is true, parent must be non-null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ImageRecyclerBinding bind(View rootView) {
        int id;
        // If j2 is missing, the break happens before b4 is searched, so the message names j2 even
        // when both views are absent.
        missingId:
        {
            id = R.id.j2;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = R.id.b4;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // The ConstraintLayout cast is applied only after both lookups have succeeded.
            return new ImageRecyclerBinding((ConstraintLayout) rootView, iconView, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
