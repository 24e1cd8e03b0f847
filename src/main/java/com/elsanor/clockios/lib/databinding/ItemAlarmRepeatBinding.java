/*
 * Holds typed references to the item_alarm_repeat layout, a RelativeLayout root with three
 * required children: a line view, a select-day image and a title text. Both inflate overloads
 * route through bind. bind finds each child by ID in order and either constructs the holder or
 * throws, naming the first child it could not find.
 */
package com.elsanor.clockios.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.clockios.lib.R;

public final class ItemAlarmRepeatBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as a plain View, so the layout may use any view class under this ID.
   */
  @NonNull
  public final View ivLine;

  @NonNull
  public final ImageView ivSelectDay;

  @NonNull
  public final TextViewCustomFont tvTitle;

  /**
   * Reachable only through bind, which guarantees all three children exist before construction.
   */
  private ItemAlarmRepeatBinding(@NonNull RelativeLayout rootView, @NonNull View ivLine,
      @NonNull ImageView ivSelectDay, @NonNull TextViewCustomFont tvTitle) {
    this.rootView = rootView;
    this.ivLine = ivLine;
    this.ivSelectDay = ivSelectDay;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlarmRepeatBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlarmRepeatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here lets parent provide LayoutParams without attaching. When attachToParent is true,
    // parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_alarm_repeat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlarmRepeatBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search, so breaking out leaves the missing child's ID for the
    // error message.
    missingId: {
      id = R.id.iv_line;
      View ivLine = ViewBindings.findChildViewById(rootView, id);
      if (ivLine == null) {
        break missingId;
      }

      id = R.id.iv_select_day;
      ImageView ivSelectDay = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectDay == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextViewCustomFont tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; otherwise this cast throws ClassCastException.
      return new ItemAlarmRepeatBinding((RelativeLayout) rootView, ivLine, ivSelectDay, tvTitle);
    }
    // Example: without iv_select_day, id equals R.id.iv_select_day and the message ends with its
    // package:id/iv_select_day name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
