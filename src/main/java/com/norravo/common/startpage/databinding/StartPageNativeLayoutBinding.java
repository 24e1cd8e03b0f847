/*
 * Wraps start_page_native_layout, whose root is itself the FrameLayout exposed as nativeView, so
 * there are no child lookups. inflate builds the layout and passes its root to bind, which casts
 * it and stores it in both fields.
 */
package com.norravo.common.startpage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norravo.common.startpage.R;

public final class StartPageNativeLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout nativeView;

  private StartPageNativeLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout nativeView) {
    this.rootView = rootView;
    this.nativeView = nativeView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StartPageNativeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StartPageNativeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.start_page_native_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StartPageNativeLayoutBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at runtime, so a null root is rejected here with a message naming
    // the parameter, before the cast is attempted.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // nativeView is the root itself, so getRoot and nativeView return the same FrameLayout; a root
    // of any other type throws ClassCastException here.
    FrameLayout nativeView = (FrameLayout) rootView;

    return new StartPageNativeLayoutBinding((FrameLayout) rootView, nativeView);
  }
}
