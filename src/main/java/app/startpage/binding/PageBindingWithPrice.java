/*
 * Matches the plain onboarding page binding but for start_onboarding_page_price. inflate builds
 * the view, the private constructor keeps the root and finds eight children by id, and getRoot
 * returns that root. All fields are fixed once constructed.
 */
package app.startpage.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.norravo.common.startpage.R;

/**
 * View binding for layout R.layout.start_onboarding_page_price: a priced onboarding page, the cover behind the text (OnboardingAdapter).
 */
public final class PageBindingWithPrice implements ViewBinding {
    public final ConstraintLayout layoutBackground;
    public final ImageView imCover;
    public final ImageView imRes;
    public final TextView label;
    public final TextView content;
    public final TextView btnContinue;
    public final LinearLayout llContinue;
    public final TextView tvContinue;
    public final ImageView imContinue;

    private PageBindingWithPrice(View root) {
        // The cast requires the layout's root to be a ConstraintLayout.
        layoutBackground = (ConstraintLayout) root;
        // findViewById searches the root's hierarchy and yields null for an id it doesn't find, so
        // a field whose id is absent from this layout stays null.
        imCover = root.findViewById(R.id.im_cover);
        imRes = root.findViewById(R.id.im_res);
        label = root.findViewById(R.id.label);
        content = root.findViewById(R.id.content);
        btnContinue = root.findViewById(R.id.btn_continue);
        llContinue = root.findViewById(R.id.ll_continue);
        tvContinue = root.findViewById(R.id.tv_continue);
        imContinue = root.findViewById(R.id.im_continue);
    }

    public static PageBindingWithPrice inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attach is false so the inflater returns the inflated view itself rather than the parent;
        // the optional addView then attaches it.
        View view = inflater.inflate(R.layout.start_onboarding_page_price, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return new PageBindingWithPrice(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return layoutBackground;
    }
}
