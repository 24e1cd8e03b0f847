/*
 * Binds the pager layout: a root ConstraintLayout holding two frame layouts, an image view, an
 * inner ConstraintLayout, a vertical page indicator and a vertical pager. An included item is
 * wrapped in its own GradientItemBinding. Both inflate overloads build R.layout.pager and pass the
 * root to bind. bind looks up each id in order and throws NullPointerException naming the first
 * one missing. Binding the included item is its last step before construction.
 */
package app.controlcenter.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elsanor.controlcenter.phone.ios.R;
import com.example.controlcenter.controlcenter.custom.VerticalPageIndicator;
import com.example.controlcenter.controlcenter.custom.VerticalViewPager;

public final class PagerBinding implements ViewBinding {

    /**
     * Filled from R.id.container_layout.
     */
    public final FrameLayout adFrame;

    /**
     * Filled from R.id.content_layout. This is a separate lookup, not the root, unlike
     * contentLayout in ControlPanelBinding.
     */
    public final ConstraintLayout ctlConstrain;

    public final VerticalPageIndicator pageIndicator;

    private final ConstraintLayout rootView;

    /**
     * Filled from R.id.header_container.
     */
    public final FrameLayout frameLayout;

    /**
     * Filled from R.id.image_view.
     */
    public final AppCompatImageView backgroundCustomController;

    /**
     * A nested binding for the included_item view. Its getRoot() returns that included view, not
     * this layout's root.
     */
    public final GradientItemBinding topBar;

    public final VerticalViewPager viewPager;

    private PagerBinding(ConstraintLayout constraintLayout, FrameLayout frameLayout, AppCompatImageView appCompatImageView, ConstraintLayout constraintLayout2, FrameLayout frameLayout2, VerticalPageIndicator verticalPageIndicator, VerticalViewPager verticalViewPager, GradientItemBinding gradientItemBinding) {
        this.rootView = constraintLayout;
        this.frameLayout = frameLayout;
        this.backgroundCustomController = appCompatImageView;
        this.ctlConstrain = constraintLayout2;
        this.adFrame = frameLayout2;
        this.pageIndicator = verticalPageIndicator;
        this.viewPager = verticalViewPager;
        this.topBar = gradientItemBinding;
    }

    public static PagerBinding bind(View view) {
        int i = R.id.header_container;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, i);
        if (frameLayout != null) {
            i = R.id.image_view;
            AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, i);
            if (appCompatImageView != null) {
                i = R.id.content_layout;
                ConstraintLayout ctlConstrain = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
                if (ctlConstrain != null) {
                    i = R.id.container_layout;
                    FrameLayout frameLayout2 = (FrameLayout) ViewBindings.findChildViewById(view, i);
                    if (frameLayout2 != null) {
                        i = R.id.page_indicator;
                        VerticalPageIndicator verticalPageIndicator = (VerticalPageIndicator) ViewBindings.findChildViewById(view, i);
                        if (verticalPageIndicator != null) {
                            i = R.id.view_pager;
                            VerticalViewPager verticalViewPager = (VerticalViewPager) ViewBindings.findChildViewById(view, i);
                            if (verticalViewPager != null) {
                                i = R.id.included_item;
                                // Looked up as a plain View because only GradientItemBinding.bind
                                // needs its type: that method casts it to ConstraintLayout.
                                View includedView = ViewBindings.findChildViewById(view, i);
                                if (includedView != null) {
                                    // GradientItemBinding.bind runs inside the argument list, so
                                    // it is reached only after every outer id is found. If it
                                    // fails, its exception names an id inside the included item
                                    // rather than one in this layout.
                                    return new PagerBinding((ConstraintLayout) view, frameLayout, appCompatImageView, ctlConstrain, frameLayout2, verticalPageIndicator, verticalViewPager, GradientItemBinding.bind(includedView));
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Passes a null parent and false. With no parent, the inflater builds no LayoutParams for the
     * root, so layout_ attributes on the root of R.layout.pager have no effect until the caller
     * adds the view with its own params.
     */
    public static PagerBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * attachToRoot is always false, and the add is done manually only when attachToParent is true. attachToParent true with
     * a null viewGroup throws. bind runs after attaching.
     */
    public static PagerBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View viewInflate = layoutInflater.inflate(R.layout.pager, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    /**
     * Returns the view passed to bind, cast to ConstraintLayout.
     */
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
