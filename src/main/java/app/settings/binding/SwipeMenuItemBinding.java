/*
 * Binds a layout rooted in a SwipeMenuOverlapLayout and exposes seven children as typed final
 * fields, among them several text views, a FolderLibraryItemView, a divider View and a
 * LinearLayout. inflate builds the swipe_menu_item layout detached, optionally adds it to the
 * parent and calls bind. bind finds each child by id in a fixed order and constructs the binding
 * only if all seven are present; otherwise it throws a NullPointerException naming the first
 * missing id.
 */
package app.settings.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.settings.R;
import com.norravo.common.settings.elveria.FolderLibraryItemView;
import com.android.launcher3.views.SwipeMenuOverlapLayout;
import com.norravo.common.viewlib.TextViewCustomFont;

/**
 * View binding for {@link R.layout#swipe_menu_item}.
 */
public final class SwipeMenuItemBinding implements ViewBinding {
    /**
     * The swipe layout itself; bind casts the bound view to this type only after every child is
     * found.
     */
    @NonNull
    private final SwipeMenuOverlapLayout root;

    private SwipeMenuItemBinding(@NonNull SwipeMenuOverlapLayout root, @NonNull TextView titleView,
            @NonNull FolderLibraryItemView folderView, @NonNull View dividerView,
            @NonNull TextViewCustomFont customTextView, @NonNull LinearLayout contentLayout,
            @NonNull TextView subtitleView, @NonNull TextView detailView) {
        this.root = root;
        this.titleView = titleView;
        this.folderView = folderView;
        this.dividerView = dividerView;
        this.customTextView = customTextView;
        this.contentLayout = contentLayout;
        this.subtitleView = subtitleView;
        this.detailView = detailView;
    }

    @Override
    @NonNull
    public SwipeMenuOverlapLayout getRoot() {
        return root;
    }

    @NonNull
    public final TextView titleView;

    @NonNull
    public final FolderLibraryItemView folderView;

    /**
     * Typed as a plain View, so a view of any class under its id satisfies the lookup.
     */
    @NonNull
    public final View dividerView;

    @NonNull
    public final TextViewCustomFont customTextView;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final TextView detailView;

    @NonNull
    public static SwipeMenuItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the layout root, which bind needs; attaching is done
        // below when requested.
        View root = inflater.inflate(R.layout.swipe_menu_item, parent, false);
        // parent must be non-null for this branch, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return SwipeMenuItemBinding.bind(root);
    }

    @NonNull
    public static SwipeMenuItemBinding bind(@NonNull View rootView) {
        int id;
        // id always tracks the lookup in progress, so the throw below names the first absent view.
        missingId: {
            id = R.id.a;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.y0;
            FolderLibraryItemView folderView = ViewBindings.findChildViewById(rootView, id);
            if (folderView == null) {
                break missingId;
            }

            id = R.id.f1;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            id = R.id.q2;
            TextViewCustomFont customTextView = ViewBindings.findChildViewById(rootView, id);
            if (customTextView == null) {
                break missingId;
            }

            id = R.id.v3;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.Q4;
            TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
            if (subtitleView == null) {
                break missingId;
            }

            id = R.id.V4;
            TextView detailView = ViewBindings.findChildViewById(rootView, id);
            if (detailView == null) {
                break missingId;
            }

            // A root of a type other than SwipeMenuOverlapLayout fails here with
            // ClassCastException, after all lookups.
            return new SwipeMenuItemBinding((SwipeMenuOverlapLayout) rootView, titleView, folderView,
                    dividerView, customTextView, contentLayout, subtitleView, detailView);
        }
        // Example: if every lookup up to R.id.q2 succeeds but R.id.v3 is absent, id holds R.id.v3
        // and the message names that resource.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
