/*
 * Wraps a view whose root is a WidgetCell and has no child fields. Both inflate overloads create
 * it from the layout, and bind casts it.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.android.launcher3.widget.WidgetCell;
import com.elsanor.dortanix.pro.R;

public final class WidgetCellBinding implements ViewBinding {
  @NonNull
  private final WidgetCell rootView;

  private WidgetCellBinding(@NonNull WidgetCell rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public WidgetCell getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false makes inflate return the cell itself. It is added to parent only
    // if attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.widget_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetCellBinding bind(@NonNull View rootView) {
    // This explicit check is needed because @NonNull is not enforced at runtime.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new WidgetCellBinding((WidgetCell) rootView);
  }
}
