/*
 * View binding for a ConstraintLayout tile with a custom-font title, an image view and a
 * custom-font subtitle. bind looks them up in that order and throws with the resource name of the
 * first missing one; inflate creates the layout detached, attaches it to parent when asked, and
 * binds it. The icon and subtitle use R.id.g0 and R.id.K1, the same ids AlbumDetailBinding uses
 * for its icon and subtitle.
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

public final class PhotoTileBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextViewCustomFont title;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextViewCustomFont subtitle;


    private PhotoTileBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull TextViewCustomFont title,
            @NonNull ImageView icon,
            @NonNull TextViewCustomFont subtitle
    ) {
        this.rootView = rootView;
        this.title = title;
        this.icon = icon;
        this.subtitle = subtitle;
    }


    @NonNull
    public static PhotoTileBinding bind(@NonNull View rootView) {
        // i tracks the id under search; with the title present and the icon absent, the message
        // names R.id.g0.
        int i = R.id.R;
        TextViewCustomFont title = ViewBindings.findChildViewById(rootView, i);
        if (title != null) {
            i = R.id.g0;
            ImageView icon = ViewBindings.findChildViewById(rootView, i);
            if (icon != null) {
                i = R.id.K1;
                TextViewCustomFont subtitle = ViewBindings.findChildViewById(rootView, i);
                if (subtitle != null) {
                    // The root cast fails with ClassCastException for a root that is not a
                    // ConstraintLayout.
                    return new PhotoTileBinding(
                        (ConstraintLayout) rootView, title, icon, subtitle);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }


    @NonNull
    public static PhotoTileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Detached inflate, so bind gets the layout root and not the parent.
        View root = inflater.inflate(R.layout.A, parent, false);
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
