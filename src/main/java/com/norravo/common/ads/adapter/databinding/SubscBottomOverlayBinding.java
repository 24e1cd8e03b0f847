/*
 * Wraps the subsc_bottom_overlay layout. It either inflates the layout or takes a root that is
 * already inflated, then looks up each required child view by id and holds it in a final field, so
 * callers reach the views without their own lookups. Both inflate overloads end in bind, and bind
 * is the only path to the private constructor, so every instance has all its view fields set. If
 * any required view is absent, bind throws a NullPointerException that names the first missing id
 * instead of returning a partial binding.
 */
package com.norravo.common.ads.adapter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.ads.adapter.R;
import com.norravo.common.viewlib.TextViewCustomFont;

public final class SubscBottomOverlayBinding implements ViewBinding {
  /**
   * The inflated root, kept private and handed out only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field below is set once by bind and never reassigned, and none is null because
   * bind refuses to build the binding when any lookup fails.
   */
  @NonNull
  public final TextViewCustomFont btnContinue;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final View dividerPrivacy;

  @NonNull
  public final TextViewCustomFont doneButton;

  @NonNull
  public final ConstraintLayout item1;

  @NonNull
  public final ConstraintLayout item2;

  @NonNull
  public final LinearLayout llViewRetry;

  @NonNull
  public final TextViewCustomFont salePercent1;

  @NonNull
  public final TextViewCustomFont salePercent2;

  @NonNull
  public final TextViewCustomFont textPrivacy;

  @NonNull
  public final TextViewCustomFont textRestore;

  @NonNull
  public final TextViewCustomFont txtName1;

  @NonNull
  public final TextViewCustomFont txtName2;

  @NonNull
  public final TextViewCustomFont txtOriginalPrice1;

  @NonNull
  public final TextViewCustomFont txtOriginalPrice2;

  @NonNull
  public final TextViewCustomFont txtPackDescription;

  @NonNull
  public final FrameLayout txtPackDescriptionContainer;

  @NonNull
  public final TextViewCustomFont txtPackDescriptionWithSale;

  @NonNull
  public final TextViewCustomFont txtPackDescriptionWithTrial;

  @NonNull
  public final TextViewCustomFont txtPackDescriptionWithTrialAndSale;

  @NonNull
  public final TextViewCustomFont txtPrice1;

  @NonNull
  public final TextViewCustomFont txtPrice2;

  @NonNull
  public final TextViewCustomFont txtTrial1;

  @NonNull
  public final TextViewCustomFont txtTrial2;

  /**
   * Private: it takes views that are already resolved and does no checks of its own, relying on
   * bind to have rejected nulls before calling it.
   */
  private SubscBottomOverlayBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCustomFont btnContinue, @NonNull ConstraintLayout content,
      @NonNull View dividerPrivacy, @NonNull TextViewCustomFont doneButton,
      @NonNull ConstraintLayout item1, @NonNull ConstraintLayout item2,
      @NonNull LinearLayout llViewRetry, @NonNull TextViewCustomFont salePercent1,
      @NonNull TextViewCustomFont salePercent2, @NonNull TextViewCustomFont textPrivacy,
      @NonNull TextViewCustomFont textRestore, @NonNull TextViewCustomFont txtName1,
      @NonNull TextViewCustomFont txtName2, @NonNull TextViewCustomFont txtOriginalPrice1,
      @NonNull TextViewCustomFont txtOriginalPrice2, @NonNull TextViewCustomFont txtPackDescription,
      @NonNull FrameLayout txtPackDescriptionContainer,
      @NonNull TextViewCustomFont txtPackDescriptionWithSale,
      @NonNull TextViewCustomFont txtPackDescriptionWithTrial,
      @NonNull TextViewCustomFont txtPackDescriptionWithTrialAndSale,
      @NonNull TextViewCustomFont txtPrice1, @NonNull TextViewCustomFont txtPrice2,
      @NonNull TextViewCustomFont txtTrial1, @NonNull TextViewCustomFont txtTrial2) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.content = content;
    this.dividerPrivacy = dividerPrivacy;
    this.doneButton = doneButton;
    this.item1 = item1;
    this.item2 = item2;
    this.llViewRetry = llViewRetry;
    this.salePercent1 = salePercent1;
    this.salePercent2 = salePercent2;
    this.textPrivacy = textPrivacy;
    this.textRestore = textRestore;
    this.txtName1 = txtName1;
    this.txtName2 = txtName2;
    this.txtOriginalPrice1 = txtOriginalPrice1;
    this.txtOriginalPrice2 = txtOriginalPrice2;
    this.txtPackDescription = txtPackDescription;
    this.txtPackDescriptionContainer = txtPackDescriptionContainer;
    this.txtPackDescriptionWithSale = txtPackDescriptionWithSale;
    this.txtPackDescriptionWithTrial = txtPackDescriptionWithTrial;
    this.txtPackDescriptionWithTrialAndSale = txtPackDescriptionWithTrialAndSale;
    this.txtPrice1 = txtPrice1;
    this.txtPrice2 = txtPrice2;
    this.txtTrial1 = txtTrial1;
    this.txtTrial2 = txtTrial2;
  }

  /**
   * Returns the root view given to bind, typed as ConstraintLayout because bind casts it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. With a null parent, LayoutInflater ignores the
   * layout's root layout parameters, so the caller sets them when it adds the view.
   */
  @NonNull
  public static SubscBottomOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is dereferenced to add the
   * view.
   */
  @NonNull
  public static SubscBottomOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here even when attaching makes inflate return the layout's own root rather
    // than parent, which is what bind needs; a non-null parent still supplies the root's layout
    // parameters.
    View root = inflater.inflate(R.layout.subsc_bottom_overlay, parent, false);
    if (attachToParent) {
      // Adds the root as the last child of parent, after inflation and before binding.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves each required view in a fixed order and returns a binding only when all 24 are found.
   */
  @NonNull
  public static SubscBottomOverlayBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so after a break it names the view that
    // was not found.
    int id;
    // Labeled block: any break jumps straight past the return to the error code below, so the
    // first missing view ends the lookups.
    missingId: {
      id = R.id.btn_continue;
      // findChildViewById searches below rootView and returns null when no view has the id. Its
      // generic result is cast to the declared type, so a view of another class with this id fails
      // with ClassCastException, not with the missing-id error.
      TextViewCustomFont btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.divider_privacy;
      View dividerPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (dividerPrivacy == null) {
        break missingId;
      }

      id = R.id.done_button;
      TextViewCustomFont doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.item_1;
      ConstraintLayout item1 = ViewBindings.findChildViewById(rootView, id);
      if (item1 == null) {
        break missingId;
      }

      id = R.id.item_2;
      ConstraintLayout item2 = ViewBindings.findChildViewById(rootView, id);
      if (item2 == null) {
        break missingId;
      }

      id = R.id.ll_view_retry;
      LinearLayout llViewRetry = ViewBindings.findChildViewById(rootView, id);
      if (llViewRetry == null) {
        break missingId;
      }

      id = R.id.sale_percent_1;
      TextViewCustomFont salePercent1 = ViewBindings.findChildViewById(rootView, id);
      if (salePercent1 == null) {
        break missingId;
      }

      id = R.id.sale_percent_2;
      TextViewCustomFont salePercent2 = ViewBindings.findChildViewById(rootView, id);
      if (salePercent2 == null) {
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

      id = R.id.txt_name_1;
      TextViewCustomFont txtName1 = ViewBindings.findChildViewById(rootView, id);
      if (txtName1 == null) {
        break missingId;
      }

      id = R.id.txt_name_2;
      TextViewCustomFont txtName2 = ViewBindings.findChildViewById(rootView, id);
      if (txtName2 == null) {
        break missingId;
      }

      id = R.id.txt_original_price_1;
      TextViewCustomFont txtOriginalPrice1 = ViewBindings.findChildViewById(rootView, id);
      if (txtOriginalPrice1 == null) {
        break missingId;
      }

      id = R.id.txt_original_price_2;
      TextViewCustomFont txtOriginalPrice2 = ViewBindings.findChildViewById(rootView, id);
      if (txtOriginalPrice2 == null) {
        break missingId;
      }

      id = R.id.txt_pack_description;
      TextViewCustomFont txtPackDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtPackDescription == null) {
        break missingId;
      }

      id = R.id.txt_pack_description_container;
      FrameLayout txtPackDescriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (txtPackDescriptionContainer == null) {
        break missingId;
      }

      id = R.id.txt_pack_description_with_sale;
      TextViewCustomFont txtPackDescriptionWithSale = ViewBindings.findChildViewById(rootView, id);
      if (txtPackDescriptionWithSale == null) {
        break missingId;
      }

      id = R.id.txt_pack_description_with_trial;
      TextViewCustomFont txtPackDescriptionWithTrial = ViewBindings.findChildViewById(rootView, id);
      if (txtPackDescriptionWithTrial == null) {
        break missingId;
      }

      id = R.id.txt_pack_description_with_trial_and_sale;
      TextViewCustomFont txtPackDescriptionWithTrialAndSale = ViewBindings.findChildViewById(rootView, id);
      if (txtPackDescriptionWithTrialAndSale == null) {
        break missingId;
      }

      id = R.id.txt_price_1;
      TextViewCustomFont txtPrice1 = ViewBindings.findChildViewById(rootView, id);
      if (txtPrice1 == null) {
        break missingId;
      }

      id = R.id.txt_price_2;
      TextViewCustomFont txtPrice2 = ViewBindings.findChildViewById(rootView, id);
      if (txtPrice2 == null) {
        break missingId;
      }

      id = R.id.txt_trial_1;
      TextViewCustomFont txtTrial1 = ViewBindings.findChildViewById(rootView, id);
      if (txtTrial1 == null) {
        break missingId;
      }

      id = R.id.txt_trial_2;
      TextViewCustomFont txtTrial2 = ViewBindings.findChildViewById(rootView, id);
      if (txtTrial2 == null) {
        break missingId;
      }

      // Casting rootView throws ClassCastException if the root is not a ConstraintLayout. The
      // arguments follow the constructor's parameter order, which matches the field order.
      return new SubscBottomOverlayBinding((ConstraintLayout) rootView, btnContinue, content,
          dividerPrivacy, doneButton, item1, item2, llViewRetry, salePercent1, salePercent2,
          textPrivacy, textRestore, txtName1, txtName2, txtOriginalPrice1, txtOriginalPrice2,
          txtPackDescription, txtPackDescriptionContainer, txtPackDescriptionWithSale,
          txtPackDescriptionWithTrial, txtPackDescriptionWithTrialAndSale, txtPrice1, txtPrice2,
          txtTrial1, txtTrial2);
    }
    // Reached only through a break. For example, if btn_continue is absent, the first check breaks
    // with id set to R.id.btn_continue, and getResourceName turns that number into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a binding with null fields, so callers never see a partly bound
    // overlay.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
