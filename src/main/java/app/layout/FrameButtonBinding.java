/*
 * Binds the frame button layout, giving typed access to its image button and icon image. inflate
 * creates the tree and hands the root to bind. bind checks both children in turn and throws naming
 * the first missing ID, so a binding always holds both views.
 */
package app.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.R;

/**
 * Binding for R.layout.layout_frame_button with a FrameLayout root. Both children are required.
 */
public final class FrameButtonBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final ImageButton button;

    public final ImageView icon;

    /**
     * Inflates without a parent and without attaching; because attachToParent is false, the null
     * parent is never dereferenced.
     */
    public static FrameButtonBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FrameButtonBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_frame_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FrameButtonBinding bind(View rootView) {
        int i = R.id.g;
        View child = ViewBindings.findChildViewById(rootView, i);
        if (child != null) {
            ImageButton button = (ImageButton) child;
            i = R.id.w;
            child = ViewBindings.findChildViewById(rootView, i);
            if (child != null) {
                // R.id.g becomes button and R.id.w becomes icon; the casts fail if the layout uses
                // other widget types.
                return new FrameButtonBinding((FrameLayout) rootView, button, (ImageView) child);
            }
        }
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    private FrameButtonBinding(FrameLayout rootView, ImageButton button, ImageView icon) {
        this.rootView = rootView;
        this.button = button;
        this.icon = icon;
    }
}
