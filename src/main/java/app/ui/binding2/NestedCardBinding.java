/*
 * Binds a FrameLayout-rooted card that embeds the multi-text layout as a child, along with a
 * header view, a FrameLayout, an ImageView and a LinearLayout list. inflate takes the parent and
 * attach flag, inflates, optionally adds the root and calls bind. bind finds the embedded subtree
 * under the nested id and runs MultiTextBinding.bind on it. That subtree's required children must
 * therefore also be present, or binding fails inside that call.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.launcher3.R;

/**
 * Type-safe binding for layout/menu_item_nested.xml — Nested menu card with embedded MultiTextBinding child.
 */
public final class NestedCardBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    public final View header;
    /**
     * A full child binding rather than a view; its views are reached through its own fields and
     * its root through getRoot.
     */
    @NonNull
    public final MultiTextBinding nested;
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final LinearLayout list;

    private NestedCardBinding(
            @NonNull FrameLayout rootLayout,
            @NonNull View header,
            @NonNull MultiTextBinding nested,
            @NonNull FrameLayout container,
            @NonNull ImageView icon,
            @NonNull LinearLayout list) {
        this.rootLayout = rootLayout;
        this.header = header;
        this.nested = nested;
        this.container = container;
        this.icon = icon;
        this.list = list;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static NestedCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean attachToParent) {
        View root = inflater.inflate(R.layout.menu_item_nested, container, false);
        if (attachToParent) {
            container.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NestedCardBinding bind(@NonNull View rootView) {
        int id;
        View header = ViewBindings.findChildViewById(rootView, id = R.id.header);
        if (header == null) {
            String resName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + resName);
        }
        // Only presence is checked here; the subtree's own type and children are checked next by
        // MultiTextBinding.bind.
        View nestedView = ViewBindings.findChildViewById(rootView, id = R.id.nested);
        if (nestedView == null) {
            String resName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + resName);
        }
        // Any exception from the child binding propagates, so a bad nested layout aborts this bind
        // before the later lookups run.
        MultiTextBinding nested = MultiTextBinding.bind(nestedView);
        // The container field comes from the frame id.
        FrameLayout container = ViewBindings.findChildViewById(rootView, id = R.id.frame);
        if (container == null) {
            String resName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + resName);
        }
        // icon is typed ImageView here, so a view of another type under this id fails with
        // ClassCastException.
        ImageView icon = ViewBindings.findChildViewById(rootView, id = R.id.icon);
        if (icon == null) {
            String resName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + resName);
        }
        LinearLayout list = ViewBindings.findChildViewById(rootView, id = R.id.list);
        if (list == null) {
            String resName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + resName);
        }
        // The root must be a FrameLayout for this cast to succeed.
        return new NestedCardBinding((FrameLayout) rootView, header, nested, container, icon, list);
    }
}
