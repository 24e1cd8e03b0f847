/*
 * Wraps the folder_application layout, whose root is itself a launcher BubbleTextView, so the
 * binding holds no child fields and getRoot returns that view directly.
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

public final class FolderApplicationBinding implements ViewBinding {
  @NonNull
  private final BubbleTextView rootView;

  private FolderApplicationBinding(@NonNull BubbleTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public BubbleTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static FolderApplicationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FolderApplicationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.folder_application, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FolderApplicationBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a null view would become a binding with
    // a null root; the check throws instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not a BubbleTextView.
    return new FolderApplicationBinding((BubbleTextView) rootView);
  }
}
