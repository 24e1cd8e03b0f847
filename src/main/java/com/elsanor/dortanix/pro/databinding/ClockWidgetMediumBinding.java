/*
 * Holds typed references to the views of the clock_widget_medium layout: a LinearLayout root, four
 * FrameLayouts and twelve ImageViews in sets named hour, min and sec. Both inflate overloads build
 * the view tree from that layout and hand its root to bind. bind looks up each child by id and
 * either returns a binding holding all sixteen views or throws a NullPointerException naming the
 * first id it could not find. Callers use getRoot to place the tree and use the public final
 * fields to reach children without further lookups.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elsanor.dortanix.pro.R;

public final class ClockWidgetMediumBinding implements ViewBinding {
  /**
   * Root of the inflated tree; bind casts the view it is given to LinearLayout only after every
   * child lookup has succeeded, so a root of another type fails with ClassCastException, not the
   * missing-view error.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is set once by the constructor from a lookup that bind has already checked
   * for null, so a binding never holds a null child.
   */
  @NonNull
  public final FrameLayout container1;

  @NonNull
  public final FrameLayout container2;

  @NonNull
  public final FrameLayout container3;

  @NonNull
  public final FrameLayout container4;

  @NonNull
  public final ImageView hour1;

  @NonNull
  public final ImageView hour2;

  @NonNull
  public final ImageView hour3;

  @NonNull
  public final ImageView hour4;

  @NonNull
  public final ImageView min1;

  @NonNull
  public final ImageView min2;

  @NonNull
  public final ImageView min3;

  @NonNull
  public final ImageView min4;

  @NonNull
  public final ImageView sec1;

  @NonNull
  public final ImageView sec2;

  @NonNull
  public final ImageView sec3;

  @NonNull
  public final ImageView sec4;

  /**
   * Private so instances come only from bind; the argument order must match the call in bind,
   * since many parameters share a type and a swap would still compile.
   */
  private ClockWidgetMediumBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout container1, @NonNull FrameLayout container2,
      @NonNull FrameLayout container3, @NonNull FrameLayout container4, @NonNull ImageView hour1,
      @NonNull ImageView hour2, @NonNull ImageView hour3, @NonNull ImageView hour4,
      @NonNull ImageView min1, @NonNull ImageView min2, @NonNull ImageView min3,
      @NonNull ImageView min4, @NonNull ImageView sec1, @NonNull ImageView sec2,
      @NonNull ImageView sec3, @NonNull ImageView sec4) {
    this.rootView = rootView;
    this.container1 = container1;
    this.container2 = container2;
    this.container3 = container3;
    this.container4 = container4;
    this.hour1 = hour1;
    this.hour2 = hour2;
    this.hour3 = hour3;
    this.hour4 = hour4;
    this.min1 = min1;
    this.min2 = min2;
    this.min3 = min3;
    this.min4 = min4;
    this.sec1 = sec1;
    this.sec2 = sec2;
    this.sec3 = sec3;
    this.sec4 = sec4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach, so the root gets no layout params from a parent.
   */
  @NonNull
  public static ClockWidgetMediumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClockWidgetMediumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so it can supply layout params for the root, while attach stays false so
    // inflate returns the root itself rather than the parent; when attachToParent is true, parent
    // must be non-null because addView is called on it directly.
    View root = inflater.inflate(R.layout.clock_widget_medium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing child throws only once the root is already
    // attached to parent.
    return bind(root);
  }

  @NonNull
  public static ClockWidgetMediumBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one leaves the block
    // with its id so the error can name it.
    int id;
    // Lookups run in field order; if hour_3 and min_1 are both absent, hour_1 and hour_2 are
    // found, the break at hour_3 leaves id as R.id.hour_3, and only that id is named.
    missingId: {
      id = R.id.container_1;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself, and returns null when rootView is not a ViewGroup, which sends this first lookup
      // straight to the error.
      FrameLayout container1 = ViewBindings.findChildViewById(rootView, id);
      if (container1 == null) {
        break missingId;
      }

      id = R.id.container_2;
      FrameLayout container2 = ViewBindings.findChildViewById(rootView, id);
      if (container2 == null) {
        break missingId;
      }

      id = R.id.container_3;
      FrameLayout container3 = ViewBindings.findChildViewById(rootView, id);
      if (container3 == null) {
        break missingId;
      }

      id = R.id.container_4;
      FrameLayout container4 = ViewBindings.findChildViewById(rootView, id);
      if (container4 == null) {
        break missingId;
      }

      id = R.id.hour_1;
      ImageView hour1 = ViewBindings.findChildViewById(rootView, id);
      if (hour1 == null) {
        break missingId;
      }

      id = R.id.hour_2;
      ImageView hour2 = ViewBindings.findChildViewById(rootView, id);
      if (hour2 == null) {
        break missingId;
      }

      id = R.id.hour_3;
      ImageView hour3 = ViewBindings.findChildViewById(rootView, id);
      if (hour3 == null) {
        break missingId;
      }

      id = R.id.hour_4;
      ImageView hour4 = ViewBindings.findChildViewById(rootView, id);
      if (hour4 == null) {
        break missingId;
      }

      id = R.id.min_1;
      ImageView min1 = ViewBindings.findChildViewById(rootView, id);
      if (min1 == null) {
        break missingId;
      }

      id = R.id.min_2;
      ImageView min2 = ViewBindings.findChildViewById(rootView, id);
      if (min2 == null) {
        break missingId;
      }

      id = R.id.min_3;
      ImageView min3 = ViewBindings.findChildViewById(rootView, id);
      if (min3 == null) {
        break missingId;
      }

      id = R.id.min_4;
      ImageView min4 = ViewBindings.findChildViewById(rootView, id);
      if (min4 == null) {
        break missingId;
      }

      id = R.id.sec_1;
      ImageView sec1 = ViewBindings.findChildViewById(rootView, id);
      if (sec1 == null) {
        break missingId;
      }

      id = R.id.sec_2;
      ImageView sec2 = ViewBindings.findChildViewById(rootView, id);
      if (sec2 == null) {
        break missingId;
      }

      id = R.id.sec_3;
      ImageView sec3 = ViewBindings.findChildViewById(rootView, id);
      if (sec3 == null) {
        break missingId;
      }

      id = R.id.sec_4;
      ImageView sec4 = ViewBindings.findChildViewById(rootView, id);
      if (sec4 == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups have succeeded.
      return new ClockWidgetMediumBinding((LinearLayout) rootView, container1, container2,
          container3, container4, hour1, hour2, hour3, hour4, min1, min2, min3, min4, sec1, sec2,
          sec3, sec4);
    }
    // Reached only through a break, so id holds the resource id of the missing view;
    // getResourceName turns it into a name of the form package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
