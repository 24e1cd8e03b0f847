/*
 * Gives typed access to the R.layout.o layout, which combines plain views, a RecyclerView, a
 * LottieAnimationView and two included sub-layouts. inflate builds the tree and calls bind, which
 * finds each required child by ID in a fixed order. For the two includes, bind passes the found
 * view to ItemFontPickerBinding.bind or IconGroupBinding.bind, so the result holds nested bindings
 * instead of raw views. The immutable object is built only when all ten children are present;
 * otherwise the first missing ID is reported in a NullPointerException.
 */
package app.ralvetra.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.ralvetra.R;

/**
 * View binding for the {@code R.layout.o} layout.
 */
public final class LottieRecyclerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;
    @NonNull
    public final TextViewCustomFont title;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextViewCustomFont subtitle;
    @NonNull
    public final FrameLayout frame;
    /**
     * Nested binding built from the view at R.id.w3, not that view itself; the included layout's
     * views are reached through this object.
     */
    @NonNull
    public final ItemFontPickerBinding header;
    @NonNull
    public final TextViewCustomFont caption;
    /**
     * Nested binding for the view at R.id.P3, built the same way as header.
     */
    @NonNull
    public final IconGroupBinding footer;
    @NonNull
    public final RecyclerView list;
    @NonNull
    public final LottieAnimationView animation;

    private LottieRecyclerBinding(@NonNull ConstraintLayout root, @NonNull TextViewCustomFont title,
            @NonNull LinearLayout container, @NonNull ImageView icon,
            @NonNull TextViewCustomFont subtitle, @NonNull FrameLayout frame,
            @NonNull ItemFontPickerBinding header, @NonNull TextViewCustomFont caption,
            @NonNull IconGroupBinding footer, @NonNull RecyclerView list,
            @NonNull LottieAnimationView animation) {
        this.root = root;
        this.title = title;
        this.container = container;
        this.icon = icon;
        this.subtitle = subtitle;
        this.frame = frame;
        this.header = header;
        this.caption = caption;
        this.footer = footer;
        this.list = list;
        this.animation = animation;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static LottieRecyclerBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with attachToRoot false gives the root layout parameters from
        // parent while still returning the root. The root is added to parent only when
        // attachToParent is set.
        View root = inflater.inflate(R.layout.o, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LottieRecyclerBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress so that the exception names the first view not found.
        // For example, with title, container and icon present but nothing at R.id.y2, every later
        // lookup and both nested bindings are skipped, and id stays R.id.y2.
        int id = R.id.m;
        TextViewCustomFont title = ViewBindings.findChildViewById(rootView, id);
        if (title != null) {
            id = R.id.s;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container != null) {
                id = R.id.S;
                ImageView icon = ViewBindings.findChildViewById(rootView, id);
                if (icon != null) {
                    id = R.id.y2;
                    TextViewCustomFont subtitle = ViewBindings.findChildViewById(rootView, id);
                    if (subtitle != null) {
                        id = R.id.s3;
                        FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
                        if (frame != null) {
                            id = R.id.w3;
                            // Looked up as a plain View and handed to ItemFontPickerBinding.bind
                            // right after the null check, before the caption is searched.
                            View header = ViewBindings.findChildViewById(rootView, id);
                            if (header != null) {
                                ItemFontPickerBinding headerBinding = ItemFontPickerBinding.bind(header);
                                id = R.id.z3;
                                TextViewCustomFont caption = ViewBindings.findChildViewById(rootView, id);
                                if (caption != null) {
                                    id = R.id.P3;
                                    View footer = ViewBindings.findChildViewById(rootView, id);
                                    if (footer != null) {
                                        // Same pattern for the include at R.id.P3: the found view
                                        // is passed to IconGroupBinding.bind before the list
                                        // lookup.
                                        IconGroupBinding footerBinding = IconGroupBinding.bind(footer);
                                        id = R.id.a4;
                                        RecyclerView list = ViewBindings.findChildViewById(rootView, id);
                                        if (list != null) {
                                            id = R.id.v4;
                                            LottieAnimationView animation = ViewBindings.findChildViewById(rootView, id);
                                            if (animation != null) {
                                                // Reached only when all ten lookups succeeded.
                                                // header and footer are passed in as the nested
                                                // bindings, not the raw views.
                                                return new LottieRecyclerBinding((ConstraintLayout) rootView,
                                                title,
                                                container,
                                                icon,
                                                subtitle,
                                                frame,
                                                headerBinding,
                                                caption,
                                                footerBinding,
                                                list,
                                                animation);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Resolves the failed lookup's ID to its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
