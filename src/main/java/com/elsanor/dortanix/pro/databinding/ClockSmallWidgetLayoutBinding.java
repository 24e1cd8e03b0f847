/*
 * Wraps the clock_small_widget_layout layout, where the root view itself is a ClockSmallWidgetView
 * and nothing else is bound. Both inflate paths end in bind, and parent is attached to only by
 * addView, never by the inflater.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.android.launcher3.widget.clock.ClockSmallWidgetView;
import com.elsanor.dortanix.pro.R;

public final class ClockSmallWidgetLayoutBinding implements ViewBinding {
  @NonNull
  private final ClockSmallWidgetView rootView;

  private ClockSmallWidgetLayoutBinding(@NonNull ClockSmallWidgetView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ClockSmallWidgetView getRoot() {
    return rootView;
  }

  @NonNull
  public static ClockSmallWidgetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClockSmallWidgetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.clock_small_widget_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClockSmallWidgetLayoutBinding bind(@NonNull View rootView) {
    // This is the only check in bind: null throws here, and a root of the wrong class throws
    // ClassCastException on the cast that follows.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ClockSmallWidgetLayoutBinding((ClockSmallWidgetView) rootView);
  }
}
