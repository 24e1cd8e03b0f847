/*
 * Wraps widgets_full_sheet, whose root is itself a WidgetsFullSheet, so the holder exposes nothing
 * beyond that typed root. The inflate methods create the layout and bind checks and casts the
 * root.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.android.launcher3.widget.WidgetsFullSheet;
import com.elsanor.dortanix.pro.R;

public final class WidgetsFullSheetBinding implements ViewBinding {
  @NonNull
  private final WidgetsFullSheet rootView;

  private WidgetsFullSheetBinding(@NonNull WidgetsFullSheet rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public WidgetsFullSheet getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetsFullSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetsFullSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here makes the inflater return the sheet itself rather than the parent, which
    // the cast in bind depends on.
    View root = inflater.inflate(R.layout.widgets_full_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetsFullSheetBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the view is not a WidgetsFullSheet; nothing else about
    // the view is checked.
    return new WidgetsFullSheetBinding((WidgetsFullSheet) rootView);
  }
}
