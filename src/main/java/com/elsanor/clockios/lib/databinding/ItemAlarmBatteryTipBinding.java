/*
 * Holds typed references to the four child views of the item_alarm_battery_tip layout (a button,
 * content text, an icon and a title) under a ConstraintLayout root. Both inflate overloads end in
 * bind. bind looks up each child by ID and either builds the holder or throws, naming the first ID
 * it could not find. Callers read the public fields directly and use getRoot for the view to place
 * on screen.
 */
package com.elsanor.clockios.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.clockios.lib.R;

public final class ItemAlarmBatteryTipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustomFont tipButton;

  @NonNull
  public final TextViewCustomFont tipContent;

  @NonNull
  public final ImageView tipIcon;

  @NonNull
  public final TextViewCustomFont tipTitle;

  /**
   * Private, so instances come only from bind, which has already checked that every field is
   * non-null.
   */
  private ItemAlarmBatteryTipBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCustomFont tipButton, @NonNull TextViewCustomFont tipContent,
      @NonNull ImageView tipIcon, @NonNull TextViewCustomFont tipTitle) {
    this.rootView = rootView;
    this.tipButton = tipButton;
    this.tipContent = tipContent;
    this.tipIcon = tipIcon;
    this.tipTitle = tipTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlarmBatteryTipBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the inflated root gets no layout params from a parent and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlarmBatteryTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent supply LayoutParams for root while this method
    // decides about attaching. When attachToParent is true, parent must be non-null or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.item_alarm_battery_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlarmBatteryTipBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it holds the first missing child's ID.
    // Lookups run in the order button, content, icon, title.
    missingId: {
      id = R.id.tip_button;
      TextViewCustomFont tipButton = ViewBindings.findChildViewById(rootView, id);
      if (tipButton == null) {
        break missingId;
      }

      id = R.id.tip_content;
      TextViewCustomFont tipContent = ViewBindings.findChildViewById(rootView, id);
      if (tipContent == null) {
        break missingId;
      }

      id = R.id.tip_icon;
      ImageView tipIcon = ViewBindings.findChildViewById(rootView, id);
      if (tipIcon == null) {
        break missingId;
      }

      id = R.id.tip_title;
      TextViewCustomFont tipTitle = ViewBindings.findChildViewById(rootView, id);
      if (tipTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ItemAlarmBatteryTipBinding((ConstraintLayout) rootView, tipButton, tipContent,
          tipIcon, tipTitle);
    }
    // Example: if tip_icon is absent, id still holds R.id.tip_icon, getResourceName returns its
    // full package:id/tip_icon name, and the exception message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
