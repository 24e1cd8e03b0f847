/*
 * Inflates a coin package list item and wraps it, exposing its name, price, discount texts and two
 * icons as typed fields. Either inflate overload passes the new root to bind. bind resolves all
 * six children in declaration order and builds the binding only when every one is found. The first
 * missing view throws a NullPointerException that names it, so no binding with null fields is ever
 * created.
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

import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.ralvetra.R;

public final class ItemCoinPackageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustomFont discountCoin;

  @NonNull
  public final TextViewCustomFont discountPercent;

  @NonNull
  public final ImageView icCoin;

  @NonNull
  public final ImageView icHot;

  @NonNull
  public final TextViewCustomFont nameCoinPackage;

  @NonNull
  public final TextViewCustomFont price;

  private ItemCoinPackageBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCustomFont discountCoin, @NonNull TextViewCustomFont discountPercent,
      @NonNull ImageView icCoin, @NonNull ImageView icHot,
      @NonNull TextViewCustomFont nameCoinPackage, @NonNull TextViewCustomFont price) {
    this.rootView = rootView;
    this.discountCoin = discountCoin;
    this.discountPercent = discountPercent;
    this.icCoin = icCoin;
    this.icHot = icHot;
    this.nameCoinPackage = nameCoinPackage;
    this.price = price;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCoinPackageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container; the root is left unattached and carries no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCoinPackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the item root instead of the parent; attachment, when requested, is a separate
    // addView, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_coin_package, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCoinPackageBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Lookups run in declaration order, so when several views are missing only the first,
    // discount_coin onward, is reported.
    missingId: {
      id = R.id.discount_coin;
      TextViewCustomFont discountCoin = ViewBindings.findChildViewById(rootView, id);
      if (discountCoin == null) {
        break missingId;
      }

      id = R.id.discount_percent;
      TextViewCustomFont discountPercent = ViewBindings.findChildViewById(rootView, id);
      if (discountPercent == null) {
        break missingId;
      }

      id = R.id.ic_coin;
      ImageView icCoin = ViewBindings.findChildViewById(rootView, id);
      if (icCoin == null) {
        break missingId;
      }

      id = R.id.ic_hot;
      ImageView icHot = ViewBindings.findChildViewById(rootView, id);
      if (icHot == null) {
        break missingId;
      }

      id = R.id.name_coin_package;
      TextViewCustomFont nameCoinPackage = ViewBindings.findChildViewById(rootView, id);
      if (nameCoinPackage == null) {
        break missingId;
      }

      // Final check; passing it means all six required views were found.
      id = R.id.price;
      TextViewCustomFont price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      // Built only after every lookup succeeded; the root is cast to ConstraintLayout and throws
      // ClassCastException if it is another type.
      return new ItemCoinPackageBinding((ConstraintLayout) rootView, discountCoin, discountPercent,
          icCoin, icHot, nameCoinPackage, price);
    }
    // id still holds the lookup that broke out, e.g. R.id.ic_hot, and getResourceName gives its
    // full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
