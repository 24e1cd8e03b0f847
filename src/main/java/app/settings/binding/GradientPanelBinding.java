/*
 * Binds a layout rooted in a OneShotBlurConstraintLayout and exposes nine child views, plus the
 * root again as blurLayout. inflate builds the tree detached, optionally adds it to the parent and
 * hands it to bind. bind looks up the children by id in a fixed sequence and constructs the
 * binding only if every required child is found. If a child is missing, binding stops with a
 * NullPointerException whose message names that resource id.
 */
package app.settings.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.settings.R;
import com.norravo.common.settings.custom.ConstraintlayoutGradient;
import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.common.viewlib.blur.OneShotBlurConstraintLayout;

/**
 * View binding for {@link R.layout#y}.
 */
public final class GradientPanelBinding implements ViewBinding {
    @NonNull
    private final OneShotBlurConstraintLayout root;

    private GradientPanelBinding(@NonNull OneShotBlurConstraintLayout root, @NonNull ImageView topLeftIcon,
            @NonNull ImageView topRightIcon, @NonNull OneShotBlurConstraintLayout blurLayout,
            @NonNull ConstraintlayoutGradient gradientView, @NonNull TextViewCustomFont titleText,
            @NonNull ImageView imageOne, @NonNull ImageView imageTwo, @NonNull CardView cardOne,
            @NonNull CardView cardTwo, @NonNull TextViewCustomFont footerText) {
        this.root = root;
        this.topLeftIcon = topLeftIcon;
        this.topRightIcon = topRightIcon;
        this.blurLayout = blurLayout;
        this.gradientView = gradientView;
        this.titleText = titleText;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.cardOne = cardOne;
        this.cardTwo = cardTwo;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public OneShotBlurConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public final ImageView topLeftIcon;

    @NonNull
    public final ImageView topRightIcon;

    /**
     * Same object as getRoot(); no separate lookup backs it.
     */
    @NonNull
    public final OneShotBlurConstraintLayout blurLayout;

    @NonNull
    public final ConstraintlayoutGradient gradientView;

    @NonNull
    public final TextViewCustomFont titleText;

    @NonNull
    public final ImageView imageOne;

    @NonNull
    public final ImageView imageTwo;

    @NonNull
    public final CardView cardOne;

    @NonNull
    public final CardView cardTwo;

    @NonNull
    public final TextViewCustomFont footerText;

    @NonNull
    public static GradientPanelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so that the returned view is the layout root, which bind
        // expects.
        View root = inflater.inflate(R.layout.y, parent, false);
        // Requires a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return GradientPanelBinding.bind(root);
    }

    @NonNull
    public static GradientPanelBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before every lookup, so a break leaves it on the failing id for the
        // message.
        missingId: {
            id = R.id.B;
            ImageView topLeftIcon = ViewBindings.findChildViewById(rootView, id);
            if (topLeftIcon == null) {
                break missingId;
            }

            id = R.id.C;
            ImageView topRightIcon = ViewBindings.findChildViewById(rootView, id);
            if (topRightIcon == null) {
                break missingId;
            }

            // The root is cast here, midway through the lookups, so a root of another type throws
            // ClassCastException before the later children are searched and never reaches the
            // missing-id message.
            OneShotBlurConstraintLayout blurLayout = ( OneShotBlurConstraintLayout) rootView;
            id = R.id.A0;
            // The generic lookup result is cast to ConstraintlayoutGradient at this assignment, so
            // a view of another class under this id throws ClassCastException.
            ConstraintlayoutGradient gradientView = ViewBindings.findChildViewById(rootView, id);
            if (gradientView == null) {
                break missingId;
            }

            id = R.id.I0;
            TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.Y1;
            ImageView imageOne = ViewBindings.findChildViewById(rootView, id);
            if (imageOne == null) {
                break missingId;
            }

            id = R.id.Z1;
            ImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
            if (imageTwo == null) {
                break missingId;
            }

            // The cards are looked up after both images; this order only decides which id is
            // reported when several are absent.
            id = R.id.f3;
            CardView cardOne = ViewBindings.findChildViewById(rootView, id);
            if (cardOne == null) {
                break missingId;
            }

            id = R.id.g3;
            CardView cardTwo = ViewBindings.findChildViewById(rootView, id);
            if (cardTwo == null) {
                break missingId;
            }

            id = R.id.T3;
            TextViewCustomFont footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // rootView is cast a second time for the root parameter; it is the same object as
            // blurLayout.
            return new GradientPanelBinding((OneShotBlurConstraintLayout) rootView, topLeftIcon, topRightIcon,
                    blurLayout, gradientView, titleText, imageOne, imageTwo, cardOne, cardTwo, footerText);
        }
        // Example: if titleText's lookup returns null, the four earlier views were found and the
        // message names the resource for R.id.I0.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
