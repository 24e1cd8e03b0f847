/*
 * Holds the icon-pack toolbar's three TextViewCustomFont views alongside its ConstraintLayout
 * root. The inflate overloads produce the root view and pass it to bind. bind resolves each child
 * by id in declaration order and either returns a complete binding or throws naming the first
 * absent id.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.dortanix.pro.R;

public final class LayoutToolBarIconPackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustomFont actionBack;

  @NonNull
  public final TextViewCustomFont actionBarLabel;

  @NonNull
  public final TextViewCustomFont actionInvisible;

  private LayoutToolBarIconPackBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCustomFont actionBack, @NonNull TextViewCustomFont actionBarLabel,
      @NonNull TextViewCustomFont actionInvisible) {
    this.rootView = rootView;
    this.actionBack = actionBack;
    this.actionBarLabel = actionBarLabel;
    this.actionInvisible = actionInvisible;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout; the value is the exact view bind
   * received.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no parent-derived layout params and stays
   * unattached until the caller adds it.
   */
  @NonNull
  public static LayoutToolBarIconPackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutToolBarIconPackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_tool_bar_icon_pack, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutToolBarIconPackBinding bind(@NonNull View rootView) {
    // Leaving the block early means the view with the current id is missing.
    int id;
    // Checks run in the order actionBack, actionBarLabel, actionInvisible, so when several views
    // are missing only the first is reported.
    missingId: {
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

      id = R.id.action_invisible;
      TextViewCustomFont actionInvisible = ViewBindings.findChildViewById(rootView, id);
      if (actionInvisible == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout. Otherwise
      // ClassCastException is thrown here rather than the missing-view error.
      return new LayoutToolBarIconPackBinding((ConstraintLayout) rootView, actionBack,
          actionBarLabel, actionInvisible);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
