/*
 * Binds a ConstraintLayout root that holds two frames, two custom-font text views, a font-picker
 * section, an icon-group section and a RecyclerView. inflate builds R.layout.r and hands it to
 * bind, which resolves seven ids in order. The two section ids are found as plain views and
 * wrapped by ItemFontPickerBinding.bind and IconGroupBinding.bind. Any id that cannot be found
 * makes bind throw with that id's resource name.
 */
package app.ralvetra.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.ralvetra.R;

public final class RecyclerLayoutBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * Found by R.id.f; frameTwo uses R.id.s3, so the two frames come from separate lookups.
     */
    public final FrameLayout frameOne;

    public final TextViewCustomFont titleText;

    public final TextViewCustomFont subtitleText;

    public final FrameLayout frameTwo;

    /**
     * Built from the view with id R.id.w3 through ItemFontPickerBinding.bind, the same way
     * PagerLayoutBinding builds its headerBinding.
     */
    public final ItemFontPickerBinding headerBinding;

    /**
     * Built from R.id.P3 through IconGroupBinding.bind; HomeScreenBinding and PagerLayoutBinding
     * bind the same id the same way.
     */
    public final IconGroupBinding sectionBinding;

    /**
     * Found by R.id.y5; bind sets neither an adapter nor a layout manager on it.
     */
    public final RecyclerView recyclerView;

    private RecyclerLayoutBinding(
            ConstraintLayout rootView,
            FrameLayout frameOne,
            TextViewCustomFont titleText,
            TextViewCustomFont subtitleText,
            FrameLayout frameTwo,
            ItemFontPickerBinding headerBinding,
            IconGroupBinding sectionBinding,
            RecyclerView recyclerView
    ) {
        this.rootView = rootView;
        this.frameOne = frameOne;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.frameTwo = frameTwo;
        this.headerBinding = headerBinding;
        this.sectionBinding = sectionBinding;
        this.recyclerView = recyclerView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static RecyclerLayoutBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // parent supplies layout params for the inflated root without attaching it; attaching is
        // the next step.
        View root = inflater.inflate(R.layout.r, parent, false);
        // When attachToParent is true, parent must not be null, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RecyclerLayoutBinding bind(View rootView) {
        int id;
        // Order of lookup: f, r1, y2, s3, w3, P3, y5. id is set before each one, so a break names
        // the first view that was not found; if w3 is missing, neither nested binding is created.
        missingId:
        {
            id = R.id.f;
            FrameLayout frameOne = ViewBindings.findChildViewById(rootView, id);
            if (frameOne == null) {
                break missingId;
            }

            id = R.id.r1;
            TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.y2;
            TextViewCustomFont subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.s3;
            FrameLayout frameTwo = ViewBindings.findChildViewById(rootView, id);
            if (frameTwo == null) {
                break missingId;
            }

            id = R.id.w3;
            // Kept as a plain View because it only serves as input to the nested
            // ItemFontPickerBinding.bind call.
            View headerView = ViewBindings.findChildViewById(rootView, id);
            if (headerView == null) {
                break missingId;
            }
            // Called only after the null check above, so the nested bind is never handed null from
            // here.
            ItemFontPickerBinding headerBinding = ItemFontPickerBinding.bind(headerView);

            id = R.id.P3;
            View sectionView = ViewBindings.findChildViewById(rootView, id);
            if (sectionView == null) {
                break missingId;
            }
            // Same pattern as the header: find the holder view first, then let
            // IconGroupBinding.bind bind its children.
            IconGroupBinding sectionBinding = IconGroupBinding.bind(sectionView);

            id = R.id.y5;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // The ConstraintLayout cast comes last, after every lookup has succeeded.
            return new RecyclerLayoutBinding(
                    (ConstraintLayout) rootView,
                    frameOne,
                    titleText,
                    subtitleText,
                    frameTwo,
                    headerBinding,
                    sectionBinding,
                    recyclerView);
        }
        // Converts the failing id held in id into a resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
