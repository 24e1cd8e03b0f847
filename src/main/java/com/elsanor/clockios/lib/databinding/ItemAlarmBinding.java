/*
 * Holds typed references to the eight required children of the item_alarm layout, whose root is a
 * ConstraintLayout. The children are a delete button, a delete swipe view and delete text, a
 * divider, an IOSSwitchView, hour and label texts, and a next button. Both inflate overloads end
 * in bind, which checks the children one by one and builds the holder only when all eight are
 * found. Otherwise it throws a NullPointerException naming the first missing ID.
 */
package com.elsanor.clockios.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.common.viewlib.view.IOSSwitchView;
import com.elsanor.clockios.lib.R;

public final class ItemAlarmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView deleteButton;

  /**
   * Typed as a plain View, so any view type with this ID in the layout satisfies the lookup.
   */
  @NonNull
  public final View deleteSwipe;

  @NonNull
  public final TextViewCustomFont deleteText;

  /**
   * Also a plain View, so only the ID matters here, not the view's class.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final IOSSwitchView enabledView;

  @NonNull
  public final TextViewCustomFont hourText;

  @NonNull
  public final TextViewCustomFont labelText;

  @NonNull
  public final ImageView nextButton;

  /**
   * Private, so every instance comes from bind with all nine references already checked non-null.
   */
  private ItemAlarmBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView deleteButton,
      @NonNull View deleteSwipe, @NonNull TextViewCustomFont deleteText, @NonNull View divider,
      @NonNull IOSSwitchView enabledView, @NonNull TextViewCustomFont hourText,
      @NonNull TextViewCustomFont labelText, @NonNull ImageView nextButton) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.deleteSwipe = deleteSwipe;
    this.deleteText = deleteText;
    this.divider = divider;
    this.enabledView = enabledView;
    this.hourText = hourText;
    this.labelText = labelText;
    this.nextButton = nextButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlarmBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but false lets the parent generate LayoutParams for root, and attaching
    // happens only in the next step. If attachToParent is true and parent is null, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_alarm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlarmBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so a break leaves id pointing at the first missing view.
    // Order matters for the error: with both delete_text and label_text missing, the message names
    // delete_text.
    missingId: {
      id = R.id.delete_button;
      ImageView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.delete_swipe;
      View deleteSwipe = ViewBindings.findChildViewById(rootView, id);
      if (deleteSwipe == null) {
        break missingId;
      }

      id = R.id.delete_text;
      TextViewCustomFont deleteText = ViewBindings.findChildViewById(rootView, id);
      if (deleteText == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.enabled_view;
      IOSSwitchView enabledView = ViewBindings.findChildViewById(rootView, id);
      if (enabledView == null) {
        break missingId;
      }

      id = R.id.hour_text;
      TextViewCustomFont hourText = ViewBindings.findChildViewById(rootView, id);
      if (hourText == null) {
        break missingId;
      }

      id = R.id.label_text;
      TextViewCustomFont labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.next_button;
      ImageView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      // Casting requires the layout's root to be a ConstraintLayout; a different root class throws
      // ClassCastException.
      return new ItemAlarmBinding((ConstraintLayout) rootView, deleteButton, deleteSwipe,
          deleteText, divider, enabledView, hourText, labelText, nextButton);
    }
    // Turns the numeric ID into its full resource name, so the message reads like "Missing
    // required view with ID: " followed by package:id/next_button when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
