/*
 * Wraps a view tree whose root is a ConstraintLayout holding one FrameLayout child, giving typed
 * access to both. inflate builds the tree from a layout resource and hands it to bind, which finds
 * the child by ID and builds the instance, so both entry points end in the same checks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.ads.adapter.R;

/**
 * Ad Container Binding
 */
public final class AdContainerBinding implements ViewBinding {
    /**
     * Same object as container: both are the view bind received, cast to ConstraintLayout. It is
     * kept here so getRoot can return it.
     */
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final FrameLayout adContainer;

    @NonNull
    public final ConstraintLayout container;

    private AdContainerBinding(@NonNull ConstraintLayout root, @NonNull FrameLayout adContainer,
            @NonNull ConstraintLayout container) {
        this.root = root;
        this.adContainer = adContainer;
        this.container = container;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static AdContainerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but without attaching lets the parent supply the root's layout
        // params, and the inflater returns the layout root itself. The root is then added to
        // parent only when the caller asks.
        View root = inflater.inflate(R.layout.e, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdContainerBinding bind(@NonNull View rootView) {
        // This cast runs before any lookup, so a root of another type fails with
        // ClassCastException rather than with the missing-view error below.
        ConstraintLayout container = (ConstraintLayout) rootView;

        int id;
        // Each lookup stores its ID in id before searching. A break skips the return, so the code
        // after the block reports whichever ID was not found.
        missingId: {
            id = R.id.E1;
            FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
            if (adContainer == null) {
                break missingId;
            }

            return new AdContainerBinding((ConstraintLayout) rootView, adContainer, container);
        }
        // getResourceName turns the failing numeric ID into its resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
