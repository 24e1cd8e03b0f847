package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elsanor.common.ai_lib.R;

/**
 * Holds the views of layout R.layout.recycler_frame. The root and recyclerView are set once at construction
 * and never reassigned.
 */
public final class RecyclerFrameBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final RecyclerView recyclerView;

    private RecyclerFrameBinding(FrameLayout frameLayout, RecyclerView recyclerView) {
        this.rootView = frameLayout;
        this.recyclerView = recyclerView;
    }

    /**
     * The view must itself be a FrameLayout, or the cast throws ClassCastException. A missing
     * R.id.z2 child throws NullPointerException naming that id.
     */
    public static RecyclerFrameBinding bind(View view) {
        int i = R.id.z2;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, i);
        if (recyclerView != null) {
            return new RecyclerFrameBinding((FrameLayout) view, recyclerView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static RecyclerFrameBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflating with attachToRoot false returns the new view, not the parent, and attachToParent then
        // decides whether it is added. With attachToParent true, viewGroup must not be null.
        View inflate = layoutInflater.inflate(R.layout.recycler_frame, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
