/*
 * Wraps the uninstall_final_fragment layout, a ConstraintLayout with an action bar, an ad frame, a
 * confirm button, a Lottie animation view and a title, as typed fields. The inflate overloads
 * create the tree and delegate to bind. bind resolves the six children in declaration order and
 * constructs the binding only when all are found. Otherwise it throws a NullPointerException
 * naming the first absent id.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.dortanix.pro.R;

public final class UninstallFinalFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustomFont actionBack;

  @NonNull
  public final TextViewCustomFont actionBarLabel;

  @NonNull
  public final FrameLayout adFrame;

  @NonNull
  public final TextView confirmBtn;

  @NonNull
  public final LottieAnimationView handleView;

  @NonNull
  public final TextViewCustomFont title;

  /**
   * Private, so bind is the only way to get an instance. bind passes the views in the same order
   * as the fields.
   */
  private UninstallFinalFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCustomFont actionBack, @NonNull TextViewCustomFont actionBarLabel,
      @NonNull FrameLayout adFrame, @NonNull TextView confirmBtn,
      @NonNull LottieAnimationView handleView, @NonNull TextViewCustomFont title) {
    this.rootView = rootView;
    this.actionBack = actionBack;
    this.actionBarLabel = actionBarLabel;
    this.adFrame = adFrame;
    this.confirmBtn = confirmBtn;
    this.handleView = handleView;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UninstallFinalFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UninstallFinalFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. It must be non-null when attachToParent is true, because
    // addView is called on it.
    View root = inflater.inflate(R.layout.uninstall_final_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UninstallFinalFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    missingId: {
      // Each step sets id before its lookup, so that on a break id identifies exactly the view
      // that was missing.
      id = R.id.action_back;
      TextViewCustomFont actionBack = ViewBindings.findChildViewById(rootView, id);
      if (actionBack == null) {
        break missingId;
      }

      id = R.id.action_bar_label;
      TextViewCustomFont actionBarLabel = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLabel == null) {
        break missingId;
      }

      id = R.id.ad_frame;
      FrameLayout adFrame = ViewBindings.findChildViewById(rootView, id);
      if (adFrame == null) {
        break missingId;
      }

      id = R.id.confirm_btn;
      TextView confirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.handle_view;
      // handle_view must be a LottieAnimationView. A different view class under that id makes the
      // assignment from the generic lookup throw ClassCastException.
      LottieAnimationView handleView = ViewBindings.findChildViewById(rootView, id);
      if (handleView == null) {
        break missingId;
      }

      // Example: if only title were absent, the first five lookups would succeed. id would become
      // R.id.title, and the exception message would end with title's resource name.
      id = R.id.title;
      TextViewCustomFont title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new UninstallFinalFragmentBinding((ConstraintLayout) rootView, actionBack,
          actionBarLabel, adFrame, confirmBtn, handleView, title);
    }
    // This is reached only by a break, and getResourceName turns the stored id into its full
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
