/*
 * Caches the views of the item_sample_theme layout: a card, two custom-font texts, two Lottie
 * animation views and an image, with the ConstraintLayout root also exposed as cvItemWallpaper.
 * The fields and lookup order match the sample icon binding; only the layout resource differs.
 * Both inflate overloads end in bind, which resolves each child in order and throws with the first
 * missing id, so any instance it returns has every field set.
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

public final class ItemSampleThemeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final TextViewCustomFont creditText;

  /**
   * References the root itself, the same object getRoot returns.
   */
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

  /**
   * Private so that only bind, after finding every child, creates instances.
   */
  private ItemSampleThemeBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemSampleThemeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent nothing is attached, and the root's layout parameters are not resolved
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSampleThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is the layout's own root. Attaching is done below and
    // needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_sample_theme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSampleThemeBinding bind(@NonNull View rootView) {
    // A missing required child breaks out with its id for the error message.
    int id;
    missingId: {
      // id is assigned before each lookup, so after a break it names the first child missing in
      // this order; if credit_text and ivImage are both absent, credit_text is reported.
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

      // Uses the root directly, so id is not changed and this step cannot break out.
      // ClassCastException follows if the root is not a ConstraintLayout.
      ConstraintLayout cvItemWallpaper = (ConstraintLayout) rootView;

      id = R.id.ic_new;
      // The variable's declared type decides the cast from the generic lookup; a view of another
      // class under this id throws ClassCastException instead of yielding null.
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

      return new ItemSampleThemeBinding((ConstraintLayout) rootView, cardView, creditText,
          cvItemWallpaper, icNew, icSaleOff, ivImage, tvName);
    }
    // Builds the message from the id's package:type/name resource name, not from its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
