/*
 * Wraps workspace_screen, whose root is a CellLayout with no children bound here. The inflate
 * methods create the layout and bind checks and casts the root, which getRoot returns typed as
 * CellLayout.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.android.launcher3.CellLayout;
import com.elsanor.dortanix.pro.R;

public final class WorkspaceScreenBinding implements ViewBinding {
  @NonNull
  private final CellLayout rootView;

  private WorkspaceScreenBinding(@NonNull CellLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CellLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkspaceScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkspaceScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the inflater returns the CellLayout rather than the parent, which
    // the cast in bind needs; attaching is done after when requested.
    View root = inflater.inflate(R.layout.workspace_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkspaceScreenBinding bind(@NonNull View rootView) {
    // No child lookup happens here, so this check alone refuses a null root before it is cast and
    // stored.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type throws ClassCastException here.
    return new WorkspaceScreenBinding((CellLayout) rootView);
  }
}
