/*
 * Binds the scrim_view layout, whose root is itself a ScrimView with no required children. bind
 * does not look up any ids. It checks for null, casts, and stores the same object as both the root
 * and scrimView.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.android.launcher3.views.ScrimView;
import com.elsanor.dortanix.pro.R;

public final class ScrimViewBinding implements ViewBinding {
  @NonNull
  private final ScrimView rootView;

  @NonNull
  public final ScrimView scrimView;

  private ScrimViewBinding(@NonNull ScrimView rootView, @NonNull ScrimView scrimView) {
    this.rootView = rootView;
    this.scrimView = scrimView;
  }

  @Override
  @NonNull
  public ScrimView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrimViewBinding inflate(@NonNull LayoutInflater inflater) {
    // The view is inflated detached from any parent.
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static ScrimViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.scrim_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Any View that is not a ScrimView fails the cast with ClassCastException.
   */
  @NonNull
  public static ScrimViewBinding bind(@NonNull View rootView) {
    // The explicit check matters because the annotation alone does not stop a null argument at run
    // time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ScrimView scrimView = (ScrimView) rootView;

    return new ScrimViewBinding((ScrimView) rootView, scrimView);
  }
}
