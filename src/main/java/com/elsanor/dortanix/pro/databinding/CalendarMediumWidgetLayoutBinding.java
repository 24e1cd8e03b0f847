/*
 * Binds the calendar_medium_widget_layout layout, whose root is itself a MediumCalendarWidgetView,
 * so getRoot is the only view it offers. inflate creates the tree and passes its root to bind,
 * which just casts it; there are no child lookups and no missing-view message.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.android.launcher3.widget.calendar.MediumCalendarWidgetView;
import com.elsanor.dortanix.pro.R;

public final class CalendarMediumWidgetLayoutBinding implements ViewBinding {
  @NonNull
  private final MediumCalendarWidgetView rootView;

  private CalendarMediumWidgetLayoutBinding(@NonNull MediumCalendarWidgetView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MediumCalendarWidgetView getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarMediumWidgetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarMediumWidgetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.calendar_medium_widget_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarMediumWidgetLayoutBinding bind(@NonNull View rootView) {
    // The explicit check gives a NullPointerException naming rootView; without it a null would
    // pass the cast and be stored silently.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class throws ClassCastException here.
    return new CalendarMediumWidgetLayoutBinding((MediumCalendarWidgetView) rootView);
  }
}
