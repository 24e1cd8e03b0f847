/*
 * Gives typed access to the R.layout.j0 layout, which holds two LottieAnimationView children among
 * its twelve required views. inflate creates the tree and hands the root to bind. bind checks each
 * child by ID in a fixed order, with one nested null check per view, and builds the immutable
 * binding around the ConstraintLayout root only when all twelve are present. The first missing
 * view ends the chain and is named in a NullPointerException.
 */
package app.ralvetra.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.ralvetra.R;
import com.google.android.material.card.MaterialCardView;

/**
 * View binding for the {@code R.layout.j0} layout.
 */
public final class LottieCardBinding implements ViewBinding {
    /**
     * Returned by getRoot. It is set from the view passed to bind after a cast to
     * ConstraintLayout, which fails with ClassCastException for any other root type.
     */
    @NonNull
    private final ConstraintLayout root;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextViewCustomFont title;
    /**
     * animationStart is bound from R.id.Q1 and animationEnd from R.id.S1. The layout must declare
     * a LottieAnimationView at both IDs for the assignments to succeed.
     */
    @NonNull
    public final LottieAnimationView animationStart;
    @NonNull
    public final LottieAnimationView animationEnd;
    @NonNull
    public final TextViewCustomFont subtitle;
    @NonNull
    public final MaterialCardView card;
    @NonNull
    public final ImageView imageLeft;
    @NonNull
    public final ImageView imageRight;
    @NonNull
    public final TextViewCustomFont label;
    @NonNull
    public final ImageView badge;
    @NonNull
    public final TextViewCustomFont caption;
    @NonNull
    public final TextViewCustomFont footer;

    /**
     * Private, so instances come only from bind, which reaches this constructor only after every
     * view below has been found.
     */
    private LottieCardBinding(@NonNull ConstraintLayout root, @NonNull ImageView icon,
            @NonNull TextViewCustomFont title, @NonNull LottieAnimationView animationStart,
            @NonNull LottieAnimationView animationEnd, @NonNull TextViewCustomFont subtitle,
            @NonNull MaterialCardView card, @NonNull ImageView imageLeft,
            @NonNull ImageView imageRight, @NonNull TextViewCustomFont label,
            @NonNull ImageView badge, @NonNull TextViewCustomFont caption,
            @NonNull TextViewCustomFont footer) {
        this.root = root;
        this.icon = icon;
        this.title = title;
        this.animationStart = animationStart;
        this.animationEnd = animationEnd;
        this.subtitle = subtitle;
        this.card = card;
        this.imageLeft = imageLeft;
        this.imageRight = imageRight;
        this.label = label;
        this.badge = badge;
        this.caption = caption;
        this.footer = footer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static LottieCardBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent) {
        // Inflating with parent but attachToRoot false gives the root parent-derived layout
        // parameters and returns the root itself. The root is then attached by hand only if
        // attachToParent is true.
        View root = inflater.inflate(R.layout.j0, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LottieCardBinding bind(@NonNull View rootView) {
        // The lookup order is icon, title, the two animations, subtitle, card, the two images,
        // label, badge, caption and footer. id is reassigned before each step, so if everything up
        // to label is found but R.id.F4 returns null, id stays R.id.F4 and the caption and footer
        // lookups are skipped.
        int id = R.id.g0;
        ImageView icon = ViewBindings.findChildViewById(rootView, id);
        if (icon != null) {
            id = R.id.K0;
            TextViewCustomFont title = ViewBindings.findChildViewById(rootView, id);
            if (title != null) {
                id = R.id.Q1;
                // findChildViewById is generic, so the result is cast to LottieAnimationView on
                // assignment. A view of another type at R.id.Q1 raises ClassCastException rather
                // than the missing-view exception.
                LottieAnimationView animationStart = ViewBindings.findChildViewById(rootView, id);
                if (animationStart != null) {
                    id = R.id.S1;
                    LottieAnimationView animationEnd = ViewBindings.findChildViewById(rootView, id);
                    if (animationEnd != null) {
                        id = R.id.X1;
                        TextViewCustomFont subtitle = ViewBindings.findChildViewById(rootView, id);
                        if (subtitle != null) {
                            id = R.id.a2;
                            MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
                            if (card != null) {
                                id = R.id.b2;
                                ImageView imageLeft = ViewBindings.findChildViewById(rootView, id);
                                if (imageLeft != null) {
                                    id = R.id.c4;
                                    ImageView imageRight = ViewBindings.findChildViewById(rootView, id);
                                    if (imageRight != null) {
                                        id = R.id.d4;
                                        TextViewCustomFont label = ViewBindings.findChildViewById(rootView, id);
                                        if (label != null) {
                                            id = R.id.F4;
                                            ImageView badge = ViewBindings.findChildViewById(rootView, id);
                                            if (badge != null) {
                                                id = R.id.G4;
                                                TextViewCustomFont caption = ViewBindings.findChildViewById(rootView, id);
                                                if (caption != null) {
                                                    id = R.id.f5;
                                                    TextViewCustomFont footer = ViewBindings.findChildViewById(rootView, id);
                                                    if (footer != null) {
                                                        // Reached only when all twelve lookups returned
                                                        // non-null views, so every field is set.
                                                        return new LottieCardBinding((ConstraintLayout) rootView,
                                                        icon,
                                                        title,
                                                        animationStart,
                                                        animationEnd,
                                                        subtitle,
                                                        card,
                                                        imageLeft,
                                                        imageRight,
                                                        label,
                                                        badge,
                                                        caption,
                                                        footer);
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
        // Resolves the ID of the failed lookup to its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
