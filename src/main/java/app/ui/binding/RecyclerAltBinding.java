/*
 * Binds layout u, which requires an OrientationTouchRecyclerView at x2 and an AppCompatTextView at
 * D3 under a ConstraintLayout root. bind checks x2 then D3 and reuses one id variable, so the
 * exception names whichever was missing first; inflate creates the layout and hands its root to
 * bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.ads.adapter.R;
import com.norravo.common.ads.adapter.billing.ui.view.OrientationTouchRecyclerView;

public final class RecyclerAltBinding implements ViewBinding {
    private final ConstraintLayout rootLayout;
    public final OrientationTouchRecyclerView recyclerView;
    public final AppCompatTextView textView;

    private RecyclerAltBinding(ConstraintLayout constraintLayout, OrientationTouchRecyclerView orientationTouchRecyclerView, AppCompatTextView appCompatTextView) {
        this.rootLayout = constraintLayout;
        this.recyclerView = orientationTouchRecyclerView;
        this.textView = appCompatTextView;
    }

    public static RecyclerAltBinding bind(View rootView) {
        // If x2 is missing, D3 is never looked up and the message names x2; if only D3 is missing,
        // id was reassigned and the message names D3.
        int id = R.id.x2;
        OrientationTouchRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        if (recyclerView != null) {
            id = R.id.D3;
            AppCompatTextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView != null){
                // The root is cast only after both children are found.
                return new RecyclerAltBinding((ConstraintLayout) rootView, recyclerView, textView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static RecyclerAltBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Layout u is inflated unattached so bind gets its root; viewGroup must be non-null when
        // attachToParent is true.
        View inflate = layoutInflater.inflate(R.layout.u, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }
}
