/*
 * Wraps the footer_load_state layout, which has no named children, so the binding holds only its
 * FrameLayout root. The inflate overloads inflate the layout and pass it to bind, which just
 * checks for null and casts.
 */
package com.norravo.ralvetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norravo.ralvetra.R;

public final class FooterLoadStateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FooterLoadStateBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FooterLoadStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FooterLoadStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.footer_load_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FooterLoadStateBinding bind(@NonNull View rootView) {
    // With no children to look up, a null root is the only failure bind reports by name; a root of
    // another type fails in the cast below instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FooterLoadStateBinding((FrameLayout) rootView);
  }
}
