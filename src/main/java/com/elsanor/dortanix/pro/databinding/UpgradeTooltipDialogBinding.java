/*
 * Binds the upgrade_tooltip_dialog layout: a FrameLayout root holding a main content area, a
 * title, a ViewPager2, a continue text and a card. Callers inflate through either overload or bind
 * an existing view. bind looks the five children up in turn and builds the binding only when all
 * are present; otherwise it throws with the first missing resource name.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.dortanix.pro.R;

public final class UpgradeTooltipDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextViewCustomFont btnContinue;

  @NonNull
  public final CardView cardContinue;

  @NonNull
  public final ConstraintLayout mainContent;

  @NonNull
  public final TextViewCustomFont txtDialogTitle;

  /**
   * Typed as the androidx ViewPager2, so the layout's view_pager element must be that class for
   * the lookup's result to be assigned.
   */
  @NonNull
  public final ViewPager2 viewPager;

  private UpgradeTooltipDialogBinding(@NonNull FrameLayout rootView,
      @NonNull TextViewCustomFont btnContinue, @NonNull CardView cardContinue,
      @NonNull ConstraintLayout mainContent, @NonNull TextViewCustomFont txtDialogTitle,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.cardContinue = cardContinue;
    this.mainContent = mainContent;
    this.txtDialogTitle = txtDialogTitle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returned as FrameLayout, matching the cast in bind.
    return rootView;
  }

  @NonNull
  public static UpgradeTooltipDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpgradeTooltipDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps root as the dialog's FrameLayout rather than the parent,
    // which the cast in bind depends on.
    View root = inflater.inflate(R.layout.upgrade_tooltip_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpgradeTooltipDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing child and reports its id.
    int id;
    // With main_content missing, btn_continue and card_continue are found first, then the break
    // leaves id at main_content, which is what the message reports.
    missingId: {
      id = R.id.btn_continue;
      TextViewCustomFont btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.card_continue;
      CardView cardContinue = ViewBindings.findChildViewById(rootView, id);
      if (cardContinue == null) {
        break missingId;
      }

      id = R.id.main_content;
      ConstraintLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.txt_dialog_title;
      TextViewCustomFont txtDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtDialogTitle == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new UpgradeTooltipDialogBinding((FrameLayout) rootView, btnContinue, cardContinue,
          mainContent, txtDialogTitle, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException, not a resource error, signals that the layout and this class
    // disagree about a required child.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
