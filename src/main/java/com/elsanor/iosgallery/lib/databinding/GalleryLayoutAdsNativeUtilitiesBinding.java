/*
 * Wraps the gallery_layout_ads_native_utilities layout, whose root is a single FrameLayout, so
 * callers get it back typed instead of as a plain View. inflate builds the view tree and hands it
 * to bind. bind only casts the root, so rootView and nativeAdFrame are the same object.
 */
package com.elsanor.iosgallery.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elsanor.iosgallery.lib.R;

public final class GalleryLayoutAdsNativeUtilitiesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout nativeAdFrame;

  /**
   * Private, so bind is the only way to get an instance, and it passes the same FrameLayout for
   * both arguments.
   */
  private GalleryLayoutAdsNativeUtilitiesBinding(@NonNull FrameLayout rootView,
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
  public static GalleryLayoutAdsNativeUtilitiesBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalleryLayoutAdsNativeUtilitiesBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attaching, so the parent only supplies layout params;
    // the add happens below, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.gallery_layout_ads_native_utilities, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalleryLayoutAdsNativeUtilitiesBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout nativeAdFrame = (FrameLayout) rootView;

    return new GalleryLayoutAdsNativeUtilitiesBinding((FrameLayout) rootView, nativeAdFrame);
  }
}
