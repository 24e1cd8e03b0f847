/*
 * Wraps the uninstall_feedback_fragment layout, a ConstraintLayout holding an action bar, title
 * and content texts, an ad frame, a loading overlay, a next button, and a radio group with five
 * options. Both inflate overloads build the tree and pass it to bind. bind resolves all fourteen
 * children in a fixed order and returns a binding holding non-null references to each. If any
 * child is missing, bind throws instead of returning a partial binding, and the message names the
 * first id it could not find.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.dortanix.pro.R;

public final class UninstallFeedbackFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustomFont actionBack;

  @NonNull
  public final TextViewCustomFont actionBarLabel;

  @NonNull
  public final FrameLayout adFrame;

  @NonNull
  public final TextViewCustomFont feedbackContent;

  @NonNull
  public final TextViewCustomFont feedbackTitle;

  @NonNull
  public final FrameLayout loadingView;

  @NonNull
  public final ImageView nextAction;

  @NonNull
  public final ImageView progressItem;

  /**
   * The five radio buttons and rgFeedback are each looked up separately from the root. bind never
   * checks that the buttons actually sit inside the group.
   */
  @NonNull
  public final RadioButton rbOption1;

  @NonNull
  public final RadioButton rbOption2;

  @NonNull
  public final RadioButton rbOption3;

  @NonNull
  public final RadioButton rbOption4;

  @NonNull
  public final RadioButton rbOption5;

  @NonNull
  public final RadioGroup rgFeedback;

  /**
   * Private, so bind is the only way to get an instance. bind passes every view already checked
   * non-null, in the same order as the fields.
   */
  private UninstallFeedbackFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCustomFont actionBack, @NonNull TextViewCustomFont actionBarLabel,
      @NonNull FrameLayout adFrame, @NonNull TextViewCustomFont feedbackContent,
      @NonNull TextViewCustomFont feedbackTitle, @NonNull FrameLayout loadingView,
      @NonNull ImageView nextAction, @NonNull ImageView progressItem,
      @NonNull RadioButton rbOption1, @NonNull RadioButton rbOption2,
      @NonNull RadioButton rbOption3, @NonNull RadioButton rbOption4,
      @NonNull RadioButton rbOption5, @NonNull RadioGroup rgFeedback) {
    this.rootView = rootView;
    this.actionBack = actionBack;
    this.actionBarLabel = actionBarLabel;
    this.adFrame = adFrame;
    this.feedbackContent = feedbackContent;
    this.feedbackTitle = feedbackTitle;
    this.loadingView = loadingView;
    this.nextAction = nextAction;
    this.progressItem = progressItem;
    this.rbOption1 = rbOption1;
    this.rbOption2 = rbOption2;
    this.rbOption3 = rbOption3;
    this.rbOption4 = rbOption4;
    this.rbOption5 = rbOption5;
    this.rgFeedback = rgFeedback;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UninstallFeedbackFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UninstallFeedbackFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. It must be non-null when attachToParent is true, because
    // addView is then called on it.
    View root = inflater.inflate(R.layout.uninstall_feedback_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UninstallFeedbackFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run from action_back to rgFeedback. The first null ends the block, so views later
      // in the sequence are never searched for.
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

      id = R.id.feedback_content;
      TextViewCustomFont feedbackContent = ViewBindings.findChildViewById(rootView, id);
      if (feedbackContent == null) {
        break missingId;
      }

      id = R.id.feedback_title;
      TextViewCustomFont feedbackTitle = ViewBindings.findChildViewById(rootView, id);
      if (feedbackTitle == null) {
        break missingId;
      }

      id = R.id.loading_view;
      FrameLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.next_action;
      // next_action and progress_item must both be ImageViews in this layout. A view of another
      // class under either id makes the assignment throw ClassCastException.
      ImageView nextAction = ViewBindings.findChildViewById(rootView, id);
      if (nextAction == null) {
        break missingId;
      }

      id = R.id.progress_item;
      ImageView progressItem = ViewBindings.findChildViewById(rootView, id);
      if (progressItem == null) {
        break missingId;
      }

      // Example: if the layout lacked rbOption3, the lookups from action_back through rbOption2
      // would succeed. id would then be set to R.id.rbOption3, that lookup would return null and
      // break out, and the exception would name rbOption3.
      id = R.id.rbOption1;
      RadioButton rbOption1 = ViewBindings.findChildViewById(rootView, id);
      if (rbOption1 == null) {
        break missingId;
      }

      id = R.id.rbOption2;
      RadioButton rbOption2 = ViewBindings.findChildViewById(rootView, id);
      if (rbOption2 == null) {
        break missingId;
      }

      id = R.id.rbOption3;
      RadioButton rbOption3 = ViewBindings.findChildViewById(rootView, id);
      if (rbOption3 == null) {
        break missingId;
      }

      id = R.id.rbOption4;
      RadioButton rbOption4 = ViewBindings.findChildViewById(rootView, id);
      if (rbOption4 == null) {
        break missingId;
      }

      id = R.id.rbOption5;
      RadioButton rbOption5 = ViewBindings.findChildViewById(rootView, id);
      if (rbOption5 == null) {
        break missingId;
      }

      id = R.id.rgFeedback;
      RadioGroup rgFeedback = ViewBindings.findChildViewById(rootView, id);
      if (rgFeedback == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new UninstallFeedbackFragmentBinding((ConstraintLayout) rootView, actionBack,
          actionBarLabel, adFrame, feedbackContent, feedbackTitle, loadingView, nextAction,
          progressItem, rbOption1, rbOption2, rbOption3, rbOption4, rbOption5, rgFeedback);
    }
    // This is reached only through a break, with id left at the first missing view.
    // getResourceName returns that id's full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
