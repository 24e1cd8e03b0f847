/*
 * Binds the views of the start_page_tabs layout to typed fields, with the root FrameLayout
 * returned by getRoot. bind looks up eight children by id in a fixed order, stops at the first
 * null result and throws with that child's resource name; otherwise it builds the binding. The
 * inflate overloads inflate the layout without attaching, add it to the parent on request, and
 * then call bind.
 */
package app.startpage.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.norravo.common.startpage.R;
import com.google.android.material.tabs.TabLayout;

/**
 * View binding for layout R.layout.start_page_tabs (its own: R.layout.e is shared by other bindings), covering a tab strip and pager with their header frames.
 * Every child is required.
 */
public final class StartPageTabsBinding implements ViewBinding {
    public final FrameLayout contentFrame;
    public final View dividerView;
    public final FrameLayout leftFrame;
    public final ConstraintLayout headerLayout;
    public final ViewPager2 viewPager;
    public final ImageView iconImage;
    public final FrameLayout rightFrame;
    private final FrameLayout rootLayout;
    public final TabLayout tabLayout;

    private StartPageTabsBinding(FrameLayout root, FrameLayout contentFrame,
            ConstraintLayout headerLayout, View dividerView,
            FrameLayout leftFrame, FrameLayout rightFrame,
            ImageView iconImage, TabLayout tabLayout,
            ViewPager2 viewPager) {
        this.rootLayout = root;
        this.contentFrame = contentFrame;
        this.headerLayout = headerLayout;
        this.dividerView = dividerView;
        this.leftFrame = leftFrame;
        this.rightFrame = rightFrame;
        this.iconImage = iconImage;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    public static StartPageTabsBinding bind(View view) {
        // Each step sets id before searching, so a failure leaves id at the missing child. For a
        // missing R.id.p0, the message names R.id.p0.
        int id = R.id.b;
        FrameLayout contentFrame = (FrameLayout) ViewBindings.findChildViewById(view, id);
        if (contentFrame != null) {
            id = R.id.p;
            ConstraintLayout headerLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
            if (headerLayout != null) {
                id = R.id.s;
                View dividerView = ViewBindings.findChildViewById(view, id);
                if (dividerView != null) {
                    id = R.id.P;
                    FrameLayout leftFrame = (FrameLayout) ViewBindings.findChildViewById(view, id);
                    if (leftFrame != null) {
                        id = R.id.Q;
                        FrameLayout rightFrame = (FrameLayout) ViewBindings.findChildViewById(view, id);
                        if (rightFrame != null) {
                            id = R.id.g0;
                            ImageView iconImage = (ImageView) ViewBindings.findChildViewById(view, id);
                            if (iconImage != null) {
                                id = R.id.p0;
                                // A child of another class at this id fails the cast with
                                // ClassCastException, not with the missing-view error.
                                TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(view, id);
                                if (tabLayout != null) {
                                    id = R.id.s0;
                                    ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(view, id);
                                    if (viewPager != null) {
                                        // The root view is cast, so it must be a FrameLayout.
                                        return new StartPageTabsBinding((FrameLayout) view, contentFrame,
                                                headerLayout, dividerView, leftFrame, rightFrame,
                                                iconImage, tabLayout, viewPager);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only a null lookup reaches this point.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static StartPageTabsBinding inflate(LayoutInflater layoutInflater) {
        // No parent and no attach.
        return inflate(layoutInflater, null, false);
    }

    public static StartPageTabsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot false keeps the inflated root as the view given to bind. addView below does
        // any attaching and needs a non-null viewGroup.
        View view = layoutInflater.inflate(R.layout.start_page_tabs, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootLayout;
    }
}
