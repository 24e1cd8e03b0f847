/*
 * Binds the all_apps_icon layout, a single BubbleTextView root with no children to resolve, and
 * exposes that root a second time as the icon field.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.android.launcher3.BubbleTextView;
import com.elsanor.dortanix.pro.R;

public final class AllAppsIconBinding implements ViewBinding {
  @NonNull
  private final BubbleTextView rootView;

  /**
   * Same object as rootView and getRoot(), so changes through either reference affect one view.
   */
  @NonNull
  public final BubbleTextView icon;

  private AllAppsIconBinding(@NonNull BubbleTextView rootView, @NonNull BubbleTextView icon) {
    this.rootView = rootView;
    this.icon = icon;
  }

  @Override
  @NonNull
  public BubbleTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static AllAppsIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AllAppsIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the BubbleTextView itself; with attachToParent true, a null parent
    // makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.all_apps_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AllAppsIconBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Fails with ClassCastException if the root is another view type.
    BubbleTextView icon = (BubbleTextView) rootView;

    return new AllAppsIconBinding((BubbleTextView) rootView, icon);
  }
}
