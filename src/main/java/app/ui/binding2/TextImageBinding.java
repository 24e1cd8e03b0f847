/*
 * Binds a small ConstraintLayout card with a custom-font title, an ImageView and a custom-font
 * action text. inflate inflates the layout against the given parent without attaching, adds it
 * when attachToParent is true, and hands the root to bind. bind checks the three children in order
 * and throws a NullPointerException naming the first missing id.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.launcher3.R;
import com.norravo.common.viewlib.TextViewCustomFont;

/**
 * Type-safe binding for layout/menu_item_text_image.xml — Text with image card.
 */
public final class TextImageBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final TextViewCustomFont titleText;
    /**
     * Resolved from the image id, so the field name and the id differ.
     */
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextViewCustomFont actionText;

    private TextImageBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull TextViewCustomFont titleText,
            @NonNull ImageView icon,
            @NonNull TextViewCustomFont actionText) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.icon = icon;
        this.actionText = actionText;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static TextImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean attachToParent) {
        // With attachToRoot false, inflate returns the layout root, which bind casts; passing true
        // here would return the container instead.
        View root = inflater.inflate(R.layout.menu_item_text_image, container, false);
        if (attachToParent) {
            // addView requires a non-null container when attachToParent is true.
            container.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TextImageBinding bind(@NonNull View rootView) {
        int id;
        // The three lookups share the id variable so each failure branch names its own resource.
        TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id = R.id.titleText);
        if (titleText == null) {
            String resName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + resName);
        }
        ImageView icon = ViewBindings.findChildViewById(rootView, id = R.id.image);
        if (icon == null) {
            String resName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + resName);
        }
        TextViewCustomFont actionText = ViewBindings.findChildViewById(rootView, id = R.id.actionText);
        if (actionText == null) {
            String resName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + resName);
        }
        // Every argument is non-null at this point; a root that is not a ConstraintLayout throws
        // ClassCastException.
        return new TextImageBinding((ConstraintLayout) rootView, titleText, icon, actionText);
    }
}
