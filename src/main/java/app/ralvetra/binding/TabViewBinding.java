/*
 * Binds a layout with a ConstraintLayout root to a FrameLayout and an IOSTabView. inflate builds
 * R.layout.L and calls bind. bind finds the frame, then the tab view, and throws naming whichever
 * id is found missing first.
 */
package app.ralvetra.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.ralvetra.R;
import com.norravo.ralvetra.view.IOSTabView;

public final class TabViewBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final FrameLayout frame;

    public final IOSTabView tabView;

    private TabViewBinding(ConstraintLayout rootView, FrameLayout frame, IOSTabView tabView) {
        this.root = rootView;
        this.frame = frame;
        this.tabView = tabView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static TabViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating without attaching returns the layout's own root for bind; addView attaches it
        // only on request, and then parent must be non-null.
        View root = inflater.inflate(R.layout.L, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TabViewBinding bind(View rootView) {
        int id;
        // If the frame is missing, the tab view is never looked up and id stays R.id.J1 for the
        // message.
        missingId: {
            id = R.id.J1;
            FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
            if (frame == null) {
                break missingId;
            }

            id = R.id.x4;
            IOSTabView tabView = ViewBindings.findChildViewById(rootView, id);
            if (tabView == null) {
                break missingId;
            }

            // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
            return new TabViewBinding((ConstraintLayout) rootView, frame, tabView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
