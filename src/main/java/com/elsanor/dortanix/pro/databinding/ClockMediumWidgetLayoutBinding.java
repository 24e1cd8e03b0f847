/*
 * Wraps the clock_medium_widget_layout layout, whose root view is a ClockMediumWidgetView, with no
 * child views bound. The inflate methods inflate without attaching, add the root to parent only
 * when attachToParent is true, and then call bind.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.android.launcher3.widget.clock.ClockMediumWidgetView;
import com.elsanor.dortanix.pro.R;

public final class ClockMediumWidgetLayoutBinding implements ViewBinding {
  @NonNull
  private final ClockMediumWidgetView rootView;

  private ClockMediumWidgetLayoutBinding(@NonNull ClockMediumWidgetView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ClockMediumWidgetView getRoot() {
    return rootView;
  }

  @NonNull
  public static ClockMediumWidgetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClockMediumWidgetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.clock_medium_widget_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClockMediumWidgetLayoutBinding bind(@NonNull View rootView) {
    // A null root is rejected here with a NullPointerException whose message is rootView. Any
    // non-null view that is not a ClockMediumWidgetView throws ClassCastException at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ClockMediumWidgetLayoutBinding((ClockMediumWidgetView) rootView);
  }
}
