/*
 * Binds a layout rooted in a plain ConstraintLayout and exposes four children: a header CardView,
 * a LoadingView, a RecyclerView and a custom-font title. inflate creates the tree detached,
 * optionally adds it to the parent and calls bind. bind finds each child by id in order and builds
 * the binding only when all four are present; otherwise it throws a NullPointerException naming
 * the first missing id.
 */
package app.settings.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.settings.R;
import com.android.launcher3.settings.common.LoadingView;
import com.norravo.common.viewlib.TextViewCustomFont;

/**
 * View binding for {@link R.layout#loading_list2}.
 */
public final class LoadingListBinding2 implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    private LoadingListBinding2(@NonNull ConstraintLayout root, @NonNull CardView headerCard,
            @NonNull LoadingView loadingView, @NonNull RecyclerView listView,
            @NonNull TextViewCustomFont titleText) {
        this.root = root;
        this.headerCard = headerCard;
        this.loadingView = loadingView;
        this.listView = listView;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public final CardView headerCard;

    @NonNull
    public final LoadingView loadingView;

    @NonNull
    public final RecyclerView listView;

    @NonNull
    public final TextViewCustomFont titleText;

    @NonNull
    public static LoadingListBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps inflate's return value as the layout root; attaching is done below
        // only on request.
        View root = inflater.inflate(R.layout.loading_list2, parent, false);
        // parent must be non-null for this branch, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return LoadingListBinding2.bind(root);
    }

    @NonNull
    public static LoadingListBinding2 bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup so that, after a break, the throw reports exactly the view
        // that was not found.
        missingId: {
            id = R.id.J0;
            CardView headerCard = ViewBindings.findChildViewById(rootView, id);
            if (headerCard == null) {
                break missingId;
            }

            id = R.id.J2;
            // The LoadingView is returned as found; its state is not touched during binding.
            LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            id = R.id.z3;
            RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
            if (listView == null) {
                break missingId;
            }

            id = R.id.I4;
            TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The root is cast only here, so a root that is not a ConstraintLayout fails with
            // ClassCastException after all lookups succeed.
            return new LoadingListBinding2((ConstraintLayout) rootView, headerCard, loadingView, listView, titleText);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
