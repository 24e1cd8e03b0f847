/*
 * Binds the four children of R.layout.W0 to typed final fields. inflate creates the layout and
 * hands its root to bind. bind searches each ID in turn and stops at the first one that returns
 * null, then throws a NullPointerException naming that ID. A returned binding therefore has every
 * field set.
 */
package app.ralvetra.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.ralvetra.R;

public final class ThemeTabBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout layoutTabs;

    /**
     * Typed only as View, so any view class found under R.id.R3 satisfies the lookup.
     */
    @NonNull
    public final View viewDivider;

    @NonNull
    public final HorizontalScrollView scrollTabs;

    @NonNull
    public final TextView textTab;

    private ThemeTabBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout layoutTabs,
            @NonNull View viewDivider, @NonNull HorizontalScrollView scrollTabs,
            @NonNull TextView textTab) {
        this.rootView = rootView;
        this.layoutTabs = layoutTabs;
        this.viewDivider = viewDivider;
        this.scrollTabs = scrollTabs;
        this.textTab = textTab;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without attaching so parent only gives layout parameters, then adds the root when
     * attachToParent is true. That path needs a non-null parent.
     */
    @NonNull
    public static ThemeTabBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.W0, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * For example, if R.id.s2 and R.id.R3 resolve but R.id.i4 does not, id holds R.id.i4 at the
     * break and R.id.m4 is never searched.
     */
    @NonNull
    public static ThemeTabBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.s2;
            LinearLayout layoutTabs = ViewBindings.findChildViewById(rootView, id);
            if (layoutTabs == null) {
                break missingId;
            }

            id = R.id.R3;
            View viewDivider = ViewBindings.findChildViewById(rootView, id);
            if (viewDivider == null) {
                break missingId;
            }

            id = R.id.i4;
            HorizontalScrollView scrollTabs = ViewBindings.findChildViewById(rootView, id);
            if (scrollTabs == null) {
                break missingId;
            }

            id = R.id.m4;
            TextView textTab = ViewBindings.findChildViewById(rootView, id);
            if (textTab == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout for this cast to succeed.
            return new ThemeTabBinding((ConstraintLayout) rootView, layoutTabs, viewDivider,
                    scrollTabs, textTab);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
