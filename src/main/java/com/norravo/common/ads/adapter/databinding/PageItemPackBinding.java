/*
 * Binds the views of the page_item_pack layout into one object whose public fields give typed
 * access to each required child, so callers do not repeat id lookups. Both inflate overloads turn
 * the layout resource into a view and hand it to bind. bind looks up every child by id and either
 * builds the binding or throws, naming the first id it did not find. A view inflated elsewhere can
 * go straight to bind. Once built, the binding only holds references and does no further lookups.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.ads.adapter.R;
import com.norravo.common.viewlib.TextViewCustomFont;

public final class PageItemPackBinding implements ViewBinding {
  /**
   * Held privately and exposed through getRoot, which the ViewBinding interface requires; bind
   * sets it by casting the given view, so the layout's top element must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field is final and set once in the constructor from a successful lookup in bind,
   * so none is null for the life of the binding; each refers to a view inside rootView.
   */
  @NonNull
  public final TextViewCustomFont aiCredit;

  @NonNull
  public final TextViewCustomFont aiImageCredit;

  @NonNull
  public final TextViewCustomFont autoRenewable;

  @NonNull
  public final LinearLayout currentPlanLayout;

  @NonNull
  public final TextViewCustomFont iconPack;

  @NonNull
  public final ImageView ivIconMonth;

  @NonNull
  public final ImageView ivIconYear;

  @NonNull
  public final RelativeLayout llMonthButton;

  @NonNull
  public final RelativeLayout llYearButton;

  @NonNull
  public final TextViewCustomFont monthButton;

  @NonNull
  public final ImageView packIcon;

  @NonNull
  public final LinearLayout packItems;

  @NonNull
  public final TextViewCustomFont packTitle;

  @NonNull
  public final TextViewCustomFont removeAds;

  @NonNull
  public final TextViewCustomFont salePercent;

  @NonNull
  public final TextViewCustomFont subscribed;

  @NonNull
  public final TextViewCustomFont textFreeTrailMonth;

  @NonNull
  public final TextViewCustomFont textFreeTrailYear;

  @NonNull
  public final TextViewCustomFont tvCurrentPlan;

  @NonNull
  public final TextViewCustomFont tvCurrentPlanPrice;

  @NonNull
  public final TextViewCustomFont wallpaper;

  @NonNull
  public final TextViewCustomFont yearButton;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null
   * before calling this.
   */
  private PageItemPackBinding(@NonNull ConstraintLayout rootView, @NonNull TextViewCustomFont aiCredit,
      @NonNull TextViewCustomFont aiImageCredit, @NonNull TextViewCustomFont autoRenewable,
      @NonNull LinearLayout currentPlanLayout, @NonNull TextViewCustomFont iconPack,
      @NonNull ImageView ivIconMonth, @NonNull ImageView ivIconYear,
      @NonNull RelativeLayout llMonthButton, @NonNull RelativeLayout llYearButton,
      @NonNull TextViewCustomFont monthButton, @NonNull ImageView packIcon,
      @NonNull LinearLayout packItems, @NonNull TextViewCustomFont packTitle,
      @NonNull TextViewCustomFont removeAds, @NonNull TextViewCustomFont salePercent,
      @NonNull TextViewCustomFont subscribed, @NonNull TextViewCustomFont textFreeTrailMonth,
      @NonNull TextViewCustomFont textFreeTrailYear, @NonNull TextViewCustomFont tvCurrentPlan,
      @NonNull TextViewCustomFont tvCurrentPlanPrice, @NonNull TextViewCustomFont wallpaper,
      @NonNull TextViewCustomFont yearButton) {
    this.rootView = rootView;
    this.aiCredit = aiCredit;
    this.aiImageCredit = aiImageCredit;
    this.autoRenewable = autoRenewable;
    this.currentPlanLayout = currentPlanLayout;
    this.iconPack = iconPack;
    this.ivIconMonth = ivIconMonth;
    this.ivIconYear = ivIconYear;
    this.llMonthButton = llMonthButton;
    this.llYearButton = llYearButton;
    this.monthButton = monthButton;
    this.packIcon = packIcon;
    this.packItems = packItems;
    this.packTitle = packTitle;
    this.removeAds = removeAds;
    this.salePercent = salePercent;
    this.subscribed = subscribed;
    this.textFreeTrailMonth = textFreeTrailMonth;
    this.textFreeTrailYear = textFreeTrailYear;
    this.tvCurrentPlan = tvCurrentPlan;
    this.tvCurrentPlanPrice = tvCurrentPlanPrice;
    this.wallpaper = wallpaper;
    this.yearButton = yearButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that was given to bind, typed narrower than the
    // interface's View so callers need no cast.
    return rootView;
  }

  @NonNull
  public static PageItemPackBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageItemPackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false so LayoutInflater returns the layout's own root
    // rather than the parent; passing parent still lets its layout params be applied to that root,
    // and attaching is then done by hand below when asked.
    View root = inflater.inflate(R.layout.page_item_pack, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs the same checks as for a view inflated elsewhere, so a layout missing a required id
    // fails here as well.
    return bind(root);
  }

  @NonNull
  public static PageItemPackBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id kept for the error below.
    int id;
    // Lookups run in a fixed order and stop at the first miss. For example, if the layout lacks
    // pack_items, the eleven lookups before it succeed, id still holds R.id.pack_items when the
    // break happens, and the thrown message names that resource.
    missingId: {
      id = R.id.ai_credit;
      // findChildViewById searches the children of rootView rather than rootView itself, and the
      // result is cast to the declared type, so a view with this id but another class fails with a
      // ClassCastException instead of the missing-view error.
      TextViewCustomFont aiCredit = ViewBindings.findChildViewById(rootView, id);
      if (aiCredit == null) {
        break missingId;
      }

      id = R.id.ai_image_credit;
      TextViewCustomFont aiImageCredit = ViewBindings.findChildViewById(rootView, id);
      if (aiImageCredit == null) {
        break missingId;
      }

      id = R.id.auto_renewable;
      TextViewCustomFont autoRenewable = ViewBindings.findChildViewById(rootView, id);
      if (autoRenewable == null) {
        break missingId;
      }

      id = R.id.current_plan_layout;
      LinearLayout currentPlanLayout = ViewBindings.findChildViewById(rootView, id);
      if (currentPlanLayout == null) {
        break missingId;
      }

      id = R.id.icon_pack;
      TextViewCustomFont iconPack = ViewBindings.findChildViewById(rootView, id);
      if (iconPack == null) {
        break missingId;
      }

      id = R.id.iv_icon_month;
      ImageView ivIconMonth = ViewBindings.findChildViewById(rootView, id);
      if (ivIconMonth == null) {
        break missingId;
      }

      id = R.id.iv_icon_year;
      ImageView ivIconYear = ViewBindings.findChildViewById(rootView, id);
      if (ivIconYear == null) {
        break missingId;
      }

      id = R.id.ll_month_button;
      RelativeLayout llMonthButton = ViewBindings.findChildViewById(rootView, id);
      if (llMonthButton == null) {
        break missingId;
      }

      id = R.id.ll_year_button;
      RelativeLayout llYearButton = ViewBindings.findChildViewById(rootView, id);
      if (llYearButton == null) {
        break missingId;
      }

      id = R.id.month_button;
      TextViewCustomFont monthButton = ViewBindings.findChildViewById(rootView, id);
      if (monthButton == null) {
        break missingId;
      }

      id = R.id.pack_icon;
      ImageView packIcon = ViewBindings.findChildViewById(rootView, id);
      if (packIcon == null) {
        break missingId;
      }

      id = R.id.pack_items;
      LinearLayout packItems = ViewBindings.findChildViewById(rootView, id);
      if (packItems == null) {
        break missingId;
      }

      id = R.id.pack_title;
      TextViewCustomFont packTitle = ViewBindings.findChildViewById(rootView, id);
      if (packTitle == null) {
        break missingId;
      }

      id = R.id.remove_ads;
      TextViewCustomFont removeAds = ViewBindings.findChildViewById(rootView, id);
      if (removeAds == null) {
        break missingId;
      }

      id = R.id.sale_percent;
      TextViewCustomFont salePercent = ViewBindings.findChildViewById(rootView, id);
      if (salePercent == null) {
        break missingId;
      }

      id = R.id.subscribed;
      TextViewCustomFont subscribed = ViewBindings.findChildViewById(rootView, id);
      if (subscribed == null) {
        break missingId;
      }

      id = R.id.text_free_trail_month;
      TextViewCustomFont textFreeTrailMonth = ViewBindings.findChildViewById(rootView, id);
      if (textFreeTrailMonth == null) {
        break missingId;
      }

      id = R.id.text_free_trail_year;
      TextViewCustomFont textFreeTrailYear = ViewBindings.findChildViewById(rootView, id);
      if (textFreeTrailYear == null) {
        break missingId;
      }

      id = R.id.tv_current_plan;
      TextViewCustomFont tvCurrentPlan = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentPlan == null) {
        break missingId;
      }

      id = R.id.tv_current_plan_price;
      TextViewCustomFont tvCurrentPlanPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentPlanPrice == null) {
        break missingId;
      }

      id = R.id.wallpaper;
      TextViewCustomFont wallpaper = ViewBindings.findChildViewById(rootView, id);
      if (wallpaper == null) {
        break missingId;
      }

      id = R.id.year_button;
      TextViewCustomFont yearButton = ViewBindings.findChildViewById(rootView, id);
      if (yearButton == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups succeeded; the cast fails if the root view is not
      // a ConstraintLayout.
      return new PageItemPackBinding((ConstraintLayout) rootView, aiCredit, aiImageCredit,
          autoRenewable, currentPlanLayout, iconPack, ivIconMonth, ivIconYear, llMonthButton,
          llYearButton, monthButton, packIcon, packItems, packTitle, removeAds, salePercent,
          subscribed, textFreeTrailMonth, textFreeTrailYear, tvCurrentPlan, tvCurrentPlanPrice,
          wallpaper, yearButton);
    }
    // Only reached through a break, with id holding the first id that was not found;
    // getResourceName turns it into a readable name of the form package:type/entry for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is a NullPointerException rather than a resource exception, so any code catching
    // errors from bind or inflate must expect this type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
