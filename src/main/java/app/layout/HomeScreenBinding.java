/*
 * Binds the home screen layout, exposing its title, subtitle, loading indicator and HomeScreenView
 * as typed fields. The one-argument inflate delegates to the three-argument form with no parent,
 * which inflates R.layout.c unattached and passes the root to bind. bind resolves the four
 * children in a fixed order and throws at the first missing one, so each field of a constructed
 * binding is non-null.
 */
package app.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.LoadingView;
import com.norravo.common.viewlib.R;
import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.common.viewlib.view.home_screen.HomeScreenView;

public final class HomeScreenBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final HomeScreenView homeScreen;

    public final LoadingView loadingView;

    public final TextViewCustomFont subtitleText;

    public final TextViewCustomFont titleText;

    public static HomeScreenBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HomeScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.c, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The order is e, f, z, O. i is updated before each lookup so that, for instance, a missing
     * loading view reports R.id.z rather than an earlier ID.
     */
    public static HomeScreenBinding bind(View rootView) {
        int i = R.id.e;
        View view = ViewBindings.findChildViewById(rootView, i);
        if (view != null) {
            TextViewCustomFont titleText = (TextViewCustomFont) view;
            i = R.id.f;
            view = ViewBindings.findChildViewById(rootView, i);
            if (view != null) {
                TextViewCustomFont subtitleText = (TextViewCustomFont) view;
                i = R.id.z;
                view = ViewBindings.findChildViewById(rootView, i);
                if (view != null) {
                    LoadingView loadingView = (LoadingView) view;
                    i = R.id.O;
                    view = ViewBindings.findChildViewById(rootView, i);
                    if (view != null) {
                        // Casting rootView to ConstraintLayout requires bind to receive the
                        // layout's root itself; passing any other view type throws
                        // ClassCastException.
                        return new HomeScreenBinding((ConstraintLayout) rootView, titleText, subtitleText, loadingView, (HomeScreenView) view);
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the thrown NullPointerException carries that
        // ID's resource name.
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private HomeScreenBinding(ConstraintLayout rootView, TextViewCustomFont titleText, TextViewCustomFont subtitleText, LoadingView loadingView, HomeScreenView homeScreen) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.loadingView = loadingView;
        this.homeScreen = homeScreen;
    }
}
