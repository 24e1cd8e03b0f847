/*
 * Binds the two-child layout R.layout.X0, whose root is a FrameLayout rather than a
 * ConstraintLayout. inflate creates the layout and bind finds ivLeft, then ivRight. If either is
 * absent, bind throws a NullPointerException carrying the missing ID's resource name.
 */
package app.ralvetra.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.ralvetra.R;

public final class ThemeSwatchBinding implements ViewBinding {
    /**
     * Typed FrameLayout to match the cast in bind and the covariant return type of getRoot.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView ivLeft;

    @NonNull
    public final ImageView ivRight;

    private ThemeSwatchBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivLeft,
            @NonNull ImageView ivRight) {
        this.rootView = rootView;
        this.ivLeft = ivLeft;
        this.ivRight = ivRight;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Parent only supplies layout parameters unless attachToParent is true, in which case it must
     * be non-null for addView.
     */
    @NonNull
    public static ThemeSwatchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.X0, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * If R.id.l2 is missing, the method fails before R.id.N3 is searched.
     */
    @NonNull
    public static ThemeSwatchBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.l2;
            ImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
            if (ivLeft == null) {
                break missingId;
            }

            id = R.id.N3;
            ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
            if (ivRight == null) {
                break missingId;
            }

            // Fails with ClassCastException if the supplied root is not a FrameLayout.
            return new ThemeSwatchBinding((FrameLayout) rootView, ivLeft, ivRight);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
