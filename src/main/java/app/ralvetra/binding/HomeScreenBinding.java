/*
 * Binds the home screen layout: a ConstraintLayout root holding two custom-font text views, a
 * FrameLayout, a nested icon-group section and a HomeScreenView. inflate builds R.layout.s and
 * calls bind, which resolves each id in turn. The section is found as a plain View and then passed
 * to IconGroupBinding.bind, so its own children are bound through that class. Any missing id stops
 * binding with an exception that names it.
 */
package app.ralvetra.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.ralvetra.R;
import com.norravo.ralvetra.wallpaper_pack.view.view.HomeScreenView;

public final class HomeScreenBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final TextViewCustomFont titleText;

    public final TextViewCustomFont subtitleText;

    public final FrameLayout frameContainer;

    /**
     * Built from the view with id R.id.P3 by IconGroupBinding.bind, not a single view found
     * directly; the same id is used for sections in PagerLayoutBinding and RecyclerLayoutBinding.
     */
    public final IconGroupBinding sectionBinding;

    /**
     * Custom view found by R.id.F5; bind never returns with it null.
     */
    public final HomeScreenView homeScreenView;

    private HomeScreenBinding(
            ConstraintLayout rootView,
            TextViewCustomFont titleText,
            TextViewCustomFont subtitleText,
            FrameLayout frameContainer,
            IconGroupBinding sectionBinding,
            HomeScreenView homeScreenView
    ) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.frameContainer = frameContainer;
        this.sectionBinding = sectionBinding;
        this.homeScreenView = homeScreenView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut that passes a null parent and false, so no parent supplies layout params for the
     * root and nothing is attached.
     */
    public static HomeScreenBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HomeScreenBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // The parent only supplies layout params for the root here; attaching is left to the next
        // step.
        View root = inflater.inflate(R.layout.s, parent, false);
        // attachToParent set to true with a null parent, as the one-argument overload never does,
        // would call addView on null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static HomeScreenBinding bind(View rootView) {
        int id;
        // id is set before every lookup, so a break reports exactly the view whose search came
        // back null; the order runs G, I, W2, P3, F5.
        missingId:
        {
            id = R.id.G;
            TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.I;
            TextViewCustomFont subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.W2;
            FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
            if (frameContainer == null) {
                break missingId;
            }

            id = R.id.P3;
            // Looked up as a plain View because it is only a holder for the nested binding made on
            // the next line.
            View sectionView = ViewBindings.findChildViewById(rootView, id);
            if (sectionView == null) {
                break missingId;
            }
            // Runs only after the section view has been found, so IconGroupBinding.bind never
            // receives null from this call.
            IconGroupBinding sectionBinding = IconGroupBinding.bind(sectionView);

            id = R.id.F5;
            HomeScreenView homeScreenView = ViewBindings.findChildViewById(rootView, id);
            if (homeScreenView == null) {
                break missingId;
            }

            return new HomeScreenBinding(
                    (ConstraintLayout) rootView,
                    titleText,
                    subtitleText,
                    frameContainer,
                    sectionBinding,
                    homeScreenView);
        }
        // Converts the failing id into its resource name for the message; the nested
        // IconGroupBinding.bind call has its own handling and does not flow through this line.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
