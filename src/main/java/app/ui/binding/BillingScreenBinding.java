/*
 * Wraps an inflated billing layout in an object holding a typed, final reference to each of its
 * views, so callers reach them without repeated lookups. Both inflate overloads build the tree
 * from R.layout.h and hand its root to bind. bind can also be called on a tree inflated elsewhere,
 * provided its root is a FrameLayout containing every id it checks. bind resolves the required
 * descendants one after another and passes them to the private constructor in one call. On the
 * first absent id it throws a NullPointerException naming that id, so a partly filled binding is
 * never returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.norravo.common.ads.adapter.R;
import com.norravo.common.ads.adapter.billing.ui.view.CurvedTextView;
import com.norravo.common.viewlib.TextViewCustomFont;

/**
 * Instances come only from bind, since the constructor is private; each public field is assigned
 * exactly once and points at a view inside the tree that getRoot returns.
 */
public final class BillingScreenBinding implements ViewBinding {
    /**
     * Held privately and exposed through getRoot; the same object is also published as
     * frameContainer, so the two references are always identical.
     */
    private final FrameLayout rootView;

    public final ImageView arrowIcon;

    public final ImageView checkIcon;

    public final FrameLayout badgeFrame;

    public final LinearLayout buttonRow;

    public final LinearLayout actionRow;

    public final TextViewCustomFont bodyText;

    public final TextViewCustomFont captionText;

    public final CurvedTextView curvedBanner;

    public final ConstraintLayout bottomBar;

    public final FrameLayout overlayFrame;

    public final ConstraintLayout cardLayout;

    public final ConstraintLayout contentLayout;

    public final ConstraintLayout footerLayout;

    public final TextViewCustomFont headingText;

    public final ImageView iconImage;

    public final ImageView imageLeft;

    public final ConstraintLayout headerLayout;

    public final AppCompatImageView closeButton;

    public final ImageView starIcon;

    public final AppCompatTextView durationText;

    /**
     * Not a separate child: bind fills it with the root itself, so changing its padding,
     * background or children changes getRoot() too.
     */
    public final FrameLayout frameContainer;

    /**
     * Typed as plain View, so any widget class carrying this id satisfies the lookup; only its
     * presence is required.
     */
    public final View divider;

    public final TextViewCustomFont priceLabel;

    public final TextViewCustomFont originalPrice;

    public final AppCompatTextView footnoteText;

    /**
     * The binding only holds this Lottie view; nothing here starts, stops or loads an animation.
     */
    public final LottieAnimationView animationView;

    public final AppCompatTextView priceText;

    public final AppCompatTextView sloganText;

    public final TextViewCustomFont subtitleText;

    public final AppCompatTextView tagText;

    public final AppCompatTextView textA;

    public final AppCompatTextView textB;

    public final AppCompatTextView textC;

    public final AppCompatTextView textD;

    public final AppCompatTextView textE;

    public final AppCompatTextView textF;

    public final TextViewCustomFont subheadingText;

    public final AppCompatTextView titleText;

    public final AppCompatTextView detailTextA;

    public final AppCompatTextView detailTextB;

    public final AppCompatTextView detailTextC;

    public final AppCompatTextView detailTextD;

    public final AppCompatTextView labelText;

    /**
     * Parameter order follows the lookup sequence in bind, not the field declarations above. Many
     * parameters share the type AppCompatTextView, TextViewCustomFont, ImageView or
     * ConstraintLayout, so swapping two of them in the bind call still compiles and silently wires
     * a view to the wrong field.
     */
    private BillingScreenBinding(@NonNull FrameLayout rootView, @NonNull LottieAnimationView animationView,
            @NonNull ImageView iconImage, @NonNull AppCompatTextView titleText,
            @NonNull TextViewCustomFont subtitleText, @NonNull FrameLayout frameContainer,
            @NonNull ConstraintLayout contentLayout, @NonNull AppCompatTextView priceText,
            @NonNull FrameLayout badgeFrame, @NonNull ImageView checkIcon, @NonNull View divider,
            @NonNull ImageView arrowIcon, @NonNull AppCompatImageView closeButton, @NonNull ImageView imageLeft,
            @NonNull ConstraintLayout headerLayout, @NonNull LinearLayout buttonRow,
            @NonNull ConstraintLayout footerLayout, @NonNull LinearLayout actionRow,
            @NonNull FrameLayout overlayFrame, @NonNull ImageView starIcon, @NonNull AppCompatTextView labelText,
            @NonNull AppCompatTextView durationText, @NonNull ConstraintLayout cardLayout,
            @NonNull TextViewCustomFont bodyText, @NonNull AppCompatTextView footnoteText,
            @NonNull TextViewCustomFont headingText, @NonNull AppCompatTextView textA,
            @NonNull AppCompatTextView textB, @NonNull AppCompatTextView textC,
            @NonNull AppCompatTextView textD, @NonNull AppCompatTextView textE,
            @NonNull AppCompatTextView textF, @NonNull TextViewCustomFont subheadingText,
            @NonNull AppCompatTextView tagText, @NonNull CurvedTextView curvedBanner,
            @NonNull TextViewCustomFont captionText, @NonNull AppCompatTextView detailTextA,
            @NonNull AppCompatTextView detailTextB, @NonNull AppCompatTextView detailTextC,
            @NonNull AppCompatTextView detailTextD, @NonNull TextViewCustomFont priceLabel,
            @NonNull TextViewCustomFont originalPrice, @NonNull AppCompatTextView sloganText,
            @NonNull ConstraintLayout bottomBar) {
        // Plain assignments with no null checks; the non-null promise of every field rests on bind
        // having tested each lookup before calling here.
        this.rootView = rootView;
        this.animationView = animationView;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.frameContainer = frameContainer;
        this.contentLayout = contentLayout;
        this.priceText = priceText;
        this.badgeFrame = badgeFrame;
        this.checkIcon = checkIcon;
        this.divider = divider;
        this.arrowIcon = arrowIcon;
        this.closeButton = closeButton;
        this.imageLeft = imageLeft;
        this.headerLayout = headerLayout;
        this.buttonRow = buttonRow;
        this.footerLayout = footerLayout;
        this.actionRow = actionRow;
        this.overlayFrame = overlayFrame;
        this.starIcon = starIcon;
        this.labelText = labelText;
        this.durationText = durationText;
        this.cardLayout = cardLayout;
        this.bodyText = bodyText;
        this.footnoteText = footnoteText;
        this.headingText = headingText;
        this.textA = textA;
        this.textB = textB;
        this.textC = textC;
        this.textD = textD;
        this.textE = textE;
        this.textF = textF;
        this.subheadingText = subheadingText;
        this.tagText = tagText;
        this.curvedBanner = curvedBanner;
        this.captionText = captionText;
        this.detailTextA = detailTextA;
        this.detailTextB = detailTextB;
        this.detailTextC = detailTextC;
        this.detailTextD = detailTextD;
        this.priceLabel = priceLabel;
        this.originalPrice = originalPrice;
        this.sloganText = sloganText;
        this.bottomBar = bottomBar;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        // Returns the root passed to bind, which is the view to attach to a window or container;
        // frameContainer refers to the same object.
        return rootView;
    }

    @NonNull
    public static BillingScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root's layout_width and layout_height attributes are not turned
        // into LayoutParams, and nothing is attached; whoever adds the root later supplies its
        // parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BillingScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here even when the caller wants attaching: with true,
        // inflate would return parent instead of the layout root, and bind would then search and
        // cast the wrong view. parent is still passed so it can generate matching LayoutParams for
        // the root.
        View root = inflater.inflate(R.layout.h, parent, false);
        // A true attachToParent requires a non-null parent, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after addView, so if a required view is missing the exception is thrown while
        // the inflated root is already a child of parent.
        return bind(root);
    }

    /**
     * rootView must be this layout's root and a FrameLayout; the cast part-way through the
     * sequence and the final constructor call both rely on that. Each lookup searches beneath
     * rootView only, so a view elsewhere in the window is never picked up.
     */
    @NonNull
    public static BillingScreenBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first one missing is reported by its resource name.
        int id;
        // The label lets every failed check jump past the return with one break instead of 42
        // nested ifs; id is reassigned before each lookup, so after a break it holds exactly the
        // id that was not found.
        missingId: {
            id = R.id.f;
            // findChildViewById is generic in its result, so the declared variable type acts as
            // the cast: a view that has this id but another class throws ClassCastException on
            // this line instead of reaching the null check.
            LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
            if (animationView == null) {
                break missingId;
            }

            id = R.id.r;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.w;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.z;
            TextViewCustomFont subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // No lookup happens here; the root itself is cast. A root that is not a FrameLayout
            // fails with ClassCastException at this point, after the first four children were
            // found and before the later ones are checked, rather than with the missing-view
            // message.
            FrameLayout frameContainer = (FrameLayout) rootView;

            id = R.id.d0;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.C0;
            AppCompatTextView priceText = ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) {
                break missingId;
            }

            id = R.id.F0;
            FrameLayout badgeFrame = ViewBindings.findChildViewById(rootView, id);
            if (badgeFrame == null) {
                break missingId;
            }

            id = R.id.K0;
            ImageView checkIcon = ViewBindings.findChildViewById(rootView, id);
            if (checkIcon == null) {
                break missingId;
            }

            id = R.id.L0;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.a1;
            ImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
            if (arrowIcon == null) {
                break missingId;
            }

            // The lookup demands AppCompatImageView, which is narrower than the ImageView used for
            // the icons nearby, so a view of plain ImageView class with this id fails the cast.
            id = R.id.W0;
            AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.c1;
            ImageView imageLeft = ViewBindings.findChildViewById(rootView, id);
            if (imageLeft == null) {
                break missingId;
            }

            id = R.id.n1;
            ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = R.id.o1;
            LinearLayout buttonRow = ViewBindings.findChildViewById(rootView, id);
            if (buttonRow == null) {
                break missingId;
            }

            id = R.id.w1;
            ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            id = R.id.z1;
            LinearLayout actionRow = ViewBindings.findChildViewById(rootView, id);
            if (actionRow == null) {
                break missingId;
            }

            // Each search covers only the root it is given, so PlanCardBinding using this same
            // constant for a view of its own layout has no bearing on what is found here while the
            // two trees are separate.
            id = R.id.B1;
            FrameLayout overlayFrame = ViewBindings.findChildViewById(rootView, id);
            if (overlayFrame == null) {
                break missingId;
            }

            id = R.id.C1;
            ImageView starIcon = ViewBindings.findChildViewById(rootView, id);
            if (starIcon == null) {
                break missingId;
            }

            id = R.id.I1;
            AppCompatTextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = R.id.K1;
            AppCompatTextView durationText = ViewBindings.findChildViewById(rootView, id);
            if (durationText == null) {
                break missingId;
            }

            id = R.id.L1;
            ConstraintLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
            if (cardLayout == null) {
                break missingId;
            }

            id = R.id.R1;
            TextViewCustomFont bodyText = ViewBindings.findChildViewById(rootView, id);
            if (bodyText == null) {
                break missingId;
            }

            id = R.id.e2;
            AppCompatTextView footnoteText = ViewBindings.findChildViewById(rootView, id);
            if (footnoteText == null) {
                break missingId;
            }

            id = R.id.g2;
            TextViewCustomFont headingText = ViewBindings.findChildViewById(rootView, id);
            if (headingText == null) {
                break missingId;
            }

            id = R.id.k2;
            AppCompatTextView textA = ViewBindings.findChildViewById(rootView, id);
            if (textA == null) {
                break missingId;
            }

            id = R.id.l2;
            AppCompatTextView textB = ViewBindings.findChildViewById(rootView, id);
            if (textB == null) {
                break missingId;
            }

            id = R.id.m2;
            AppCompatTextView textC = ViewBindings.findChildViewById(rootView, id);
            if (textC == null) {
                break missingId;
            }

            id = R.id.p2;
            AppCompatTextView textD = ViewBindings.findChildViewById(rootView, id);
            if (textD == null) {
                break missingId;
            }

            id = R.id.q2;
            AppCompatTextView textE = ViewBindings.findChildViewById(rootView, id);
            if (textE == null) {
                break missingId;
            }

            id = R.id.H2;
            AppCompatTextView textF = ViewBindings.findChildViewById(rootView, id);
            if (textF == null) {
                break missingId;
            }

            id = R.id.V2;
            TextViewCustomFont subheadingText = ViewBindings.findChildViewById(rootView, id);
            if (subheadingText == null) {
                break missingId;
            }

            id = R.id.X2;
            AppCompatTextView tagText = ViewBindings.findChildViewById(rootView, id);
            if (tagText == null) {
                break missingId;
            }

            id = R.id.Z2;
            CurvedTextView curvedBanner = ViewBindings.findChildViewById(rootView, id);
            if (curvedBanner == null) {
                break missingId;
            }

            id = R.id.V3;
            TextViewCustomFont captionText = ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }

            id = R.id.B3;
            AppCompatTextView detailTextA = ViewBindings.findChildViewById(rootView, id);
            if (detailTextA == null) {
                break missingId;
            }

            id = R.id.C3;
            AppCompatTextView detailTextB = ViewBindings.findChildViewById(rootView, id);
            if (detailTextB == null) {
                break missingId;
            }

            // Lookups are not in id-name order; the order only decides which id is reported when
            // several are missing, and has no effect when all are present.
            id = R.id.h4;
            AppCompatTextView detailTextC = ViewBindings.findChildViewById(rootView, id);
            if (detailTextC == null) {
                break missingId;
            }

            id = R.id.E3;
            AppCompatTextView detailTextD = ViewBindings.findChildViewById(rootView, id);
            if (detailTextD == null) {
                break missingId;
            }

            id = R.id.s4;
            TextViewCustomFont priceLabel = ViewBindings.findChildViewById(rootView, id);
            if (priceLabel == null) {
                break missingId;
            }

            id = R.id.I4;
            TextViewCustomFont originalPrice = ViewBindings.findChildViewById(rootView, id);
            if (originalPrice == null) {
                break missingId;
            }

            id = R.id.M4;
            AppCompatTextView sloganText = ViewBindings.findChildViewById(rootView, id);
            if (sloganText == null) {
                break missingId;
            }

            // Passing this check means all 42 child lookups succeeded and every local variable is
            // non-null.
            id = R.id.N4;
            ConstraintLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
            if (bottomBar == null) {
                break missingId;
            }

            // rootView is cast once more rather than reusing frameContainer; both casts yield the
            // same object, which thus becomes rootView and frameContainer alike. The argument list
            // must stay in constructor parameter order.
            return new BillingScreenBinding((FrameLayout) rootView, animationView, iconImage, titleText,
                    subtitleText, frameContainer, contentLayout, priceText, badgeFrame, checkIcon, divider,
                    arrowIcon, closeButton, imageLeft, headerLayout, buttonRow, footerLayout, actionRow,
                    overlayFrame, starIcon, labelText, durationText, cardLayout, bodyText, footnoteText,
                    headingText, textA, textB, textC, textD, textE, textF, subheadingText, tagText, curvedBanner,
                    captionText, detailTextA, detailTextB, detailTextC, detailTextD, priceLabel, originalPrice,
                    sloganText, bottomBar);
        }
        // Reached only through a break. getResourceName returns the full package:type/entry form,
        // so the message is the fixed prefix followed by something of the shape package:id/entry
        // for the id in hand.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here keeps the @NonNull return contract: every call that completes returns a
        // binding with all fields set.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
