/*
 * Gathers the views of R.layout.b into typed fields, including two included sections wrapped in
 * their own ItemFontPickerBinding and IconGroupBinding. The one-argument inflate forwards to the
 * three-argument form with no parent. That form inflates the layout and passes the root to bind.
 * bind runs nine lookups in a fixed order and builds each nested binding as soon as its view is
 * found. It throws a NullPointerException naming the first missing ID instead of returning a
 * partial binding.
 */
package app.ralvetra.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.ralvetra.R;

public final class ThemePreviewBinding implements ViewBinding {
    /**
     * Private root, exposed through getRoot. It is typed ConstraintLayout to match the cast in
     * bind.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivPrimary;

    @NonNull
    public final ImageView ivSecondary;

    @NonNull
    public final ImageView ivTertiary;

    @NonNull
    public final ScrollView scrollContent;

    @NonNull
    public final FrameLayout frameOverlay;

    /**
     * Holds the nested binding built from the view under R.id.w3, not the view itself.
     */
    @NonNull
    public final ItemFontPickerBinding toolbarLayout;

    /**
     * Holds the nested binding built from the view under R.id.P3.
     */
    @NonNull
    public final IconGroupBinding bottomBarLayout;

    @NonNull
    public final RecyclerView recyclerThemes;

    @NonNull
    public final TextViewCustomFont textTitle;

    private ThemePreviewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivPrimary,
            @NonNull ImageView ivSecondary, @NonNull ImageView ivTertiary,
            @NonNull ScrollView scrollContent, @NonNull FrameLayout frameOverlay,
            @NonNull ItemFontPickerBinding toolbarLayout,
            @NonNull IconGroupBinding bottomBarLayout, @NonNull RecyclerView recyclerThemes,
            @NonNull TextViewCustomFont textTitle) {
        this.rootView = rootView;
        this.ivPrimary = ivPrimary;
        this.ivSecondary = ivSecondary;
        this.ivTertiary = ivTertiary;
        this.scrollContent = scrollContent;
        this.frameOverlay = frameOverlay;
        this.toolbarLayout = toolbarLayout;
        this.bottomBarLayout = bottomBarLayout;
        this.recyclerThemes = recyclerThemes;
        this.textTitle = textTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * attachToParent is false, so the null parent is never passed to addView. With no parent, the
     * inflated root also gets no parent-supplied layout parameters.
     */
    @NonNull
    public static ThemePreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching, then adds the root to parent only when attachToParent is true.
     * That case needs a non-null parent.
     */
    @NonNull
    public static ThemePreviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.b, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookup order is ivPrimary, ivSecondary, ivTertiary, scrollContent, frameOverlay, the two
     * included views, recyclerThemes and then textTitle. If R.id.U3 is absent, id holds R.id.U3 at
     * the break and both nested bindings have already been built. R.id.j5 is never searched.
     */
    @NonNull
    public static ThemePreviewBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.H;
            ImageView ivPrimary = ViewBindings.findChildViewById(rootView, id);
            if (ivPrimary == null) {
                break missingId;
            }

            id = R.id.R;
            ImageView ivSecondary = ViewBindings.findChildViewById(rootView, id);
            if (ivSecondary == null) {
                break missingId;
            }

            id = R.id.T;
            ImageView ivTertiary = ViewBindings.findChildViewById(rootView, id);
            if (ivTertiary == null) {
                break missingId;
            }

            id = R.id.p1;
            ScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
            if (scrollContent == null) {
                break missingId;
            }

            id = R.id.s3;
            FrameLayout frameOverlay = ViewBindings.findChildViewById(rootView, id);
            if (frameOverlay == null) {
                break missingId;
            }

            id = R.id.w3;
            View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (toolbarLayout == null) {
                break missingId;
            }
            ItemFontPickerBinding binding_toolbarLayout = ItemFontPickerBinding.bind(toolbarLayout);

            id = R.id.P3;
            View bottomBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomBarLayout == null) {
                break missingId;
            }
            IconGroupBinding binding_bottomBarLayout = IconGroupBinding.bind(bottomBarLayout);

            id = R.id.U3;
            RecyclerView recyclerThemes = ViewBindings.findChildViewById(rootView, id);
            if (recyclerThemes == null) {
                break missingId;
            }

            id = R.id.j5;
            TextViewCustomFont textTitle = ViewBindings.findChildViewById(rootView, id);
            if (textTitle == null) {
                break missingId;
            }

            // The cast requires a ConstraintLayout root; any other type throws ClassCastException
            // here.
            return new ThemePreviewBinding((ConstraintLayout) rootView, ivPrimary, ivSecondary,
                    ivTertiary, scrollContent, frameOverlay, binding_toolbarLayout,
                    binding_bottomBarLayout, recyclerThemes, textTitle);
        }
        // Only reached by a break, so id names the lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
