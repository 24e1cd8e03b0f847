/*
 * Binds the activity_picture layout, a ConstraintLayout root, to five typed child views: two
 * custom-font text views, one image and two FrameLayouts. inflate always inflates detached,
 * optionally attaches, then calls bind. bind looks up the children in the order action_back,
 * container_photo, ic_back, native_ad_frame, title. The first one that is absent stops the lookup
 * and is named in the thrown exception. All fields are final and set once, so one binding always
 * refers to the views of a single inflation.
 */
package com.elsanor.dortanix.pro.databinding;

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

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.dortanix.pro.R;

public final class ActivityPictureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustomFont actionBack;

  @NonNull
  public final FrameLayout containerPhoto;

  @NonNull
  public final ImageView icBack;

  @NonNull
  public final FrameLayout nativeAdFrame;

  @NonNull
  public final TextViewCustomFont title;

  private ActivityPictureBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCustomFont actionBack, @NonNull FrameLayout containerPhoto,
      @NonNull ImageView icBack, @NonNull FrameLayout nativeAdFrame,
      @NonNull TextViewCustomFont title) {
    this.rootView = rootView;
    this.actionBack = actionBack;
    this.containerPhoto = containerPhoto;
    this.icBack = icBack;
    this.nativeAdFrame = nativeAdFrame;
    this.title = title;
  }

  /**
   * The covariant return type gives callers the ConstraintLayout without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPictureBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching manually rather than through the inflater keeps the return value the inflated
    // root, so bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.activity_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPictureBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a forward jump. Each null check breaks to the shared throw after
    // the block, and that throw is reached only when a lookup fails.
    missingId: {
      id = R.id.action_back;
      TextViewCustomFont actionBack = ViewBindings.findChildViewById(rootView, id);
      if (actionBack == null) {
        break missingId;
      }

      id = R.id.container_photo;
      FrameLayout containerPhoto = ViewBindings.findChildViewById(rootView, id);
      if (containerPhoto == null) {
        break missingId;
      }

      id = R.id.ic_back;
      ImageView icBack = ViewBindings.findChildViewById(rootView, id);
      if (icBack == null) {
        break missingId;
      }

      id = R.id.native_ad_frame;
      FrameLayout nativeAdFrame = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdFrame == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewCustomFont title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // If bind is given a view whose type is not ConstraintLayout, this cast throws
      // ClassCastException after all five lookups have succeeded.
      return new ActivityPictureBinding((ConstraintLayout) rootView, actionBack, containerPhoto,
          icBack, nativeAdFrame, title);
    }
    // getResourceName turns the int ID into its package:type/entry form. For a missing title, the
    // message ends in id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
