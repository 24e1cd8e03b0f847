/*
 * Wraps the custom_step_indicator layout, whose root LinearLayout is itself the indicator
 * container, so no child lookup is needed. Both inflate overloads pass the root to bind.
 */
package com.norravo.ralvetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norravo.ralvetra.R;

public final class CustomStepIndicatorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the root view: bind assigns the root to both fields, so anything added through
   * this field is added to the root.
   */
  @NonNull
  public final LinearLayout indicatorLayout;

  private CustomStepIndicatorBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout indicatorLayout) {
    this.rootView = rootView;
    this.indicatorLayout = indicatorLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomStepIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomStepIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_step_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomStepIndicatorBinding bind(@NonNull View rootView) {
    // Explicit null check, since without a child lookup nothing else would reject a null root
    // before the casts.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast fails with ClassCastException unless the layout root is a LinearLayout.
    LinearLayout indicatorLayout = (LinearLayout) rootView;

    return new CustomStepIndicatorBinding((LinearLayout) rootView, indicatorLayout);
  }
}
