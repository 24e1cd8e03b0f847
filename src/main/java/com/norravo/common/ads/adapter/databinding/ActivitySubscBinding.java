/*
 * Holds typed references to the views of the activity_subsc layout under a ConstraintLayout root.
 * inflate turns the layout into views and passes the root to bind. bind finds loading,
 * loading_image and main_frame in that order and returns only when all three exist. A missing view
 * ends binding with a NullPointerException carrying its resource name, and a root of another class
 * causes a ClassCastException.
 */
package com.norravo.common.ads.adapter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.ads.adapter.R;

public final class ActivitySubscBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout loading;

  @NonNull
  public final ImageView loadingImage;

  @NonNull
  public final FrameLayout mainFrame;

  private ActivitySubscBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout loading,
      @NonNull ImageView loadingImage, @NonNull FrameLayout mainFrame) {
    this.rootView = rootView;
    this.loading = loading;
    this.loadingImage = loadingImage;
    this.mainFrame = mainFrame;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubscBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubscBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets layout params suited to it. Attaching is left to the
    // check below.
    View root = inflater.inflate(R.layout.activity_subsc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubscBinding bind(@NonNull View rootView) {
    int id;
    // Example: if loading and loading_image are found but main_frame is not, id holds
    // R.id.main_frame when the block is left, and the two views already found are dropped.
    missingId: {
      id = R.id.loading;
      FrameLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.loading_image;
      ImageView loadingImage = ViewBindings.findChildViewById(rootView, id);
      if (loadingImage == null) {
        break missingId;
      }

      id = R.id.main_frame;
      FrameLayout mainFrame = ViewBindings.findChildViewById(rootView, id);
      if (mainFrame == null) {
        break missingId;
      }

      // The root cast happens only after all three children are confirmed.
      return new ActivitySubscBinding((ConstraintLayout) rootView, loading, loadingImage,
          mainFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
