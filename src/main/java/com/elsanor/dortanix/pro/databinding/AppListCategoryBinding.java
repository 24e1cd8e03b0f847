/*
 * Wraps the app_list_category layout, whose whole content is a single TextViewCustomFont, in a
 * ViewBinding. No child lookup is needed, so bind only checks for null and casts the root.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.dortanix.pro.R;

public final class AppListCategoryBinding implements ViewBinding {
  @NonNull
  private final TextViewCustomFont rootView;

  @NonNull
  public final TextViewCustomFont txtLibTitle;

  private AppListCategoryBinding(@NonNull TextViewCustomFont rootView,
      @NonNull TextViewCustomFont txtLibTitle) {
    this.rootView = rootView;
    this.txtLibTitle = txtLibTitle;
  }

  @Override
  @NonNull
  public TextViewCustomFont getRoot() {
    return rootView;
  }

  @NonNull
  public static AppListCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppListCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.app_list_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppListCategoryBinding bind(@NonNull View rootView) {
    // Casting null would succeed silently, so this check is what stops a null root from producing
    // a binding with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // rootView and txtLibTitle are the same object. A root of any other view type fails here with
    // ClassCastException.
    return new AppListCategoryBinding((TextViewCustomFont) rootView,
        (TextViewCustomFont) rootView);
  }
}
