/*
 * Resolves the two required children of the recycler layout and keeps them with the
 * ConstraintLayout root. bind runs the same two checks as RecyclerAltBinding, in the same order;
 * the two differ only in the layout that inflate creates and the class that is returned.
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

/**
 * Binds layout recycler. Its ids x2 and D3 are also required by RecyclerAltBinding, so a change to either
 * id affects both layouts.
 */
public final class RecyclerBinding implements ViewBinding {
    private final ConstraintLayout rootLayout;
    public final OrientationTouchRecyclerView recyclerView;
    public final AppCompatTextView textView;

    private RecyclerBinding(ConstraintLayout constraintLayout, OrientationTouchRecyclerView orientationTouchRecyclerView, AppCompatTextView appCompatTextView) {
        this.rootLayout = constraintLayout;
        this.recyclerView = orientationTouchRecyclerView;
        this.textView = appCompatTextView;
    }

    public static RecyclerBinding bind(View rootView) {
        // id is reassigned before the second lookup, so a missing x2 is reported as x2 and a
        // missing D3 as D3; D3 is not looked up when x2 fails.
        int id = R.id.x2;
        // Assigning to OrientationTouchRecyclerView casts the found view, so a view of another
        // class under x2 raises ClassCastException here.
        OrientationTouchRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        if (recyclerView != null) {
            id = R.id.D3;
            AppCompatTextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView != null){
                return new RecyclerBinding((ConstraintLayout) rootView, recyclerView, textView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static RecyclerBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Unattached inflate returns the layout root itself, which bind needs; viewGroup must be
        // non-null when attachToParent is true.
        View inflate = layoutInflater.inflate(R.layout.recycler, viewGroup, false);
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
