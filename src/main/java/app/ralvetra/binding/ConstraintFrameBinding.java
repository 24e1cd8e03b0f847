/*
 * Gives typed, non-null access to the three named children of layout constraint_frame and to its
 * ConstraintLayout root. inflate builds the tree and passes it to bind, which looks up s, y2 and
 * Q3 in that order and constructs the binding only when all three are present.
 */
package app.ralvetra.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.norravo.ralvetra.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ConstraintFrameBinding implements ViewBinding {

    @NonNull
    public final LinearLayout bottomLayout;
    @NonNull
    public final FrameLayout frameLayout;
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView textView;

    private ConstraintFrameBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout frameLayout, @NonNull TextView textView, @NonNull LinearLayout bottomLayout) {
        this.rootView = rootView;
        this.frameLayout = frameLayout;
        this.textView = textView;
        this.bottomLayout = bottomLayout;
    }

    @NonNull
    public static ConstraintFrameBinding bind(@NonNull View view) {
        int id = R.id.s;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, id);
        if (frameLayout != null) {
            id = R.id.y2;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
            if (textView != null) {
                id = R.id.Q3;
                LinearLayout bottomLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                if (bottomLayout != null) {
                    // The cast of view to ConstraintLayout throws ClassCastException for any other
                    // root type, even after all three children were found.
                    return new ConstraintFrameBinding((ConstraintLayout) view, frameLayout, textView, bottomLayout);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ConstraintFrameBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout root itself for bind. Attachment,
        // when requested, is done by addView, which throws if viewGroup is null.
        View inflate = layoutInflater.inflate(R.layout.constraint_frame, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
