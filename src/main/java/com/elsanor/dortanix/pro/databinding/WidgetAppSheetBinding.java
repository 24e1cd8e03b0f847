/*
 * Wraps a view whose root is a WidgetsAppSheet and binds no children, so the binding is a typed
 * holder for that root. inflate creates the tree from the layout, and bind does the null check and
 * the cast.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.android.launcher3.widget.WidgetsAppSheet;
import com.elsanor.dortanix.pro.R;

public final class WidgetAppSheetBinding implements ViewBinding {
  @NonNull
  private final WidgetsAppSheet rootView;

  private WidgetAppSheetBinding(@NonNull WidgetsAppSheet rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public WidgetsAppSheet getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetAppSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetAppSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the sheet itself. When attachToParent is true it
    // is then added to parent, which must be non-null.
    View root = inflater.inflate(R.layout.widget_app_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetAppSheetBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new WidgetAppSheetBinding((WidgetsAppSheet) rootView);
  }
}
