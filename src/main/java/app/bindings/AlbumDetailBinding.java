/*
 * View binding for a ConstraintLayout row holding a divider, an icon, a thumbnail and two
 * custom-font text views. inflate builds the layout and hands its root to bind, which resolves
 * each child by id and returns a binding whose public fields give direct access to them; getRoot
 * returns the root itself. A binding is created only when every child is found.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.iosgallery.lib.R;

public final class AlbumDetailBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View divider;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final ImageView thumbnail;

    @NonNull
    public final TextViewCustomFont title, subtitle;


    private AlbumDetailBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull View divider,
            @NonNull AppCompatImageView icon,
            @NonNull ImageView thumbnail,
            @NonNull TextViewCustomFont title,
            @NonNull TextViewCustomFont subtitle
    ) {
        this.rootView = rootView;
        this.divider = divider;
        this.icon = icon;
        this.thumbnail = thumbnail;
        this.title = title;
        this.subtitle = subtitle;
    }


    @NonNull
    public static AlbumDetailBinding bind(@NonNull View rootView) {
        // i always holds the id currently being looked up, so when a lookup returns null the
        // exception below names that view; for example, if the divider and icon exist but the
        // thumbnail is missing, i still holds R.id.f1 when control falls through.
        int i = R.id.S;
        View divider = ViewBindings.findChildViewById(rootView, i);
        if (divider != null) {
            i = R.id.g0;
            AppCompatImageView icon = ViewBindings.findChildViewById(rootView, i);
            if (icon != null) {
                i = R.id.f1;
                ImageView thumbnail = ViewBindings.findChildViewById(rootView, i);
                if (thumbnail != null) {
                    i = R.id.j1;
                    TextViewCustomFont title = ViewBindings.findChildViewById(rootView, i);
                    if (title != null) {
                        i = R.id.K1;
                        TextViewCustomFont subtitle = ViewBindings.findChildViewById(rootView, i);
                        if (subtitle != null) {
                            // The cast throws ClassCastException if the root is not a
                            // ConstraintLayout.
                            return new AlbumDetailBinding(
                                (ConstraintLayout) rootView, divider, icon, thumbnail, title, subtitle);
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its resource name for a readable message.
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }


    @NonNull
    public static AlbumDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false lets parent supply layout params while the root is
        // added manually below, so bind receives the layout's own root.
        View root = inflater.inflate(R.layout.y, parent, false);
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
