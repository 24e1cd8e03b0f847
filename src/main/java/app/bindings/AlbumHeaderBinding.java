/*
 * View binding for a ConstraintLayout with one image view and two custom-font text views. inflate
 * creates the layout without attaching it, optionally adds it to the parent, and then calls bind,
 * which finds the three children and stores them as final fields next to the root. A missing child
 * makes bind throw instead of returning a partial binding.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.iosgallery.lib.R;

public final class AlbumHeaderBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextViewCustomFont title, subtitle;


    private AlbumHeaderBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView icon,
            @NonNull TextViewCustomFont title,
            @NonNull TextViewCustomFont subtitle
    ) {
        this.rootView = rootView;
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
    }


    @NonNull
    public static AlbumHeaderBinding bind(@NonNull View rootView) {
        // Lookups run icon, title, subtitle; i is overwritten before each one, so after a failure
        // it names the first missing view, e.g. R.id.G1 when the title is absent even if the
        // subtitle is too.
        int i = R.id.h0;
        ImageView icon = ViewBindings.findChildViewById(rootView, i);
        if (icon != null) {
            i = R.id.G1;
            TextViewCustomFont title = ViewBindings.findChildViewById(rootView, i);
            if (title != null) {
                i = R.id.I1;
                TextViewCustomFont subtitle = ViewBindings.findChildViewById(rootView, i);
                if (subtitle != null) {
                    // The root must be a ConstraintLayout or this cast throws.
                    return new AlbumHeaderBinding(
                        (ConstraintLayout) rootView, icon, title, subtitle);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }


    @NonNull
    public static AlbumHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false defers attaching, so parent is used only for layout params.
        View root = inflater.inflate(R.layout.z, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }


    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
