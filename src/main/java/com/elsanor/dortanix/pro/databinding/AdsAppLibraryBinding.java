/*
 * Binds the ads_app_library layout, rooted in a ConstraintLayout, to a holder for an ads
 * FrameLayout, a GlassFrameLayout background and a TextViewCustomFont title. inflate builds the
 * tree and calls bind. bind looks up the three children in the order ads_frame,
 * lib_blur_background, txt_libs_title and returns the holder only when all exist.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.android.launcher3.views.GlassFrameLayout;
import com.elsanor.dortanix.pro.R;

public final class AdsAppLibraryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adsFrame;

  @NonNull
  public final GlassFrameLayout libBlurBackground;

  @NonNull
  public final TextViewCustomFont txtLibsTitle;

  private AdsAppLibraryBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout adsFrame,
      @NonNull GlassFrameLayout libBlurBackground, @NonNull TextViewCustomFont txtLibsTitle) {
    this.rootView = rootView;
    this.adsFrame = adsFrame;
    this.libBlurBackground = libBlurBackground;
    this.txtLibsTitle = txtLibsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdsAppLibraryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdsAppLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ads_app_library, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdsAppLibraryBinding bind(@NonNull View rootView) {
    int id;
    // On the first failed lookup the id is recorded and control breaks to the error path below,
    // and the later children are not searched. For instance, if lib_blur_background and
    // txt_libs_title are both absent, the message names only lib_blur_background.
    missingId: {
      FrameLayout adsFrame = ViewBindings.findChildViewById(rootView, R.id.ads_frame);
      if (adsFrame == null) {
        id = R.id.ads_frame;
        break missingId;
      }

      GlassFrameLayout libBlurBackground = ViewBindings.findChildViewById(rootView, R.id.lib_blur_background);
      if (libBlurBackground == null) {
        id = R.id.lib_blur_background;
        break missingId;
      }

      TextViewCustomFont txtLibsTitle = ViewBindings.findChildViewById(rootView, R.id.txt_libs_title);
      if (txtLibsTitle == null) {
        id = R.id.txt_libs_title;
        break missingId;
      }

      // The root is cast to ConstraintLayout here; a different root type in the layout raises a
      // ClassCastException.
      return new AdsAppLibraryBinding((ConstraintLayout) rootView, adsFrame, libBlurBackground,
          txtLibsTitle);
    }
    // getResourceName expands the numeric id to its full resource name, so the message says which
    // view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
