/*
 * Gives typed access to the action_bar_settings layout: a ConstraintLayout root holding a back
 * control and a label, both TextViewCustomFont. inflate builds the tree from the layout and passes
 * it to bind. Other code can also call bind directly with a tree that is already inflated, such as
 * an included bar.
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

public final class ActionBarSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustomFont actionBack;

  @NonNull
  public final TextViewCustomFont actionBarLabel;

  private ActionBarSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCustomFont actionBack, @NonNull TextViewCustomFont actionBarLabel) {
    this.rootView = rootView;
    this.actionBack = actionBack;
    this.actionBarLabel = actionBarLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionBarSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionBarSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, and the root
    // is not attached here. It is added by hand just below, so attachToParent true with a null
    // parent fails on addView.
    View root = inflater.inflate(R.layout.action_bar_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionBarSettingsBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it names the missing view. For example, if
    // only the label is absent, the message names action_bar_label.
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

      // This cast throws ClassCastException if the given root is not a ConstraintLayout.
      return new ActionBarSettingsBinding((ConstraintLayout) rootView, actionBack, actionBarLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
