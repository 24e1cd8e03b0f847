/*
 * Binds layout H, a ConstraintLayout root holding a GridLayout at F1 and an IOSTabView at y4.
 * inflate builds the tree and delegates to bind, which finds both children in that order and
 * builds the binding only if both exist.
 */
package app.ralvetra.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.norravo.ralvetra.R;
import com.norravo.ralvetra.view.IOSTabView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GridTabBinding implements ViewBinding {
    @NonNull
    public final GridLayout gridLayout;
    @NonNull
    public final IOSTabView tabView;
    @NonNull
    private final ConstraintLayout rootView;

    private GridTabBinding(@NonNull ConstraintLayout rootView, @NonNull GridLayout gridLayout, @NonNull IOSTabView tabView) {
        this.rootView = rootView;
        this.gridLayout = gridLayout;
        this.tabView = tabView;
    }

    @NonNull
    public static GridTabBinding bind(@NonNull View view) {
        int id = R.id.F1;
        GridLayout gridLayout = (GridLayout) ViewBindings.findChildViewById(view, id);
        if (gridLayout != null) {
            id = R.id.y4;
            IOSTabView tabView = (IOSTabView) ViewBindings.findChildViewById(view, id);
            if (tabView != null) {
                // The ConstraintLayout cast applies to view itself and throws ClassCastException
                // for any other root type.
                return new GridTabBinding((ConstraintLayout) view, gridLayout, tabView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static GridTabBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot false returns the root for bind. With attachToParent true, a null viewGroup
        // throws at addView.
        View inflate = layoutInflater.inflate(R.layout.H, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
