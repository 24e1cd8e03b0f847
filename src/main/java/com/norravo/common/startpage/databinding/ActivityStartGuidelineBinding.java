/*
 * Holds typed references to the four child views of the activity_start_guideline layout, whose
 * top-level view is a LinearLayout. inflate builds the tree and passes its root to bind. bind
 * looks up each child by ID in field order and returns a filled instance that never changes, or
 * throws a NullPointerException naming the first missing ID.
 */
package com.norravo.common.startpage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.startpage.R;
import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.common.viewlib.view.IOSSwitchView;

public final class ActivityStartGuidelineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextViewCustomFont appName;

  @NonNull
  public final TextViewCustomFont des;

  @NonNull
  public final ImageView icon;

  /**
   * findChildViewById is generic, so if the view with this ID has some other type, the assignment
   * in bind throws a ClassCastException rather than returning null.
   */
  @NonNull
  public final IOSSwitchView switchBtn;

  private ActivityStartGuidelineBinding(@NonNull LinearLayout rootView,
      @NonNull TextViewCustomFont appName, @NonNull TextViewCustomFont des,
      @NonNull ImageView icon, @NonNull IOSSwitchView switchBtn) {
    this.rootView = rootView;
    this.appName = appName;
    this.des = des;
    this.icon = icon;
    this.switchBtn = switchBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStartGuidelineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStartGuidelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. With attachToParent true and a null parent, addView
    // throws.
    View root = inflater.inflate(R.layout.activity_start_guideline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStartGuidelineBinding bind(@NonNull View rootView) {

    int id;
    // The labeled block lets every failed lookup share the single error path below. id is set
    // before each lookup, so the message names the view that was absent.
    missingId: {
      id = R.id.app_name;
      TextViewCustomFont appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.des;
      TextViewCustomFont des = ViewBindings.findChildViewById(rootView, id);
      if (des == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.switch_btn;
      IOSSwitchView switchBtn = ViewBindings.findChildViewById(rootView, id);
      if (switchBtn == null) {
        break missingId;
      }

      // The cast assumes the layout's top-level view is a LinearLayout; any other type throws a
      // ClassCastException here.
      return new ActivityStartGuidelineBinding((LinearLayout) rootView, appName, des, icon,
          switchBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
