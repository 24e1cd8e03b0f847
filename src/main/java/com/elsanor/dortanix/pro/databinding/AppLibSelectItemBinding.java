/*
 * Binds the app_lib_select_item layout, rooted at a RelativeLayout, to typed fields for a select
 * action, a label and a divider. inflate hands the inflated root to bind, which checks three
 * children in order and fails on the first one missing.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.dortanix.pro.R;

public final class AppLibSelectItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView actionSelect;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final View dividerLine;

  @NonNull
  public final TextViewCustomFont label;

  private AppLibSelectItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView actionSelect, @NonNull RelativeLayout container,
      @NonNull View dividerLine, @NonNull TextViewCustomFont label) {
    this.rootView = rootView;
    this.actionSelect = actionSelect;
    this.container = container;
    this.dividerLine = dividerLine;
    this.label = label;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppLibSelectItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppLibSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. addView runs separately, so bind receives the
    // item itself rather than the parent.
    View root = inflater.inflate(R.layout.app_lib_select_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppLibSelectItemBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id at the lookup that failed. So a missing label produces a message ending in
    // the resource name of R.id.label, in the form package:id/label.
    missingId: {
      id = R.id.action_select;
      TextView actionSelect = ViewBindings.findChildViewById(rootView, id);
      if (actionSelect == null) {
        break missingId;
      }

      // container is not looked up: it is the root cast to RelativeLayout. So container and
      // getRoot() return the same object, and this step cannot trigger the missing-view error.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.divider_line;
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.label;
      TextViewCustomFont label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      return new AppLibSelectItemBinding((RelativeLayout) rootView, actionSelect, container,
          dividerLine, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
