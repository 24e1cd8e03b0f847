/*
 * Binds a LinearLayout-rooted item that holds an untyped view found under the icon id and a
 * custom-font title. inflate forwards to inflateAndAttach with no parent, which inflates the
 * layout and calls bind. bind fails fast with a NullPointerException carrying the resource name
 * when either child is missing.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.launcher3.R;
import com.norravo.common.viewlib.TextViewCustomFont;

/**
 * Type-safe binding for layout/menu_item_linear.xml — Linear layout with an icon view and a title.
 */
public final class LinearItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Typed as plain View, so callers must cast it themselves to use any image-specific methods.
     */
    @NonNull
    public final View header;
    @NonNull
    public final TextViewCustomFont titleText;

    private LinearItemBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull View header,
            @NonNull TextViewCustomFont titleText) {
        this.rootLayout = rootLayout;
        this.header = header;
        this.titleText = titleText;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static LinearItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAndAttach(inflater, null, false);
    }

    @NonNull
    public static LinearItemBinding inflateAndAttach(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.menu_item_linear, container, false);
        // When attaching, container must be non-null, since addView is called on it directly.
        if (attachToParent) {
            container.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LinearItemBinding bind(@NonNull View rootView) {
        int id;
        // The field named header is filled from the view whose id is icon.
        View header = ViewBindings.findChildViewById(rootView, id = R.id.icon);
        if (header == null) {
            String resName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + resName);
        }
        TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id = R.id.linear_title);
        if (titleText == null) {
            String resName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + resName);
        }
        // rootView must be a LinearLayout; any other root type makes this cast throw
        // ClassCastException after both lookups have succeeded.
        return new LinearItemBinding((LinearLayout) rootView, header, titleText);
    }
}
