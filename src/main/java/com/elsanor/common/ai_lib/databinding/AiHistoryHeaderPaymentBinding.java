/*
 * Inflates the ai_history_header_payment layout, or wraps a view already inflated from it, and
 * keeps typed references to its close icon and five text views. Both inflate overloads end in
 * bind, which looks up the six children in a fixed order and either builds the holder with the
 * root cast to RelativeLayout or throws, naming the first id it could not find.
 */
package com.elsanor.common.ai_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.common.ai_lib.R;

public final class AiHistoryHeaderPaymentBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout because bind casts the root to it; a root of any other class fails
   * there with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextViewCustomFont tvAccessToGpt;

  @NonNull
  public final TextViewCustomFont tvPrioritizedSupportChannel;

  @NonNull
  public final TextViewCustomFont tvTryItNow;

  @NonNull
  public final TextViewCustomFont tvUnlimitedAiMessage;

  @NonNull
  public final TextViewCustomFont tvUpgradeToPremium;

  private AiHistoryHeaderPaymentBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivClose, @NonNull TextViewCustomFont tvAccessToGpt,
      @NonNull TextViewCustomFont tvPrioritizedSupportChannel,
      @NonNull TextViewCustomFont tvTryItNow, @NonNull TextViewCustomFont tvUnlimitedAiMessage,
      @NonNull TextViewCustomFont tvUpgradeToPremium) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvAccessToGpt = tvAccessToGpt;
    this.tvPrioritizedSupportChannel = tvPrioritizedSupportChannel;
    this.tvTryItNow = tvTryItNow;
    this.tvUnlimitedAiMessage = tvUnlimitedAiMessage;
    this.tvUpgradeToPremium = tvUpgradeToPremium;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiHistoryHeaderPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiHistoryHeaderPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater derive layout params from parent without
    // attaching; attaching is done separately below.
    View root = inflater.inflate(R.layout.ai_history_header_payment, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiHistoryHeaderPaymentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run in declaration order and stop at the first miss: if iv_close is found but
    // tv_access_to_gpt is not, id holds tv_access_to_gpt at the break and the last four views are
    // never looked up.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_access_to_gpt;
      TextViewCustomFont tvAccessToGpt = ViewBindings.findChildViewById(rootView, id);
      if (tvAccessToGpt == null) {
        break missingId;
      }

      id = R.id.tv_prioritized_support_channel;
      TextViewCustomFont tvPrioritizedSupportChannel = ViewBindings.findChildViewById(rootView, id);
      if (tvPrioritizedSupportChannel == null) {
        break missingId;
      }

      id = R.id.tv_try_it_now;
      TextViewCustomFont tvTryItNow = ViewBindings.findChildViewById(rootView, id);
      if (tvTryItNow == null) {
        break missingId;
      }

      id = R.id.tv_unlimited_ai_message;
      TextViewCustomFont tvUnlimitedAiMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlimitedAiMessage == null) {
        break missingId;
      }

      id = R.id.tv_upgrade_to_premium;
      TextViewCustomFont tvUpgradeToPremium = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradeToPremium == null) {
        break missingId;
      }

      // Reached only after all six children were found, so each field the constructor gets is
      // non-null.
      return new AiHistoryHeaderPaymentBinding((RelativeLayout) rootView, ivClose, tvAccessToGpt,
          tvPrioritizedSupportChannel, tvTryItNow, tvUnlimitedAiMessage, tvUpgradeToPremium);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // layout entry, such as one ending in id/tv_try_it_now.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
