/*
 * Holds typed references to the views of a card layout rooted at a ConstraintLayout, so callers
 * can fill the card without repeated lookups. Both inflate overloads build the tree from the same
 * layout resource and end in bind. bind looks up nineteen child views by ID in a fixed order and
 * fails on the first one missing. Every field is final and set once in the private constructor, so
 * an instance keeps pointing at the views of the tree it was bound to.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.ads.adapter.R;
import com.norravo.common.viewlib.TextViewCustomFont;

/**
 * Card Item Binding
 */
public final class CardItemBinding implements ViewBinding {
    /**
     * Returned by getRoot. It is the view passed to bind, cast to ConstraintLayout once all
     * children have been found.
     */
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final AppCompatTextView advertiserText;

    /**
     * Found under its own ID in bind, separate from fontText. Both fields have the custom-font
     * type, so swapping them in the constructor call would still compile.
     */
    @NonNull
    public final TextViewCustomFont customFontText;

    @NonNull
    public final AppCompatTextView bodyText;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final ConstraintLayout contentLayout;

    /**
     * The other TextViewCustomFont. It is looked up earlier in bind than customFontText, under a
     * different ID.
     */
    @NonNull
    public final TextViewCustomFont fontText;

    @NonNull
    public final AppCompatTextView callToActionText;

    @NonNull
    public final AppCompatTextView headlineText;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final ImageView logoImage;

    @NonNull
    public final ConstraintLayout mediaLayout;

    @NonNull
    public final AppCompatTextView priceText;

    @NonNull
    public final AppCompatTextView ratingText;

    @NonNull
    public final AppCompatTextView reviewCountText;

    @NonNull
    public final AppCompatTextView extraTextOne;

    @NonNull
    public final AppCompatTextView extraTextTwo;

    @NonNull
    public final AppCompatTextView sponsoredText;

    @NonNull
    public final ImageView thumbnailImage;

    @NonNull
    public final AppCompatTextView storeText;

    /**
     * Takes the children in field order, not in the order bind looks them up. Many parameters
     * share AppCompatTextView or ImageView, so the compiler cannot catch an argument passed in the
     * wrong position.
     */
    private CardItemBinding(@NonNull ConstraintLayout root, @NonNull AppCompatTextView advertiserText,
            @NonNull TextViewCustomFont customFontText, @NonNull AppCompatTextView bodyText,
            @NonNull CardView cardView, @NonNull ConstraintLayout contentLayout,
            @NonNull TextViewCustomFont fontText, @NonNull AppCompatTextView callToActionText,
            @NonNull AppCompatTextView headlineText, @NonNull ImageView iconImage,
            @NonNull ImageView logoImage, @NonNull ConstraintLayout mediaLayout,
            @NonNull AppCompatTextView priceText, @NonNull AppCompatTextView ratingText,
            @NonNull AppCompatTextView reviewCountText, @NonNull AppCompatTextView extraTextOne,
            @NonNull AppCompatTextView extraTextTwo, @NonNull AppCompatTextView sponsoredText,
            @NonNull ImageView thumbnailImage, @NonNull AppCompatTextView storeText) {
        this.root = root;
        this.advertiserText = advertiserText;
        this.customFontText = customFontText;
        this.bodyText = bodyText;
        this.cardView = cardView;
        this.contentLayout = contentLayout;
        this.fontText = fontText;
        this.callToActionText = callToActionText;
        this.headlineText = headlineText;
        this.iconImage = iconImage;
        this.logoImage = logoImage;
        this.mediaLayout = mediaLayout;
        this.priceText = priceText;
        this.ratingText = ratingText;
        this.reviewCountText = reviewCountText;
        this.extraTextOne = extraTextOne;
        this.extraTextTwo = extraTextTwo;
        this.sponsoredText = sponsoredText;
        this.thumbnailImage = thumbnailImage;
        this.storeText = storeText;
    }

    /**
     * Returns the same ConstraintLayout bind was given; this is the view a caller attaches to or
     * removes from a hierarchy.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflates with no parent and no attaching, so the caller must add the returned root to a
     * hierarchy itself.
     */
    @NonNull
    public static CardItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CardItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never asked to attach, so it returns the layout root rather than the
        // parent, which is the view bind expects. Attaching is then done by hand only when
        // requested.
        View root = inflater.inflate(R.layout.card_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardItemBinding bind(@NonNull View rootView) {
        // id is declared outside the labelled block so that, after a break, it still holds the ID
        // whose lookup returned null.
        int id;
        missingId: {
            // findChildViewById searches the views below rootView, not rootView itself. It returns
            // null when no view with that ID exists there, and that null sends control to the
            // error path.
            id = R.id.D;
            AppCompatTextView advertiserText = ViewBindings.findChildViewById(rootView, id);
            if (advertiserText == null) {
                break missingId;
            }

            id = R.id.E;
            CardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.Y;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.Z;
            ConstraintLayout mediaLayout = ViewBindings.findChildViewById(rootView, id);
            if (mediaLayout == null) {
                break missingId;
            }

            id = R.id.U0;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.d1;
            ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
            if (logoImage == null) {
                break missingId;
            }

            id = R.id.Z0;
            ImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
            if (thumbnailImage == null) {
                break missingId;
            }

            id = R.id.v1;
            AppCompatTextView bodyText = ViewBindings.findChildViewById(rootView, id);
            if (bodyText == null) {
                break missingId;
            }

            id = R.id.Q1;
            AppCompatTextView callToActionText = ViewBindings.findChildViewById(rootView, id);
            if (callToActionText == null) {
                break missingId;
            }

            id = R.id.U1;
            AppCompatTextView headlineText = ViewBindings.findChildViewById(rootView, id);
            if (headlineText == null) {
                break missingId;
            }

            id = R.id.g2;
            TextViewCustomFont fontText = ViewBindings.findChildViewById(rootView, id);
            if (fontText == null) {
                break missingId;
            }

            id = R.id.j2;
            AppCompatTextView priceText = ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) {
                break missingId;
            }

            id = R.id.C2;
            AppCompatTextView storeText = ViewBindings.findChildViewById(rootView, id);
            if (storeText == null) {
                break missingId;
            }

            id = R.id.H2;
            AppCompatTextView ratingText = ViewBindings.findChildViewById(rootView, id);
            if (ratingText == null) {
                break missingId;
            }

            id = R.id.Y2;
            AppCompatTextView reviewCountText = ViewBindings.findChildViewById(rootView, id);
            if (reviewCountText == null) {
                break missingId;
            }

            id = R.id.Z2;
            TextViewCustomFont customFontText = ViewBindings.findChildViewById(rootView, id);
            if (customFontText == null) {
                break missingId;
            }

            id = R.id.c3;
            AppCompatTextView sponsoredText = ViewBindings.findChildViewById(rootView, id);
            if (sponsoredText == null) {
                break missingId;
            }

            id = R.id.B3;
            AppCompatTextView extraTextOne = ViewBindings.findChildViewById(rootView, id);
            if (extraTextOne == null) {
                break missingId;
            }

            id = R.id.C3;
            AppCompatTextView extraTextTwo = ViewBindings.findChildViewById(rootView, id);
            if (extraTextTwo == null) {
                break missingId;
            }

            // The root is cast only here, after all nineteen children were found, so a root that
            // is not a ConstraintLayout fails at this point. The arguments follow the
            // constructor's order, which differs from the lookup order above.
            return new CardItemBinding((ConstraintLayout) rootView, advertiserText, customFontText,
                    bodyText, cardView, contentLayout, fontText, callToActionText, headlineText, iconImage, logoImage,
                    mediaLayout, priceText, ratingText, reviewCountText, extraTextOne, extraTextTwo, sponsoredText,
                    thumbnailImage, storeText);
        }
        // Reached only through a break. Lookups stop at the first failure, so a layout missing
        // several of these views reports just the first one in lookup order.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
