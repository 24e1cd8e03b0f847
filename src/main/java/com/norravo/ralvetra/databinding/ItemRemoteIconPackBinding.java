/*
 * Caches the twelve child views of the item_remote_icon_pack layout as public final fields, typed
 * as ImageView, the custom-font TextViewCustomFont, LottieAnimationView and MaterialCardView. Both
 * inflate overloads end in bind, which resolves each child in a fixed order and throws with the
 * first id it cannot find. Because the constructor is private and only bind calls it, every
 * instance has all twelve fields set. Callers reach the root through getRoot and the children
 * through the fields, with no further lookups.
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

public final class ItemRemoteIconPackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView coinIcon;

  /**
   * Typed as the project's TextViewCustomFont, so callers get that class's API without casting.
   */
  @NonNull
  public final TextViewCustomFont creditText;

  @NonNull
  public final LottieAnimationView icNew;

  @NonNull
  public final LottieAnimationView icSaleOff;

  @NonNull
  public final TextViewCustomFont iconPackName;

  @NonNull
  public final MaterialCardView imageContainer;

  @NonNull
  public final ImageView imagePreview;

  @NonNull
  public final ImageView saleCoinIcon;

  @NonNull
  public final TextViewCustomFont saleCreditText;

  @NonNull
  public final ImageView themeSaleLightningIc;

  @NonNull
  public final TextViewCustomFont themeSalePercent;

  @NonNull
  public final TextViewCustomFont txtFree;

  /**
   * Private so that bind, after checking every child, is the only way to create an instance.
   */
  private ItemRemoteIconPackBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView coinIcon, @NonNull TextViewCustomFont creditText,
      @NonNull LottieAnimationView icNew, @NonNull LottieAnimationView icSaleOff,
      @NonNull TextViewCustomFont iconPackName, @NonNull MaterialCardView imageContainer,
      @NonNull ImageView imagePreview, @NonNull ImageView saleCoinIcon,
      @NonNull TextViewCustomFont saleCreditText, @NonNull ImageView themeSaleLightningIc,
      @NonNull TextViewCustomFont themeSalePercent, @NonNull TextViewCustomFont txtFree) {
    this.rootView = rootView;
    this.coinIcon = coinIcon;
    this.creditText = creditText;
    this.icNew = icNew;
    this.icSaleOff = icSaleOff;
    this.iconPackName = iconPackName;
    this.imageContainer = imageContainer;
    this.imagePreview = imagePreview;
    this.saleCoinIcon = saleCoinIcon;
    this.saleCreditText = saleCreditText;
    this.themeSaleLightningIc = themeSaleLightningIc;
    this.themeSalePercent = themeSalePercent;
    this.txtFree = txtFree;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRemoteIconPackBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent skips attaching and leaves the root's layout parameters unresolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRemoteIconPackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is the layout's own root view. Attaching is done below
    // by hand, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_remote_icon_pack, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRemoteIconPackBinding bind(@NonNull View rootView) {
    // A missing required child breaks out with its id for the error message.
    int id;
    missingId: {
      // Each step stores the id before its lookup, so after a break id holds exactly the child
      // that was missing. If several are missing, the earliest in this order is reported; for
      // example, a layout lacking both ic_new and txt_free reports ic_new.
      id = R.id.coin_icon;
      ImageView coinIcon = ViewBindings.findChildViewById(rootView, id);
      if (coinIcon == null) {
        break missingId;
      }

      id = R.id.credit_text;
      // findChildViewById is generic, so the variable's declared type decides the cast. A view
      // with this id but of another class throws ClassCastException here instead of yielding null.
      TextViewCustomFont creditText = ViewBindings.findChildViewById(rootView, id);
      if (creditText == null) {
        break missingId;
      }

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

      id = R.id.icon_pack_name;
      TextViewCustomFont iconPackName = ViewBindings.findChildViewById(rootView, id);
      if (iconPackName == null) {
        break missingId;
      }

      id = R.id.image_container;
      MaterialCardView imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.image_preview;
      ImageView imagePreview = ViewBindings.findChildViewById(rootView, id);
      if (imagePreview == null) {
        break missingId;
      }

      id = R.id.sale_coin_icon;
      ImageView saleCoinIcon = ViewBindings.findChildViewById(rootView, id);
      if (saleCoinIcon == null) {
        break missingId;
      }

      id = R.id.sale_credit_text;
      TextViewCustomFont saleCreditText = ViewBindings.findChildViewById(rootView, id);
      if (saleCreditText == null) {
        break missingId;
      }

      id = R.id.theme_sale_lightning_ic;
      ImageView themeSaleLightningIc = ViewBindings.findChildViewById(rootView, id);
      if (themeSaleLightningIc == null) {
        break missingId;
      }

      id = R.id.theme_sale_percent;
      TextViewCustomFont themeSalePercent = ViewBindings.findChildViewById(rootView, id);
      if (themeSalePercent == null) {
        break missingId;
      }

      id = R.id.txt_free;
      TextViewCustomFont txtFree = ViewBindings.findChildViewById(rootView, id);
      if (txtFree == null) {
        break missingId;
      }

      // The root is cast rather than looked up. A layout whose root is not a ConstraintLayout
      // fails here with ClassCastException, after all twelve children were already found.
      return new ItemRemoteIconPackBinding((ConstraintLayout) rootView, coinIcon, creditText, icNew,
          icSaleOff, iconPackName, imageContainer, imagePreview, saleCoinIcon, saleCreditText,
          themeSaleLightningIc, themeSalePercent, txtFree);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the view as written in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
