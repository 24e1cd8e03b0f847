/*
 * Binds the activity_strong_alert layout to typed fields: a ConstraintLayout root with ad_frame
 * and five TextViewCustomFont views (current_date, current_time, primary_button, secondary_button
 * and txt_label). The constructor is private, so instances come only from inflate or bind, and
 * every inflate path finishes in bind. bind checks the six ids one at a time in a fixed order and
 * builds the object only when all are found, so a caller never sees a binding with a null field.
 */
package com.elsanor.clockios.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.clockios.lib.R;

public final class ActivityStrongAlertBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adFrame;

  @NonNull
  public final TextViewCustomFont currentDate;

  @NonNull
  public final TextViewCustomFont currentTime;

  @NonNull
  public final TextViewCustomFont primaryButton;

  @NonNull
  public final TextViewCustomFont secondaryButton;

  @NonNull
  public final TextViewCustomFont txtLabel;

  private ActivityStrongAlertBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adFrame, @NonNull TextViewCustomFont currentDate,
      @NonNull TextViewCustomFont currentTime, @NonNull TextViewCustomFont primaryButton,
      @NonNull TextViewCustomFont secondaryButton, @NonNull TextViewCustomFont txtLabel) {
    this.rootView = rootView;
    this.adFrame = adFrame;
    this.currentDate = currentDate;
    this.currentTime = currentTime;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.txtLabel = txtLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStrongAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStrongAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params, and the view is added by hand afterwards, so
    // inflate returns the layout root and not the parent.
    View root = inflater.inflate(R.layout.activity_strong_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStrongAlertBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    // A break leaves id set to the lookup that failed; for example, if current_time and txt_label
    // were both absent, current_time is checked first and is the one named.
    missingId: {
      id = R.id.ad_frame;
      FrameLayout adFrame = ViewBindings.findChildViewById(rootView, id);
      if (adFrame == null) {
        break missingId;
      }

      id = R.id.current_date;
      TextViewCustomFont currentDate = ViewBindings.findChildViewById(rootView, id);
      if (currentDate == null) {
        break missingId;
      }

      id = R.id.current_time;
      TextViewCustomFont currentTime = ViewBindings.findChildViewById(rootView, id);
      if (currentTime == null) {
        break missingId;
      }

      id = R.id.primary_button;
      TextViewCustomFont primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.secondary_button;
      TextViewCustomFont secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.txt_label;
      TextViewCustomFont txtLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtLabel == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException instead of the
      // missing-view error.
      return new ActivityStrongAlertBinding((ConstraintLayout) rootView, adFrame, currentDate,
          currentTime, primaryButton, secondaryButton, txtLabel);
    }
    // The numeric id is turned back into its resource name so the message says which view was
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
