/*
 * Turns the native_ad view tree into one object whose 66 public final fields point at its
 * descendant views, with the root FrameLayout kept private behind getRoot. inflate forwards to
 * inflateWithParent with no parent. inflateWithParent inflates without attaching, adds the root to
 * the parent when asked, and passes the root to bind. bind looks the ids up one after another in a
 * fixed order and stops at the first absent one. It then either builds the binding from all
 * results or throws naming that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.norravo.common.ads.adapter.R;
import com.norravo.common.settings.custom.SafeScrollView;
import com.norravo.common.viewlib.TextViewCustomFont;
import com.google.android.material.tabs.TabLayout;

/**
 * Binds the views of R.layout.native_ad to typed fields. Every field is required: bind either finds all 66
 * child views or throws, so a constructed instance never holds a null field. Any variant of
 * R.layout.native_ad under another resource qualifier has to carry every one of these ids, each on a view
 * of the matching class.
 */
public final class NativeAdBinding implements ViewBinding {
    /**
     * This is the same object bind received, cast to FrameLayout. A view passed to bind that is
     * not a FrameLayout is therefore rejected only after all 66 lookups have succeeded.
     */
    private final FrameLayout rootView;

    /**
     * Looked up first, with id a, so a root that carries none of the ids reports a in the
     * exception. The other two ConstraintLayout fields come from D1 and h0.
     */
    public final ConstraintLayout constraintRoot;

    /**
     * Of the 66 fields, 32 are TextViewCustomFont, 15 ImageView, 8 FrameLayout, 3
     * ConstraintLayout, 3 LinearLayout, 2 ViewPager2, and 1 each RelativeLayout, TabLayout and
     * SafeScrollView. Each field's type is the type its lookup result is assigned to in bind, so
     * changing a field's type means changing that local too.
     */
    public final TextViewCustomFont primaryText;

    public final TextViewCustomFont secondaryText;

    public final TextViewCustomFont tertiaryText;

    public final ImageView iconView;

    public final ImageView coverView;

    public final TextViewCustomFont titleText;

    public final TextViewCustomFont descriptionText;

    public final ImageView logoView;

    public final ImageView ratingView;

    /**
     * actionView and actionContainer, like the close, info, option and share pairs below, are an
     * ImageView and a FrameLayout looked up back to back: H and I, J and K, L and M, N and O, P
     * and Q. A layout that puts an ImageView under a container id fails with ClassCastException
     * rather than the missing-view exception.
     */
    public final ImageView actionView;

    public final FrameLayout actionContainer;

    public final ImageView closeView;

    public final FrameLayout closeContainer;

    public final ImageView infoView;

    public final FrameLayout infoContainer;

    public final ImageView optionView;

    public final FrameLayout optionContainer;

    public final ImageView shareView;

    public final FrameLayout shareContainer;

    public final ImageView moreView;

    public final TextViewCustomFont footerText;

    public final ConstraintLayout footerLayout;

    public final RelativeLayout bannerLayout;

    public final TextViewCustomFont buttonText;

    public final TextViewCustomFont ctaText;

    public final TextViewCustomFont ctaSubText;

    public final TextViewCustomFont ctaTimerText;

    public final FrameLayout timerContainer;

    public final TextViewCustomFont skipText;

    public final TextViewCustomFont skipSubText;

    public final ImageView skipIcon;

    public final TextViewCustomFont progressText;

    public final ImageView progressIcon;

    /**
     * Bound from e1 and typed as the Material TabLayout. The view under that id has to be that
     * class or a subclass of it.
     */
    public final TabLayout tabLayout;

    public final TextViewCustomFont tabText1;

    public final TextViewCustomFont tabText2;

    public final TextViewCustomFont tabText3;

    public final TextViewCustomFont tabText4;

    /**
     * The three LinearLayout fields come from z1, S1 and Y1. Switching any of those views to
     * another container class in the layout requires changing both this field's type and the
     * matching local in bind.
     */
    public final LinearLayout tabsBar;

    public final FrameLayout tabsContainer;

    public final ImageView tabIcon;

    public final ConstraintLayout headerLayout;

    public final TextViewCustomFont headerText;

    public final LinearLayout footerBar;

    public final TextViewCustomFont footerText2;

    public final LinearLayout footerBar2;

    /**
     * pager (c2) and pager2 (v4) are both ViewPager2 and are looked up separately. If the two ids
     * are swapped in the layout, bind still succeeds and leaves each field on the other pager.
     */
    public final ViewPager2 pager;

    public final ImageView pagerIcon;

    public final TextViewCustomFont pagerText1;

    public final TextViewCustomFont pagerText2;

    public final TextViewCustomFont pagerText3;

    public final TextViewCustomFont pagerText4;

    public final TextViewCustomFont pagerText5;

    /**
     * This is the only field whose lookup result bind holds as Object and casts explicitly. A view
     * of another class under F2 therefore fails at that cast rather than at an assignment.
     */
    public final SafeScrollView scrollView;

    public final TextViewCustomFont scrollText1;

    public final TextViewCustomFont scrollText2;

    public final TextViewCustomFont scrollText3;

    public final TextViewCustomFont scrollText4;

    public final TextViewCustomFont scrollText5;

    public final TextViewCustomFont scrollText6;

    public final ImageView scrollIcon;

    public final FrameLayout scrollContainer;

    public final TextViewCustomFont scrollText7;

    public final ViewPager2 pager2;

    public final TextViewCustomFont pager2Text;

    /**
     * Takes 67 arguments by position and stores them unchanged; only bind calls it. Thirty-two of
     * them share TextViewCustomFont and fifteen share ImageView, so two arguments of the same type
     * passed in swapped order still compile and silently bind a view to the wrong field.
     */
    private NativeAdBinding(FrameLayout rootView,
                            ConstraintLayout constraintRoot,
                            TextViewCustomFont primaryText,
                            TextViewCustomFont secondaryText,
                            TextViewCustomFont tertiaryText,
                            ImageView iconView,
                            ImageView coverView,
                            TextViewCustomFont titleText,
                            TextViewCustomFont descriptionText,
                            ImageView logoView,
                            ImageView ratingView,
                            ImageView actionView,
                            FrameLayout actionContainer,
                            ImageView closeView,
                            FrameLayout closeContainer,
                            ImageView infoView,
                            FrameLayout infoContainer,
                            ImageView optionView,
                            FrameLayout optionContainer,
                            ImageView shareView,
                            FrameLayout shareContainer,
                            ImageView moreView,
                            TextViewCustomFont footerText,
                            ConstraintLayout footerLayout,
                            RelativeLayout bannerLayout,
                            TextViewCustomFont buttonText,
                            TextViewCustomFont ctaText,
                            TextViewCustomFont ctaSubText,
                            TextViewCustomFont ctaTimerText,
                            FrameLayout timerContainer,
                            TextViewCustomFont skipText,
                            TextViewCustomFont skipSubText,
                            ImageView skipIcon,
                            TextViewCustomFont progressText,
                            ImageView progressIcon,
                            TabLayout tabLayout,
                            TextViewCustomFont tabText1,
                            TextViewCustomFont tabText2,
                            TextViewCustomFont tabText3,
                            TextViewCustomFont tabText4,
                            LinearLayout tabsBar,
                            FrameLayout tabsContainer,
                            ImageView tabIcon,
                            ConstraintLayout headerLayout,
                            TextViewCustomFont headerText,
                            LinearLayout footerBar,
                            TextViewCustomFont footerText2,
                            LinearLayout footerBar2,
                            ViewPager2 pager,
                            ImageView pagerIcon,
                            TextViewCustomFont pagerText1,
                            TextViewCustomFont pagerText2,
                            TextViewCustomFont pagerText3,
                            TextViewCustomFont pagerText4,
                            TextViewCustomFont pagerText5,
                            SafeScrollView scrollView,
                            TextViewCustomFont scrollText1,
                            TextViewCustomFont scrollText2,
                            TextViewCustomFont scrollText3,
                            TextViewCustomFont scrollText4,
                            TextViewCustomFont scrollText5,
                            TextViewCustomFont scrollText6,
                            ImageView scrollIcon,
                            FrameLayout scrollContainer,
                            TextViewCustomFont scrollText7,
                            ViewPager2 pager2,
                            TextViewCustomFont pager2Text) {
        // These assignments do not depend on one another, so their order has no effect. What
        // matters is that each parameter lands in the field of the same name.
        this.rootView = rootView;
        this.constraintRoot = constraintRoot;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.tertiaryText = tertiaryText;
        this.iconView = iconView;
        this.coverView = coverView;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
        this.logoView = logoView;
        this.ratingView = ratingView;
        this.actionView = actionView;
        this.actionContainer = actionContainer;
        this.closeView = closeView;
        this.closeContainer = closeContainer;
        this.infoView = infoView;
        this.infoContainer = infoContainer;
        this.optionView = optionView;
        this.optionContainer = optionContainer;
        this.shareView = shareView;
        this.shareContainer = shareContainer;
        this.moreView = moreView;
        this.footerText = footerText;
        this.footerLayout = footerLayout;
        this.bannerLayout = bannerLayout;
        this.buttonText = buttonText;
        this.ctaText = ctaText;
        this.ctaSubText = ctaSubText;
        this.ctaTimerText = ctaTimerText;
        this.timerContainer = timerContainer;
        this.skipText = skipText;
        this.skipSubText = skipSubText;
        this.skipIcon = skipIcon;
        this.progressText = progressText;
        this.progressIcon = progressIcon;
        this.tabLayout = tabLayout;
        this.tabText1 = tabText1;
        this.tabText2 = tabText2;
        this.tabText3 = tabText3;
        this.tabText4 = tabText4;
        this.tabsBar = tabsBar;
        this.tabsContainer = tabsContainer;
        this.tabIcon = tabIcon;
        this.headerLayout = headerLayout;
        this.headerText = headerText;
        this.footerBar = footerBar;
        this.footerText2 = footerText2;
        this.footerBar2 = footerBar2;
        this.pager = pager;
        this.pagerIcon = pagerIcon;
        this.pagerText1 = pagerText1;
        this.pagerText2 = pagerText2;
        this.pagerText3 = pagerText3;
        this.pagerText4 = pagerText4;
        this.pagerText5 = pagerText5;
        this.scrollView = scrollView;
        this.scrollText1 = scrollText1;
        this.scrollText2 = scrollText2;
        this.scrollText3 = scrollText3;
        this.scrollText4 = scrollText4;
        this.scrollText5 = scrollText5;
        this.scrollText6 = scrollText6;
        this.scrollIcon = scrollIcon;
        this.scrollContainer = scrollContainer;
        this.scrollText7 = scrollText7;
        this.pager2 = pager2;
        this.pager2Text = pager2Text;
    }

    /**
     * Returns the FrameLayout given to bind. Through inflate or inflateWithParent, that is the
     * root of R.layout.native_ad, never the parent.
     */
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Forwards with a null parent and includeParent false. The inflated root therefore gets no
     * layout params from a parent and is left unattached for the caller to add.
     */
    public static NativeAdBinding inflate(LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    /**
     * parent is dereferenced only when includeParent is true, so it may be null only when
     * includeParent is false. With includeParent false and a non-null parent, parent still
     * supplies the LayoutParams for the inflated root without the root being added to it.
     */
    public static NativeAdBinding inflateWithParent(LayoutInflater inflater, ViewGroup parent, boolean includeParent) {
        // attachToRoot is false even when includeParent is true, because with true inflate would
        // return parent instead of the layout root, and bind has to be given the root.
        View root = inflater.inflate(R.layout.native_ad, parent, false);
        if (includeParent) {
            // The root is added before bind runs, so if bind throws, the root stays attached to
            // parent even though no binding is returned.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a FrameLayout whose descendants carry all 66 ids, each on a view assignable
     * to the field's type. A view absent from the tree leads to the NullPointerException below. A
     * view present under the right id but of the wrong class leads to ClassCastException at its
     * assignment, which does not name the id. bind changes nothing in the tree and returns a new
     * instance on every call.
     */
    public static NativeAdBinding bind(View rootView) {
        // Reassigned right before every lookup and read only by the throw, so after a failed check
        // it names the view that was just sought. Example: if the 22 views from a through S are
        // found and h0 is absent, id holds h0 when control leaves the nesting. The 43 ids after h0
        // are then never looked up.
        int id;
        id = R.id.a;
        // Each lookup searches the tree under rootView on its own, so a full bind walks that tree
        // 66 times. If two views share one of these ids, only the one the search reaches first is
        // bound.
        ConstraintLayout constraintRoot = ViewBindings.findChildViewById(rootView, id);
        if (constraintRoot != null) {
            id = R.id.b;
            TextViewCustomFont primaryText = ViewBindings.findChildViewById(rootView, id);
            if (primaryText != null) {
                id = R.id.d;
                TextViewCustomFont secondaryText = ViewBindings.findChildViewById(rootView, id);
                if (secondaryText != null) {
                    id = R.id.e;
                    TextViewCustomFont tertiaryText = ViewBindings.findChildViewById(rootView, id);
                    if (tertiaryText != null) {
                        // Like every lookup, this one also accepts a subclass of ImageView under
                        // i, because the assignment only checks that the found view fits the
                        // local's declared type.
                        id = R.id.i;
                        ImageView iconView = ViewBindings.findChildViewById(rootView, id);
                        if (iconView != null) {
                            id = R.id.u;
                            ImageView coverView = ViewBindings.findChildViewById(rootView, id);
                            if (coverView != null) {
                                id = R.id.v;
                                TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
                                if (titleText != null) {
                                    id = R.id.z;
                                    TextViewCustomFont descriptionText = ViewBindings.findChildViewById(rootView, id);
                                    if (descriptionText != null) {
                                        id = R.id.F;
                                        ImageView logoView = ViewBindings.findChildViewById(rootView, id);
                                        if (logoView != null) {
                                            id = R.id.G;
                                            ImageView ratingView = ViewBindings.findChildViewById(rootView, id);
                                            if (ratingView != null) {
                                                id = R.id.H;
                                                ImageView actionView = ViewBindings.findChildViewById(rootView, id);
                                                if (actionView != null) {
                                                    id = R.id.I;
                                                    // First FrameLayout lookup. The generic result type
                                                    // follows the local's declared type, so retyping a
                                                    // local here changes which class the layout's view
                                                    // must be.
                                                    FrameLayout actionContainer = ViewBindings.findChildViewById(rootView, id);
                                                    if (actionContainer != null) {
                                                        id = R.id.J;
                                                        ImageView closeView = ViewBindings.findChildViewById(rootView, id);
                                                        if (closeView != null) {
                                                            id = R.id.K;
                                                            FrameLayout closeContainer = ViewBindings.findChildViewById(rootView, id);
                                                            if (closeContainer != null) {
                                                                id = R.id.L;
                                                                ImageView infoView = ViewBindings.findChildViewById(rootView, id);
                                                                if (infoView != null) {
                                                                    id = R.id.M;
                                                                    FrameLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
                                                                    if (infoContainer != null) {
                                                                        id = R.id.N;
                                                                        ImageView optionView = ViewBindings.findChildViewById(rootView, id);
                                                                        if (optionView != null) {
                                                                            id = R.id.O;
                                                                            FrameLayout optionContainer = ViewBindings.findChildViewById(rootView, id);
                                                                            if (optionContainer != null) {
                                                                                id = R.id.P;
                                                                                ImageView shareView = ViewBindings.findChildViewById(rootView, id);
                                                                                if (shareView != null) {
                                                                                    id = R.id.Q;
                                                                                    FrameLayout shareContainer = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (shareContainer != null) {
                                                                                        id = R.id.R;
                                                                                        ImageView moreView = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (moreView != null) {
                                                                                            id = R.id.S;
                                                                                            TextViewCustomFont footerText = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (footerText != null) {
                                                                                                   // From here on, the blocks continue at a single
                                                                                                   // indent, but each if still opens its own block,
                                                                                                   // closed in the run of braces before the throw.
                                                                                                   // Adding or removing a lookup means adding or
                                                                                                   // removing exactly one of those closing braces, or
                                                                                                   // the throw falls inside a block.
                                                                                                   id = R.id.h0;
                                                                                            ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (footerLayout != null) {
                                                                                                    id = R.id.i0;
                                                                                            RelativeLayout bannerLayout = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (bannerLayout != null) {
                                                                                                    id = R.id.q0;
                                                                                            TextViewCustomFont buttonText = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (buttonText != null) {
                                                                                                    id = R.id.u0;
                                                                                            TextViewCustomFont ctaText = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (ctaText != null) {
                                                                                                    id = R.id.y0;
                                                                                            TextViewCustomFont ctaSubText = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (ctaSubText != null) {
                                                                                                    id = R.id.C0;
                                                                                            TextViewCustomFont ctaTimerText = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (ctaTimerText != null) {
                                                                                                    id = R.id.E0;
                                                                                            FrameLayout timerContainer = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (timerContainer != null) {
                                                                                                    id = R.id.H0;
                                                                                            TextViewCustomFont skipText = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (skipText != null) {
                                                                                                    id = R.id.I0;
                                                                                            TextViewCustomFont skipSubText = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (skipSubText != null) {
                                                                                                    id = R.id.O0;
                                                                                            ImageView skipIcon = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (skipIcon != null) {
                                                                                                    id = R.id.P0;
                                                                                            TextViewCustomFont progressText = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (progressText != null) {
                                                                                                    id = R.id.c1;
                                                                                            ImageView progressIcon = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (progressIcon != null) {
                                                                                                    id = R.id.e1;
                                                                                            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (tabLayout != null) {
                                                                                                    // The four tab texts r1, s1, t1 and u1 are each
                                                                                                    // required. A tab layout that shows fewer than four
                                                                                                    // tabs still has to contain all four views for bind
                                                                                                    // to succeed.
                                                                                                    id = R.id.r1;
                                                                                            TextViewCustomFont tabText1 = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (tabText1 != null) {
                                                                                                    id = R.id.s1;
                                                                                            TextViewCustomFont tabText2 = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (tabText2 != null) {
                                                                                                    id = R.id.t1;
                                                                                            TextViewCustomFont tabText3 = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (tabText3 != null) {
                                                                                                    id = R.id.u1;
                                                                                            TextViewCustomFont tabText4 = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (tabText4 != null) {
                                                                                                    id = R.id.z1;
                                                                                            LinearLayout tabsBar = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (tabsBar != null) {
                                                                                                    id = R.id.B1;
                                                                                            FrameLayout tabsContainer = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (tabsContainer != null) {
                                                                                                    id = R.id.C1;
                                                                                            ImageView tabIcon = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (tabIcon != null) {
                                                                                                    // D1 is also the id CompactAdBinding binds as
                                                                                                    // containerLayout, where it must likewise be a
                                                                                                    // ConstraintLayout. The two lookups run against
                                                                                                    // different roots and do not affect each other.
                                                                                                    id = R.id.D1;
                                                                                            ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (headerLayout != null) {
                                                                                                    id = R.id.R1;
                                                                                            TextViewCustomFont headerText = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (headerText != null) {
                                                                                                    id = R.id.S1;
                                                                                            LinearLayout footerBar = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (footerBar != null) {
                                                                                                    id = R.id.W1;
                                                                                            TextViewCustomFont footerText2 = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (footerText2 != null) {
                                                                                                    id = R.id.Y1;
                                                                                            LinearLayout footerBar2 = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (footerBar2 != null) {
                                                                                                    id = R.id.c2;
                                                                                            // The lookup matches by id and class only. bind sets
                                                                                            // no adapter or page on the pager, so that is left
                                                                                            // to whoever uses the binding.
                                                                                            ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (pager != null) {
                                                                                                    id = R.id.f2;
                                                                                            ImageView pagerIcon = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (pagerIcon != null) {
                                                                                                    id = R.id.g2;
                                                                                            // pagerText1 to pagerText5 use ids g2, h2, i2, r2
                                                                                            // and B2. Like every other lookup they search from
                                                                                            // rootView, so none of them has to sit inside pager
                                                                                            // for bind to succeed.
                                                                                            TextViewCustomFont pagerText1 = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (pagerText1 != null) {
                                                                                                    id = R.id.h2;
                                                                                            TextViewCustomFont pagerText2 = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (pagerText2 != null) {
                                                                                                    id = R.id.i2;
                                                                                            TextViewCustomFont pagerText3 = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (pagerText3 != null) {
                                                                                                    id = R.id.r2;
                                                                                            TextViewCustomFont pagerText4 = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (pagerText4 != null) {
                                                                                                    id = R.id.B2;
                                                                                            TextViewCustomFont pagerText5 = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (pagerText5 != null) {
                                                                                                    id = R.id.F2;
                                                                                            // Held as Object, so this line performs no cast. The
                                                                                            // null check still covers the absent case and leaves
                                                                                            // id at F2 for the message.
                                                                                            Object rawScrollView = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (rawScrollView != null) {
                                                                                                    // This explicit cast is the type check for this
                                                                                                    // view. A view under F2 that is not a SafeScrollView
                                                                                                    // throws ClassCastException here, before id moves on
                                                                                                    // to Q2.
                                                                                                    SafeScrollView scrollView = (SafeScrollView) rawScrollView;
                                                                                                    id = R.id.Q2;
                                                                                            // scrollText1 to scrollText7, scrollIcon and
                                                                                            // scrollContainer are searched from rootView like
                                                                                            // all the others. They bind whether or not they are
                                                                                            // descendants of scrollView.
                                                                                            TextViewCustomFont scrollText1 = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (scrollText1 != null) {
                                                                                                    id = R.id.W2;
                                                                                            TextViewCustomFont scrollText2 = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (scrollText2 != null) {
                                                                                                    id = R.id.a3;
                                                                                            TextViewCustomFont scrollText3 = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (scrollText3 != null) {
                                                                                                    id = R.id.b3;
                                                                                            TextViewCustomFont scrollText4 = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (scrollText4 != null) {
                                                                                                    id = R.id.e3;
                                                                                            TextViewCustomFont scrollText5 = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (scrollText5 != null) {
                                                                                                    id = R.id.V3;
                                                                                            TextViewCustomFont scrollText6 = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (scrollText6 != null) {
                                                                                                    id = R.id.q4;
                                                                                            ImageView scrollIcon = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (scrollIcon != null) {
                                                                                                    id = R.id.r4;
                                                                                            FrameLayout scrollContainer = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (scrollContainer != null) {
                                                                                                    id = R.id.t4;
                                                                                            TextViewCustomFont scrollText7 = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (scrollText7 != null) {
                                                                                                    id = R.id.v4;
                                                                                            // pager2 is checked after scrollText7 and before the
                                                                                            // final J4 lookup. If both v4 and J4 are absent, the
                                                                                            // message therefore names v4.
                                                                                            ViewPager2 pager2 = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (pager2 != null) {
                                                                                                    // Last of the 66 checks; only when it passes is a
                                                                                                    // binding built.
                                                                                                    id = R.id.J4;
                                                                                            TextViewCustomFont pager2Text = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (pager2Text != null) {

        // Arguments must follow the constructor's parameter order exactly, and this list mirrors
        // the lookup order. The FrameLayout cast of rootView happens here, after every lookup has
        // passed.
        return new NativeAdBinding((FrameLayout) rootView,
                constraintRoot,
                primaryText,
                secondaryText,
                tertiaryText,
                iconView,
                coverView,
                titleText,
                descriptionText,
                logoView,
                ratingView,
                actionView,
                actionContainer,
                closeView,
                closeContainer,
                infoView,
                infoContainer,
                optionView,
                optionContainer,
                shareView,
                shareContainer,
                moreView,
                footerText,
footerLayout,
bannerLayout,
buttonText,
ctaText,
ctaSubText,
ctaTimerText,
timerContainer,
skipText,
skipSubText,
skipIcon,
progressText,
progressIcon,
tabLayout,
tabText1,
tabText2,
tabText3,
tabText4,
tabsBar,
tabsContainer,
tabIcon,
headerLayout,
headerText,
footerBar,
footerText2,
footerBar2,
pager,
pagerIcon,
pagerText1,
pagerText2,
pagerText3,
pagerText4,
pagerText5,
scrollView,
scrollText1,
scrollText2,
scrollText3,
scrollText4,
scrollText5,
scrollText6,
scrollIcon,
scrollContainer,
scrollText7,
pager2,
pager2Text);
}
}
}
}
}
}
}
}
}
}
}
}
}
}
}
}
}
}
}
}
}
}
}
}
}
}
}
}
}
}
}
}
}
}
}
}
}
}
}
}
}
}
}
}
}
}
}
}
}
}
}
}
}
}
}
}
}
}
}
}
}
}
}
}
}
}

        // Reached by falling out of whichever if failed first. getResourceName turns the int id
        // into its package:type/entry name, so the message names the view by resource name rather
        // than by number.
        String missingId = rootView.getResources().getResourceName(id);
        // An absent view is signalled with an unchecked NullPointerException. A caller that must
        // cope with a layout lacking one of these ids has to catch it around bind, inflate or
        // inflateWithParent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
