/*
 * Binds the clock_widget_lockscreen layout. Its root LinearLayout also fills the clockWidget
 * field, alongside three looked-up children: a date text, a lock icon and a ClockTextView. Both
 * inflate methods inflate without attaching, optionally add the root to parent, and call bind.
 * bind throws with the name of the first of date, icon_lock and timing that it cannot find.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.android.launcher3.settings.wallpaper.view.ClockTextView;
import com.elsanor.dortanix.pro.R;

public final class ClockWidgetLockscreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as rootView, taken by bind from the root itself rather than from a
   * lookup.
   */
  @NonNull
  public final LinearLayout clockWidget;

  @NonNull
  public final TextViewCustomFont date;

  @NonNull
  public final AppCompatImageView iconLock;

  @NonNull
  public final ClockTextView timing;

  private ClockWidgetLockscreenBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout clockWidget, @NonNull TextViewCustomFont date,
      @NonNull AppCompatImageView iconLock, @NonNull ClockTextView timing) {
    this.rootView = rootView;
    this.clockWidget = clockWidget;
    this.date = date;
    this.iconLock = iconLock;
    this.timing = timing;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClockWidgetLockscreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClockWidgetLockscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching the root, while parent still supplies layout params.
    // addView attaches it afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.clock_widget_lockscreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClockWidgetLockscreenBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // This cast runs before any lookup. A root that is not a LinearLayout throws
      // ClassCastException even if child views are missing as well.
      LinearLayout clockWidget = (LinearLayout) rootView;

      id = R.id.date;
      TextViewCustomFont date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.icon_lock;
      AppCompatImageView iconLock = ViewBindings.findChildViewById(rootView, id);
      if (iconLock == null) {
        break missingId;
      }

      id = R.id.timing;
      ClockTextView timing = ViewBindings.findChildViewById(rootView, id);
      if (timing == null) {
        break missingId;
      }

      return new ClockWidgetLockscreenBinding((LinearLayout) rootView, clockWidget, date, iconLock,
          timing);
    }
    // This is reached only by a break, with id holding date, icon_lock or timing, whichever was
    // checked first and not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
