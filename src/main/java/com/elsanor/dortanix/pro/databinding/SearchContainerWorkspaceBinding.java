/*
 * Binds the search_container_workspace layout, whose root is a QsbContainerView and is the only
 * view exposed. bind does no id lookup. It checks for null, casts, and keeps the root in two
 * fields that always refer to the same object.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.android.launcher3.qsb.QsbContainerView;
import com.elsanor.dortanix.pro.R;

/**
 * Both final fields are set from the same cast reference.
 */
public final class SearchContainerWorkspaceBinding implements ViewBinding {
  @NonNull
  private final QsbContainerView rootView;

  @NonNull
  public final QsbContainerView searchContainerWorkspace;

  private SearchContainerWorkspaceBinding(@NonNull QsbContainerView rootView,
      @NonNull QsbContainerView searchContainerWorkspace) {
    this.rootView = rootView;
    this.searchContainerWorkspace = searchContainerWorkspace;
  }

  @Override
  @NonNull
  public QsbContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchContainerWorkspaceBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated with no parent and left detached.
    return inflate(inflater, null, false);
  }

  /**
   * parent is dereferenced for addView when attachToParent is true, so it must be non-null in that
   * case.
   */
  @NonNull
  public static SearchContainerWorkspaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the layout root as the return value, which bind then wraps.
    View root = inflater.inflate(R.layout.search_container_workspace, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Any View that is not a QsbContainerView fails the cast with ClassCastException.
   */
  @NonNull
  public static SearchContainerWorkspaceBinding bind(@NonNull View rootView) {
    // The runtime null check backs up the annotation, which does not enforce non-null on its own.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    QsbContainerView searchContainerWorkspace = (QsbContainerView) rootView;

    return new SearchContainerWorkspaceBinding((QsbContainerView) rootView, searchContainerWorkspace);
  }
}
