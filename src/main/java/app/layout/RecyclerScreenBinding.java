/*
 * Wraps the recycler screen layout, giving typed access to its RecyclerView and two text views.
 * The one-argument inflate passes no parent. The three-argument inflate builds
 * R.layout.recycler_screen unattached and attaches it afterwards if asked. Both end in bind, which
 * resolves the children and builds the binding.
 */
package app.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.R;
import com.norravo.common.viewlib.TextViewCustomFont;

/**
 * View binding over R.layout.recycler_screen. All three child views are required, so bind throws instead of
 * leaving a field null.
 */
public final class RecyclerScreenBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final RecyclerView recyclerView;

    public final TextViewCustomFont titleText;

    public final TextViewCustomFont subtitleText;

    public static RecyclerScreenBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RecyclerScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.recycler_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in the order y, L, N, and each starts only after the previous one succeeded.
     * R.id.y becomes recyclerView, R.id.L becomes titleText and R.id.N becomes subtitleText.
     */
    public static RecyclerScreenBinding bind(View rootView) {
        int i = R.id.y;
        View view = ViewBindings.findChildViewById(rootView, i);
        if (view != null) {
            RecyclerView recyclerView = (RecyclerView) view;
            i = R.id.L;
            view = ViewBindings.findChildViewById(rootView, i);
            if (view != null) {
                TextViewCustomFont titleText = (TextViewCustomFont) view;
                i = R.id.N;
                view = ViewBindings.findChildViewById(rootView, i);
                if (view != null) {
                    // rootView must be the ConstraintLayout at the layout root; otherwise the cast
                    // throws ClassCastException.
                    return new RecyclerScreenBinding((ConstraintLayout) rootView, recyclerView, titleText, (TextViewCustomFont) view);
                }
            }
        }
        // i holds the ID of the lookup that returned null, so a missing title reports R.id.L.
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private RecyclerScreenBinding(ConstraintLayout rootView, RecyclerView recyclerView, TextViewCustomFont titleText, TextViewCustomFont subtitleText) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
