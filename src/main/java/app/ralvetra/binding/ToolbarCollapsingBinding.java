/*
 * Gives typed access to the R.layout.toolbar_collapsing layout through inflate, which builds the
 * tree, and bind, which checks ten required children by ID in a fixed order. bind turns the two
 * included views at R.id.w3 and R.id.P3 into nested bindings through ItemFontPickerBinding.bind
 * and IconGroupBinding.bind. It returns one immutable object only if every lookup succeeds;
 * otherwise the first missing ID is reported in a NullPointerException.
 */
package app.ralvetra.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.ralvetra.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * View binding for the {@code R.layout.toolbar_collapsing} layout: a coordinator layout with a
 * collapsing toolbar, a nested scroll view and a RecyclerView.
 */
public final class ToolbarCollapsingBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind casts the passed view to CoordinatorLayout, so a root of any other
     * type throws ClassCastException.
     */
    @NonNull
    private final CoordinatorLayout root;
    @NonNull
    public final AppBarLayout appBar;
    /**
     * separator and spacer are typed only as View, so any view class at R.id.B or R.id.H4
     * satisfies the lookup.
     */
    @NonNull
    public final View separator;
    @NonNull
    public final NestedScrollView scroll;
    @NonNull
    public final ItemFontPickerBinding header;
    @NonNull
    public final IconGroupBinding footer;
    @NonNull
    public final View spacer;
    @NonNull
    public final ImageView image;
    /**
     * This is the androidx.appcompat Toolbar, so a view at R.id.L4 of any other class fails the
     * cast on assignment in bind.
     */
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;
    @NonNull
    public final RecyclerView list;

    private ToolbarCollapsingBinding(@NonNull CoordinatorLayout root, @NonNull AppBarLayout appBar,
            @NonNull View separator, @NonNull NestedScrollView scroll, @NonNull ItemFontPickerBinding header,
            @NonNull IconGroupBinding footer, @NonNull View spacer, @NonNull ImageView image,
            @NonNull Toolbar toolbar, @NonNull CollapsingToolbarLayout collapsingToolbar,
            @NonNull RecyclerView list) {
        this.root = root;
        this.appBar = appBar;
        this.separator = separator;
        this.scroll = scroll;
        this.header = header;
        this.footer = footer;
        this.spacer = spacer;
        this.image = image;
        this.toolbar = toolbar;
        this.collapsingToolbar = collapsingToolbar;
        this.list = list;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return root;
    }

    @NonNull
    public static ToolbarCollapsingBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false gives the root layout parameters from parent
        // while returning the root itself. The root is attached by hand only if attachToParent is
        // true.
        View root = inflater.inflate(R.layout.toolbar_collapsing, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolbarCollapsingBinding bind(@NonNull View rootView) {
        // id is set before each lookup, in the order app bar, separator, scroll, header, footer,
        // spacer, image, toolbar, collapsing toolbar and list. If everything through the image is
        // found but R.id.L4 returns null, the last two lookups are skipped and id stays R.id.L4.
        int id = R.id.k;
        AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
        if (appBar != null) {
            id = R.id.B;
            View separator = ViewBindings.findChildViewById(rootView, id);
            if (separator != null) {
                id = R.id.s3;
                NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
                if (scroll != null) {
                    id = R.id.w3;
                    // Fetched as a plain View and passed to ItemFontPickerBinding.bind. The footer
                    // at R.id.P3 follows the same pattern with IconGroupBinding.bind.
                    View header = ViewBindings.findChildViewById(rootView, id);
                    if (header != null) {
                        ItemFontPickerBinding headerBinding = ItemFontPickerBinding.bind(header);
                        id = R.id.P3;
                        View footer = ViewBindings.findChildViewById(rootView, id);
                        if (footer != null) {
                            IconGroupBinding footerBinding = IconGroupBinding.bind(footer);
                            id = R.id.H4;
                            View spacer = ViewBindings.findChildViewById(rootView, id);
                            if (spacer != null) {
                                id = R.id.I4;
                                ImageView image = ViewBindings.findChildViewById(rootView, id);
                                if (image != null) {
                                    id = R.id.L4;
                                    Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                                    if (toolbar != null) {
                                        id = R.id.M4;
                                        CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
                                        if (collapsingToolbar != null) {
                                            id = R.id.y5;
                                            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
                                            if (list != null) {
                                                // Reached only after all ten lookups succeeded.
                                                // header and footer go in as the nested bindings,
                                                // not the raw views.
                                                return new ToolbarCollapsingBinding((CoordinatorLayout) rootView,
                                                appBar,
                                                separator,
                                                scroll,
                                                headerBinding,
                                                footerBinding,
                                                spacer,
                                                image,
                                                toolbar,
                                                collapsingToolbar,
                                                list);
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
        // getResourceName turns the ID of the failed lookup into its full resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
