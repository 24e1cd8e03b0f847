/*
 * Binds the dialog_report layout: a blur container, title and content text, cancel and report
 * actions, and a watch_reward row. inflate builds the layout and delegates to bind, which looks up
 * the six children in a fixed order. If any is absent, bind throws with that child's resource
 * name. Otherwise the private constructor stores all six and the FrameLayout root.
 */
package com.elsanor.common.ai_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.common.ai_lib.R;
import com.norravo.common.viewlib.blur.OneShotBlurConstraintLayout;

public final class DialogReportBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final OneShotBlurConstraintLayout blurView;

  @NonNull
  public final TextViewCustomFont cancel;

  @NonNull
  public final TextViewCustomFont dialogContent;

  @NonNull
  public final TextViewCustomFont dialogTitle;

  /**
   * Found under the id report. It is checked after the title and before watch_reward.
   */
  @NonNull
  public final TextViewCustomFont report;

  @NonNull
  public final LinearLayout watchReward;

  private DialogReportBinding(@NonNull FrameLayout rootView,
      @NonNull OneShotBlurConstraintLayout blurView, @NonNull TextViewCustomFont cancel,
      @NonNull TextViewCustomFont dialogContent, @NonNull TextViewCustomFont dialogTitle,
      @NonNull TextViewCustomFont report, @NonNull LinearLayout watchReward) {
    this.rootView = rootView;
    this.blurView = blurView;
    this.cancel = cancel;
    this.dialogContent = dialogContent;
    this.dialogTitle = dialogTitle;
    this.report = report;
    this.watchReward = watchReward;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching. The root's layout_* attributes are not
    // applied in this case.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is passed as false so the inflated root is what bind receives. The optional addView
    // afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReportBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      // Because blur_view is looked up first, a layout missing several children always reports
      // blur_view if it is among them.
      id = R.id.blur_view;
      OneShotBlurConstraintLayout blurView = ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextViewCustomFont cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.dialog_content;
      TextViewCustomFont dialogContent = ViewBindings.findChildViewById(rootView, id);
      if (dialogContent == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextViewCustomFont dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.report;
      TextViewCustomFont report = ViewBindings.findChildViewById(rootView, id);
      if (report == null) {
        break missingId;
      }

      id = R.id.watch_reward;
      LinearLayout watchReward = ViewBindings.findChildViewById(rootView, id);
      if (watchReward == null) {
        break missingId;
      }

      // Every reference passed here came back non-null from a lookup. The cast needs the root to
      // be a FrameLayout.
      return new DialogReportBinding((FrameLayout) rootView, blurView, cancel, dialogContent,
          dialogTitle, report, watchReward);
    }
    // For example, a layout without report yields "Missing required view with ID:
    // <package>:id/report".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
