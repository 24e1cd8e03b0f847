/*
 * Gives typed access to a ConstraintLayout card tree: a CardView, a LottieAnimationView, a
 * ShimmerFrameLayout, image and text views, nested ConstraintLayouts, and one nested
 * LinearFontTextBinding. inflate builds it from R.layout.shimmer_card and passes the root to bind.
 * bind looks the children up by id in a fixed order and throws with the resource name of the first
 * id not found. The view at R.id.j4 is fetched as a plain View and wrapped by
 * LinearFontTextBinding.bind, so the result exposes that nested binding instead of the view. The
 * private constructor runs only when every lookup has returned a view.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.common.ai_lib.R;
import com.facebook.shimmer.ShimmerFrameLayout;

public final class ShimmerCardBinding implements ViewBinding {
  @NonNull
  public final CardView cardView;

  @NonNull
  public final LottieAnimationView animationView;

  /**
   * Built from the view at R.id.j4; that view itself is not stored.
   */
  @NonNull
  public final LinearFontTextBinding footerBinding;

  @NonNull
  public final ImageView imageBadge;

  @NonNull
  public final ImageView imageBottom;

  @NonNull
  public final ImageView imageClose;

  @NonNull
  public final ImageView imageLeft;

  @NonNull
  public final ImageView imageRight;

  @NonNull
  public final ImageView imageTop;

  /**
   * A plain TextView, while the other text fields are TextViewCustomFont. This type must match the
   * view declared at R.id.a3, or the lookup's cast fails with ClassCastException.
   */
  @NonNull
  public final TextView labelText;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Like three of the public fields this is a ConstraintLayout, but it is private and reached only
   * through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final TextViewCustomFont actionText;

  @NonNull
  public final TextViewCustomFont footerText;

  @NonNull
  public final TextViewCustomFont priceText;

  @NonNull
  public final TextViewCustomFont subtitleText;

  @NonNull
  public final TextViewCustomFont titleText;

  private ShimmerCardBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
      @NonNull LottieAnimationView animationView, @NonNull LinearFontTextBinding footerBinding,
      @NonNull ImageView imageBadge, @NonNull ImageView imageBottom, @NonNull ImageView imageClose,
      @NonNull ImageView imageLeft, @NonNull ImageView imageRight, @NonNull ImageView imageTop,
      @NonNull TextView labelText, @NonNull ConstraintLayout bottomLayout,
      @NonNull ConstraintLayout containerLayout, @NonNull ConstraintLayout contentLayout,
      @NonNull FrameLayout frameLayout, @NonNull ShimmerFrameLayout shimmerLayout,
      @NonNull TextViewCustomFont actionText, @NonNull TextViewCustomFont footerText,
      @NonNull TextViewCustomFont priceText, @NonNull TextViewCustomFont subtitleText,
      @NonNull TextViewCustomFont titleText) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.animationView = animationView;
    this.footerBinding = footerBinding;
    this.imageBadge = imageBadge;
    this.imageBottom = imageBottom;
    this.imageClose = imageClose;
    this.imageLeft = imageLeft;
    this.imageRight = imageRight;
    this.imageTop = imageTop;
    this.labelText = labelText;
    this.bottomLayout = bottomLayout;
    this.containerLayout = containerLayout;
    this.contentLayout = contentLayout;
    this.frameLayout = frameLayout;
    this.shimmerLayout = shimmerLayout;
    this.actionText = actionText;
    this.footerText = footerText;
    this.priceText = priceText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent and no attaching. The inflater then has no parent to create layout
   * parameters, so root-level layout attributes in R.layout.shimmer_card are not applied.
   */
  @NonNull
  public static ShimmerCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches by itself. The root is added to parent by hand only when
   * attachToParent is true, which requires a non-null parent, and bind always gets the inflated
   * root.
   */
  @NonNull
  public static ShimmerCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.shimmer_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order sets which id is reported when several are absent. Each id is assigned before its
   * lookup so that the labeled block exits with the failing one.
   */
  @NonNull
  public static ShimmerCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.L;
      ConstraintLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.T;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.h0;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.K0;
      ImageView imageLeft = ViewBindings.findChildViewById(rootView, id);
      if (imageLeft == null) {
        break missingId;
      }

      id = R.id.L0;
      ImageView imageRight = ViewBindings.findChildViewById(rootView, id);
      if (imageRight == null) {
        break missingId;
      }

      id = R.id.n1;
      ImageView imageTop = ViewBindings.findChildViewById(rootView, id);
      if (imageTop == null) {
        break missingId;
      }

      id = R.id.Y0;
      ImageView imageBottom = ViewBindings.findChildViewById(rootView, id);
      if (imageBottom == null) {
        break missingId;
      }

      id = R.id.s1;
      ImageView imageBadge = ViewBindings.findChildViewById(rootView, id);
      if (imageBadge == null) {
        break missingId;
      }

      id = R.id.t1;
      ImageView imageClose = ViewBindings.findChildViewById(rootView, id);
      if (imageClose == null) {
        break missingId;
      }

      id = R.id.R1;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.E2;
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = R.id.L2;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.M2;
      TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.x3;
      TextViewCustomFont subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.a3;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.I3;
      TextViewCustomFont priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.T3;
      TextViewCustomFont actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.W3;
      TextViewCustomFont footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.j4;
      // The local is named footerBinding but holds the raw View; only binding_footerBinding goes
      // into the result.
      View footerBinding = ViewBindings.findChildViewById(rootView, id);
      if (footerBinding == null) {
        break missingId;
      }
      // Runs only after the null check above, because the nested binding is built from this view.
      LinearFontTextBinding binding_footerBinding = LinearFontTextBinding.bind(footerBinding);

      id = R.id.k4;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      // Arguments follow constructor order, not lookup order: cardView comes before
      // containerLayout, and the six ImageViews run badge, bottom, close, left, right, top.
      // Same-typed arguments can be swapped without a compile error.
      return new ShimmerCardBinding((ConstraintLayout) rootView, cardView, animationView,
          binding_footerBinding, imageBadge, imageBottom, imageClose, imageLeft, imageRight,
          imageTop, labelText, bottomLayout, containerLayout, contentLayout, frameLayout,
          shimmerLayout, actionText, footerText, priceText, subtitleText, titleText);
    }
    // For example, if every id up to R.id.j4 resolves but R.id.k4 does not, id is R.id.k4 when the
    // block exits, and the message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
