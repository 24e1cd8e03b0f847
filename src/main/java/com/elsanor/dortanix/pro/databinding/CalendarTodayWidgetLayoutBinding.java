/*
 * Binds the calendar_today_widget_layout layout, whose root is a TodayWidgetView and the single
 * view exposed through getRoot. Both inflate overloads end in bind, which only checks the root for
 * null and casts it, since the binding has no child fields.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.android.launcher3.widget.calendar.TodayWidgetView;
import com.elsanor.dortanix.pro.R;

public final class CalendarTodayWidgetLayoutBinding implements ViewBinding {
  @NonNull
  private final TodayWidgetView rootView;

  private CalendarTodayWidgetLayoutBinding(@NonNull TodayWidgetView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TodayWidgetView getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarTodayWidgetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarTodayWidgetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater; the root is added to parent by hand below when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.calendar_today_widget_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarTodayWidgetLayoutBinding bind(@NonNull View rootView) {
    // A null root would otherwise pass the cast unchanged, so it is rejected here with a message
    // naming the argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is not a TodayWidgetView.
    return new CalendarTodayWidgetLayoutBinding((TodayWidgetView) rootView);
  }
}
