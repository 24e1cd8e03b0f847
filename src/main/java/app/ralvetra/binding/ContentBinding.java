/*
 * Maps layout R.layout.e onto seven typed child fields plus its ConstraintLayout root. inflate
 * creates the tree, and bind locates each child by id in a fixed order, calling the private
 * constructor once all seven are found. The first absent id aborts bind with a
 * NullPointerException carrying that id's resource name, so a partly filled binding is never
 * built.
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

public final class ContentBinding implements ViewBinding {
    /**
     * Exposed only through getRoot; the public fields below are the children that bind resolved.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final View divider;

    @NonNull
    public final View separator;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final FrameLayout contentFrame;

    @NonNull
    public final LinearLayout topRow;

    @NonNull
    public final LinearLayout bottomRow;

    private ContentBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout frameLayout,
            @NonNull View divider, @NonNull View separator, @NonNull TextView titleText,
            @NonNull FrameLayout contentFrame, @NonNull LinearLayout topRow,
            @NonNull LinearLayout bottomRow) {
        this.rootView = rootView;
        this.frameLayout = frameLayout;
        this.divider = divider;
        this.separator = separator;
        this.titleText = titleText;
        this.contentFrame = contentFrame;
        this.topRow = topRow;
        this.bottomRow = bottomRow;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout params; attaching is left to the addView below, so
        // the returned root stays the inflated view.
        View root = inflater.inflate(R.layout.e, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContentBinding bind(@NonNull View rootView) {
        int id;
        // Left early with the id of the first view that is missing.
        missingId: {
            // Lookups run in declaration order and stop at the first null, so a layout lacking
            // both s and Z0 reports only s.
            id = R.id.s;
            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (frameLayout == null) {
                break missingId;
            }

            id = R.id.Z0;
            // divider and separator are bound as plain View, so no cast is made and any view type
            // with these ids is accepted.
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.e1;
            View separator = ViewBindings.findChildViewById(rootView, id);
            if (separator == null) {
                break missingId;
            }

            id = R.id.y2;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.Y2;
            FrameLayout contentFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentFrame == null) {
                break missingId;
            }

            id = R.id.f4;
            LinearLayout topRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (topRow == null) {
                break missingId;
            }

            id = R.id.h4;
            LinearLayout bottomRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (bottomRow == null) {
                break missingId;
            }

            // All seven locals are non-null here, which is what backs the @NonNull fields; the
            // root cast fails with ClassCastException for any other root type.
            return new ContentBinding((ConstraintLayout) rootView, frameLayout, divider, separator,
                    titleText, contentFrame, topRow, bottomRow);
        }
        // Only the break path arrives here, with id holding the id of the failed lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
