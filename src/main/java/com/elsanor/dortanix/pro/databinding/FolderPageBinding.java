/*
 * Wraps the folder_page layout, whose root is a launcher CellLayout with no bound children, so the
 * binding only exposes that root.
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

public final class FolderPageBinding implements ViewBinding {
  @NonNull
  private final CellLayout rootView;

  private FolderPageBinding(@NonNull CellLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CellLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FolderPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FolderPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the CellLayout itself, not the parent, reaches bind; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.folder_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FolderPageBinding bind(@NonNull View rootView) {
    // A null cast would pass silently, so this check turns a null view into an immediate
    // NullPointerException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FolderPageBinding((CellLayout) rootView);
  }
}
