/*
 * Wraps an inflated ralvetra_card_recycler view tree in one object that holds a typed, non-null
 * reference to each of its named children and to the ConstraintLayout root. inflate creates the
 * tree and hands it to bind. bind finds each child by resource id in a fixed order and calls the
 * private constructor only after all of them are found, so a built instance never holds a missing
 * view. The children at w3 and P3 are stored as the nested bindings that
 * ItemFontPickerBinding.bind and IconGroupBinding.bind return, not as plain views. getRoot returns
 * the same view that bind was given.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.norravo.ralvetra.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardRecyclerBinding implements ViewBinding {

    @NonNull
    public final CardView cardView;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final ImageView imageView;
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ItemFontPickerBinding headerBinding;
    @NonNull
    public final FrameLayout frameContainer;
    @NonNull
    public final IconGroupBinding footerBinding;
    @NonNull
    public final TextView titleView;

    /**
     * Private, so instances come only from bind after every lookup has succeeded.
     */
    private CardRecyclerBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView, @NonNull ImageView imageView, @NonNull FrameLayout frameContainer, @NonNull RecyclerView recyclerView, @NonNull ItemFontPickerBinding headerBinding, @NonNull IconGroupBinding footerBinding, @NonNull ConstraintLayout contentLayout, @NonNull TextView titleView, @NonNull TextView subtitleView) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.imageView = imageView;
        this.frameContainer = frameContainer;
        this.recyclerView = recyclerView;
        this.headerBinding = headerBinding;
        this.footerBinding = footerBinding;
        this.contentLayout = contentLayout;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    @NonNull
    public static CardRecyclerBinding bind(@NonNull View view) {
        int id = R.id.N;
        CardView cardView = (CardView) ViewBindings.findChildViewById(view, id);
        if (cardView != null) {
            id = R.id.O0;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
            if (imageView != null) {
                id = R.id.o1;
                FrameLayout frameContainer = (FrameLayout) ViewBindings.findChildViewById(view, id);
                if (frameContainer != null) {
                    id = R.id.V1;
                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
                    if (recyclerView != null) {
                        id = R.id.w3;
                        View headerView = ViewBindings.findChildViewById(view, id);
                        if (headerView != null) {
                            // The header binding is built before P3 is looked up, so if P3 or any
                            // later view is missing, this binding is dropped and the exception is
                            // thrown.
                            ItemFontPickerBinding headerBinding = ItemFontPickerBinding.bind(headerView);
                            id = R.id.P3;
                            View footerView = ViewBindings.findChildViewById(view, id);
                            if (footerView != null) {
                                IconGroupBinding footerBinding = IconGroupBinding.bind(footerView);
                                id = R.id.l4;
                                ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                                if (contentLayout != null) {
                                    id = R.id.o4;
                                    TextView titleView = (TextView) ViewBindings.findChildViewById(view, id);
                                    if (titleView != null) {
                                        id = R.id.o5;
                                        TextView subtitleView = (TextView) ViewBindings.findChildViewById(view, id);
                                        if (subtitleView != null) {
                                            // The root is cast to ConstraintLayout only after
                                            // every child was found; a root of another type throws
                                            // ClassCastException here.
                                            return new CardRecyclerBinding((ConstraintLayout) view, cardView, imageView, frameContainer, recyclerView, headerBinding, footerBinding, contentLayout, titleView, subtitleView);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static CardRecyclerBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is false so the inflater returns the layout's own root, which bind needs,
        // instead of the parent; viewGroup still supplies layout params. When attachToParent is
        // true the root is added with addView, which throws if viewGroup is null.
        View inflate = layoutInflater.inflate(R.layout.ralvetra_card_recycler, viewGroup, false);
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
