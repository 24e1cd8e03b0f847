/*
 * Binds layout R.layout.main: bind walks ten ids in a fixed order, taking seven as typed views and
 * three, w3, P3 and N4, as child layouts. It wraps those three in ItemFontPickerBinding,
 * IconGroupBinding and ContentCardBinding through their own bind methods. Each nested bind runs
 * right after its view is found, so a failure inside it surfaces before later ids are searched.
 * Only when all ten resolve does the private constructor run; a missing id ends in a
 * NullPointerException naming it.
 */
package app.ralvetra.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.ralvetra.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MainBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextViewCustomFont headerText;

    @NonNull
    public final ImageView logoView;

    @NonNull
    public final FrameLayout leftFrame;

    @NonNull
    public final FrameLayout rightFrame;

    @NonNull
    public final RecyclerView gridView;

    /**
     * Nested binding built from the view found under w3, rather than the view itself.
     */
    @NonNull
    public final ItemFontPickerBinding controlRow;

    @NonNull
    public final TextViewCustomFont statusText;

    @NonNull
    public final IconGroupBinding progressRow;

    /**
     * An animation view from the Lottie library, bound by cast like the plain views.
     */
    @NonNull
    public final LottieAnimationView animationView;

    @NonNull
    public final ContentCardBinding toolbar;

    private MainBinding(@NonNull ConstraintLayout rootView, @NonNull TextViewCustomFont headerText,
            @NonNull ImageView logoView, @NonNull FrameLayout leftFrame,
            @NonNull FrameLayout rightFrame, @NonNull RecyclerView gridView,
            @NonNull ItemFontPickerBinding controlRow, @NonNull TextViewCustomFont statusText,
            @NonNull IconGroupBinding progressRow, @NonNull LottieAnimationView animationView,
            @NonNull ContentCardBinding toolbar) {
        this.rootView = rootView;
        this.headerText = headerText;
        this.logoView = logoView;
        this.leftFrame = leftFrame;
        this.rightFrame = rightFrame;
        this.gridView = gridView;
        this.controlRow = controlRow;
        this.statusText = statusText;
        this.progressRow = progressRow;
        this.animationView = animationView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attach is false so the inflater returns the root it built while still giving it layout
        // params from parent; addView attaches it afterwards if requested.
        View root = inflater.inflate(R.layout.main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainBinding bind(@NonNull View rootView) {
        int id;
        // Left early with the id of the first view that is missing.
        missingId: {
            // The shared id local is updated before every lookup, so after a break it names the
            // view whose lookup came back null.
            id = R.id.n;
            TextViewCustomFont headerText = (TextViewCustomFont) ViewBindings.findChildViewById(rootView, id);
            if (headerText == null) {
                break missingId;
            }

            id = R.id.J;
            ImageView logoView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (logoView == null) {
                break missingId;
            }

            id = R.id.D0;
            FrameLayout leftFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (leftFrame == null) {
                break missingId;
            }

            id = R.id.o1;
            FrameLayout rightFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (rightFrame == null) {
                break missingId;
            }

            id = R.id.F2;
            RecyclerView gridView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (gridView == null) {
                break missingId;
            }

            id = R.id.w3;
            // Looked up as a plain View so the null check can report w3 before any nested binding
            // is attempted.
            View controlRow = ViewBindings.findChildViewById(rootView, id);
            if (controlRow == null) {
                break missingId;
            }
            // ItemFontPickerBinding.bind runs now, before z3 is searched; whatever it throws
            // propagates out of this method unchanged.
            ItemFontPickerBinding binding_controlRow = ItemFontPickerBinding.bind(controlRow);

            id = R.id.z3;
            TextViewCustomFont statusText = (TextViewCustomFont) ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            id = R.id.P3;
            View progressRow = ViewBindings.findChildViewById(rootView, id);
            if (progressRow == null) {
                break missingId;
            }
            // Same pattern as w3: the P3 view is checked for null first, then handed to
            // IconGroupBinding.bind.
            IconGroupBinding binding_progressRow = IconGroupBinding.bind(progressRow);

            id = R.id.v4;
            LottieAnimationView animationView = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
            if (animationView == null) {
                break missingId;
            }

            id = R.id.N4;
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            // Last nested bind; once it succeeds, all ten references exist and the instance can be
            // built.
            ContentCardBinding binding_toolbar = ContentCardBinding.bind(toolbar);

            // The root cast throws ClassCastException if the layout root is not a
            // ConstraintLayout.
            return new MainBinding((ConstraintLayout) rootView, headerText, logoView, leftFrame,
                    rightFrame, gridView, binding_controlRow, statusText, binding_progressRow,
                    animationView, binding_toolbar);
        }
        // Example: if every id through P3 resolves but v4 does not, id is v4 here and the message
        // carries its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
