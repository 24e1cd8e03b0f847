/*
 * Binds the search_container_all_apps layout, whose root is itself an AppsSearchContainerLayout.
 * There are no child lookups. bind checks for null, casts the root, and stores that one object as
 * both the root and searchContainerAllApps.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.android.launcher3.allapps.search.AppsSearchContainerLayout;
import com.elsanor.dortanix.pro.R;

/**
 * Both fields always reference the same view, so either can be used interchangeably.
 */
public final class SearchContainerAllAppsBinding implements ViewBinding {
  @NonNull
  private final AppsSearchContainerLayout rootView;

  @NonNull
  public final AppsSearchContainerLayout searchContainerAllApps;

  private SearchContainerAllAppsBinding(@NonNull AppsSearchContainerLayout rootView,
      @NonNull AppsSearchContainerLayout searchContainerAllApps) {
    this.rootView = rootView;
    this.searchContainerAllApps = searchContainerAllApps;
  }

  @Override
  @NonNull
  public AppsSearchContainerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchContainerAllAppsBinding inflate(@NonNull LayoutInflater inflater) {
    // The view is inflated without a parent and stays detached.
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null whenever attachToParent is true.
   */
  @NonNull
  public static SearchContainerAllAppsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root, not parent, is returned and then bound.
    View root = inflater.inflate(R.layout.search_container_all_apps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Any root of another type fails the cast with ClassCastException.
   */
  @NonNull
  public static SearchContainerAllAppsBinding bind(@NonNull View rootView) {
    // A null argument is rejected here even though it is annotated non-null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    AppsSearchContainerLayout searchContainerAllApps = (AppsSearchContainerLayout) rootView;

    return new SearchContainerAllAppsBinding((AppsSearchContainerLayout) rootView,
        searchContainerAllApps);
  }
}
