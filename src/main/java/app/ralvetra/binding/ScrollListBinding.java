/*
 * Binds a scrolling list layout with a ConstraintLayout root to a ScrollView, a frame, two
 * included sections and a RecyclerView. inflate builds R.layout.K and calls bind. bind resolves
 * the five children in order and turns the two includes into SearchBarBinding and
 * TabHeaderBinding. It throws with the resource name of the first missing id.
 */
package app.ralvetra.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.ralvetra.R;

public final class ScrollListBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final ScrollView scrollView;

    public final FrameLayout frame;

    public final SearchBarBinding headerSection;

    public final TabHeaderBinding footerSection;

    public final RecyclerView list;

    private ScrollListBinding(ConstraintLayout rootView, ScrollView scrollView, FrameLayout frame,
            SearchBarBinding headerSection, TabHeaderBinding footerSection, RecyclerView list) {
        this.root = rootView;
        this.scrollView = scrollView;
        this.frame = frame;
        this.headerSection = headerSection;
        this.footerSection = footerSection;
        this.list = list;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static ScrollListBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so the returned view is this layout's root; addView attaches it
        // only when attachToParent is true.
        View root = inflater.inflate(R.layout.K, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ScrollListBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.p1;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            // R.id.s3, R.id.w3 and R.id.P3 are the same ids CardListBinding binds, so both layouts
            // expose their frame and both sections under matching ids.
            id = R.id.s3;
            FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
            if (frame == null) {
                break missingId;
            }

            id = R.id.w3;
            View headerSection = ViewBindings.findChildViewById(rootView, id);
            if (headerSection == null) {
                break missingId;
            }
            // The include's root is wrapped only after its null check, so SearchBarBinding.bind
            // never receives null from here.
            SearchBarBinding binding_headerSection = SearchBarBinding.bind(headerSection);

            id = R.id.P3;
            View footerSection = ViewBindings.findChildViewById(rootView, id);
            if (footerSection == null) {
                break missingId;
            }
            TabHeaderBinding binding_footerSection = TabHeaderBinding.bind(footerSection);

            id = R.id.U3;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
            return new ScrollListBinding((ConstraintLayout) rootView, scrollView, frame,
                    binding_headerSection, binding_footerSection, list);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
