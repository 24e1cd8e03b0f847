/*
 * Binds layout R.layout.f: inflate builds the tree and passes its root to bind, which finds seven
 * children by id and gives them to the private constructor. Among them are an IOSTabView and a
 * nested ConstraintLayout. Unlike the bindings above that wrap N4 in a nested binding, this one
 * casts the N4 view to a ConstraintLayout directly. Any missing id aborts bind with a
 * NullPointerException naming the first one absent.
 */
package app.ralvetra.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.norravo.ralvetra.R;
import com.norravo.ralvetra.view.IOSTabView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TabBarBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView arrowView;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final FrameLayout badgeFrame;

    @NonNull
    public final IOSTabView tabView;

    /**
     * Child ConstraintLayout found under N4; getRoot still returns rootView, not this.
     */
    @NonNull
    public final ConstraintLayout footerLayout;

    @NonNull
    public final TextView footerText;

    private TabBarBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
            @NonNull ImageView arrowView, @NonNull TextView subtitleText,
            @NonNull FrameLayout badgeFrame, @NonNull IOSTabView tabView,
            @NonNull ConstraintLayout footerLayout, @NonNull TextView footerText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.arrowView = arrowView;
        this.subtitleText = subtitleText;
        this.badgeFrame = badgeFrame;
        this.tabView = tabView;
        this.footerLayout = footerLayout;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TabBarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach false makes the inflater return the inflated root with parent-derived layout
        // params; addView then attaches it on request.
        View root = inflater.inflate(R.layout.f, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TabBarBinding bind(@NonNull View rootView) {
        int id;
        // Left early with the id of the first view that is missing.
        missingId: {
            // Ids are searched in the order e, s, t, C1, x4, N4, O4; the first that yields null
            // ends the block with id still set to it.
            id = R.id.e;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.s;
            ImageView arrowView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (arrowView == null) {
                break missingId;
            }

            id = R.id.t;
            TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.C1;
            FrameLayout badgeFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (badgeFrame == null) {
                break missingId;
            }

            id = R.id.x4;
            // Cast to IOSTabView; a different view type under x4 would throw ClassCastException
            // instead of the missing-view error.
            IOSTabView tabView = (IOSTabView) ViewBindings.findChildViewById(rootView, id);
            if (tabView == null) {
                break missingId;
            }

            id = R.id.N4;
            // Read straight as a ConstraintLayout, so no nested binding is built for N4 here.
            ConstraintLayout footerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            id = R.id.O4;
            TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // All seven locals are non-null on this path, which upholds the @NonNull fields; the
            // root cast needs a ConstraintLayout root.
            return new TabBarBinding((ConstraintLayout) rootView, titleText, arrowView, subtitleText,
                    badgeFrame, tabView, footerLayout, footerText);
        }
        // Example: if x4 is present but N4 is not, the break leaves id at N4 and its resource name
        // goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
