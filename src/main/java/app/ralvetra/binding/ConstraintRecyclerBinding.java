/*
 * inflate creates the layout and passes it to bind, which checks o1, V1, w3 and P3 in order and
 * builds the binding only if all four exist. The views at w3 and P3 are kept only as their nested
 * bindings, so callers reach their contents through headerBinding and footerBinding. getRoot hands
 * back the view that bind was given.
 */
package app.ralvetra.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.norravo.ralvetra.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Typed references for layout constraint_recycler, with two nested bindings built from the views at w3 and P3.
 */
public final class ConstraintRecyclerBinding implements ViewBinding {
    @NonNull
    public final FrameLayout frameLayout;
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ItemFontPickerBinding headerBinding;
    @NonNull
    public final IconGroupBinding footerBinding;
    @NonNull
    public final RecyclerView recyclerView;

    private ConstraintRecyclerBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout frameLayout, @NonNull RecyclerView recyclerView, @NonNull ItemFontPickerBinding headerBinding, @NonNull IconGroupBinding footerBinding) {
        this.rootView = rootView;
        this.frameLayout = frameLayout;
        this.recyclerView = recyclerView;
        this.headerBinding = headerBinding;
        this.footerBinding = footerBinding;
    }

    @NonNull
    public static ConstraintRecyclerBinding bind(@NonNull View view) {
        int id = R.id.o1;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, id);
        if (frameLayout != null) {
            id = R.id.V1;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
            if (recyclerView != null) {
                id = R.id.w3;
                View headerView = ViewBindings.findChildViewById(view, id);
                if (headerView != null) {
                    // Built as soon as w3 is found, before P3 is checked; if P3 is absent, this
                    // binding is discarded and the exception is thrown.
                    ItemFontPickerBinding headerBinding = ItemFontPickerBinding.bind(headerView);
                    id = R.id.P3;
                    View footerView = ViewBindings.findChildViewById(view, id);
                    if (footerView != null) {
                        // Arguments are evaluated left to right, so the root cast to
                        // ConstraintLayout is checked before IconGroupBinding.bind runs on the
                        // footer view.
                        return new ConstraintRecyclerBinding((ConstraintLayout) view, frameLayout, recyclerView, headerBinding, IconGroupBinding.bind(footerView));
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ConstraintRecyclerBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot false makes inflate return the layout root for bind. Attachment, if
        // requested, goes through addView and needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.constraint_recycler, viewGroup, false);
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
