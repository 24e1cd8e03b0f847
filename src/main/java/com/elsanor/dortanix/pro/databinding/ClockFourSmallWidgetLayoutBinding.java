/*
 * Wraps the clock_four_small_widget_layout layout, whose root is itself a
 * FourClocksSmallWidgetView. There are no child views to look up, so the binding only holds and
 * returns that root. Both inflate methods inflate without attaching, optionally add the root to
 * parent, and pass it to bind.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.android.launcher3.widget.clock.FourClocksSmallWidgetView;
import com.elsanor.dortanix.pro.R;

public final class ClockFourSmallWidgetLayoutBinding implements ViewBinding {
  @NonNull
  private final FourClocksSmallWidgetView rootView;

  private ClockFourSmallWidgetLayoutBinding(@NonNull FourClocksSmallWidgetView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FourClocksSmallWidgetView getRoot() {
    return rootView;
  }

  @NonNull
  public static ClockFourSmallWidgetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClockFourSmallWidgetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.clock_four_small_widget_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClockFourSmallWidgetLayoutBinding bind(@NonNull View rootView) {
    // bind has no lookup that would fail first, so null is rejected here. A non-null root of
    // another type fails at the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ClockFourSmallWidgetLayoutBinding((FourClocksSmallWidgetView) rootView);
  }
}
