/*
 * Binds the views of R.layout.c into typed fields. inflate loads the layout and hands the root to
 * bind. bind finds four plain children and two included sections, wrapping the sections in
 * ItemFontPickerBinding and IconGroupBinding. Lookups run in a fixed order, and the first missing
 * ID ends binding with a NullPointerException carrying that ID's resource name, so a constructed
 * instance has every field set.
 */
package app.ralvetra.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.ralvetra.R;

public final class ThemeGalleryBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout layoutContent;

    @NonNull
    public final RecyclerView recyclerItems;

    @NonNull
    public final FrameLayout frameContainer;

    @NonNull
    public final TextViewCustomFont textHeader;

    /**
     * Stores the nested binding made from the view found under R.id.w3, so its children are
     * reached through this object rather than through fresh lookups.
     */
    @NonNull
    public final ItemFontPickerBinding toolbarLayout;

    /**
     * Same pattern for the view found under R.id.P3.
     */
    @NonNull
    public final IconGroupBinding bottomBarLayout;

    private ThemeGalleryBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout layoutContent, @NonNull RecyclerView recyclerItems,
            @NonNull FrameLayout frameContainer, @NonNull TextViewCustomFont textHeader,
            @NonNull ItemFontPickerBinding toolbarLayout,
            @NonNull IconGroupBinding bottomBarLayout) {
        this.rootView = rootView;
        this.layoutContent = layoutContent;
        this.recyclerItems = recyclerItems;
        this.frameContainer = frameContainer;
        this.textHeader = textHeader;
        this.toolbarLayout = toolbarLayout;
        this.bottomBarLayout = bottomBarLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with attachToRoot false so parent only supplies layout parameters, then attaches
     * the root manually when attachToParent is true. That path needs a non-null parent.
     */
    @NonNull
    public static ThemeGalleryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.c, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The ItemFontPickerBinding is built as soon as its view is found, before R.id.P3 is searched.
     * If that nested bind throws, the bottom section is never looked up.
     */
    @NonNull
    public static ThemeGalleryBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.s;
            LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
            if (layoutContent == null) {
                break missingId;
            }

            id = R.id.k0;
            RecyclerView recyclerItems = ViewBindings.findChildViewById(rootView, id);
            if (recyclerItems == null) {
                break missingId;
            }

            id = R.id.o1;
            FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
            if (frameContainer == null) {
                break missingId;
            }

            id = R.id.y2;
            TextViewCustomFont textHeader = ViewBindings.findChildViewById(rootView, id);
            if (textHeader == null) {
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

            // rootView must be a ConstraintLayout, or this cast throws ClassCastException after
            // all lookups have succeeded.
            return new ThemeGalleryBinding((ConstraintLayout) rootView, layoutContent,
                    recyclerItems, frameContainer, textHeader, binding_toolbarLayout,
                    binding_bottomBarLayout);
        }
        // Only a break reaches here, with id still set to the lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
