/*
 * Binds the constraint card layout and exposes a header view, two FrameLayouts, an action text
 * view and the root ConstraintLayout. The root appears twice, once as getRoot and once as the
 * content field. inflate passes a null parent to inflateAndAttach, which inflates the layout and
 * calls bind. bind resolves each required child by id and throws a NullPointerException naming the
 * first missing one. Because content is the root itself, it needs no lookup and cannot be missing.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.launcher3.R;
import com.norravo.common.viewlib.TextViewCustomFont;

/**
 * Type-safe binding for layout/menu_item_constraint.xml — Constraint card with header, container, and frame.
 */
public final class ConstraintCardBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final View header;
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final FrameLayout frame;
    /**
     * Refers to the same object as rootLayout, so changes made through either field affect one
     * view.
     */
    @NonNull
    public final ConstraintLayout content;
    @NonNull
    public final TextViewCustomFont actionText;

    private ConstraintCardBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull View header,
            @NonNull FrameLayout container,
            @NonNull FrameLayout frame,
            @NonNull ConstraintLayout content,
            @NonNull TextViewCustomFont actionText) {
        this.rootLayout = rootLayout;
        this.header = header;
        this.container = container;
        this.frame = frame;
        this.content = content;
        this.actionText = actionText;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ConstraintCardBinding inflate(@NonNull LayoutInflater inflater) {
        // The null container with attachToParent false means the new root is returned without a
        // parent.
        return inflateAndAttach(inflater, null, false);
    }

    @NonNull
    public static ConstraintCardBinding inflateAndAttach(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            boolean attachToParent) {
        // The container only supplies layout params here. Attaching is done by addView so that
        // inflate returns the inflated root rather than the container, and bind always receives
        // that root.
        View root = inflater.inflate(R.layout.menu_item_constraint, container, false);
        if (attachToParent) {
            container.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConstraintCardBinding bind(@NonNull View rootView) {
        int id;
        View header = ViewBindings.findChildViewById(rootView, id = R.id.card_header);
        if (header == null) {
            String resName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + resName);
        }
        // findChildViewById is generic, so the FrameLayout type comes from the assignment; a view
        // of another type under this id fails with ClassCastException.
        FrameLayout container = ViewBindings.findChildViewById(rootView, id = R.id.card_container);
        if (container == null) {
            String resName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + resName);
        }
        FrameLayout frame = ViewBindings.findChildViewById(rootView, id = R.id.content_frame);
        if (frame == null) {
            String resName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + resName);
        }
        // The root view itself is also exposed as the content layout
        ConstraintLayout content = (ConstraintLayout) rootView;
        TextViewCustomFont actionText = ViewBindings.findChildViewById(rootView, id = R.id.card_action);
        if (actionText == null) {
            String resName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + resName);
        }
        // The rootLayout and content arguments both receive the same cast root.
        return new ConstraintCardBinding((ConstraintLayout) rootView, header, container, frame, content, actionText);
    }
}
