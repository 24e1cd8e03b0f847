/*
 * Holds the views of the feedback_dialog layout: a ConstraintLayout root with two cards, a
 * RatingBar bound as content, a description LinearLayout, an app LinearLayout and feedback and
 * cancel buttons. inflate creates the tree and passes its root to bind. bind looks up each of the
 * seven children in a fixed order and builds the object only when all of them are found. The
 * fields are final, so a binding keeps referring to the views found at bind time.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elsanor.dortanix.pro.R;

public final class FeedbackDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final CardView cardLeft;

  @NonNull
  public final CardView cardRight;

  @NonNull
  public final RatingBar content;

  @NonNull
  public final LinearLayout description;

  @NonNull
  public final Button feedbackButton;

  @NonNull
  public final LinearLayout llApp;

  private FeedbackDialogBinding(@NonNull ConstraintLayout rootView, @NonNull Button cancelButton,
      @NonNull CardView cardLeft, @NonNull CardView cardRight, @NonNull RatingBar content,
      @NonNull LinearLayout description, @NonNull Button feedbackButton,
      @NonNull LinearLayout llApp) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.cardLeft = cardLeft;
    this.cardRight = cardRight;
    this.content = content;
    this.description = description;
    this.feedbackButton = feedbackButton;
    this.llApp = llApp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from it while
    // still returning the inflated view itself, which bind needs.
    View root = inflater.inflate(R.layout.feedback_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackDialogBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error below names the missing one.
    int id;
    // Each lookup that returns null leaves the block early with id still set, so the first absent
    // view in this order is the one reported; if both cardLeft and cardRight are absent, only
    // cardLeft is named.
    missingId: {
      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.cardLeft;
      CardView cardLeft = ViewBindings.findChildViewById(rootView, id);
      if (cardLeft == null) {
        break missingId;
      }

      id = R.id.cardRight;
      CardView cardRight = ViewBindings.findChildViewById(rootView, id);
      if (cardRight == null) {
        break missingId;
      }

      id = R.id.content;
      // The type comes from the assignment, so a view with this id that is not a RatingBar fails
      // with ClassCastException here rather than returning null.
      RatingBar content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.description;
      LinearLayout description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.feedback_button;
      Button feedbackButton = ViewBindings.findChildViewById(rootView, id);
      if (feedbackButton == null) {
        break missingId;
      }

      id = R.id.ll_app;
      LinearLayout llApp = ViewBindings.findChildViewById(rootView, id);
      if (llApp == null) {
        break missingId;
      }

      return new FeedbackDialogBinding((ConstraintLayout) rootView, cancelButton, cardLeft,
          cardRight, content, description, feedbackButton, llApp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
