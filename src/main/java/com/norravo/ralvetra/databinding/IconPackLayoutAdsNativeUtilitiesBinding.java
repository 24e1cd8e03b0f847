/*
 * Wraps a layout consisting of a single FrameLayout, which serves both as the binding root and as
 * nativeAdFrame. bind makes no child lookups; it only null-checks and casts the root view.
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

public final class IconPackLayoutAdsNativeUtilitiesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Refers to the same object as rootView, because the frame is the layout root itself.
   */
  @NonNull
  public final FrameLayout nativeAdFrame;

  private IconPackLayoutAdsNativeUtilitiesBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout nativeAdFrame) {
    this.rootView = rootView;
    this.nativeAdFrame = nativeAdFrame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IconPackLayoutAdsNativeUtilitiesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IconPackLayoutAdsNativeUtilitiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.icon_pack_layout_ads_native_utilities, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IconPackLayoutAdsNativeUtilitiesBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The frame is not searched among children: the root view is the frame, so both constructor
    // arguments end up as one FrameLayout.
    FrameLayout nativeAdFrame = (FrameLayout) rootView;

    // A root that is not a FrameLayout fails with ClassCastException at the first cast above.
    return new IconPackLayoutAdsNativeUtilitiesBinding((FrameLayout) rootView, nativeAdFrame);
  }
}
