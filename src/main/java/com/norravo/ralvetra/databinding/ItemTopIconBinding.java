/*
 * Wraps one inflated item_top_icon view tree and gives typed, non-null references to its card,
 * credit text, two Lottie badges, image and name text, so callers read fields instead of repeating
 * id lookups. Both inflate overloads build the tree and pass its root to bind. bind resolves the
 * children in a fixed order and throws on the first one that is absent. The private constructor is
 * reached only from bind, so every instance it returns has all fields set.
 */
package com.norravo.ralvetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.ralvetra.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemTopIconBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final TextViewCustomFont creditText;

  @NonNull
  public final ConstraintLayout cvItemWallpaper;

  @NonNull
  public final LottieAnimationView icNew;

  @NonNull
  public final LottieAnimationView icSaleOff;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TextViewCustomFont tvName;

  private ItemTopIconBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView cardView, @NonNull TextViewCustomFont creditText,
      @NonNull ConstraintLayout cvItemWallpaper, @NonNull LottieAnimationView icNew,
      @NonNull LottieAnimationView icSaleOff, @NonNull ImageView ivImage,
      @NonNull TextViewCustomFont tvName) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.creditText = creditText;
    this.cvItemWallpaper = cvItemWallpaper;
    this.icNew = icNew;
    this.icSaleOff = icSaleOff;
    this.ivImage = ivImage;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopIconBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater ignores the root's layout_ attributes and attaches nothing, so
    // the caller must add the returned root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching; the parent only supplies layout params. Attaching
    // happens in the addView call below, so attachToParent true with a null parent throws
    // NullPointerException there.
    View root = inflater.inflate(R.layout.item_top_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopIconBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported after the block.
    int id;
    missingId: {
      id = R.id.card_view;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.credit_text;
      TextViewCustomFont creditText = ViewBindings.findChildViewById(rootView, id);
      if (creditText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout, before
      // the remaining children are looked up.
      ConstraintLayout cvItemWallpaper = (ConstraintLayout) rootView;

      id = R.id.ic_new;
      LottieAnimationView icNew = ViewBindings.findChildViewById(rootView, id);
      if (icNew == null) {
        break missingId;
      }

      id = R.id.ic_sale_off;
      LottieAnimationView icSaleOff = ViewBindings.findChildViewById(rootView, id);
      if (icSaleOff == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextViewCustomFont tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemTopIconBinding((ConstraintLayout) rootView, cardView, creditText,
          cvItemWallpaper, icNew, icSaleOff, ivImage, tvName);
    }
    // For example, if card_view is found but credit_text is not, id still holds R.id.credit_text
    // when the block is left. The message names credit_text, and ic_new and the later views are
    // never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
