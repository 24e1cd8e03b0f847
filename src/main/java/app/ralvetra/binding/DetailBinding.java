/*
 * Binds layout R.layout.g: inflate produces the view tree, and bind resolves nine children by id.
 * Eight become direct typed views, and the last, N4, is wrapped in its own ContentCardBinding by
 * calling that class's bind on the found view. The constructor is private, so bind is the only
 * path to an instance, and it reaches the constructor only after every lookup has returned
 * non-null. A missing id ends the method with a NullPointerException naming that resource.
 */
package app.ralvetra.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.norravo.ralvetra.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DetailBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout headerRow;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final FrameLayout contentFrame;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final View separator;

    @NonNull
    public final ImageView actionIcon;

    @NonNull
    public final TextView actionText;

    /**
     * Nested binding for the N4 child rather than a raw view; its own fields come from
     * ContentCardBinding.bind.
     */
    @NonNull
    public final ContentCardBinding toolbar;

    private DetailBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout headerRow,
            @NonNull TextView titleText, @NonNull FrameLayout contentFrame,
            @NonNull TextView valueText, @NonNull TextView hintText, @NonNull View separator,
            @NonNull ImageView actionIcon, @NonNull TextView actionText,
            @NonNull ContentCardBinding toolbar) {
        this.rootView = rootView;
        this.headerRow = headerRow;
        this.titleText = titleText;
        this.contentFrame = contentFrame;
        this.valueText = valueText;
        this.hintText = hintText;
        this.separator = separator;
        this.actionIcon = actionIcon;
        this.actionText = actionText;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching gives the root parent-based layout params;
        // attachment, when asked for, follows by addView.
        View root = inflater.inflate(R.layout.g, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DetailBinding bind(@NonNull View rootView) {
        int id;
        // Left early with the id of the first view that is missing.
        missingId: {
            // The labelled block lets each failed lookup jump to the shared error path with id
            // already set to the id just searched.
            id = R.id.n;
            LinearLayout headerRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (headerRow == null) {
                break missingId;
            }

            id = R.id.h1;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // Y2 holds a FrameLayout here; the cast throws ClassCastException if the layout puts
            // another type under this id.
            id = R.id.Y2;
            FrameLayout contentFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentFrame == null) {
                break missingId;
            }

            id = R.id.Z2;
            TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            id = R.id.D3;
            TextView hintText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            id = R.id.E3;
            // separator is kept as a plain View, so no cast is applied.
            View separator = ViewBindings.findChildViewById(rootView, id);
            if (separator == null) {
                break missingId;
            }

            id = R.id.F3;
            ImageView actionIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (actionIcon == null) {
                break missingId;
            }

            id = R.id.G3;
            TextView actionText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (actionText == null) {
                break missingId;
            }

            id = R.id.N4;
            // Fetched as a plain View first, so the null check can report N4 itself before any
            // nested binding work starts.
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            // Runs only on a non-null view; anything ContentCardBinding.bind throws leaves this
            // method before the outer binding is built.
            ContentCardBinding binding_toolbar = ContentCardBinding.bind(toolbar);

            return new DetailBinding((ConstraintLayout) rootView, headerRow, titleText, contentFrame,
                    valueText, hintText, separator, actionIcon, actionText, binding_toolbar);
        }
        // For example, if everything through G3 is found but N4 is absent, id is N4 here and its
        // resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
