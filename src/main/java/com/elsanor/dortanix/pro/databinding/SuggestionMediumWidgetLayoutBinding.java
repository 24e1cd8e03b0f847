/*
 * Wraps the suggestion_medium_widget_layout layout, whose root is itself a MediumSuggestionWidget,
 * so the binding exposes only that root through getRoot. Both inflate overloads build the tree and
 * pass it to bind, which does no child lookups.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.android.launcher3.widget.suggestion.MediumSuggestionWidget;
import com.elsanor.dortanix.pro.R;

public final class SuggestionMediumWidgetLayoutBinding implements ViewBinding {
  @NonNull
  private final MediumSuggestionWidget rootView;

  private SuggestionMediumWidgetLayoutBinding(@NonNull MediumSuggestionWidget rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MediumSuggestionWidget getRoot() {
    return rootView;
  }

  @NonNull
  public static SuggestionMediumWidgetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SuggestionMediumWidgetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. When attachToParent is true it must be non-null
    // because addView is called on it.
    View root = inflater.inflate(R.layout.suggestion_medium_widget_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SuggestionMediumWidgetLayoutBinding bind(@NonNull View rootView) {
    // A null root would pass the cast below unchanged and leave the binding holding null, so it is
    // rejected here. A non-null root of any other type makes the cast throw ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SuggestionMediumWidgetLayoutBinding((MediumSuggestionWidget) rootView);
  }
}
