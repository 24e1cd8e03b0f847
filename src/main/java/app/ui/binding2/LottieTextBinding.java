/*
 * Binds the Lottie card layout, collecting a header, a FrameLayout container, a plain TextView
 * title, an optional divider, a LottieAnimationView and a custom-font action text under a
 * ConstraintLayout root. A single inflate entry point takes the parent and attach flag directly,
 * inflates, optionally adds the root to the parent and passes it to bind. bind checks each
 * required child in declaration order and throws on the first absent one. Only the divider may be
 * missing, and it is stored as null in that case.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.android.launcher3.R;
import com.norravo.common.viewlib.TextViewCustomFont;

/**
 * Type-safe binding for layout/menu_item_lottie.xml — Lottie animation card with text labels.
 */
public final class LottieTextBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final View header;
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final TextView titleText;
    /**
     * Null when the inflated layout has no view with the divider id, so callers must null-check it
     * before use.
     */
    @Nullable
    public final View divider;
    @NonNull
    public final LottieAnimationView animation;
    @NonNull
    public final TextViewCustomFont actionText;

    private LottieTextBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull View header,
            @NonNull FrameLayout container,
            @NonNull TextView titleText,
            @Nullable View divider,
            @NonNull LottieAnimationView animation,
            @NonNull TextViewCustomFont actionText) {
        this.rootLayout = rootLayout;
        this.header = header;
        this.container = container;
        this.titleText = titleText;
        this.divider = divider;
        this.animation = animation;
        this.actionText = actionText;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * There is no single-argument overload here; callers who want an unattached root pass null and
     * false.
     */
    @NonNull
    public static LottieTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean attachToParent) {
        // attachToRoot stays false even with a container so that inflate returns the layout root,
        // not the container, which bind needs.
        View root = inflater.inflate(R.layout.menu_item_lottie, container, false);
        if (attachToParent) {
            container.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LottieTextBinding bind(@NonNull View rootView) {
        int id;
        View header = ViewBindings.findChildViewById(rootView, id = R.id.header);
        if (header == null) {
            String resName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + resName);
        }
        // A view under this id that is not a FrameLayout fails here with ClassCastException
        // instead of the NullPointerException used for missing views.
        FrameLayout container = ViewBindings.findChildViewById(rootView, id = R.id.container);
        if (container == null) {
            String resName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + resName);
        }
        TextView titleText = ViewBindings.findChildViewById(rootView, id = R.id.lottie_title);
        if (titleText == null) {
            String resName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + resName);
        }
        // The divider is optional in this layout
        View divider = ViewBindings.findChildViewById(rootView, R.id.divider);
        // id is set again here because the divider lookup skipped the assignment; the message must
        // name animation, not the earlier title id.
        LottieAnimationView animation = ViewBindings.findChildViewById(rootView, id = R.id.animation);
        if (animation == null) {
            String resName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + resName);
        }
        TextViewCustomFont actionText = ViewBindings.findChildViewById(rootView, id = R.id.actionText);
        if (actionText == null) {
            String resName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + resName);
        }
        // A null divider is accepted because both the constructor parameter and the field are
        // marked Nullable.
        return new LottieTextBinding((ConstraintLayout) rootView, header, container, titleText, divider,
                animation, actionText);
    }
}
