/*
 * Binds the activity_freeze layout, a FrameLayout root that holds a title, a description, cancel
 * and repair buttons and three plain View dividers. Each view is looked up by ID in order and must
 * exist. The first absent view stops bind with a NullPointerException that names it. inflate
 * builds the tree from the layout resource and then calls bind, so both entry points either return
 * a full binding or throw.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.dortanix.pro.R;

public final class ActivityFreezeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextViewCustomFont btnCancel;

  @NonNull
  public final TextViewCustomFont btnRepair;

  @NonNull
  public final TextViewCustomFont description;

  /**
   * This field and the other two dividers are typed as plain View, so a widget of any class at
   * these IDs satisfies bind.
   */
  @NonNull
  public final View dividerButton;

  @NonNull
  public final View dividerDescription;

  @NonNull
  public final View dividerTitle;

  @NonNull
  public final TextViewCustomFont title;

  private ActivityFreezeBinding(@NonNull FrameLayout rootView,
      @NonNull TextViewCustomFont btnCancel, @NonNull TextViewCustomFont btnRepair,
      @NonNull TextViewCustomFont description, @NonNull View dividerButton,
      @NonNull View dividerDescription, @NonNull View dividerTitle,
      @NonNull TextViewCustomFont title) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnRepair = btnRepair;
    this.description = description;
    this.dividerButton = dividerButton;
    this.dividerDescription = dividerDescription;
    this.dividerTitle = dividerTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFreezeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes have no parent to build params from, and the
    // root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFreezeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_freeze, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFreezeBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in this order: btn_cancel, btn_repair, description, the three dividers, then
    // title. For example, if divider_title and title are both absent, only divider_title is
    // reported, because the block is left at the first miss.
    missingId: {
      id = R.id.btn_cancel;
      TextViewCustomFont btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_repair;
      TextViewCustomFont btnRepair = ViewBindings.findChildViewById(rootView, id);
      if (btnRepair == null) {
        break missingId;
      }

      id = R.id.description;
      TextViewCustomFont description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.divider_button;
      View dividerButton = ViewBindings.findChildViewById(rootView, id);
      if (dividerButton == null) {
        break missingId;
      }

      id = R.id.divider_description;
      View dividerDescription = ViewBindings.findChildViewById(rootView, id);
      if (dividerDescription == null) {
        break missingId;
      }

      id = R.id.divider_title;
      View dividerTitle = ViewBindings.findChildViewById(rootView, id);
      if (dividerTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewCustomFont title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast to FrameLayout fails with ClassCastException if bind is handed a root of another
      // type.
      return new ActivityFreezeBinding((FrameLayout) rootView, btnCancel, btnRepair, description,
          dividerButton, dividerDescription, dividerTitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
