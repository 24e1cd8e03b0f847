/*
 * Wraps battery_small_widget_layout, whose root must be a BatteryWidgetView and which has no bound
 * children. inflate creates the view and attaches it only when asked, then bind rejects null and
 * casts it.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.android.launcher3.widget.battery.BatteryWidgetView;
import com.elsanor.dortanix.pro.R;

/**
 * getRoot returns the BatteryWidgetView directly, and it is the only view this binding holds.
 */
public final class BatterySmallWidgetLayoutBinding implements ViewBinding {
  @NonNull
  private final BatteryWidgetView rootView;

  private BatterySmallWidgetLayoutBinding(@NonNull BatteryWidgetView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public BatteryWidgetView getRoot() {
    return rootView;
  }

  @NonNull
  public static BatterySmallWidgetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BatterySmallWidgetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent supplies layout params even though inflate does not attach the view here.
    View root = inflater.inflate(R.layout.battery_small_widget_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BatterySmallWidgetLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is of another class.
    return new BatterySmallWidgetLayoutBinding((BatteryWidgetView) rootView);
  }
}
