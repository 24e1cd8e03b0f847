/*
 * Binds a card layout whose ConstraintLayout root holds a MaterialCardView, image views, two
 * ConstraintLayout panels and many text views, giving callers a typed reference to each. Both
 * inflate overloads parse R.layout.plan_card and pass the root to bind. bind resolves 23 children
 * by id in a fixed order and builds the binding in one constructor call, or stops at the first
 * absent id with a NullPointerException naming it. The root is cast to ConstraintLayout only in
 * that final call, so a wrong root type shows up after every lookup has succeeded.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.ads.adapter.R;
import com.norravo.common.viewlib.TextViewCustomFont;
import com.google.android.material.card.MaterialCardView;

/**
 * Holds direct references to the views of layout R.layout.plan_card. Every field is final and non-null
 * once bind returns. Unlike BillingScreenBinding, every field here is a child found by id, and
 * none aliases the root.
 */
public final class PlanCardBinding implements ViewBinding {
    /**
     * Kept private and returned by getRoot; it is the view to attach to a container, while
     * cardView is only one of its descendants.
     */
    private final ConstraintLayout rootView;

    public final ImageView arrowIcon;

    public final ImageView iconImage;

    /**
     * checkMark and badgeIcon are requested as AppCompatImageView, narrower than the ImageView
     * used for thumbnail, iconImage and arrowIcon, so a view of plain ImageView class under those
     * ids fails the cast.
     */
    public final AppCompatImageView checkMark;

    public final AppCompatImageView badgeIcon;

    public final MaterialCardView cardView;

    public final ConstraintLayout leftPanel;

    public final ConstraintLayout rightPanel;

    public final AppCompatTextView legalText;

    public final TextViewCustomFont nameText;

    /**
     * Plain View type: any widget with this id passes, and only its presence is checked.
     */
    public final View divider;

    public final FrameLayout badgeFrame;

    public final AppCompatTextView periodText;

    public final AppCompatTextView priceText;

    public final ImageView thumbnail;

    public final AppCompatTextView footerText;

    public final AppCompatTextView hintText;

    public final AppCompatTextView actionText;

    public final AppCompatTextView benefitText;

    public final AppCompatTextView extraText;

    public final AppCompatTextView subtitleText;

    public final TextViewCustomFont titleText;

    public final AppCompatTextView introText;

    public final AppCompatTextView noteText;

    /**
     * Order follows the lookup sequence in bind, not the field declarations. Eleven parameters are
     * AppCompatTextView, so swapping two of them in the bind call compiles and silently puts text
     * into the wrong view.
     */
    private PlanCardBinding(@NonNull ConstraintLayout rootView, @NonNull TextViewCustomFont titleText,
            @NonNull AppCompatTextView subtitleText, @NonNull MaterialCardView cardView,
            @NonNull ImageView thumbnail, @NonNull ConstraintLayout leftPanel,
            @NonNull ConstraintLayout rightPanel, @NonNull View divider, @NonNull ImageView iconImage,
            @NonNull AppCompatImageView checkMark, @NonNull AppCompatTextView priceText,
            @NonNull FrameLayout badgeFrame, @NonNull ImageView arrowIcon,
            @NonNull AppCompatTextView periodText, @NonNull TextViewCustomFont nameText,
            @NonNull AppCompatTextView introText, @NonNull AppCompatTextView benefitText,
            @NonNull AppCompatTextView noteText, @NonNull AppCompatTextView hintText,
            @NonNull AppCompatTextView extraText, @NonNull AppCompatImageView badgeIcon,
            @NonNull AppCompatTextView footerText, @NonNull AppCompatTextView legalText,
            @NonNull AppCompatTextView actionText) {
        // Only assigns; each field being non-null depends on bind having checked every lookup
        // first.
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.cardView = cardView;
        this.thumbnail = thumbnail;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.divider = divider;
        this.iconImage = iconImage;
        this.checkMark = checkMark;
        this.priceText = priceText;
        this.badgeFrame = badgeFrame;
        this.arrowIcon = arrowIcon;
        this.periodText = periodText;
        this.nameText = nameText;
        this.introText = introText;
        this.benefitText = benefitText;
        this.noteText = noteText;
        this.hintText = hintText;
        this.extraText = extraText;
        this.badgeIcon = badgeIcon;
        this.footerText = footerText;
        this.legalText = legalText;
        this.actionText = actionText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PlanCardBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so nothing is attached and the root's layout_width and
        // layout_height are not turned into LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlanCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false even when attaching is wanted: with true, inflate would return
        // parent, and bind would search and cast the wrong view. parent is still passed so it can
        // supply LayoutParams.
        View root = inflater.inflate(R.layout.plan_card, parent, false);
        // Requires a non-null parent when attachToParent is true, and adds the root before bind
        // checks it, so a missing child throws after the root is already attached.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlanCardBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first one missing is reported by its resource name.
        int id;
        // A failed check breaks out of the labeled block past the return; id is reassigned before
        // each lookup, so it then holds the id that was not found.
        missingId: {
            id = R.id.h;
            TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.D;
            AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.E;
            // The variable's type drives the generic cast, so a view with this id that is not a
            // MaterialCardView throws ClassCastException here rather than reaching the null check.
            MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.T;
            ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
            if (thumbnail == null) {
                break missingId;
            }

            id = R.id.Y;
            ConstraintLayout leftPanel = ViewBindings.findChildViewById(rootView, id);
            if (leftPanel == null) {
                break missingId;
            }

            id = R.id.Z;
            ConstraintLayout rightPanel = ViewBindings.findChildViewById(rootView, id);
            if (rightPanel == null) {
                break missingId;
            }

            id = R.id.J0;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.U0;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.Z0;
            AppCompatImageView checkMark = ViewBindings.findChildViewById(rootView, id);
            if (checkMark == null) {
                break missingId;
            }

            id = R.id.v1;
            AppCompatTextView priceText = ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) {
                break missingId;
            }

            // BillingScreenBinding looks up this constant and the next for views of its own
            // layout; because every search is limited to the root passed in, that reuse does not
            // change what is found here while the trees are separate.
            id = R.id.B1;
            FrameLayout badgeFrame = ViewBindings.findChildViewById(rootView, id);
            if (badgeFrame == null) {
                break missingId;
            }

            id = R.id.C1;
            ImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
            if (arrowIcon == null) {
                break missingId;
            }

            id = R.id.U1;
            AppCompatTextView periodText = ViewBindings.findChildViewById(rootView, id);
            if (periodText == null) {
                break missingId;
            }

            id = R.id.g2;
            TextViewCustomFont nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.n2;
            AppCompatTextView introText = ViewBindings.findChildViewById(rootView, id);
            if (introText == null) {
                break missingId;
            }

            id = R.id.o2;
            AppCompatTextView benefitText = ViewBindings.findChildViewById(rootView, id);
            if (benefitText == null) {
                break missingId;
            }

            // Lookup order, which differs from field order, only decides which id is named when
            // several are missing.
            id = R.id.C2;
            AppCompatTextView noteText = ViewBindings.findChildViewById(rootView, id);
            if (noteText == null) {
                break missingId;
            }

            id = R.id.H2;
            AppCompatTextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            id = R.id.Y2;
            AppCompatTextView extraText = ViewBindings.findChildViewById(rootView, id);
            if (extraText == null) {
                break missingId;
            }

            id = R.id.Z2;
            AppCompatImageView badgeIcon = ViewBindings.findChildViewById(rootView, id);
            if (badgeIcon == null) {
                break missingId;
            }

            id = R.id.B3;
            AppCompatTextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            id = R.id.C3;
            AppCompatTextView legalText = ViewBindings.findChildViewById(rootView, id);
            if (legalText == null) {
                break missingId;
            }

            // Passing this last check means all 23 lookups succeeded.
            id = R.id.L4;
            AppCompatTextView actionText = ViewBindings.findChildViewById(rootView, id);
            if (actionText == null) {
                break missingId;
            }

            // The ConstraintLayout cast on rootView happens only here, so a root of another class
            // throws ClassCastException after every child was found. Arguments must stay in
            // constructor order.
            return new PlanCardBinding((ConstraintLayout) rootView, titleText, subtitleText, cardView,
                    thumbnail, leftPanel, rightPanel, divider, iconImage, checkMark, priceText, badgeFrame,
                    arrowIcon, periodText, nameText, introText, benefitText, noteText, hintText, extraText,
                    badgeIcon, footerText, legalText, actionText);
        }
        // Reached only through a break; for example, a layout lacking the legal text stops at
        // R.id.C3, and its full package:id/entry name is appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing keeps the @NonNull contract: bind never returns a binding with an unset field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
