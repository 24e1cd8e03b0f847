/*
 * Binds the app_search_group_title layout, a RelativeLayout root holding a divider and two
 * custom-font text views. inflate builds the view and defers to bind, which looks up divider,
 * textAction and txt_title in that order and throws naming the first one that is absent.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.dortanix.pro.R;

/**
 * Instances hold only views that bind has already found, so every public field can be used without
 * null checks.
 */
public final class AppSearchGroupTitleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextViewCustomFont textAction;

  @NonNull
  public final TextViewCustomFont txtTitle;

  private AppSearchGroupTitleBinding(@NonNull RelativeLayout rootView, @NonNull View divider,
      @NonNull TextViewCustomFont textAction, @NonNull TextViewCustomFont txtTitle) {
    this.rootView = rootView;
    this.divider = divider;
    this.textAction = textAction;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppSearchGroupTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppSearchGroupTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachment happens below and only when requested.
    View root = inflater.inflate(R.layout.app_search_group_title, parent, false);
    // A null parent with attachToParent true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppSearchGroupTitleBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id left in "id".
    int id;
    missingId: {
      // divider is kept as a plain View, so a view of any class with this id satisfies the lookup.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.textAction;
      TextViewCustomFont textAction = ViewBindings.findChildViewById(rootView, id);
      if (textAction == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextViewCustomFont txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a RelativeLayout.
      return new AppSearchGroupTitleBinding((RelativeLayout) rootView, divider, textAction,
          txtTitle);
    }
    // Example: if only txt_title is missing, id still holds R.id.txt_title here and the message
    // ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
