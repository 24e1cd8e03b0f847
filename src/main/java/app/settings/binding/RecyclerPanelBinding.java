/*
 * Binds a layout rooted in a ConstraintLayout that contains an included header, a title, a content
 * FrameLayout, a RecyclerView and a LoadingView. bind finds each of these by id in order and turns
 * the included header's view into a nested HeaderBinding. It builds the binding only after all
 * five lookups succeed; otherwise it throws a NullPointerException naming the first missing id.
 * The root is exposed twice, through getRoot() and as footerLayout.
 */
package app.settings.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.settings.R;
import com.android.launcher3.settings.common.LoadingView;
import com.norravo.common.viewlib.TextViewCustomFont;

/**
 * View binding for {@link R.layout#recycler_panel}.
 */
public final class RecyclerPanelBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    private RecyclerPanelBinding(@NonNull ConstraintLayout root, @NonNull HeaderBinding headerInclude,
            @NonNull TextViewCustomFont titleText, @NonNull FrameLayout contentFrame,
            @NonNull RecyclerView recyclerView, @NonNull LoadingView loadingView,
            @NonNull ConstraintLayout footerLayout) {
        this.root = root;
        this.headerInclude = headerInclude;
        this.titleText = titleText;
        this.contentFrame = contentFrame;
        this.recyclerView = recyclerView;
        this.loadingView = loadingView;
        this.footerLayout = footerLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public final HeaderBinding headerInclude;

    @NonNull
    public final TextViewCustomFont titleText;

    @NonNull
    public final FrameLayout contentFrame;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final LoadingView loadingView;

    /**
     * Same instance as getRoot(); bind passes one cast of rootView for both.
     */
    @NonNull
    public final ConstraintLayout footerLayout;

    @NonNull
    public static RecyclerPanelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so that the returned view is the layout root passed to bind.
        View root = inflater.inflate(R.layout.recycler_panel, parent, false);
        // When this is true, parent must be non-null, as addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return RecyclerPanelBinding.bind(root);
    }

    @NonNull
    public static RecyclerPanelBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.d;
            // The include is found as a plain View; only its presence is checked before it is
            // handed to HeaderBinding.bind for the nested binding.
            View headerIncludeView = ViewBindings.findChildViewById(rootView, id);
            if (headerIncludeView == null) {
                break missingId;
            }
            // This call runs before the remaining lookups, so whatever HeaderBinding.bind does
            // with the header view happens before the later ids are checked.
            HeaderBinding headerInclude = HeaderBinding.bind(headerIncludeView);

            id = R.id.g;
            TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.z;
            FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
            if (contentFrame == null) {
                break missingId;
            }

            id = R.id.H2;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.J2;
            LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            // Reached only when all lookups succeed; a root of another type throws
            // ClassCastException here instead of the message below.
            ConstraintLayout footerLayout = (ConstraintLayout) rootView;
            return new RecyclerPanelBinding(footerLayout, headerInclude, titleText, contentFrame,
                    recyclerView, loadingView, footerLayout);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
