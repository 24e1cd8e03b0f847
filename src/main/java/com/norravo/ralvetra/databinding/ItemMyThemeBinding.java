/*
 * Binds the item_my_theme layout, exposing its ConstraintLayout root and fourteen further views,
 * among them two Lottie animation views, a MaterialCardView, several ImageViews and custom-font
 * text views. inflate builds the tree and delegates to bind, which looks up thirteen children by
 * resource ID in a fixed order and uses the root itself for cvItemWallpaper. A binding is
 * constructed only when every lookup succeeds; the first miss stops the search and is reported by
 * resource name in a NullPointerException.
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

public final class ItemMyThemeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ImageView coinIcon;

  @NonNull
  public final TextViewCustomFont creditText;

  /**
   * Same object as the root returned by getRoot; bind assigns it without a lookup.
   */
  @NonNull
  public final ConstraintLayout cvItemWallpaper;

  /**
   * The two Lottie views are bound like any other child; starting or configuring their animations
   * is not done here.
   */
  @NonNull
  public final LottieAnimationView icNew;

  @NonNull
  public final ImageView icPro;

  @NonNull
  public final LottieAnimationView icSaleOff;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ImageView saleCoinIcon;

  @NonNull
  public final TextViewCustomFont saleCreditText;

  @NonNull
  public final ImageView themeSaleLightningIc;

  @NonNull
  public final TextViewCustomFont themeSalePercent;

  @NonNull
  public final TextViewCustomFont tvName;

  @NonNull
  public final TextViewCustomFont txtFree;

  /**
   * Parameters follow field order; bind passes the root twice, as rootView and as cvItemWallpaper.
   */
  private ItemMyThemeBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView cardView, @NonNull ImageView coinIcon,
      @NonNull TextViewCustomFont creditText, @NonNull ConstraintLayout cvItemWallpaper,
      @NonNull LottieAnimationView icNew, @NonNull ImageView icPro,
      @NonNull LottieAnimationView icSaleOff, @NonNull ImageView ivImage,
      @NonNull ImageView saleCoinIcon, @NonNull TextViewCustomFont saleCreditText,
      @NonNull ImageView themeSaleLightningIc, @NonNull TextViewCustomFont themeSalePercent,
      @NonNull TextViewCustomFont tvName, @NonNull TextViewCustomFont txtFree) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.coinIcon = coinIcon;
    this.creditText = creditText;
    this.cvItemWallpaper = cvItemWallpaper;
    this.icNew = icNew;
    this.icPro = icPro;
    this.icSaleOff = icSaleOff;
    this.ivImage = ivImage;
    this.saleCoinIcon = saleCoinIcon;
    this.saleCreditText = saleCreditText;
    this.themeSaleLightningIc = themeSaleLightningIc;
    this.themeSalePercent = themeSalePercent;
    this.tvName = tvName;
    this.txtFree = txtFree;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyThemeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends layout params only; attachToRoot is false and the attach flag is honoured
    // through addView below.
    View root = inflater.inflate(R.layout.item_my_theme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyThemeBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by resource name.
    int id;
    // With thirteen sequential checks, a layout missing several views reports only the earliest in
    // this order; for example, lacking both ic_new and txt_free yields the name ending in
    // :id/ic_new.
    missingId: {
      id = R.id.card_view;
      // The layout's card_view must be a MaterialCardView; the generic lookup casts unchecked, so
      // a different view type fails with ClassCastException at this assignment rather than with
      // the missing-view error.
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.coin_icon;
      ImageView coinIcon = ViewBindings.findChildViewById(rootView, id);
      if (coinIcon == null) {
        break missingId;
      }

      id = R.id.credit_text;
      TextViewCustomFont creditText = ViewBindings.findChildViewById(rootView, id);
      if (creditText == null) {
        break missingId;
      }

      // No lookup and no id assignment: the root itself fills this field, so a cast failure here
      // would not reach the missing-ID message.
      ConstraintLayout cvItemWallpaper = (ConstraintLayout) rootView;

      id = R.id.ic_new;
      LottieAnimationView icNew = ViewBindings.findChildViewById(rootView, id);
      if (icNew == null) {
        break missingId;
      }

      id = R.id.ic_pro;
      ImageView icPro = ViewBindings.findChildViewById(rootView, id);
      if (icPro == null) {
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

      id = R.id.tv_name;
      TextViewCustomFont tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // txt_free is the final check; passing it means every child is non-null for the constructor.
      id = R.id.txt_free;
      TextViewCustomFont txtFree = ViewBindings.findChildViewById(rootView, id);
      if (txtFree == null) {
        break missingId;
      }

      return new ItemMyThemeBinding((ConstraintLayout) rootView, cardView, coinIcon, creditText,
          cvItemWallpaper, icNew, icPro, icSaleOff, ivImage, saleCoinIcon, saleCreditText,
          themeSaleLightningIc, themeSalePercent, tvName, txtFree);
    }
    // id here is whatever the last executed assignment set, and that is always the failing lookup
    // because each assignment comes before its check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
