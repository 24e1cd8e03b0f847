/*
 * Binds the all_apps_floating_header layout, whose root is a FloatingHeaderView with no child
 * lookups; the root is exposed both through getRoot() and as the allAppsHeader field.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.android.launcher3.allapps.FloatingHeaderView;
import com.elsanor.dortanix.pro.R;

public final class AllAppsFloatingHeaderBinding implements ViewBinding {
  @NonNull
  private final FloatingHeaderView rootView;

  /**
   * Refers to the same object as rootView, set from the one cast in bind.
   */
  @NonNull
  public final FloatingHeaderView allAppsHeader;

  private AllAppsFloatingHeaderBinding(@NonNull FloatingHeaderView rootView,
      @NonNull FloatingHeaderView allAppsHeader) {
    this.rootView = rootView;
    this.allAppsHeader = allAppsHeader;
  }

  @Override
  @NonNull
  public FloatingHeaderView getRoot() {
    return rootView;
  }

  @NonNull
  public static AllAppsFloatingHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AllAppsFloatingHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the header view itself reaches bind; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.all_apps_floating_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AllAppsFloatingHeaderBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FloatingHeaderView throws ClassCastException here, after the null
    // check.
    FloatingHeaderView allAppsHeader = (FloatingHeaderView) rootView;
    return new AllAppsFloatingHeaderBinding((FloatingHeaderView) rootView, allAppsHeader);
  }
}
