/*
 * Holds typed references to the seventeen views that bind looks up in the my-coins layout, so
 * screen code reaches them as fields instead of repeating id lookups. Either inflate overload
 * inflates R.layout.activity_my_coins and passes the root to bind, and bind is also the entry
 * point when that layout's view already exists. bind resolves every id in one fixed order, then
 * calls the private constructor with the results. The object keeps no state beyond these final
 * references, each assigned once, and a single missing id stops construction with an exception
 * naming that id.
 */
package com.norravo.ralvetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.ralvetra.R;

public final class ActivityMyCoinsBinding implements ViewBinding {
  /**
   * The layout's root, kept private and exposed through getRoot; it is the same View that was
   * passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout backButton;

  @NonNull
  public final View bgBuyCoin;

  @NonNull
  public final View bgMyCoin;

  @NonNull
  public final View dividerPrivacy;

  @NonNull
  public final ImageView icGift;

  @NonNull
  public final TextViewCustomFont label;

  @NonNull
  public final ConstraintLayout layoutPolicy;

  @NonNull
  public final LinearLayout llViewRetry;

  @NonNull
  public final FrameLayout noData;

  @NonNull
  public final FrameLayout noItemContainer;

  @NonNull
  public final TextViewCustomFont ownerCoin;

  /**
   * Holds a nested ThemeLoadingLayoutBinding built from the view with id progress_item rather than
   * the raw view, so the loading layout's own views are reached through this object.
   */
  @NonNull
  public final ThemeLoadingLayoutBinding progressItem;

  @NonNull
  public final TextViewCustomFont retry;

  @NonNull
  public final RecyclerView rvPackage;

  @NonNull
  public final LottieAnimationView successAnim;

  @NonNull
  public final TextViewCustomFont textPrivacy;

  @NonNull
  public final TextViewCustomFont textRestore;

  /**
   * Private, so only bind creates instances, and only after every lookup has returned a non-null
   * view; no field of a binding can therefore be null.
   */
  private ActivityMyCoinsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout backButton, @NonNull View bgBuyCoin, @NonNull View bgMyCoin,
      @NonNull View dividerPrivacy, @NonNull ImageView icGift, @NonNull TextViewCustomFont label,
      @NonNull ConstraintLayout layoutPolicy, @NonNull LinearLayout llViewRetry,
      @NonNull FrameLayout noData, @NonNull FrameLayout noItemContainer,
      @NonNull TextViewCustomFont ownerCoin, @NonNull ThemeLoadingLayoutBinding progressItem,
      @NonNull TextViewCustomFont retry, @NonNull RecyclerView rvPackage,
      @NonNull LottieAnimationView successAnim, @NonNull TextViewCustomFont textPrivacy,
      @NonNull TextViewCustomFont textRestore) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.bgBuyCoin = bgBuyCoin;
    this.bgMyCoin = bgMyCoin;
    this.dividerPrivacy = dividerPrivacy;
    this.icGift = icGift;
    this.label = label;
    this.layoutPolicy = layoutPolicy;
    this.llViewRetry = llViewRetry;
    this.noData = noData;
    this.noItemContainer = noItemContainer;
    this.ownerCoin = ownerCoin;
    this.progressItem = progressItem;
    this.retry = retry;
    this.rvPackage = rvPackage;
    this.successAnim = successAnim;
    this.textPrivacy = textPrivacy;
    this.textRestore = textRestore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyCoinsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, so the root's
    // layout_ attributes in the XML are not applied until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyCoinsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so that LayoutInflater returns the inflated root itself; with true it
    // would return the parent, and bind would then search the wrong view. The parent is still used
    // to create the root's layout params.
    View root = inflater.inflate(R.layout.activity_my_coins, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyCoinsBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the code after the block can still read the id of the
    // last lookup attempted.
    int id;
    // Each break jumps past the return at the end of this block, so control leaves the block
    // without returning only when some lookup found nothing.
    missingId: {
      id = R.id.back_button;
      // findChildViewById is generic and its type is inferred from the assignment, so a view of
      // another class at this id causes a ClassCastException here rather than a break.
      LinearLayout backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.bg_buy_coin;
      View bgBuyCoin = ViewBindings.findChildViewById(rootView, id);
      if (bgBuyCoin == null) {
        break missingId;
      }

      id = R.id.bg_my_coin;
      View bgMyCoin = ViewBindings.findChildViewById(rootView, id);
      if (bgMyCoin == null) {
        break missingId;
      }

      id = R.id.divider_privacy;
      View dividerPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (dividerPrivacy == null) {
        break missingId;
      }

      id = R.id.ic_gift;
      ImageView icGift = ViewBindings.findChildViewById(rootView, id);
      if (icGift == null) {
        break missingId;
      }

      id = R.id.label;
      TextViewCustomFont label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.layout_policy;
      ConstraintLayout layoutPolicy = ViewBindings.findChildViewById(rootView, id);
      if (layoutPolicy == null) {
        break missingId;
      }

      id = R.id.ll_view_retry;
      LinearLayout llViewRetry = ViewBindings.findChildViewById(rootView, id);
      if (llViewRetry == null) {
        break missingId;
      }

      id = R.id.no_data;
      FrameLayout noData = ViewBindings.findChildViewById(rootView, id);
      if (noData == null) {
        break missingId;
      }

      id = R.id.no_item_container;
      FrameLayout noItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (noItemContainer == null) {
        break missingId;
      }

      id = R.id.owner_coin;
      TextViewCustomFont ownerCoin = ViewBindings.findChildViewById(rootView, id);
      if (ownerCoin == null) {
        break missingId;
      }

      id = R.id.progress_item;
      // Looked up as a plain View, because the field stores the nested binding built from it, not
      // the view.
      View progressItem = ViewBindings.findChildViewById(rootView, id);
      if (progressItem == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested bind never receives null.
      ThemeLoadingLayoutBinding binding_progressItem = ThemeLoadingLayoutBinding.bind(progressItem);

      id = R.id.retry;
      TextViewCustomFont retry = ViewBindings.findChildViewById(rootView, id);
      if (retry == null) {
        break missingId;
      }

      id = R.id.rv_package;
      RecyclerView rvPackage = ViewBindings.findChildViewById(rootView, id);
      if (rvPackage == null) {
        break missingId;
      }

      id = R.id.success_anim;
      LottieAnimationView successAnim = ViewBindings.findChildViewById(rootView, id);
      if (successAnim == null) {
        break missingId;
      }

      id = R.id.text_privacy;
      TextViewCustomFont textPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (textPrivacy == null) {
        break missingId;
      }

      id = R.id.text_restore;
      TextViewCustomFont textRestore = ViewBindings.findChildViewById(rootView, id);
      if (textRestore == null) {
        break missingId;
      }

      // The cast requires the root of activity_my_coins to be a ConstraintLayout; any other root
      // class throws ClassCastException even when every child was found.
      return new ActivityMyCoinsBinding((ConstraintLayout) rootView, backButton, bgBuyCoin,
          bgMyCoin, dividerPrivacy, icGift, label, layoutPolicy, llViewRetry, noData,
          noItemContainer, ownerCoin, binding_progressItem, retry, rvPackage, successAnim,
          textPrivacy, textRestore);
    }
    // Reached only through a break, so id holds the first id in the lookup order above that was
    // not found; getResourceName turns it into the "package:id/entry" form, for example ending in
    // "id/rv_package" when only the package list is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // The screen cannot run with an incomplete binding, so failure is an exception rather than a
    // partly filled object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
