/*
 * Gives typed access to the child views of the fragment_upgrade layout, so callers reach them
 * without repeated id lookups. A caller gets an instance either from one of the two inflate
 * methods or by passing an already inflated root to bind. Both paths end in bind, which finds each
 * required child by resource id and hands them all to the private constructor. Every field is
 * final and set once, so a binding never changes after it is built. If any expected child is
 * absent, bind throws instead of returning a partial binding, and the root must be a
 * RelativeLayout because bind casts it.
 */
package com.norravo.common.ads.adapter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.norravo.common.ads.adapter.R;
import com.norravo.common.viewlib.TextViewCustomFont;

public final class FragmentUpgradeBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, so the root reference cannot be swapped from
   * outside.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView basicFeature1;

  @NonNull
  public final ImageView basicFeature2;

  @NonNull
  public final ImageView basicFeature3;

  @NonNull
  public final ImageView basicFeature4;

  @NonNull
  public final ImageView basicFeature5;

  /**
   * Unlike the other basic_feature views this one is a ConstraintLayout, so code that treats all
   * six alike must use a common View type.
   */
  @NonNull
  public final ConstraintLayout basicFeature6;

  @NonNull
  public final TextViewCustomFont basicFeatureTitle;

  @NonNull
  public final TextViewCustomFont creditCountBasic;

  @NonNull
  public final TextViewCustomFont creditCountFree;

  @NonNull
  public final ImageView creditIconBasic;

  @NonNull
  public final ImageView creditIconFree;

  @NonNull
  public final TextViewCustomFont creditIconUnit;

  @NonNull
  public final TextViewCustomFont creditIconUnitBasic;

  /**
   * Declared as plain View, so only the base View API is available here without a cast.
   */
  @NonNull
  public final View dividerPrivacy;

  @NonNull
  public final TextViewCustomFont doneButton;

  @NonNull
  public final TextViewCustomFont imageCreditCountPremium;

  @NonNull
  public final ImageView imageCreditIconPremium;

  @NonNull
  public final TextViewCustomFont imageCreditIconUnitPremium;

  @NonNull
  public final ImageView ivClosePaymentLeft;

  @NonNull
  public final ImageView ivClosePaymentRight;

  /**
   * Typed as a LinearLayout container rather than an ImageView, so image methods such as
   * setImageResource are not available on it.
   */
  @NonNull
  public final LinearLayout ivClosePaymentWithAds;

  @NonNull
  public final LinearLayout llViewRetry;

  @NonNull
  public final LinearLayout moreInfoButton;

  @NonNull
  public final ImageView moreInfoIcon;

  @NonNull
  public final TextViewCustomFont moreInfoText;

  @NonNull
  public final NestedScrollView nsvContainer;

  @NonNull
  public final LinearLayout packInfo;

  @NonNull
  public final TextViewCustomFont textPrivacy;

  @NonNull
  public final TextViewCustomFont textRestore;

  /**
   * A ViewPager2 needs an adapter set by the caller before it shows any pages; the binding only
   * holds the reference.
   */
  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private, so bind is the only way to build one and every argument has already been null-checked
   * there; the parameter order must stay in step with the argument list in bind.
   */
  private FragmentUpgradeBinding(@NonNull RelativeLayout rootView, @NonNull ImageView basicFeature1,
      @NonNull ImageView basicFeature2, @NonNull ImageView basicFeature3,
      @NonNull ImageView basicFeature4, @NonNull ImageView basicFeature5,
      @NonNull ConstraintLayout basicFeature6, @NonNull TextViewCustomFont basicFeatureTitle,
      @NonNull TextViewCustomFont creditCountBasic, @NonNull TextViewCustomFont creditCountFree,
      @NonNull ImageView creditIconBasic, @NonNull ImageView creditIconFree,
      @NonNull TextViewCustomFont creditIconUnit,
      @NonNull TextViewCustomFont creditIconUnitBasic, @NonNull View dividerPrivacy,
      @NonNull TextViewCustomFont doneButton, @NonNull TextViewCustomFont imageCreditCountPremium,
      @NonNull ImageView imageCreditIconPremium,
      @NonNull TextViewCustomFont imageCreditIconUnitPremium,
      @NonNull ImageView ivClosePaymentLeft, @NonNull ImageView ivClosePaymentRight,
      @NonNull LinearLayout ivClosePaymentWithAds, @NonNull LinearLayout llViewRetry,
      @NonNull LinearLayout moreInfoButton, @NonNull ImageView moreInfoIcon,
      @NonNull TextViewCustomFont moreInfoText, @NonNull NestedScrollView nsvContainer,
      @NonNull LinearLayout packInfo, @NonNull TextViewCustomFont textPrivacy,
      @NonNull TextViewCustomFont textRestore, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.basicFeature1 = basicFeature1;
    this.basicFeature2 = basicFeature2;
    this.basicFeature3 = basicFeature3;
    this.basicFeature4 = basicFeature4;
    this.basicFeature5 = basicFeature5;
    this.basicFeature6 = basicFeature6;
    this.basicFeatureTitle = basicFeatureTitle;
    this.creditCountBasic = creditCountBasic;
    this.creditCountFree = creditCountFree;
    this.creditIconBasic = creditIconBasic;
    this.creditIconFree = creditIconFree;
    this.creditIconUnit = creditIconUnit;
    this.creditIconUnitBasic = creditIconUnitBasic;
    this.dividerPrivacy = dividerPrivacy;
    this.doneButton = doneButton;
    this.imageCreditCountPremium = imageCreditCountPremium;
    this.imageCreditIconPremium = imageCreditIconPremium;
    this.imageCreditIconUnitPremium = imageCreditIconUnitPremium;
    this.ivClosePaymentLeft = ivClosePaymentLeft;
    this.ivClosePaymentRight = ivClosePaymentRight;
    this.ivClosePaymentWithAds = ivClosePaymentWithAds;
    this.llViewRetry = llViewRetry;
    this.moreInfoButton = moreInfoButton;
    this.moreInfoIcon = moreInfoIcon;
    this.moreInfoText = moreInfoText;
    this.nsvContainer = nsvContainer;
    this.packInfo = packInfo;
    this.textPrivacy = textPrivacy;
    this.textRestore = textRestore;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means layout_ attributes on the XML root have no parent to resolve
    // against when the view is inflated.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout's own root rather than
    // the parent; the parent is still passed so the root's layout params are built for that parent
    // type.
    View root = inflater.inflate(R.layout.fragment_upgrade, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      // Attached only after inflation and before binding, so the returned binding's root is
      // already in the parent's hierarchy.
      parent.addView(root);
    }
    // Both inflate overloads funnel into bind, so the missing-view check applies to freshly
    // inflated layouts as well.
    return bind(root);
  }

  @NonNull
  public static FragmentUpgradeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is overwritten before every lookup, so when a break leaves this block it still holds the
    // id of the view that was not found.
    missingId: {
      // Lookups run in a fixed order and the first missing view ends the search. For example, if
      // basic_feature_1 through basic_feature_5 are found but basic_feature_6 is not, the break
      // happens with id equal to R.id.basic_feature_6 and the exception names that view alone,
      // even if later views are also missing.
      id = R.id.basic_feature_1;
      ImageView basicFeature1 = ViewBindings.findChildViewById(rootView, id);
      if (basicFeature1 == null) {
        break missingId;
      }

      id = R.id.basic_feature_2;
      ImageView basicFeature2 = ViewBindings.findChildViewById(rootView, id);
      if (basicFeature2 == null) {
        break missingId;
      }

      id = R.id.basic_feature_3;
      ImageView basicFeature3 = ViewBindings.findChildViewById(rootView, id);
      if (basicFeature3 == null) {
        break missingId;
      }

      id = R.id.basic_feature_4;
      ImageView basicFeature4 = ViewBindings.findChildViewById(rootView, id);
      if (basicFeature4 == null) {
        break missingId;
      }

      id = R.id.basic_feature_5;
      ImageView basicFeature5 = ViewBindings.findChildViewById(rootView, id);
      if (basicFeature5 == null) {
        break missingId;
      }

      id = R.id.basic_feature_6;
      // The result type is inferred from the assignment, so a view with this id that is not a
      // ConstraintLayout fails with ClassCastException here rather than taking the missing-id
      // path.
      ConstraintLayout basicFeature6 = ViewBindings.findChildViewById(rootView, id);
      if (basicFeature6 == null) {
        break missingId;
      }

      id = R.id.basic_feature_title;
      TextViewCustomFont basicFeatureTitle = ViewBindings.findChildViewById(rootView, id);
      if (basicFeatureTitle == null) {
        break missingId;
      }

      id = R.id.credit_count_basic;
      TextViewCustomFont creditCountBasic = ViewBindings.findChildViewById(rootView, id);
      if (creditCountBasic == null) {
        break missingId;
      }

      id = R.id.credit_count_free;
      TextViewCustomFont creditCountFree = ViewBindings.findChildViewById(rootView, id);
      if (creditCountFree == null) {
        break missingId;
      }

      id = R.id.credit_icon_basic;
      ImageView creditIconBasic = ViewBindings.findChildViewById(rootView, id);
      if (creditIconBasic == null) {
        break missingId;
      }

      id = R.id.credit_icon_free;
      ImageView creditIconFree = ViewBindings.findChildViewById(rootView, id);
      if (creditIconFree == null) {
        break missingId;
      }

      id = R.id.credit_icon_unit;
      TextViewCustomFont creditIconUnit = ViewBindings.findChildViewById(rootView, id);
      if (creditIconUnit == null) {
        break missingId;
      }

      id = R.id.credit_icon_unit_basic;
      TextViewCustomFont creditIconUnitBasic = ViewBindings.findChildViewById(rootView, id);
      if (creditIconUnitBasic == null) {
        break missingId;
      }

      id = R.id.divider_privacy;
      // Any view class satisfies this lookup, so only the absence of the id can fail it.
      View dividerPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (dividerPrivacy == null) {
        break missingId;
      }

      id = R.id.done_button;
      TextViewCustomFont doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.image_credit_count_premium;
      TextViewCustomFont imageCreditCountPremium = ViewBindings.findChildViewById(rootView, id);
      if (imageCreditCountPremium == null) {
        break missingId;
      }

      id = R.id.image_credit_icon_premium;
      ImageView imageCreditIconPremium = ViewBindings.findChildViewById(rootView, id);
      if (imageCreditIconPremium == null) {
        break missingId;
      }

      id = R.id.image_credit_icon_unit_premium;
      // Each check breaks out of the block rather than returning null, so callers never receive a
      // binding with a null field.
      TextViewCustomFont imageCreditIconUnitPremium = ViewBindings.findChildViewById(rootView, id);
      if (imageCreditIconUnitPremium == null) {
        break missingId;
      }

      id = R.id.iv_close_payment_left;
      ImageView ivClosePaymentLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivClosePaymentLeft == null) {
        break missingId;
      }

      id = R.id.iv_close_payment_right;
      ImageView ivClosePaymentRight = ViewBindings.findChildViewById(rootView, id);
      if (ivClosePaymentRight == null) {
        break missingId;
      }

      id = R.id.iv_close_payment_with_ads;
      LinearLayout ivClosePaymentWithAds = ViewBindings.findChildViewById(rootView, id);
      if (ivClosePaymentWithAds == null) {
        break missingId;
      }

      id = R.id.ll_view_retry;
      LinearLayout llViewRetry = ViewBindings.findChildViewById(rootView, id);
      if (llViewRetry == null) {
        break missingId;
      }

      id = R.id.more_info_button;
      LinearLayout moreInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (moreInfoButton == null) {
        break missingId;
      }

      id = R.id.more_info_icon;
      ImageView moreInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (moreInfoIcon == null) {
        break missingId;
      }

      id = R.id.more_info_text;
      TextViewCustomFont moreInfoText = ViewBindings.findChildViewById(rootView, id);
      if (moreInfoText == null) {
        break missingId;
      }

      id = R.id.nsv_container;
      NestedScrollView nsvContainer = ViewBindings.findChildViewById(rootView, id);
      if (nsvContainer == null) {
        break missingId;
      }

      id = R.id.pack_info;
      LinearLayout packInfo = ViewBindings.findChildViewById(rootView, id);
      if (packInfo == null) {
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

      id = R.id.view_pager;
      // Last lookup; after this every required field is known to be non-null.
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded. The cast fails with ClassCastException if
      // the layout root is not a RelativeLayout.
      return new FragmentUpgradeBinding((RelativeLayout) rootView, basicFeature1, basicFeature2,
          basicFeature3, basicFeature4, basicFeature5, basicFeature6, basicFeatureTitle,
          creditCountBasic, creditCountFree, creditIconBasic, creditIconFree, creditIconUnit,
          creditIconUnitBasic, dividerPrivacy, doneButton, imageCreditCountPremium,
          imageCreditIconPremium, imageCreditIconUnitPremium, ivClosePaymentLeft,
          ivClosePaymentRight, ivClosePaymentWithAds, llViewRetry, moreInfoButton, moreInfoIcon,
          moreInfoText, nsvContainer, packInfo, textPrivacy, textRestore, viewPager);
    }
    // Reached only through a break. The local name shadows the label, which Java allows because
    // labels and variables live in separate namespaces. getResourceName turns the numeric id into
    // its readable package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked and undeclared, so callers of bind or inflate see it only at runtime; the message
    // carries the full resource name of the first missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
